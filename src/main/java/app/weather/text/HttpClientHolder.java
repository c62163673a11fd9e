package app.weather.text;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * One OkHttp client shared by the plain downloads (remote config, theme files, web pages, Glide),
 * so they reuse one connection pool.
 */
public class HttpClientHolder {
    private static HttpClientHolder instance;
    private final OkHttpClient client;

    private HttpClientHolder() {
        // Every user of the shared client gets these limits: 15 s to connect and 30 s for each
        // read.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Synchronized so that two threads asking at the same moment still build only one client and
     * one connection pool.
     */
    public static synchronized HttpClientHolder getInstance() {
        if (instance == null) {
            instance = new HttpClientHolder();
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
