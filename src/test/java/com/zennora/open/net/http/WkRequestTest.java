/*
 * Runs WkRequest against a local stub server that serves the data in stubs/data/sdkpieces.json. A
 * synchronous submit should fetch and parse the body and leave its status code in the network
 * monitor's last-call metrics. An asynchronous submit for an unknown item should deliver a failed
 * 404 response, carrying an HttpException, to its listener on the main looper.
 */
package com.zennora.open.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zennora.open.net.monitor.WkNetMonitor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import standin.SdkPiecesServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WkRequestTest {
    /**
     * A new stub server is started for every test and stopped in tearDown.
     */
    private SdkPiecesServer server;

    /**
     * Decodes the body as UTF-8 JSON. Any exception, such as a body that is not JSON, is turned
     * into an error response by parseErrorResponse.
     */
    static class JsonRequest extends WkRequest<JSONObject> {
        JsonRequest(String url, WkResponseListener<JSONObject> listener) {
            // A GET with no request body. The listener may be null here, since syncSubmit returns
            // the response directly.
            super(GET, url, null, listener);
        }

        @Override
        protected WkResponse<JSONObject> parseNetworkResponse(WkNetworkResponse response) {
            try {
                return WkResponse.success(response.code, new JSONObject(new String(response.data, StandardCharsets.UTF_8)));
            } catch (Exception e) {
                return parseErrorResponse(e);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new SdkPiecesServer(new File("stubs/data/sdkpieces.json"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void syncSubmitFetchesAndParsesTheBody() throws Exception {
        // The stub answers id=shanghai with a 200 response whose JSON has temp set to 24.
        WkResponse<JSONObject> response = new JsonRequest(server.baseUrl() + "/wk/item?id=shanghai", null).syncSubmit();
        assertTrue(response.isSuccess);
        assertEquals(200, response.code);
        assertEquals(24, response.result.getInt("temp"));
        // The network monitor is expected to record the status code of the request just made.
        assertEquals(200, WkNetMonitor.getInstance().getLastCallMetrics().code);
    }

    @Test
    public void submitDeliversAnHttpErrorOnTheMainThread() throws Exception {
        final AtomicReference<WkResponse<JSONObject>> result = new AtomicReference<>();
        new JsonRequest(server.baseUrl() + "/wk/item?id=nowhere", result::set).submit();
        // Polls for up to 10 seconds, idling the main looper each time, because the listener is
        // called there. If nothing arrives, result.get() stays null and the assertions below fail.
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(result.get().isSuccess);
        assertEquals(404, result.get().code);
        // A non-2xx status is reported as an HttpException with the status code, not as a parse
        // error.
        assertTrue(result.get().error instanceof HttpException);
    }
}
