/*
 * Supplies a blessing detail screen with its item: start reads the serializable "trans_data" extra
 * from the hosting Activity's Intent into itemData, then asks the view to build its widgets, which
 * can read the item through getItemData.
 */
package app.presenter;

import android.app.Activity;
import android.content.Intent;

import com.bellevio.weather.db.model.BlessingItemData;

import app.contract.BlessingDetailPresenterContract;
import app.view.BlessingDetailView;

public class BlessingDetailPresenter implements BlessingDetailPresenterContract {
    private BlessingDetailView view = null;
    private BlessingItemData itemData;

    public BlessingDetailPresenter(BlessingDetailView view) {
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }

        this.view = view;
    }

    private void loadItemData() {
        // When the view's context is not an Activity, or it has no Intent, itemData stays null and
        // the view has to cope with a missing item.
        if (this.view.getContext() instanceof Activity) {
            Intent intent = ((Activity) this.view.getContext()).getIntent();
            if (intent != null) {
                itemData = (BlessingItemData) intent.getSerializableExtra("trans_data");
            }
        }
    }

    @Override
    public BlessingItemData getItemData() {
        return itemData;
    }

    @Override
    public void start() {
        loadItemData();
        view.initViews();
    }

    @Override
    public void onStart() {

    }
}
