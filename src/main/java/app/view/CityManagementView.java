package app.view;

/**
 * The city management screen as its presenter drives it.
 */
public interface CityManagementView {

    void initViews();
}
