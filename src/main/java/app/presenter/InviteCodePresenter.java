/*
 * Submits a friend's invite code and reports the outcome on an invite-code screen. start and
 * onStart do no loading; the work happens in submitInviteCode, whose callback acts only while the
 * view is alive. Status 0 counts as success: it requests fresh user info, shows the server
 * message, logs an analytics event and notifies the view, while any other status only shows the
 * message.
 */
package app.presenter;

import android.widget.Toast;

import com.bellevio.weather.http.response.SubmitInviteCodeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.account.TokenManager;
import app.util.ApiClient;
import util.Analytics;
import app.util.LogUtils2;
import app.contract.InviteCodePresenterContract;
import app.view.InviteCodeView;

public class InviteCodePresenter implements InviteCodePresenterContract {
    private InviteCodeView view = null;

    public InviteCodePresenter(InviteCodeView view) {
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }

        this.view = view;
    }

    private void prepare() {

    }


    @Override
    public void start() {
        prepare();
        view.initViews();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void submitInviteCode(String inviteCode) {
        Call<SubmitInviteCodeResponse> call = ApiClient.getInstance().getApiService().getInviteVerify(inviteCode);
        call.enqueue(new Callback<SubmitInviteCodeResponse>() {
            @Override
            public void onResponse(Call<SubmitInviteCodeResponse> call, Response<SubmitInviteCodeResponse> response) {
                // Responses arriving after the screen is finishing or destroyed are dropped, so no
                // toast is made on that screen's context.
                if (view == null || view.isFinishingOrDestroyed()) {
                    return;
                }
                // A missing body or data object, which includes a non-2xx response since Retrofit
                // gives it no body, only writes a debug log and gives the user no feedback.
                if (response != null && response.body() != null && response.body().getData() != null) {
                    if (response.body().getData().getStatus() == 0) {
                        TokenManager.getInstance().requestUserInfo();
                        Toast.makeText(view.getContext(), response.body().getData().getMessage(), Toast.LENGTH_SHORT).show();
                        Analytics.onEvent("sktq_task_invite_suc");
                        view.onInviteSuccess();
                    } else {
                        Toast.makeText(view.getContext(), response.body().getData().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    LogUtils2.logDebug("TaskCenterPresenterImpl", " requestFillInviteCode suc ");
                } else {
                    LogUtils2.logDebug("TaskCenterPresenterImpl", " requestFillInviteCode resp null ");
                }
            }

            @Override
            public void onFailure(Call<SubmitInviteCodeResponse> call, Throwable t) {
                // A network failure is only logged; the view is not told.
                LogUtils2.logDebug("TaskCenterPresenterImpl", " requestFillInviteCode fail ");
            }
        });
    }
}
