/*
 * Downloads named JSON configs asynchronously over the shared OkHttp client and caches each
 * response body as a string preference under its config name. getConfig reads that cache, so it
 * returns the result of a past fetch, or null if none has succeeded yet.
 */
package app.account;

import com.bellevio.weather.WeatherApplication;

import app.weather.text.HttpClientHolder;
import app.weather.text.PreferenceUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 远程配置加载器
 */
public class RemoteConfigLoader {

    /**
     * 加载所有可用的远程配置
     */
    public static void fetchAllConfigs() {
        // Each call enqueues its own request, so responses may arrive and be stored in any order.
        fetchConfig("sktq_splash_ad");
        fetchConfig("sktq_dy_bg");
        fetchConfig("sktq_ad_base_info");
        fetchConfig("sktq_cp_ad_new");
        fetchConfig("sktq_cp_ad");
        fetchConfig("sktq_xxl_ad");
        fetchConfig("sktq_service_backup");
        fetchConfig("sktq_splash_ad");
        fetchConfig("sktq_location");

        fetchConfig("sktq_new_user_ad");
    }

    /**
     * 远程加载配置
     **/
    private static void fetchConfig(final String name) {
        // The base URL can be overridden by the stub.config.url system property; the config name
        // plus ".json" is appended.
        String url = System.getProperty("stub.config.url", "https://static.config-host.example/weather/config/") + name + ".json";
        Request request = new Request.Builder().url(url).build();
        HttpClientHolder.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses are dropped as well. This callback runs on an OkHttp
                // background thread, not the main thread.
                if (response.isSuccessful()) {
                    String content = new String(response.body().bytes(), StandardCharsets.UTF_8);
                    PreferenceUtils.putString(WeatherApplication.getContext(), name, content);
                }
            }
        });
    }

    /**
     * 获取缓存的远程配置
     *
     * @param type 配置名
     * @return JSON格式的配置字符串，可能为null
     */
    public static String getConfig(String type) {
        // The null default lets callers tell "never fetched" apart from stored content.
        return PreferenceUtils.getString(WeatherApplication.getContext(), type, null);
    }
}
