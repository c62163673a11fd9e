/*
 * Presenter that forwards init to the view and, on loadData or a login change, finds the prize
 * list and exchange record fragments currently held by the view's activity and has each one fetch
 * its list from the server again. onStart does nothing.
 */
package com.bellevio.weather.feature.presenter.impl;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bellevio.weather.feature.presenter.PrizeExchangePresenter;
import com.bellevio.weather.feature.ui.fragment.ExchangeRecordFragment;
import com.bellevio.weather.feature.ui.fragment.PrizeExchangeFragment;
import com.bellevio.weather.mvp.ui.view.ExchangeView;

/**
 * Presenter of the prize exchange screen: its two tabs load their own lists, and loadData has
 * both load again.
 */
public class PrizeExchangePresenterImpl implements PrizeExchangePresenter {
    /**
     * Held for the presenter's lifetime; it supplies both initView and the activity whose
     * fragments are refreshed.
     */
    private ExchangeView view;

    public PrizeExchangePresenterImpl(ExchangeView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.initView();
    }

    @Override
    public void loadData() {
        // The view's activity is cast to FragmentActivity, so it must be one or a
        // ClassCastException is thrown; only fragments in its support fragment manager are
        // reached, so a tab whose fragment is not there is not refreshed here and fetches on its
        // own once its view is created.
        for (Fragment fragment : ((FragmentActivity) view.getActivity()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PrizeExchangeFragment) {
                ((PrizeExchangeFragment) fragment).refreshData();
            }
            if (fragment instanceof ExchangeRecordFragment) {
                ((ExchangeRecordFragment) fragment).refreshData();
            }
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onLoginChanged() {
        // Reuses loadData, so a login change refetches both tabs just as a reload does.
        loadData();
    }
}
