package app.view;

import com.bellevio.weather.db.model.AqiInfo;

/**
 * The air quality screen as its presenter drives it.
 */
public interface AqiDetailView {

    void initViews();

    void showAqiInfo(AqiInfo aqiInfo);

    void onEmpty();

    void onRetry();
}
