package app.mibetor;

import com.bellevio.weather.WeatherApplication;

/**
 * Starts no SDK and stops before the licence check: the scenes only need the application context
 * WeatherApplication hands out.
 */
public class SceneTestApp extends WeatherApplication {
    @Override
    public void onCreate() {
    }
}
