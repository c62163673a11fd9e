package app.contract;

import com.bellevio.weather.db.model.BlessingItemData;

/**
 * What a blessing detail screen asks of its presenter.
 */
public interface BlessingDetailPresenterContract {
    BlessingItemData getItemData();

    void start();

    void onStart();
}
