package app.view;

import android.content.Context;

import com.bellevio.weather.http.response.WateringChallengeRecordDataResponse;

/**
 * View side of the watering challenge record: WateringRecordPresenter hands it the record list.
 */
public interface WateringRecordView {
    void initViews();

    void renderRecord(WateringChallengeRecordDataResponse recordResponse);

    Context getContext();

    boolean isActivityDestroyed();
}
