/*
 * Declares a presenter that initialises the feedback screen and exposes the city, current weather,
 * last condition code and text, and a type. It also lists feedback items and submits the one
 * chosen.
 */
package app.contract;

import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.FeedBackItem;
import com.bellevio.weather.db.model.WeatherInfo;

import java.util.ArrayList;

/**
 * The presenter of the weather feedback screen.
 */
public interface FeedbackPresenter {

    void initialize();

    void submitFeedback(FeedBackItem feedbackItem);

    ArrayList<FeedBackItem> getFeedbackItems2();

    String getLastCondCode();

    WeatherInfo.Weather getWeather();

    String getLastCondTxt();

    City getCity();

    String getType();
}
