/*
 * Holds the farm fragment and the tapped store item so StoreItemDialog can report back about a dog
 * item the user does not own yet.
 */
package com.bellevio.weather.mvp.ui.fragment;

import com.bellevio.weather.db.model.StoreItem;
import com.bellevio.weather.mvp.ui.view.custom.StoreItemDialog;

class DogItemCallback implements StoreItemDialog.StoreItemCallback {
    DogItemCallback(FarmFragment farmFragment, StoreItem storeItem) {
        this.farmFragment = farmFragment;
        this.item = storeItem;
    }
    final FarmFragment farmFragment;
    final StoreItem item;


}
