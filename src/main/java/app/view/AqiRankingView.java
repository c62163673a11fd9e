package app.view;

import com.bellevio.weather.db.model.AqiInfo;

import java.util.List;

/**
 * The air quality ranking screen as its presenter drives it.
 */
public interface AqiRankingView {

    void initViews();

    void showStations(List<AqiInfo.Station> stations);
}
