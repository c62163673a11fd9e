package app.view;

/**
 * The day detail screen as its presenter drives it.
 */
public interface WeatherView {

    void initAndLoad();
}
