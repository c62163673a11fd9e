package app.contract;

import com.bellevio.weather.http.response.WateringChallengeDataResponse;

/**
 * What the watering challenge screen asks of its presenter.
 */
public interface WateringChallengeContract {
    void init();

    void onStart();

    void requestTaskDetail();

    void requestChallengeList();

    WateringChallengeDataResponse getChallengeData();

    void showRewardVideo();
}
