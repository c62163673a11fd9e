package app.contract;

import com.bellevio.weather.db.model.BlessingItemData;

import java.util.List;

/**
 * What the charm exchange screen asks of its presenter.
 */
public interface CharmExchangePresenterContract {
    List<BlessingItemData> getItems();

    void start();

    void onStart();
}
