/*
 * Wraps each outgoing HTTP call. intercept replaces the request's headers with those from
 * buildHeaders, encryptRequest AES-encrypts any body and rebuilds the headers, the chain proceeds,
 * and decryptResponse replaces a successful response's body with its decrypted text. Both
 * directions, and the encrypted baseRequest header, use the key and IV that WeatherNativeManager
 * returns for the same two names. Any failure goes to handleException, which either ends the
 * process or rethrows as an IOException. intercept is synchronized, so calls through one instance
 * run one at a time.
 */
package network;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.User;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.http.request.RequestBaseHeader;
import com.bellevio.weather.manager.WeatherNativeManager;
import com.bellevio.weather.util.http.AesCipherUtils;

import app.util.ApiClient;
import app.util.DeviceUtils;
import app.util.LogUtils2;
import util.StringUtils;
import util.Analytics;

import app.account.PushSupportChecker;
import app.account.TokenManager;

import app.weather.text.PreferenceUtils;

import device.DeviceInfo;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 请网络封装入参出参
 */
public class HeaderInterceptor implements Interceptor {

    /**
     * Only the method and body of the incoming request are kept; its original headers are dropped
     * in favour of the built set. handleException always throws or exits, so a failure reaches the
     * caller as an IOException.
     */
    @Override
    public synchronized Response intercept(Chain chain) throws IOException {

        Response response = null;
        try {
            Request request = chain.request();

            Request header = request.newBuilder()
                    .headers(buildHeaders().build())
                    .method(request.method(), request.body())
                    .build();

            Request encryptRequest = encryptRequest(header);
            response = chain.proceed(encryptRequest);
            response = decryptResponse(response);
        } catch (Throwable e) {
            handleException(e);
            LogUtils2.logInfo("WeatherNetwork", "intercept " + "Throwable" + " " + DeviceInfo.getInstance().getExceptionInfo(e));
        }

        return response;
    }

    /**
     * Only a SecurityException with exactly this message counts as a missing INTERNET permission:
     * OS version, brand, product and push id are sent as an analytics event, then the process
     * exits. Any other throwable is rethrown, IOExceptions as they are and anything else wrapped,
     * which keeps the checked type that intercept declares.
     */
    private void handleException(Throwable throwable) throws IOException {
        if ("Permission denied (missing INTERNET permission?)".equals(throwable.getMessage()) && throwable instanceof SecurityException) {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("osVersion", DeviceUtils.getOsVersion());
            paramsMap.put("phoneBrand", DeviceUtils.getBrand());
            paramsMap.put("productName", DeviceUtils.getProduct());
            paramsMap.put("pushId", User.getInstance().getPushId());
            Analytics.onEvent("missingInternetPermission", paramsMap);
            System.exit(0);
        }

        if (throwable instanceof IOException) throw (IOException) throwable;
        else throw new IOException(throwable);
    }

    /**
     * A null request maps to null and a request without a body passes through unchanged. Otherwise
     * the body is written into a Buffer, read back as a string in the content type's charset, or
     * UTF-8 when none is given, then encrypted and placed in a new body that keeps the original
     * content type.
     */
    private Request encryptRequest(Request request) throws IOException {
        if (request == null) {
            return null;
        }
        RequestBody body = request.body();
        if (body == null) {
            LogUtils2.logInfo("WeatherNetwork", "request content " + request.toString());
            return request;
        }
        //通过读取流的方式获取内容
        Buffer buffer = new Buffer();
        body.writeTo(buffer);

        //返回字符集类型 和MediaType 中取得 默认采用UTF-8
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = body.contentType();
        if (contentType != null) {
            charset = contentType.charset(charset);
        }
        //正文
        String body_s = buffer.readString(charset);

        String encryptContent = null;
        try {
            encryptContent = AesCipherUtils.encryptAesPlainKey(body_s, WeatherNativeManager.getInstance().getEncryptByKey("AES_PKCS7_KEY"),
                    WeatherNativeManager.getInstance().getEncryptByKey("AES_PKCS7_IV"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody newBody = RequestBody.create(contentType, encryptContent);
        // buildHeaders runs a second time here, so the request that is sent carries headers
        // computed after the body was read, not the set applied in intercept.
        Request newRequest = request.newBuilder()
                .headers(buildHeaders().build())
                .method(request.method(), newBody).build();
        // The plaintext body is logged, not the encrypted one.
        LogUtils2.logInfo("WeatherNetwork", "request content " + body_s);
        return newRequest;
    }

    /**
     * Non-successful responses are returned untouched. For a successful one the whole body is
     * buffered and decoded with the content type's charset, falling back to the platform default
     * rather than UTF-8. The decrypted text then becomes the new body.
     */
    private Response decryptResponse(Response response) throws IOException {
        if (response == null) {
            return null;
        }
        LogUtils2.logInfo("WeatherNetwork", "resp info " + response.toString());
        //只有 http 请求成功的才需要走解密逻辑
        if (!response.isSuccessful()) return response;
        Response resp = response;
        Response originResponse = response;

        ResponseBody body = resp.body();
        BufferedSource source = body.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        Charset charset = Charset.defaultCharset();
        MediaType contentType = body.contentType();
        if (contentType != null) {
            charset = contentType.charset(charset);
        }
        // Only the clone is read, so the source buffer stays intact; if decryption throws, the
        // original response is returned with its full, unconsumed body.
        Buffer clone = buffer.clone();
        String s = clone.readString(charset);
        try {
            //把加密的内容进行解析和替换
            String decryptBody = AesCipherUtils.decryptAesPlainKey(s, WeatherNativeManager.getInstance().getEncryptByKey("AES_PKCS7_KEY"),
                    WeatherNativeManager.getInstance().getEncryptByKey("AES_PKCS7_IV"));
            //生成新的body
            ResponseBody newBody = ResponseBody.create(contentType, decryptBody);
            resp = response.newBuilder().body(newBody).build();
            originResponse = resp;
            LogUtils.i("WeatherNetwork", "resp content " + decryptBody);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return originResponse;
    }


    /**
     * Builds two layers of headers. The plain ones are token, appVersion, appType, dhid and uid,
     * plus jws_token, Authorization and appId when those values are non-empty. The second layer is
     * a RequestBaseHeader that is serialized with Gson, AES-encrypted and sent as the single
     * baseRequest header.
     */
    private Headers.Builder buildHeaders() {
        Headers.Builder builder = new Headers.Builder();
        //接口token
        builder.add("token", ApiClient.getInstance().getDeviceToken());
        RequestBaseHeader baseHeader = new RequestBaseHeader();
        baseHeader.setDeviceId(DeviceInfo.getInstance().getDeviceId());
        baseHeader.setPushId(User.getInstance().getPushId());
        baseHeader.setMfrChannel(PushSupportChecker.isPushSdkAvailable());
        baseHeader.setBrand(DeviceUtils.getBrand());
        baseHeader.setAppVersion(String.valueOf(DeviceInfo.getInstance().getVersionCode()));

        if (!StringUtils.isEmpty(User.getInstance().getJwsToken())) {
            builder.add("jws_token", User.getInstance().getJwsToken());
        }
        builder.add("appVersion", String.valueOf(DeviceInfo.getInstance().getVersionCode()));
        builder.add("appType", "Android");
        if (StringUtils.isNotEmpty(TokenManager.getInstance().getToken())) {
            builder.add("Authorization", TokenManager.getInstance().getToken());
        }
        builder.add("dhid", DeviceInfo.getInstance().getDhid());
        String appId = WeatherNativeManager.getInstance().getEncryptByKey("WIFI_APP_ID");
        if (StringUtils.isNotEmpty(appId)) {
            builder.add("appId", appId);
            baseHeader.setAppId(appId);
        }
        // The uid header is always added, even when the value is -1, while the base header's uid
        // is set only when it is not -1.
        builder.add("uid", TokenManager.getInstance().getUid2() + "");
        City gpsCity = UserCity.getGpsCity();
        // Without a GPS city, the base header's city code and coordinates stay unset.
        if (gpsCity != null) {
            baseHeader.setCid(gpsCity.getCode());
            baseHeader.setLat(gpsCity.getLat());
            baseHeader.setLon(gpsCity.getLon());
        }
        baseHeader.setCoordinateSystem(PreferenceUtils.getInt(Utils.getApp(), "location_type", 3));
        baseHeader.setOaid(PreferenceUtils.getString(WeatherApplication.getContext(), "android_oaid", ""));
        if (TokenManager.getInstance().getUid2() != -1) {
            long uid = TokenManager.getInstance().getUid2();
            baseHeader.setUid(uid);
        }
        // If the key lookup, serialization or encryption throws, the exception is printed and
        // baseRequest is left out. The plain headers added above are still returned.
        try {
            String aesKey = WeatherNativeManager.getInstance().getEncryptByKey("AES_PKCS7_KEY");
            String aesIv = WeatherNativeManager.getInstance().getEncryptByKey("AES_PKCS7_IV");
            String baseHeaderJson = new Gson().toJson(baseHeader);
            LogUtils2.logDebug("WeatherNetwork-> base header:", baseHeaderJson);
            builder.add("baseRequest", AesCipherUtils.encryptAesPlainKey(baseHeaderJson, aesKey, aesIv));
            // only header names are logged, values carry tokens
            LogUtils2.logDebug("WeatherNetwork-> header:", builder.build().names().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }
}
