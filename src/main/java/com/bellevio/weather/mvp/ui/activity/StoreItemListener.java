/*
 * Callback given to each StoreItemDialog, holding the StoreActivity that opened that dialog.
 */
package com.bellevio.weather.mvp.ui.activity;

import com.bellevio.weather.mvp.ui.view.custom.StoreItemDialog;

class StoreItemListener implements StoreItemDialog.StoreItemCallback {

    StoreItemListener(StoreActivity activity) {
        storeActivity = activity;
    }

    final StoreActivity storeActivity;

}
