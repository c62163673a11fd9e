/*
 * Exercises the BLHttp client and the package installer helper against a JDK HttpServer bound to a
 * free loopback port. startServer gives each test a fresh server whose base URL the tests prefix
 * to their paths, and stopServer shuts it down. FileProvider's static root cache is cleared before
 * and after each test because the roots point at per-test folders. The checks cover GET and
 * form-encoded POST bodies echoed back, a 404 giving a null body, a download that creates its
 * parent folder and writes the bytes, and an installer intent that uses a content URI.
 */
package com.raltarel.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.raltarel.core.android.BLPackageManager;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BLHttpTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String base;

    /**
     * A local stand-in: /echo answers with the method and the request body, /file with fixed
     * bytes, anything else 404.
     */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            int code = 200;
            if (path.equals("/echo")) {
                byte[] in = exchange.getRequestBody().readAllBytes();
                // Echo replies METHOD:body, so a GET with no body comes back as "GET:".
                body = (exchange.getRequestMethod() + ":" + new String(in, StandardCharsets.UTF_8))
                        .getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/file")) {
                body = new byte[]{1, 2, 3, 4};
            } else {
                code = 404;
                body = "missing".getBytes(StandardCharsets.UTF_8);
            }
            // The length given is the exact byte count; a length of 0 would make the JDK server
            // send a chunked reply, but every body here has at least one byte.
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The real port is read after start because port 0 was requested.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once without waiting for open exchanges.
        server.stop(0);
    }

    /** FileProvider keeps the roots it read in a static map, and each test has other folders. */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        // The static map is cleared by reflection; otherwise a later test would reuse roots
        // resolved for an earlier test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void getsAndPostsFormParameters() {
        // newGet returns a Response whose code and body fields are read directly.
        BLHttp.Response get = new BLHttp(base + "/echo").newGet();
        assertEquals(200, get.mCode);
        assertEquals("GET:", new String(get.mBody, StandardCharsets.UTF_8));

        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", "x y&z");
        // LinkedHashMap keeps a before b, and form encoding turns the space into + and & into %26,
        // giving a=1&b=x+y%26z.
        assertEquals("POST:a=1&b=x+y%26z", BLHttp.postMap(base + "/echo", params));
    }

    @Test
    public void failuresGiveNoBodyAndDownloadsWriteTheFile() throws Exception {
        BLHttp.Response missing = new BLHttp(base + "/nothing").newGet();
        assertEquals(404, missing.mCode);
        // A 404 leaves mBody null even though the server sent a body.
        assertNull(missing.mBody);
        // post returns null for the same 404.
        assertNull(new BLHttp(base + "/nothing").post(new byte[]{1}));

        // The dir folder does not exist yet, so the download has to create it.
        File target = new File(folder.getRoot(), "dir/out.bin");
        assertTrue(BLHttp.downloadFile(base + "/file", target.getAbsolutePath()));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, BLFile.readFile(target.getAbsolutePath()));
        // A failed download returns false; the "2" suffix keeps it away from the file written
        // above.
        assertFalse(BLHttp.downloadFile(base + "/nothing", target.getAbsolutePath() + "2"));
    }

    @Test
    public void aDownloadedApkOpensTheInstallerThroughTheFileProvider() {
        Application app = RuntimeEnvironment.getApplication();
        // The file must lie under a root the FileProvider knows, or no content URI can be built
        // for it.
        File apk = new File(app.getExternalFilesDir("Download"), "feed.apk");
        assertTrue(BLHttp.downloadFile(base + "/file", apk.getAbsolutePath()));
        BLPackageManager.install(app, apk.getAbsolutePath());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        // The installer gets a content URI from the provider authority rather than a file path.
        assertEquals("content", uri.getScheme());
        assertEquals("com.bellevio.weather.fileProvider", uri.getAuthority());
    }
}
