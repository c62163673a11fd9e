package ui;

/**
 * The alarm ringing screen as its presenter drives it.
 */
public interface AlarmVoiceUi {

    void bindViews();

    void stopAwaken();

    void setIndicatorOffset(int offset);
}
