/*
 * Presents a ranking of air-quality stations and opens the detail screen for a chosen city. start
 * asks the view to build its widgets and then enqueues the ranking request. A successful response
 * is stored in stations and handed to the view, while failures fall through to the base callback
 * with no view update. openAqiDetail packs the city code and name into a serializable transport
 * model under the "trans_model" extra, which the detail presenter reads back, and logs an
 * analytics event.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bellevio.weather.db.model.AqiInfo;
import com.bellevio.weather.http.response.DataResult;
import com.bellevio.weather.http.service.CustomCallback;
import com.bellevio.weather.mvp.model.AqiTransModel;
import com.bellevio.weather.mvp.ui.activity.AqiActivity;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import app.util.ApiClient;
import util.Analytics;
import app.contract.AqiRankingPresenterContract;
import app.view.AqiRankingView;

public class AqiRankingPresenter implements AqiRankingPresenterContract {
    private Activity activity = null;
    private AqiRankingView view = null;
    /**
     * Null until the first successful ranking response; getStations returns this reference as is.
     */
    private List<AqiInfo.Station> stations;

    public AqiRankingPresenter(Context context, AqiRankingView view) {
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
        // Casting a null context yields a null activity, which openAqiDetail checks for; any
        // non-Activity context throws ClassCastException here.
        this.activity = (Activity) context;
        this.view = view;
    }

    private void loadRanking() {
        requestRanking();
    }

    private void requestRanking() {
        Call<DataResult<List<AqiInfo.Station>>> call = ApiClient.getInstance().getApiService().getAqiRank();
        call.enqueue(new CustomCallback<DataResult<List<AqiInfo.Station>>>() {
            @Override
            public void onFailure(Call<DataResult<List<AqiInfo.Station>>> call, Throwable t) {
                // Only the base callback's handling runs; the view gets no error or retry state.
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<DataResult<List<AqiInfo.Station>>> call, Response<DataResult<List<AqiInfo.Station>>> response) {
                super.onResponse(call, response);
                // A non-2xx response or a body whose success flag is false is ignored, leaving any
                // earlier stations in place.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    stations = response.body().getResult();
                    view.showStations(response.body().getResult());
                }
            }
        });
    }

    @Override
    public List<AqiInfo.Station> getStations() {
        return stations;
    }

    @Override
    public void start() {
        view.initViews();

        loadRanking();
    }

    @Override
    public void openAqiDetail(String cityCode, String cityName, boolean search) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, AqiActivity.class);

        // Only code and name are set; the detail presenter picks its endpoint from the model's GPS
        // flag, which stays at the model's default here.
        AqiTransModel model = new AqiTransModel();
        model.setCityCode(cityCode);
        model.setCityName(cityName);

        intent.putExtra("trans_model", model);
        activity.startActivity(intent);

        HashMap<String, String> event = new HashMap<>();
        event.put("cid", cityCode);

        Analytics.onEvent("launchAqiFromRanking", event);
    }

}
