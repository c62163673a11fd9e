/*
 * Handles the reply to a negative-feedback submission. A successful HTTP response whose body
 * reports success shows a ThemedContentDialog, and 1000 ms later the dialog is dismissed and the
 * activity finished. Any other response, and any network failure, goes to
 * FeedbackBadFragment.onSubmitFailed.
 */
package app.ui;

import android.os.Handler;

import com.bellevio.weather.http.response.DataResult;
import com.bellevio.weather.mvp.ui.view.custom.ThemedContentDialog;

import util.Analytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FeedbackSubmitCallback implements Callback<DataResult> {
    final FeedbackBadFragment feedbackFragment;

    FeedbackSubmitCallback(FeedbackBadFragment fragment) {
        this.feedbackFragment = fragment;
    }

    /**
     * The checks are repeated here because the fragment or the activity may have gone away during
     * the one-second delay.
     */
    private void dismissAndFinish(ThemedContentDialog dialogFragment) {
        if (!feedbackFragment.isAdded() || feedbackFragment.getActivity() == null || feedbackFragment.getActivity().isFinishing()) {
            return;
        }
        dialogFragment.dismiss();
        feedbackFragment.getActivity().finish();
    }

    @Override
    public void onFailure(Call<DataResult> call, Throwable t) {
        feedbackFragment.onSubmitFailed();
    }

    @Override
    public void onResponse(Call<DataResult> call, Response<DataResult> response) {
        // Replies for a detached fragment are dropped without calling onSubmitFailed.
        if (!feedbackFragment.isAdded()) {
            return;
        }
        if (response.isSuccessful()) {
            if (response.body().isSuccess()) {
                if (!feedbackFragment.isAdded() || feedbackFragment.getActivity() == null || feedbackFragment.getActivity().isFinishing()) {
                    return;
                }
                ThemedContentDialog dialogFragment = new ThemedContentDialog(feedbackFragment.getActivity());
                dialogFragment.show();
                Analytics.onEvent("feedbackBadDone");
                new Handler().postDelayed(() -> dismissAndFinish(dialogFragment), 1000);
                return;
            }
            feedbackFragment.onSubmitFailed();
            return;
        }
        feedbackFragment.onSubmitFailed();
    }
}
