package app.view;

/**
 * The weather warning screen as its presenter drives it.
 */
public interface AlarmView {

    void initViews();
}
