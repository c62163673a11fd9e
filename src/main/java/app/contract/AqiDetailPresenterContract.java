package app.contract;

import com.bellevio.weather.db.model.AqiInfo;
import com.bellevio.weather.mvp.model.AqiTransModel;

/**
 * What the air quality screen asks of its presenter.
 */
public interface AqiDetailPresenterContract {

    void requestAqiInfo();

    AqiInfo getAqiInfo();

    AqiTransModel getTransModel();

    void start();

    void openRanking();

    void onSearchText(String text);
}
