package app.view;

/**
 * The weather home: the pager of the saved cities under one header.
 */
public interface HomeView {

    void initView();

    void updateView();

    void refreshViews(boolean showBusEvent);
}
