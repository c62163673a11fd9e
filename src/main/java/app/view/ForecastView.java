package app.view;

/**
 * The forecast screen as its presenter drives it.
 */
public interface ForecastView {

    void initViews();
}
