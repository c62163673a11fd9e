/*
 * Implements StoreItemDialog's callback interface, keeping the StoreFragment passed in at
 * construction.
 */
package com.bellevio.weather.mvp.ui.fragment;

import com.bellevio.weather.mvp.ui.view.custom.StoreItemDialog;

class StoreItemDialogCallback implements StoreItemDialog.StoreItemCallback {
    final StoreFragment storeFragment;

    StoreItemDialogCallback(StoreFragment storeFragment) {
        this.storeFragment = storeFragment;
    }
}
