package data;

import stub.server.ApiStandInServer;

/**
 * One API stand-in server (and config host) for the test run, with the test key and IV: ApiClient
 * keeps the base URL it was first built with.
 */
public final class TestApiServer {

    private static ApiStandInServer server;

    private TestApiServer() {
    }

    public static synchronized ApiStandInServer get() throws Exception {
        if (server == null) {
            server = new ApiStandInServer(ApiStandInServer.DEFAULT_DATA, ShadowWeatherNativeManager.TEST_KEY, ShadowWeatherNativeManager.TEST_IV);
            String url = server.start();
            System.setProperty("stub.api.url", url);
            System.setProperty("stub.config.url", url + "config/");
        }
        return server;
    }
}
