/*
 * Presenter for the watering challenge record screen. init builds the views, and each onStart
 * fetches the record list and passes its data to the view's renderRecord. A failed request is only
 * logged. A response that arrives after the activity is destroyed, or that lacks a body or data,
 * changes nothing on screen.
 */
package app.presenter;

import com.bellevio.weather.http.response.WateringChallengeRecordResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.contract.WateringRecordContract;
import app.util.ApiClient;
import app.util.LogUtils2;
import app.view.WateringRecordView;

public class WateringRecordPresenter implements WateringRecordContract {


    /**
     * Non-null after construction, because the constructor rejects a null view.
     */
    private WateringRecordView view = null;

    public WateringRecordPresenter(WateringRecordView view) {
        if (view != null) {
            this.view = view;
        } else {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
    }

    private void clearState() {
    }

    @Override
    public void init() {
        clearState();
        // The views are built before any record data can arrive from onStart.
        view.initViews();
    }

    @Override
    public void onStart() {
        // Refetches on each start, so coming back to the screen shows current records.
        requestChallengeRecord();
    }

    public void requestChallengeRecord() {
        // The same challenge type value 2 is used by WateringChallengePresenter's requests.
        Call<WateringChallengeRecordResponse> challengeRecord = ApiClient.getInstance().getApiService().getChallengeRecord(2);
        challengeRecord.enqueue(new Callback<WateringChallengeRecordResponse>() {
            @Override
            public void onFailure(Call<WateringChallengeRecordResponse> call, Throwable t) {
                LogUtils2.logDebug("TaskCenterPresenterImpl", " requestWateringChallenge fail ");
            }

            @Override
            public void onResponse(Call<WateringChallengeRecordResponse> call, Response<WateringChallengeRecordResponse> response) {
                // Stops a late response from touching a destroyed activity.
                if (view == null || view.isActivityDestroyed()) {
                    return;
                }
                // A missing body or data leaves the view showing whatever it had before.
                if (response != null && response.body() != null && response.body().getData() != null) {
                    view.renderRecord(response.body().getData());
                    LogUtils2.logDebug("TaskCenterPresenterImpl", " requestWateringChallenge suc");
                }
            }
        });

    }
}
