/*
 * Stand-in for the news feed's servers (feeds.sec, cmt.sec, tt.sec, report.sec and the remote
 * config host), which can't be had. It listens on 127.0.0.1, checks the signed form the feed posts
 * ({appId, pid, ed, et, st, sign}), opens "ed" with the AES key and IV the host gave to FeedApp.init,
 * and answers from its own data file (stubs/feedserver/feed_data.json): channels, pages of a
 * channel, related items, comments (posted ones are kept) and the replies the data gives a comment,
 * each marked self when the requester's uhid wrote it, dislikes and reports (kept for reading).
 */
package standin.feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedServer {
    public static final int PAGE_SIZE = 8;
    public static final int COMMENT_PAGE_SIZE = 20;

    private final String appId;
    private final String aesKey;
    private final String aesIv;
    private final String signKey;
    private final JSONObject data;
    private HttpServer server;

    /** Every request that passed the checks: its path, pid and opened body. */
    public final List<JSONObject> requests = new ArrayList<>();
    public final List<JSONObject> reports = new ArrayList<>();
    private final Map<String, JSONArray> comments = new HashMap<>();
    private int nextCommentId = 1;

    public FeedServer(String appId, String aesKey, String aesIv, String signKey) throws IOException, JSONException {
        this(appId, aesKey, aesIv, signKey, System.getProperty("feedserver.data", "stubs/feedserver/feed_data.json"));
    }

    public FeedServer(String appId, String aesKey, String aesIv, String signKey, String dataFile) throws IOException, JSONException {
        this.appId = appId;
        this.aesKey = aesKey;
        this.aesIv = aesIv;
        this.signKey = signKey;
        this.data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL, e.g. http://127.0.0.1:40123 */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String answer;
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                answer = config(path);
                if (answer == null) {
                    send(ex, 404, "");
                    return;
                }
            } else {
                answer = post(path, readAll(ex.getRequestBody())).toString();
            }
        } catch (Exception e) {
            answer = "{\"retCd\":-2,\"retMsg\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        send(ex, 200, answer);
    }

    private String config(String path) throws JSONException {
        // the remote config: <confighost>/<appId>_<channel>.json, or <appId>.json
        JSONObject cfg = data.optJSONObject("config");
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (cfg == null || !name.equals(appId + ".json")) {
            return null;
        }
        return new JSONObject().put("config", cfg).toString();
    }

    private JSONObject post(String path, String body) throws Exception {
        Map<String, String> form = parseForm(body);
        if (path.endsWith("/report.sec") && !form.containsKey("sign")) {
            JSONObject report = new JSONObject(form);
            synchronized (this) {
                reports.add(report);
            }
            return ok(null);
        }
        if (!appId.equals(form.get("appId")) || form.get("ed") == null) {
            return new JSONObject().put("retCd", -1).put("retMsg", "bad app");
        }
        if (!sign(form).equals(form.get("sign"))) {
            return new JSONObject().put("retCd", -1).put("retMsg", "bad sign");
        }
        String pid = form.get("pid");
        JSONObject req = new JSONObject(URLDecoder.decode(decrypt(form.get("ed")), "UTF-8"));
        try {
            return answer(pid, req);
        } finally {
            // logged once answered, so a test that waits for a request sees its effect too
            synchronized (this) {
                requests.add(new JSONObject().put("path", path).put("pid", pid).put("body", req));
            }
        }
    }

    private JSONObject answer(String pid, JSONObject req) throws Exception {
        switch (pid) {
            case "cds001002":
                return ok(data.getJSONArray("channels"));
            case "cds001001":
                return page(req);
            case "cds001005":
                return ok(relatedBeans(req));
            case "cds001007":
            case "cds009001":
                return ok(new JSONObject().put("recomInfo", related(req)));
            case "cds010001":
                return gallery(req);
            case "cds005001":
            case "cds007002":
            case "cmt001006":
                synchronized (this) {
                    reports.add(new JSONObject().put("pid", pid).put("body", req));
                }
                return ok(null);
            case "cmt001001":
                return ok(new JSONObject().put("count", commentsOf(req.optString("newsId")).length()));
            case "cmt001002":
                return commentPage(commentsOf(req.optString("newsId")), req);
            case "cmt002001":
                return ok(new JSONObject().put("count", repliesOf(req).length()));
            case "cmt002002":
                return commentPage(repliesOf(req), req);
            case "cmt001003":
                return submitComment(req);
            case "cmt001008":
                return ok(data.optJSONArray("reportReasons"));
            default:
                return ok(new JSONArray());
        }
    }

    private JSONObject page(JSONObject req) throws JSONException {
        String channel = req.optString("channelId");
        int pageNo = Math.max(1, req.optInt("pageNo", 1));
        JSONArray all = itemsOf(channel);
        JSONArray result = new JSONArray();
        for (int i = (pageNo - 1) * PAGE_SIZE; i < all.length() && i < pageNo * PAGE_SIZE; i++) {
            result.put(all.get(i));
        }
        return ok(result).put("pvid", req.optString("serialId"));
    }

    /** Related items in the flat form of the article page's list: id, title, url, template, imgs. */
    private JSONArray relatedBeans(JSONObject req) throws JSONException {
        JSONArray items = related(req);
        JSONArray beans = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject content = item.getJSONArray("item").getJSONObject(0);
            beans.put(new JSONObject().put("id", item.optString("id")).put("template", item.optInt("template"))
                    .put("title", content.optString("title")).put("url", content.optString("url"))
                    .put("imgs", content.optJSONArray("imgs") != null ? content.getJSONArray("imgs") : new JSONArray()));
        }
        return beans;
    }

    /** The other items of the request's channel. */
    private JSONArray related(JSONObject req) throws JSONException {
        String newsId = req.optString("newsId");
        String channel = req.optString("channelId");
        JSONArray all = itemsOf(channel);
        JSONArray result = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            if (!newsId.equals(item.optString("id"))) {
                result.put(item);
            }
        }
        return result;
    }

    private JSONObject gallery(JSONObject req) throws JSONException {
        JSONObject item = itemById(req.optString("newsId"));
        if (item == null) {
            return new JSONObject().put("retCd", 1).put("retMsg", "no such gallery");
        }
        JSONObject content = item.getJSONArray("item").getJSONObject(0);
        JSONArray imgs = content.optJSONArray("imgs");
        JSONArray imgList = new JSONArray();
        for (int i = 0; imgs != null && i < imgs.length(); i++) {
            imgList.put(new JSONObject().put("image", imgs.getJSONObject(i))
                    .put("desc", content.optString("title") + " (" + (i + 1) + ")"));
        }
        return ok(new JSONObject().put("imgList", imgList).put("recomInfo", related(req)));
    }

    private JSONObject itemById(String id) throws JSONException {
        JSONArray items = data.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            if (id.equals(items.getJSONObject(i).optString("id"))) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONArray itemsOf(String channel) throws JSONException {
        JSONArray items = data.getJSONArray("items");
        JSONArray found = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (channel.equals(item.optString("channel"))) {
                found.put(item);
            }
        }
        return found;
    }

    private synchronized JSONArray commentsOf(String newsId) {
        JSONArray list = comments.get(newsId);
        if (list == null) {
            JSONObject given = data.optJSONObject("comments");
            list = given != null && given.optJSONArray(newsId) != null ? given.optJSONArray(newsId) : new JSONArray();
            comments.put(newsId, list);
        }
        return list;
    }

    /** The replies the data gives the request's comment (none for one posted here). */
    private synchronized JSONArray repliesOf(JSONObject req) {
        JSONArray all = commentsOf(req.optString("newsId"));
        for (int i = 0; i < all.length(); i++) {
            JSONObject comment = all.optJSONObject(i);
            if (req.optString("cmtId").equals(comment.optString("cmtId")) && comment.optJSONArray("replies") != null) {
                return comment.optJSONArray("replies");
            }
        }
        return new JSONArray();
    }

    /** A page of comments or replies, each marked self only for the requester's own. */
    private JSONObject commentPage(JSONArray all, JSONObject req) throws JSONException {
        String uhid = req.optString("uhid");
        int pageNo = Math.max(1, req.optInt("pageNo", 1));
        JSONArray page = new JSONArray();
        synchronized (this) {
            for (int i = (pageNo - 1) * COMMENT_PAGE_SIZE; i < all.length() && i < pageNo * COMMENT_PAGE_SIZE; i++) {
                JSONObject comment = new JSONObject(all.getJSONObject(i).toString());
                comment.remove("replies");
                page.put(comment.put("self", !uhid.isEmpty() && uhid.equals(comment.optString("uhid")) ? 1 : 0));
            }
        }
        return ok(new JSONObject().put("comments", page).put("pageSize", COMMENT_PAGE_SIZE));
    }

    private JSONObject submitComment(JSONObject req) throws JSONException {
        String content = req.optString("content");
        if (content.trim().isEmpty()) {
            return new JSONObject().put("retCd", 1).put("retMsg", "empty");
        }
        JSONObject comment = new JSONObject();
        synchronized (this) {
            comment.put("cmtId", "c" + nextCommentId++);
            comment.put("uhid", req.optString("uhid"));
            comment.put("nickName", req.optString("uhid").isEmpty() ? "guest" : req.optString("uhid"));
            comment.put("content", content);
            comment.put("cmtTime", System.currentTimeMillis());
            commentsOf(req.optString("newsId")).put(comment);
        }
        return ok(new JSONObject().put("cmtId", comment.getString("cmtId")));
    }

    private static JSONObject ok(Object result) throws JSONException {
        JSONObject json = new JSONObject().put("retCd", 0);
        if (result != null) {
            json.put("result", result);
        }
        return json;
    }

    /** The signature the feed sends: see FeedCrypto. */
    private String sign(Map<String, String> form) throws Exception {
        TreeMap<String, String> signed = new TreeMap<>(form);
        signed.remove("sign");
        return FeedCrypto.sign(signed, signKey);
    }

    private String decrypt(String ed) throws Exception {
        return FeedCrypto.decryptAES(ed, aesKey, aesIv);
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }
}
