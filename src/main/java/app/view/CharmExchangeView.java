package app.view;

import com.bellevio.weather.db.model.BlessingItemData;

import java.util.List;

/**
 * View side of the charm exchange screen: CharmExchangePresenter hands it the exchanged items.
 */
public interface CharmExchangeView {
    boolean isFinishingOrDestroyed();

    void initViews();

    void showItems(List<BlessingItemData> items);
}
