/*
 * Runs a game helper screen. initData reads status data and a forResult flag from the hosting
 * Activity's intent, loads the current user's crop record from the local database, and then lets
 * the view build itself. useProp posts a prop-use request. For prop id 14, the response's receive
 * type decides whether to follow up with stealWater against the status user or to hand the prop
 * data to the view, behind a one-time login prompt. stealWater fetches a result, passes it to the
 * view and replaces the cached crop data. Both callbacks drop responses once the view is finishing
 * or destroyed.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bellevio.weather.db.model.GameUsePropData;
import com.bellevio.weather.db.model.GameUserCropData;
import com.bellevio.weather.db.model.GameUserCropData_Table;
import com.bellevio.weather.db.model.GameUserStatusData;
import com.bellevio.weather.http.request.RequestGameUseProp;
import com.bellevio.weather.http.response.GameStealWaterResponse;
import com.bellevio.weather.http.response.GameUsePropResponse;
import com.bellevio.weather.http.service.CustomCallback;
import com.bellevio.weather.mvp.ui.view.LoginDialog;

import app.account.TokenManager;
import app.contract.CartoonHelperPresenter;
import app.util.ApiClient;
import app.util.LogUtils2;
import util.StringUtils;
import app.view.CartoonHelperView;
import app.weather.text.DatabaseHelper;

import retrofit2.Call;
import retrofit2.Response;

public class CartoonHelperPresenterImpl implements CartoonHelperPresenter {
    private CartoonHelperView view = null;
    /**
     * Filled only from the intent's "trans_data" extra. Its uid is the target when a prop response
     * chains into stealWater.
     */
    private GameUserStatusData statusData;
    private GameUserCropData cropData;
    /**
     * Holds the last prop-use response payload. The login dialog's close listener reads it later,
     * so it must be set before ensureLoggedIn runs.
     */
    private GameUsePropData propData;
    private LoginDialog loginDialog;
    private boolean forResult;
    /**
     * Starts true and is cleared the first time the login dialog is shown, so every later check in
     * this presenter's life skips the prompt and returns true.
     */
    private boolean loginPromptAllowed = true;

    public CartoonHelperPresenterImpl(CartoonHelperView view) {
        if (view == null)
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        this.view = view;
    }

    @Override
    public void initData() {
        // Intent data is parsed before initViews, so the view can read statusData and cropData
        // while it builds.
        parseIntentData();
        view.initViews();

    }

    @Override
    public GameUserStatusData getStatusData() {
        return statusData;
    }

    @Override
    public GameUserCropData getCropData() {
        return cropData;
    }

    @Override
    public void setCropData(GameUserCropData cropData) {
        this.cropData = cropData;
    }

    @Override
    public void useProp(GameUserCropData.GameUserGameProp gameUserGameProp) {
        // A null prop sends no request and gives the view no callback.
        if(gameUserGameProp == null) {
            return;
        }
        // The request copies the prop's id, SKU id, defence id and count unchanged.
        RequestGameUseProp requestGameUseProp = new RequestGameUseProp();
        requestGameUseProp.setGamePropId(gameUserGameProp.getGamePropId());
        requestGameUseProp.setGamePropSkuId(gameUserGameProp.getGamePropSkuId());
        requestGameUseProp.setDefenceId(gameUserGameProp.getDefenceId());
        requestGameUseProp.setPropCount(gameUserGameProp.getPropCount());

        ApiClient.getInstance().getApiService().postGameUseProp(requestGameUseProp).enqueue(new CustomCallback<GameUsePropResponse>() {
            @Override
            public void onFailure(Call<GameUsePropResponse> call, Throwable t) {
                super.onFailure(call, t);
                LogUtils2.logDebug("CartoonHelperPresenterImpl","Use Prop onFailure");
            }

            @Override
            public void onResponse(Call<GameUsePropResponse> call, Response<GameUsePropResponse> response) {
                super.onResponse(call, response);
                // A missing view, a finishing view, an HTTP error, an empty body or empty data
                // each end the callback here, before the success log.
                if (view == null || view.isFinishingOrDestroyed() || response == null || !response.isSuccessful() ||
                        response.body() == null || response.body().getData() == null) {
                    return;
                }
                // The id is cast to int before the comparison. Only prop id 14 is inspected
                // further; any other id just logs success.
                if((int)gameUserGameProp.getGamePropId() == 14) {
                    propData = response.body().getData();
                    if(propData != null && propData.getReceiveGameProp() != null) {
                        int receiveType = propData.getReceiveGameProp().getReceiveType();
                        // Receive type 0 chains into stealWater, types 1 and 3 show the result
                        // once login allows, and type 2 or any other value does nothing beyond the
                        // log.
                        switch (receiveType) {
                            case 0:
                                if(statusData != null) {
                                    // The uid is turned into a string by concatenation. With no
                                    // status data, no steal request is sent.
                                    stealWater(statusData.getUid() + "");
                                }
                                break;
                            case 1:
                            case 3:
                                // When ensureLoggedIn shows the dialog, it returns false. The view
                                // then gets propData only through the dialog's close listener.
                                if (ensureLoggedIn()) {
                                    view.onUseProp(propData);
                                }
                                break;
                            case 2:
                            default:
                                break;
                        }
                    }
                }
                LogUtils2.logDebug("CartoonHelperPresenterImpl","Use Prop suc");
            }
        });
    }

    // Shows the login dialog once when no account is bound; returns true if the caller may go on
    private boolean ensureLoggedIn() {
        if (!TokenManager.getInstance().hasBoundAccount() && loginPromptAllowed) {
            loginPromptAllowed = false;
            loginDialog = new LoginDialog();
            Bundle bundle = new Bundle();
            bundle.putString("from", "stealWater");
            loginDialog.setArguments(bundle);
            // The close listener hands the same propData to the view, so the result arrives after
            // the dialog instead of right away.
            loginDialog.setCloseListener(new LoginDialog.CloseListener() {
                @Override
                public void onClick() {
                    view.onUseProp(propData);
                }
            });
            loginDialog.showDialog(view.getContext());
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void dismissLoginDialog() {
        // Does nothing if no dialog was ever created.
        if(loginDialog != null){
            loginDialog.dismiss();
        }
    }

    @Override
    public void stealWater(String targetUserId) {
        // An id that StringUtils.isEmpty reports as empty sends no request.
        if(StringUtils.isEmpty(targetUserId)) {
            return;
        }
        ApiClient.getInstance().getApiService().getStealWater(targetUserId).enqueue(new CustomCallback<GameStealWaterResponse>() {
            @Override
            public void onFailure(Call<GameStealWaterResponse> call, Throwable t) {
                super.onFailure(call, t);
                LogUtils2.logDebug("CartoonHelperPresenterImpl","steal list onFailure");
            }

            @Override
            public void onResponse(Call<GameStealWaterResponse> call, Response<GameStealWaterResponse> response) {
                super.onResponse(call, response);
                if (view == null || view.isFinishingOrDestroyed() || response == null || !response.isSuccessful() ||
                        response.body() == null || response.body().getData() == null) {
                    return;
                }
                LogUtils2.logDebug("CartoonHelperPresenterImpl","steal list suc");
                // The view gets the whole result first. Then cropData is replaced by the result's
                // user crop, so later getCropData calls return the updated record.
                view.onStealResult(response.body().getData());
                cropData =  response.body().getData().getUserCropDto();
            }
        });
    }

    private void parseIntentData() {
        Context context = view.getContext();
        // Intent extras are read only when the view's context is an Activity. Otherwise
        // statusData, forResult and cropData keep their previous values.
        if(context instanceof Activity){
            Activity activity = (Activity) context;
            Intent intent = activity.getIntent();
            if(intent != null) {
                statusData = (GameUserStatusData) intent.getSerializableExtra("trans_data");
                forResult = intent.getBooleanExtra("forResult",false);
                // Crop data comes from the local database row whose uid matches the token
                // manager's uid, not from the intent.
                cropData = DatabaseHelper.getInstance().querySingle(GameUserCropData.class, GameUserCropData_Table.uid.eq(TokenManager.getInstance().getUid2()));
                forResult = intent.getBooleanExtra("forResult",false);
            }
        }
    }
}
