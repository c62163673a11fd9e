package com.bellevio.weather.feature.presenter;

/**
 * What the prize exchange screen asks of its presenter.
 */
public interface PrizeExchangePresenter {
    void init();

    void loadData();

    void onStart();

    /**
     * The shown implementation answers this by reloading both tabs.
     */
    void onLoginChanged();
}
