package app.contract;

import com.bellevio.weather.db.model.AqiInfo;

import java.util.List;

/**
 * What the air quality ranking screen asks of its presenter.
 */
public interface AqiRankingPresenterContract {

    List<AqiInfo.Station> getStations();

    void start();

    void openAqiDetail(String cityCode, String cityName, boolean search);
}
