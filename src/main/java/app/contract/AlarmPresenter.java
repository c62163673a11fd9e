package app.contract;

/**
 * The presenter of the settings screen: its data and the alarm clock entry.
 */
public interface AlarmPresenter {

    void initData();

    void openAlarmClock();
}
