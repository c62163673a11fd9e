/*
 * Holds one lazily created client for the app's HTTP API and a device token hashed from the user's
 * MAC and IMEI. getInstance creates the shared instance and the token. getApiService then builds
 * the Retrofit service on first use and returns that same object afterwards. The base URL is fixed
 * when the service is built.
 */
package app.util;

import util.StringUtils;

import com.efs.sdk.net.OkHttpInterceptor;
import com.efs.sdk.net.OkHttpListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bellevio.weather.config.DomainConfig;
import com.bellevio.weather.db.model.User;
import com.bellevio.weather.http.service.APIService;

import network.HeaderInterceptor;
import network.HttpDns;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static ApiClient instance;
    private static String deviceToken;
    private APIService apiService;
    
    private ApiClient() {
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }

        // The token is recomputed only while it is still null, so later changes to the MAC or IMEI
        // do not update it.
        if (deviceToken == null) {
            deviceToken = HashUtils.hash(User.getInstance().getMac() + "" + User.getInstance().getImei());
        }

        return instance;
    }

    private String getBaseUrl() {
        // This domain entry replaces the default only when it exists, is open and has a non-empty
        // target domain; otherwise the stub.api.url system property, or its default, is used.
        DomainConfig config = DomainConfig.getConfigByKey("sktq_service_backup");
        if (null != config && config.isOpen() && StringUtils.isNotEmpty(config.getTargetDomain())) {
            return config.getTargetDomain();
        }
        return System.getProperty("stub.api.url", "https://api.example/");
    }

    public APIService getApiService() {
        // Built once, so the base URL, interceptors and DNS in force at the first call stay for
        // the life of the process.
        if (apiService == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            builder.addInterceptor(new HeaderInterceptor());
            builder.eventListenerFactory(OkHttpListener.get());
            builder.addNetworkInterceptor(new OkHttpInterceptor());
            builder.dns(HttpDns.getInstance());

            OkHttpClient client = builder.build();

            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(instance.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(client)
                    .build();

            apiService = retrofit.create(APIService.class);
        }
        return apiService;
    }

    public String getDeviceToken() {
        return deviceToken;
    }
}
