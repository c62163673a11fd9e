/*
 * Loads a list of charm-exchange items from the server for a view. start only asks the view to
 * build its widgets, and the network request is issued from onStart, so each onStart call fetches
 * again. A response is applied only while the view is alive, and only a non-empty data list
 * replaces the items list, which getItems exposes and showItems receives.
 */
package app.presenter;

import com.bellevio.weather.db.model.BlessingItemData;
import com.bellevio.weather.http.response.BlessingListResponse;
import com.bellevio.weather.http.service.CustomCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import app.util.ApiClient;
import app.util.ListUtils;
import app.util.LogUtils2;
import app.contract.CharmExchangePresenterContract;
import app.view.CharmExchangeView;

public class CharmExchangePresenter implements CharmExchangePresenterContract {
    private CharmExchangeView view = null;
    /**
     * The same list object is passed to the view and returned by getItems; it is cleared and
     * refilled in place, so holders see updates without getting a new reference.
     */
    private List<BlessingItemData> items = new ArrayList<>();

    public CharmExchangePresenter(CharmExchangeView view) {
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
        this.view = view;
    }

    private void setup() {

    }

    private void requestCharmExchange() {
        Call<BlessingListResponse> call = ApiClient.getInstance().getApiService().getCharmExchangeList();
        call.enqueue(new CustomCallback<BlessingListResponse>() {
            @Override
            public void onFailure(Call<BlessingListResponse> call, Throwable t) {
                super.onFailure(call, t);
                LogUtils2.logDebug("TaskCenterPresenterImpl", "exchange onFailure");
            }

            @Override
            public void onResponse(Call<BlessingListResponse> call, Response<BlessingListResponse> response) {
                super.onResponse(call, response);
                // The response can arrive after the screen is finishing or destroyed, so the view
                // is not touched in that case.
                if (view == null || view.isFinishingOrDestroyed()) {
                    return;
                }

                if (response != null && response.isSuccessful() && response.body() != null) {
                    // An empty or missing data list keeps the previous items and does not call
                    // showItems.
                    if (!ListUtils.isEmpty(response.body().getData())) {
                        items.clear();
                        items.addAll(response.body().getData());
                        view.showItems(items);
                    }
                }
            }
        });
    }

    @Override
    public List<BlessingItemData> getItems() {
        return items;
    }

    @Override
    public void start() {
        setup();
        view.initViews();
    }

    @Override
    public void onStart() {
        requestCharmExchange();
    }
}
