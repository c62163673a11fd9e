package app.contract;

import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.FeedBackItem;
import com.bellevio.weather.db.model.WeatherInfo;

import java.util.ArrayList;

/**
 * What the weather feedback screen asks of its presenter.
 */
public interface FeedbackPresenter {

    ArrayList<FeedBackItem> getFeedbackItems2();

    String getLastCondCode();

    WeatherInfo.Weather getWeather();

    String getLastCondTxt();

    City getCity();

    String getType();

    void initialize();

    void submitFeedback(FeedBackItem feedbackItem);
}
