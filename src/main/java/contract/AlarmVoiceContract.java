package contract;

/**
 * What the alarm ringing screen asks of its presenter.
 */
public interface AlarmVoiceContract {

    /**
     * The screen calls these at its own lifecycle steps of the same names.
     */
    void onCreate();

    void onDestroy();

    int getType();

    void playVoice();

    void play();

    void stop();

    void stopService();
}
