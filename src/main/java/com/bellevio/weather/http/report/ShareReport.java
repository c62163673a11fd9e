/*
 * Builds a share-report request from the caller's page path, pattern and share page, adds device,
 * account and app identifiers, and posts it asynchronously through the shared API client. The
 * callback only logs: a debug line on failure, and a success line when a body arrives whose data
 * is null. Nothing is returned to the caller and nothing is retried.
 */
package com.bellevio.weather.http.report;

import com.bellevio.weather.http.request.RequestShareReport;
import com.bellevio.weather.http.response.BaseResponse;
import com.bellevio.weather.manager.WeatherNativeManager;

import app.util.ApiClient;
import app.util.LogUtils2;

import device.DeviceInfo;

import app.account.TokenManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareReport {

    private static final String TAG = "ShareReport";

    /**
     * Returns at once because the call is only enqueued; the three arguments are copied into the
     * request unchanged, so null ones are sent as given.
     */
    public static void requestShareReport(String pagePath,String pattern, String sharePage) {
        // The value is looked up by key on every call and stored as formAppId without any check.
        String wifiWid = WeatherNativeManager.getInstance().getEncryptByKey("WIFI_APP_ID");

        RequestShareReport requestShareReport = new RequestShareReport();
        // Action is always REPORT_ACTION here, and share type is always "android", so every report
        // from this method is the same kind.
        requestShareReport.setAction(RequestShareReport.REPORT_ACTION);
        requestShareReport.setDhid(DeviceInfo.getInstance().getDhid());
        requestShareReport.setFormAppId(wifiWid);
        requestShareReport.setPagePath(pagePath);
        requestShareReport.setPatternType(pattern);
        requestShareReport.setSharePage(sharePage);
        requestShareReport.setShareType("android");
        requestShareReport.setShareUid(TokenManager.getInstance().getUid2());
        ApiClient.getInstance().getApiService().postShareReport(requestShareReport).enqueue(new Callback<BaseResponse<Object>>() {
            @Override
            public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                LogUtils2.logDebug(TAG, " requestShareReport fail ");
            }

            @Override
            public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                // A response without a body logs nothing at all, neither success nor failure; with
                // Retrofit this covers non-2xx statuses, whose body() is null.
                if (response != null && response.body() != null) {
                    BaseResponse<Object> baseResponse = response.body();
                    if (baseResponse != null && baseResponse.getData() == null) {
                        LogUtils2.logDebug(TAG, " requestShareReport suc");
                    }
                }
            }
        });
    }

}
