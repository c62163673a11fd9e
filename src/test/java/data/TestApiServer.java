package data;

import app.util.ApiClient;
import stub.server.ApiStandInServer;

/**
 * One API stand-in server (and config host) for the test run, with the test key and IV: ApiClient
 * keeps the base URL it was first built with, so it is built here.
 */
public final class TestApiServer {

    private static ApiStandInServer server;
    private static String url;

    private TestApiServer() {
    }

    public static synchronized ApiStandInServer get() throws Exception {
        // Built once per run, and ApiClient's service is created right after so it keeps this
        // server's URL.
        if (server == null) {
            server = new ApiStandInServer(ApiStandInServer.DEFAULT_DATA, ShadowWeatherNativeManager.TEST_KEY, ShadowWeatherNativeManager.TEST_IV);
            url = server.start();
            System.setProperty("stub.api.url", url);
            System.setProperty("stub.config.url", url + "config/");
            ApiClient.getInstance().getApiService();
        }
        // Each sandbox has its own server: the app's clients built from here on find this one.
        System.setProperty("stub.api.url", url);
        System.setProperty("stub.config.url", url + "config/");
        return server;
    }
}
