package app.view;

import android.content.Context;

import com.bellevio.weather.http.response.WateringChallengeDataResponse;

/**
 * View side of the watering challenge: WateringChallengePresenter hands it the challenge and the
 * energy a watering earned.
 */
public interface WateringChallengeView {
    void initViews();

    void renderChallenge(WateringChallengeDataResponse challengeResponse);

    void showReceiveSuccess(int energy);

    Context getContext();

    /**
     * The ad callbacks check this, and a non-null context, before showing a toast on the screen.
     */
    boolean isActivityDestroyed();
}
