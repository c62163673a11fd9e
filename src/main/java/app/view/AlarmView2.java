package app.view;

/**
 * The settings screen, as its presenter drives it.
 */
public interface AlarmView2 {

    void initView();
}
