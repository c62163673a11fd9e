package app.view;

/**
 * The main screen, as its presenter drives it.
 */
public interface MainView2 {

    void initView();
}
