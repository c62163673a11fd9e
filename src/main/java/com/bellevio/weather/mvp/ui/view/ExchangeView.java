package com.bellevio.weather.mvp.ui.view;

import android.app.Activity;

/**
 * View side of the prize exchange screen.
 */
public interface ExchangeView {
    void initView();

    void close();

    /**
     * Lets the presenter skip view work once the activity is ending.
     */
    boolean isDestroyedOrFinishing();

    Activity getActivity();
}
