/*
 * Keeps the signed-in account state: an access token, the user profile, a VIP period and the
 * user's game crop data. The token and profile are cached in fields and lazily loaded from the
 * database by the uid kept under the "sktq_id" preference, which saveTokenData writes and
 * clearLoginData resets. refreshTokenIfNeeded chooses between asking for a new token, uploading
 * device details, or refreshing an old token. After a successful login, the profile and crop
 * requests follow. Network calls are asynchronous Retrofit callbacks that update the cache,
 * persist rows, post LoginEvent codes on RxBus and report analytics events.
 */
package app.account;

import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.db.model.GameUserCropData;
import com.bellevio.weather.db.model.GameUserCropData_Table;
import com.bellevio.weather.db.model.User;
import com.bellevio.weather.db.model.UserInfo;
import com.bellevio.weather.db.model.UserInfo_Table;
import com.bellevio.weather.db.model.UserToken;
import com.bellevio.weather.db.model.UserTokenData;
import com.bellevio.weather.db.model.UserTokenData_Table;
import com.bellevio.weather.http.request.RequestAuthLogin;
import com.bellevio.weather.http.request.RequestUserNewToken;
import com.bellevio.weather.http.response.GameUserCropResponse;
import com.bellevio.weather.http.response.UserInfoResponse;
import com.bellevio.weather.http.response.UserNewTokenResponse;
import com.bellevio.weather.http.response.UserTokenUpdateResponse;
import com.bellevio.weather.util.SystemUtil;

import app.util.ApiClient;
import util.Analytics;
import app.util.Base64Utils;
import app.util.DateUtils;
import util.DensityUtils;
import app.util.DeviceUtils;
import app.util.ListUtils;
import app.util.LogUtils2;
import util.StringUtils;
import app.weather.text.DatabaseHelper;
import app.weather.text.PreferenceUtils;
import device.DeviceInfo;
import event.LoginEvent;
import com.hwangjr.rxbus.RxBus;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile TokenManager instance;

    /**
     * One day in seconds: 1*24*3600 = 86400, compared in refreshTokenIfNeeded with the seconds
     * since the last refresh.
     */
    private final int tokenExpirySeconds = 1*24*3600; //每天一次

    /**
     * Shared by requestNewToken and retryNewToken; both the retry budget and the single failure
     * report depend on its value.
     */
    private int retryCount  = 0; //重试次数，最多5次

    private int spareCounter = 0;

    /**
     * In-memory profile; filled by requestUserInfo or lazily by getUserInfo2, and nulled by
     * clearLoginData.
     */
    private UserInfo userInfo;

    /**
     * In-memory token row; once non-null, getToken and getUid2 stop querying the database until
     * clearLoginData nulls it.
     */
    private UserTokenData tokenData;

    public TokenManager() {
    }

    public static TokenManager getInstance() {
        if (instance == null) {
            synchronized (TokenManager.class) {
                if (instance == null) {
                    instance = new TokenManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stored as one "start-end" preference string, the format getVipTime splits; for example, 100
     * and 200 become "100-200".
     */
    public void saveVipTime(long start, long end) {
        PreferenceUtils.putString(WeatherApplication.getContext(), "vip_time", start + "-" + end);
    }

    /**
     * Null input is ignored and leaves the cache unchanged.
     */
    public void saveTokenData(UserTokenData tokenData) {
        if (tokenData == null) {
            return;
        }

        // The uid lives in the nested token; copying it onto the outer row lets getToken find this
        // row later by querying on uid.
        UserTokenData.UserSktqToken sktqToken = tokenData.getSktqToken();
        if (sktqToken != null) {
            tokenData.setUid(sktqToken.getUid());
            //保存uid
            PreferenceUtils.putLong(WeatherApplication.getContext(), "sktq_id", sktqToken.getUid());
            // The nested token is saved only when saving the outer row reports success.
            if (DatabaseHelper.getInstance().save(tokenData)) {
                DatabaseHelper.getInstance().save(sktqToken);
            }
        }
        // The cache is replaced even when the nested token was missing and nothing was persisted.
        this.tokenData = tokenData;
    }

    /**
     * Only rows already loaded into the fields are deleted; rows that were never cached stay in
     * the database.
     */
    public void clearLoginData() {
        if (userInfo != null) {
            DatabaseHelper.getInstance().delete(userInfo);
        }
        if (tokenData != null) {
            DatabaseHelper.getInstance().delete(tokenData);
        }
        // Writing -1 makes the next lazy load query uid -1 instead of the previous account's uid.
        PreferenceUtils.putLong(WeatherApplication.getContext(), "sktq_id", -1);
        userInfo = null;
        tokenData = null;
    }

    /**
     * 请求token
     */
    public void refreshTokenIfNeeded(boolean isForceUpdate) {
        // With no token at all, a new one is requested and the force flag is ignored.
        if (StringUtils.isEmpty(TokenManager.getInstance().getToken())) {
            requestNewToken();
        } else {
            //判断强制更新或每隔24小时更新一次
            if (isForceUpdate) {
                // A forced update sends device details to the token update endpoint; it does not
                // replace the stored token.
                updateToken();
                return;
            }
            // The timestamp is written by requestNewToken and refreshToken on success; a refresh
            // happens only when more than 86400 seconds have passed since it.
            long refreshTime = PreferenceUtils.getLong(WeatherApplication.getContext(), "refresh_token", 0);
            long timeSpare = DateUtils.getSecondsSince(refreshTime);
            if (timeSpare > tokenExpirySeconds) {
                refreshToken();
                return;
            }
        }
    }

    /**
     * 获取token
     * @return
     */
    public String getToken() {
        // Lazy load: the uid preference defaults to 0 before any token has been saved. The cache
        // is shared with getUid2, so whichever runs first fills it for both.
        if (tokenData == null) {
            long uid = PreferenceUtils.getLong(WeatherApplication.getContext(), "sktq_id", 0);
            tokenData = DatabaseHelper.getInstance().query(UserTokenData.class, UserTokenData_Table.uid.eq(uid));
        }
        if (tokenData != null) {
            LogUtils2.logDebug("TokenManager", "token loaded");
            return tokenData.getToken();
        }
        // An empty string, not null, means no token; callers test it with StringUtils.isEmpty.
        return "";
    }

    public long getUid2() {
        if (tokenData == null) {
            long uid = PreferenceUtils.getLong(WeatherApplication.getContext(), "sktq_id", 0);
            tokenData = DatabaseHelper.getInstance().query(UserTokenData.class, UserTokenData_Table.uid.eq(uid));
        }
        if (tokenData != null) {
            return tokenData.getUid();
        }
        // -1 when no token row exists, the same value clearLoginData writes to the preference.
        return -1;
    }

    public UserInfo getUserInfo2() {
        // The lookup uses the token's uid and may itself trigger the token lazy load. A null
        // result is not cached, so the query repeats on each call until a profile row exists.
        if (userInfo == null) {
            userInfo = DatabaseHelper.getInstance().query(UserInfo.class, UserInfo_Table.uid.eq(TokenManager.getInstance().getUid2()));
        }

        return userInfo;
    }

    /**
     * Parses the string written by saveVipTime; for example, "100-200" gives {100, 200}. Returns
     * null when nothing is stored or the split does not give exactly two parts.
     */
    public long[] getVipTime() {
        String vipTime = PreferenceUtils.getString(WeatherApplication.getContext(), "vip_time", null);
        if (StringUtils.isEmpty(vipTime)) {
            return null;
        }
        long[] ret = new long[2];
        String[] res = vipTime.split("-");
        if (res.length != 2) {
            return null;
        }
        for (int i = 0; i < 2; i++) {
            ret[i] = Long.valueOf(res[i]);
        }
        return ret;
    }

    /**
     * Takes the middle segment of a dot-separated token and decodes it as Base64 JSON into
     * UserToken. Trace: "a.b.c" becomes "b.c" after the first dot, then "b" before the next dot;
     * "a.b" gives "b". A token with no dot, or one starting with a dot, is decoded whole.
     */
    public UserToken getUserToken() {
        String token = getToken();
        if (StringUtils.isEmpty(token)) {
            return null;
        }
        int index = token.indexOf(".");
        if (index > 0 && token.length() > (index + 1)) {
            token = token.substring(index + 1);
            index = token.indexOf(".");
            if (index > 0 && token.length() > index) {
                token = token.substring(0, index);
            }
        }
        // Any decode or parse failure gives null, which hasBoundAccount treats as not bound and
        // needsAccountBinding as needing binding.
        try {
            return new Gson().fromJson(Base64Utils.decode(token), UserToken.class);
        } catch (Exception e){
            return null;
        }
    }

    /**
     * Bound only when a token decodes, its state is not 2 and it lists at least one bind type.
     */
    public boolean hasBoundAccount() {
        UserToken userToken = getUserToken();
        if (userToken == null || userToken.getState() == 2 || !ListUtils.isNotEmpty(userToken.getBindTypes())) {
            return false;
        }
        return true;
    }

    /**
     * This is not the exact negation of hasBoundAccount, because the state tested here is 0. A
     * token with state 2 and some bind types is neither bound nor in need of binding.
     */
    public boolean needsAccountBinding() {
        UserToken userToken = getUserToken();
        if (userToken == null || !ListUtils.isNotEmpty(userToken.getBindTypes()) || userToken.getState() == 0) {
            return true;
        }
        return false;
    }

    public boolean isVip() {
        long[] vipTime = getVipTime();
        // The stored end is compared with the current epoch seconds, so it must be saved in
        // seconds; with end 1000, the user is VIP at 999 s but not at 1000 s.
        if (vipTime == null || vipTime[1] <= System.currentTimeMillis() / 1000) {
            return false;
        }
        return true;
    }

    public void login(int type, String timestamp){
        // An empty timestamp returns with no request and no LoginEvent.
        if (StringUtils.isEmpty(timestamp)) {
            return;
        }
        RequestAuthLogin requestUserNewToken = new RequestAuthLogin();
        requestUserNewToken.setType(type);
        ApiClient.getInstance().getApiService().postLogin(timestamp, requestUserNewToken).enqueue(new Callback<UserNewTokenResponse>() {
            @Override
            public void onFailure(Call<UserNewTokenResponse> call, Throwable t) {
                LogUtils2.logDebug("TokenManager", " requestLogin  failure ");
                Map<String, String> output = new HashMap<>();
                output.put("type", type + "");
                output.put("reason", DeviceInfo.getInstance().getExceptionInfo(t));
                Analytics.onEvent("sktq_login_fail", output);
                LoginEvent event = new LoginEvent(9, null, null);
                RxBus.get().post(event);
            }

            @Override
            public void onResponse(Call<UserNewTokenResponse> call, Response<UserNewTokenResponse> response) {
                if (response != null && response.body() != null && response.body().getData() != null) {
                    UserTokenData data = response.body().getData();
                    // The token is saved before the follow-up requests, so the lookup by getUid2
                    // in requestUserCrop uses the new account's uid.
                    saveTokenData(data);
                    LogUtils2.logDebug("TokenManager", "requestLogin STATUS_LOGIN_SUC  ");
                    LoginEvent event = new LoginEvent(0, null, null);
                    RxBus.get().post(event);

                    requestUserInfo();
                    requestUserCrop();

                    Map<String, String> output = new HashMap<>();
                    output.put("type", type + "");
                    Analytics.onEvent("sktq_login_success", output);
                } else {
                    Map<String, String> output = new HashMap<>();
                    if (response == null) {
                        output.put("reason", "respIsNull");
                    }
                    if (response != null && response.body() == null) {
                        output.put("reason", "bodyIsNull");
                    }
                    if (response != null && response.body() != null && response.body().getData() == null) {
                        output.put("reason", "bodyDataIsNull");
                    }
                    output.put("type", type + "");
                    LoginEvent event = new LoginEvent(9, null, null);
                    RxBus.get().post(event);
                    Analytics.onEvent("sktq_login_fail", output);
                }
            }
        });
    }

    /**
     * Requests a fresh token using the device description from buildTokenRequest; network failures
     * and unusable responses both go on to retryNewToken.
     */
    private void requestNewToken() {
        RequestUserNewToken requestUserNewToken = buildTokenRequest();
        Analytics.onEvent("sktq_request_user_token");
        ApiClient.getInstance().getApiService().getUserNewToken(requestUserNewToken).enqueue(new Callback<UserNewTokenResponse>() {
            @Override
            public void onFailure(Call<UserNewTokenResponse> call, Throwable t) {
                LogUtils2.logDebug("TokenManager", " newToken  failure ");
                // Reported only when the count is exactly 5, which happens once: when the fifth
                // scheduled retry fails.
                if (retryCount == 5) {
                    Map<String, String> output = new HashMap<>();
                    output.put("e", DeviceInfo.getInstance().getExceptionInfo(t));
                    output.put("isRetry", "true");
                    Analytics.onEvent("UserNewTokenFailure", output);
                    LogUtils2.logInfo("TokenManager", "onFailure retryNewToken " + retryCount);
                }

                retryNewToken();
            }

            @Override
            public void onResponse(Call<UserNewTokenResponse> call, Response<UserNewTokenResponse> response) {
                if (response != null && response.body() != null && response.body().getData() != null) {
                    UserTokenData bodyData = response.body().getData();
                    TokenManager.getInstance().saveTokenData(bodyData);
                    Analytics.onEvent("sktq_request_user_token_suc");
                    // When a push id exists and has not been confirmed as uploaded, updateToken
                    // sends it; updateToken sets the flag once the server echoes the id back.
                    boolean hasUploadPushId = PreferenceUtils.getBoolean(WeatherApplication.getContext(), "push_id_uploaded", false);
                    User user = User.getInstance();
                    if (user != null && StringUtils.isNotEmpty(user.getPushId()) && !hasUploadPushId) {
                        updateToken();
                    }
                    // Saved in milliseconds from Date.getTime; refreshTokenIfNeeded reads it
                    // through DateUtils.getSecondsSince.
                    PreferenceUtils.putLong(WeatherApplication.getContext(), "refresh_token", new Date().getTime());
                    LogUtils2.logDebug("TokenManager", " newToken  success ");
                } else {
                    if (retryCount == 5) {
                        Map<String, String> output = new HashMap<>();
                        if (response == null) {
                            output.put("resp", "isNull");
                        }
                        if (response != null && response.body() == null) {
                            output.put("body", "isNull");
                        }
                        if (response != null && response.body() != null && response.body().getData() == null) {
                            output.put("bodyData", "isNull");
                        }
                        output.put("isRetry", "true");
                        Analytics.onEvent("UserNewTokenRespError", output);
                        LogUtils2.logInfo("TokenManager", " requestUserNewToken response null " + retryCount);
                    }

                    retryNewToken();
                }
            }
        });
    }

    //再次请求接口，最多5次，每次间隔300毫秒
    private void retryNewToken() {
        // Trace from 0: failures one to five each schedule a retry and raise the count to 1
        // through 5. The sixth failure sees 5, reports, schedules nothing and raises it to 6. The
        // count is raised even when no retry is scheduled.
        if (retryCount < 5) {
            // Runs requestNewToken on an IO thread after 300 ms. The task's own callbacks are
            // empty, so results are handled only in requestNewToken's callbacks.
            ThreadUtils.executeByIoWithDelay(new ThreadUtils.Task<Object>() {
                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public Object doInBackground() throws Throwable {
                    requestNewToken();
                    LogUtils2.logInfo("TokenManager", "retryNewToken " + retryCount);
                    return null;
                }

                @Override
                public void onFail(Throwable t) {

                }

                @Override
                public void onCancel() {

                }
            }, 300, TimeUnit.MILLISECONDS);
        }
        retryCount++;
    }

    private void requestUserCrop() {
        ApiClient.getInstance().getApiService().getGameUserCrop().enqueue(new Callback<GameUserCropResponse>() {
            @Override
            public void onFailure(Call<GameUserCropResponse> call, Throwable t) {
                LogUtils2.logDebug("TokenManager", "request user crop fail");
                Map<String, String> output = new HashMap<>();
                output.put("e", DeviceInfo.getInstance().getExceptionInfo(t));
                Analytics.onEvent("gameUserCropReqFail", output);
            }

            @Override
            public void onResponse(Call<GameUserCropResponse> call, Response<GameUserCropResponse> response) {
                // Unlike the other callbacks, this one also requires an HTTP success status.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    // The previous record is found by the current uid, so the token for this
                    // account must already be saved.
                    GameUserCropData oldData = DatabaseHelper.getInstance()
                            .query(GameUserCropData.class, GameUserCropData_Table.uid.eq(getInstance().getUid2()));
                    LogUtils2.logDebug("TokenManager", "request user crop success");
                    clearGameUserCrop(oldData);
                    GameUserCropData gameUserCropData = response.body().getData();
                    // The event carrying the new data is posted before that data is saved.
                    LoginEvent event = new LoginEvent(4, gameUserCropData);
                    RxBus.get().post(event);
                    saveGameUserCrop(gameUserCropData);
                } else {
                    Analytics.onEvent("cropUserRespError");
                }
            }
        });
    }

    /**
     * A null record, meaning nothing was stored for this uid, is a no-op. Each child list goes to
     * deleteAll only when its getter returns a non-empty list; crops only needs to be non-null.
     * The parent record itself is not deleted here.
     */
    private void clearGameUserCrop(GameUserCropData gameUserCropData) {
        if (gameUserCropData == null) {
            return;
        }
        gameUserCropData.setUserCrop(null);
        GameUserCropData.GameUserCrop gameUserCrop = gameUserCropData.getUserCrop();
        if (gameUserCrop != null) {
            gameUserCrop.setAttacks(null);
            List<GameUserCropData.GameUserCrop.UserCropAttack> attacks = gameUserCrop.getAttacks();
            if (ListUtils.isNotEmpty(attacks)) {
                DatabaseHelper.getInstance().deleteAll(attacks);
            }
            gameUserCrop.setProps(null);
            List<GameUserCropData.GameUserCrop.UserCropProp> props = gameUserCrop.getProps();
            if (ListUtils.isNotEmpty(props)) {
                DatabaseHelper.getInstance().deleteAll(props);
            }
            DatabaseHelper.getInstance().delete(gameUserCrop);
        }
        gameUserCropData.setUserGameProp(null);
        List<GameUserCropData.GameUserGameProp> userGameProp = gameUserCropData.getUserGameProp();
        if (ListUtils.isNotEmpty(userGameProp)) {
            DatabaseHelper.getInstance().deleteAll(userGameProp);
        }
        gameUserCropData.setCropRewards(null);
        List<GameUserCropData.GameCropReward> cropRewards = gameUserCropData.getCropRewards();
        if (ListUtils.isNotEmpty(cropRewards)) {
            DatabaseHelper.getInstance().deleteAll(cropRewards);
        }
        gameUserCropData.setCrops(null);
        List<GameUserCropData.GameCrops> crops = gameUserCropData.getCrops();
        if (crops != null) {
            DatabaseHelper.getInstance().deleteAll(crops);
        }
    }

    private void saveGameUserCrop(GameUserCropData gameUserCropData) {
        if (gameUserCropData == null) {
            return;
        }
        // The parent is saved before its child rows.
        DatabaseHelper.getInstance().save(gameUserCropData);
        if (gameUserCropData.getUserCrop() != null) {
            DatabaseHelper.getInstance().save(gameUserCropData.getUserCrop());
            if (ListUtils.isNotEmpty(gameUserCropData.getUserCrop().getAttacks())) {
                // Each attack and prop is stamped with the user crop's uid before saving, which
                // links the child rows to it.
                for (GameUserCropData.GameUserCrop.UserCropAttack userAttack : gameUserCropData.getUserCrop().getAttacks()) {
                    userAttack.setUid(gameUserCropData.getUserCrop().getUid());
                }
                DatabaseHelper.getInstance().saveAll(gameUserCropData.getUserCrop().getAttacks());
            }
            if (ListUtils.isNotEmpty(gameUserCropData.getUserCrop().getProps())) {
                for (GameUserCropData.GameUserCrop.UserCropProp userProps : gameUserCropData.getUserCrop().getProps()) {
                    userProps.setUid(gameUserCropData.getUserCrop().getUid());
                }
                DatabaseHelper.getInstance().saveAll(gameUserCropData.getUserCrop().getProps());
            }
        }

        if (ListUtils.isNotEmpty(gameUserCropData.getUserGameProp())){
            DatabaseHelper.getInstance().saveAll(gameUserCropData.getUserGameProp());
        }
        if (ListUtils.isNotEmpty(gameUserCropData.getCropRewards())) {
            DatabaseHelper.getInstance().saveAll(gameUserCropData.getCropRewards());
        }
        if (ListUtils.isNotEmpty(gameUserCropData.getCrops())) {
            DatabaseHelper.getInstance().saveAll(gameUserCropData.getCrops());
        }
    }

    /**
     * Sends the same device description as a new-token request, to the update endpoint instead.
     * The response only sets upload flags; no token is stored.
     */
    private void updateToken() {
        RequestUserNewToken requestUserNewToken = buildTokenRequest();

        ApiClient.getInstance().getApiService().getTokenUpdate(requestUserNewToken).enqueue(new Callback<UserTokenUpdateResponse>() {
            @Override
            public void onFailure(Call<UserTokenUpdateResponse> call, Throwable t) {
                LogUtils2.logDebug("TokenManager", " updateToken  failure ");
                Map<String, String> output = new HashMap<>();
                output.put("e", DeviceInfo.getInstance().getExceptionInfo(t));
                Analytics.onEvent("UserUpdateTokenFailure", output);
            }

            @Override
            public void onResponse(Call<UserTokenUpdateResponse> call, Response<UserTokenUpdateResponse> response) {
                if (response != null && response.body() != null && response.body().getData() != null) {
                    // A non-empty echoed value marks that field as uploaded, which stops
                    // requestNewToken from calling this again for the push id.
                    if (StringUtils.isNotEmpty(response.body().getData().getImei())) {
                        PreferenceUtils.putBoolean(WeatherApplication.getContext(), "imei_uploaded", true);
                    }
                    if (StringUtils.isNotEmpty(response.body().getData().getPushId())) {
                        PreferenceUtils.putBoolean(WeatherApplication.getContext(), "push_id_uploaded", true);
                    }
                    LogUtils2.logDebug("TokenManager", " updateToken  success ");
                } else {
                    Map<String, String> output = new HashMap<>();
                    if (response == null) {
                        output.put("resp", "isNull");
                    }
                    if (response != null && response.body() == null) {
                        output.put("body", "isNull");
                    }
                    if (response != null && response.body() != null && response.body().getData() == null) {
                        output.put("bodyData", "isNull");
                    }
                    Analytics.onEvent("UserUpdateTokenRespError", output);
                }
            }
        });
    }

    /**
     * Sends no request body; on success the new token replaces the cached one and the saved
     * timestamp starts a new 86400-second window.
     */
    private void refreshToken() {
        ApiClient.getInstance().getApiService().getUserRefreshToken().enqueue(new Callback<UserNewTokenResponse>() {
            @Override
            public void onFailure(Call<UserNewTokenResponse> call, Throwable t) {
                LogUtils2.logDebug("TokenManager", " refreshToken  failure " + DeviceInfo.getInstance().getExceptionInfo(t));
                Map<String, String> output = new HashMap<>();
                output.put("e", DeviceInfo.getInstance().getExceptionInfo(t));
                Analytics.onEvent("UserRefreshTokenFailure", output);
            }

            @Override
            public void onResponse(Call<UserNewTokenResponse> call, Response<UserNewTokenResponse> response) {
                if (response != null && response.body() != null && response.body().getData() != null) {
                    UserTokenData bodyData = response.body().getData();
                    TokenManager.getInstance().saveTokenData(bodyData);
                    PreferenceUtils.putLong(WeatherApplication.getContext(), "refresh_token", new Date().getTime());
                    LogUtils2.logDebug("TokenManager", " refreshToken  success ");
                } else {
                    Map<String, String> output = new HashMap<>();
                    if (response == null) {
                        output.put("resp", "isNull");
                        LogUtils2.logDebug("TokenManager", " refreshToken  resp isNull");
                    }
                    if (response != null && response.body() == null) {
                        output.put("body", "isNull");
                        LogUtils2.logDebug("TokenManager", " refreshToken  body isNull");
                    }
                    if (response != null && response.body() != null && response.body().getData() == null) {
                        output.put("bodyData", "isNull");
                        LogUtils2.logDebug("TokenManager", " refreshToken  bodyData isNull");
                    }
                    Analytics.onEvent("UserRefreshTokenRespError", output);
                }
            }
        });
    }

    /**
     * Collects the device description shared by requestNewToken and updateToken. The type is fixed
     * at 1 here, unlike in login, and the version code is sent both as a number and as text.
     */
    private RequestUserNewToken buildTokenRequest() {
        RequestUserNewToken requestUserNewToken = new RequestUserNewToken();
        requestUserNewToken.setBrand(DeviceUtils.getBrand());
        requestUserNewToken.setDeviceId(DeviceInfo.getInstance().getDeviceId());
        requestUserNewToken.setChannel(DeviceInfo.getInstance().getChannel());
        requestUserNewToken.setPushId(User.getInstance().getPushId());
        requestUserNewToken.setType(1);
        requestUserNewToken.setVersion(DeviceInfo.getInstance().getVersionCode());
        requestUserNewToken.setVersionCode(DeviceInfo.getInstance().getVersionCode() + "");
        requestUserNewToken.setHeight(DensityUtils.getScreenHeight(WeatherApplication.getContext()) + "");
        requestUserNewToken.setWidth(DensityUtils.getScreenWidth(WeatherApplication.getContext()) + "");
        requestUserNewToken.setMfrChannel(PushSupportChecker.isPushSdkAvailable());
        requestUserNewToken.setModel(DeviceUtils.getModel());
        requestUserNewToken.setSdCard(SystemUtil.getSdCardStatus());
        requestUserNewToken.setSystemCode(DeviceUtils.getOsVersion());
        requestUserNewToken.setSystemName(DeviceUtils.getOsName());
        requestUserNewToken.setSystemSdk(DeviceUtils.getSdkVersion() + "");
        requestUserNewToken.setProduct(DeviceUtils.getProduct());
        requestUserNewToken.setManufacturer(DeviceUtils.getManufacturer());
        requestUserNewToken.setLanguage(DeviceUtils.getLanguage());
        return requestUserNewToken;
    }

    /**
     * Public, so the profile can be reloaded outside login. Failure paths post code 9 with
     * whatever profile is cached, which may be null.
     */
    public void requestUserInfo() {
        ApiClient.getInstance().getApiService().getUserInfo().enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable t) {
                LoginEvent event = new LoginEvent(9, userInfo, null);
                RxBus.get().post(event);
                LogUtils2.logDebug("TokenManager", " requestUserInfo  failure ");
            }

            @Override
            public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                if (response != null && response.body() != null && response.body().getData() != null) {
                    LogUtils2.logDebug("TokenManager", " requestLogin STATUS_LOGIN_USER_INFO  ");
                    // The cache is updated and event code 1 is posted before the row is saved.
                    userInfo = response.body().getData();
                    LoginEvent event = new LoginEvent(1, userInfo, null);
                    RxBus.get().post(event);
                    DatabaseHelper.getInstance().save(userInfo);
                    LogUtils2.logDebug("TokenManager", " requestUserInfo  success ");
                } else {
                    Map<String, String> output = new HashMap<>();
                    if (response == null) {
                        output.put("resp", "isNull");
                    }
                    if (response != null && response.body() == null) {
                        output.put("body", "isNull");
                    }
                    if (response != null && response.body() != null && response.body().getData() == null) {
                        output.put("bodyData", "isNull");
                    }
                    LoginEvent event = new LoginEvent(9, userInfo, null);
                    RxBus.get().post(event);
                }
            }
        });
    }
}
