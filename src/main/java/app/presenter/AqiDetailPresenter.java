/*
 * Drives an air-quality detail screen. start reads the serializable "trans_model" extra from the
 * hosting Activity's Intent, has the view build its widgets, then fetches AQI data over Retrofit.
 * The request uses the no-argument endpoint when the model is flagged GPS and the city-code
 * endpoint otherwise. A successful body is cached in aqiInfo and pushed to the view, while any
 * failure asks the view to offer a retry. openRanking launches the ranking screen.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bellevio.weather.db.model.AqiInfo;
import com.bellevio.weather.http.response.DataResult;
import com.bellevio.weather.http.service.CustomCallback;
import com.bellevio.weather.mvp.model.AqiTransModel;
import com.bellevio.weather.mvp.ui.activity.AqiRankingActivity;

import retrofit2.Call;
import retrofit2.Response;

import app.util.ApiClient;
import app.contract.AqiDetailPresenterContract;
import app.view.AqiDetailView;

public class AqiDetailPresenter implements AqiDetailPresenterContract {
    private Context context = null;
    private Activity activity = null;
    private AqiDetailView view = null;

    private AqiTransModel transModel;
    private AqiInfo aqiInfo;

    public AqiDetailPresenter(Context context, AqiDetailView view) {
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
        this.context = context;
        // The cast throws ClassCastException if context is not an Activity; only view is
        // null-checked, so context and activity must be the same Activity.
        this.activity = (Activity) context;
        this.view = view;
    }

    private void loadTransModel() {
        Intent intent = ((Activity)context).getIntent();
        transModel = (AqiTransModel) intent.getSerializableExtra("trans_model");
    }

    @Override
    public void requestAqiInfo() {
        // Without a transport model, for example when the Intent had no "trans_model" extra, no
        // request is sent and the view stays as initViews left it.
        if (transModel == null) {
            return;
        }

        // The view is switched to its empty state before the asynchronous call; the callback later
        // replaces it with data or a retry prompt.
        view.onEmpty();

        Call<DataResult<AqiInfo>> call;
        if (transModel.isGps()) {
            call = ApiClient.getInstance().getApiService().getAqiInfo();
        } else {
            call = ApiClient.getInstance().getApiService().getAqiInfo(transModel.getCityCode());
        }
        call.enqueue(new CustomCallback<DataResult<AqiInfo>>() {
            @Override
            public void onFailure(Call<DataResult<AqiInfo>> call, Throwable t) {
                view.onRetry();
            }

            @Override
            public void onResponse(Call<DataResult<AqiInfo>> call, Response<DataResult<AqiInfo>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    // Cached so getAqiInfo returns the last successful result; it stays null until
                    // a response succeeds.
                    aqiInfo = response.body().getResult();
                    view.showAqiInfo(response.body().getResult());
                } else {
                    view.onRetry();
                }
            }
        });

    }

    @Override
    public AqiInfo getAqiInfo() {
        return aqiInfo;
    }

    @Override
    public AqiTransModel getTransModel() {
        return transModel;
    }

    @Override
    public void start() {
        // Order matters: the model must be loaded before requestAqiInfo, which returns early on a
        // null model.
        loadTransModel();

        view.initViews();

        requestAqiInfo();
    }

    @Override
    public void openRanking() {
        Intent intent = new Intent(activity, AqiRankingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onSearchText(String text) {
    }
}
