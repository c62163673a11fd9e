// Stand-in for the app's API server (APIService's host; the real one can't be had). It serves, on
// 127.0.0.1, the endpoints the jobs call, each reply computed from the request and the data file
// stubs/server/api-data.json, in the protocol the app speaks: every request carries the
// "baseRequest" header (AES JSON of the device), bodies both ways are AES/CBC/PKCS7 in Base64 with
// the key and IV handed to the constructor. Sign-in and pay answer not signed in / unpaid unless
// setSignedIn / setVip are called. Under /config/ it also stands in for the static config host:
// "/config/<name>.json" is the data file's remoteConfigs entry of that name, as plain JSON.
// A "{host}" in a config names this server; "/themes/<theme>.zip" zips that theme's folder of
// stubs/server/themes (the theme archives the configs name).
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ApiStandInServer {

    public static final File DEFAULT_DATA = new File("stubs/server/api-data.json");
    private static final String[] WIND_DIRS = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};

    private final JsonObject data;
    private final File themes;
    private final String key;
    private final String iv;
    private final List<String> requests = new ArrayList<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private HttpServer server;
    private volatile boolean signedIn;
    private volatile boolean vip;
    private volatile boolean feedDown;
    private JsonObject taskState;
    private JsonObject prizeState;

    public ApiStandInServer(File dataFile, String key, String iv) throws IOException {
        this.data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        this.themes = new File(dataFile.getParentFile(), "themes");
        this.key = key;
        this.iv = iv;
    }

    /**
     * Starts on a free port of 127.0.0.1 and returns the base URL, e.g. "http://127.0.0.1:40123/";
     * the config host is that URL + "config/".
     */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.createContext("/config/", this::handleConfig);
        server.createContext("/voice/", this::handleVoice);
        server.createContext("/themes/", this::handleTheme);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public void setSignedIn(boolean signedIn) {
        this.signedIn = signedIn;
    }

    /**
     * Puts the task center, sign-in, watering challenge and the prize exchange's energy and records
     * back to the data file's state.
     */
    public synchronized void resetTasks() {
        taskState = null;
        prizeState = null;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    /** While down, the news feed's interface (/feeds/cds) answers with an error. */
    public void setFeedDown(boolean feedDown) {
        this.feedDown = feedDown;
    }

    /**
     * "METHOD path" of each request served, in order.
     */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    /** The app feedback submitted (weathermessage/api/feedback/submit), in order. */
    public synchronized List<JsonObject> getFeedbacks() {
        return new ArrayList<>(feedbacks);
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    String decrypt(String text) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }

    String encrypt(String text) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            synchronized (this) {
                requests.add(exchange.getRequestMethod() + " " + path);
            }
            String baseRequest = exchange.getRequestHeaders().getFirst("baseRequest");
            JsonObject header = baseRequest == null ? null : JsonParser.parseString(decrypt(baseRequest)).getAsJsonObject();
            byte[] raw = readAll(exchange.getRequestBody());
            JsonObject body = raw.length == 0 ? new JsonObject() : JsonParser.parseString(decrypt(new String(raw, StandardCharsets.UTF_8))).getAsJsonObject();
            JsonElement result = header == null ? null : route(path, exchange.getRequestURI().getQuery(), body, header);
            if (result == null) {
                status = header == null ? 400 : 404;
                reply = "{\"retCd\":" + status + "}";
            } else {
                reply = encrypt(new Gson().toJson(result));
            }
        } catch (Exception e) {
            status = 400;
            reply = "{\"retCd\":400}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void handleConfig(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        synchronized (this) {
            requests.add(exchange.getRequestMethod() + " " + path);
        }
        String name = path.substring("/config/".length()).replaceAll("\\.json$", "");
        JsonElement config = data.getAsJsonObject("remoteConfigs").get(name);
        byte[] bytes = config == null ? null : new Gson().toJson(config).replace("{host}", exchange.getRequestHeaders().getFirst("Host")).getBytes(StandardCharsets.UTF_8);
        send(exchange, "application/json; charset=utf-8", bytes);
    }

    /** A theme's archive: each screen folder of the theme with its png, atlas and json, as ThemeManager unpacks it. */
    private void handleTheme(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        synchronized (this) {
            requests.add(exchange.getRequestMethod() + " " + path);
        }
        Matcher m = Pattern.compile("/themes/(\\w+)\\.zip").matcher(path);
        File theme = m.matches() ? new File(themes, m.group(1)) : null;
        byte[] bytes = null;
        if (theme != null && theme.isDirectory()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                for (File screen : theme.listFiles()) {
                    for (File file : screen.listFiles()) {
                        zip.putNextEntry(new ZipEntry(screen.getName() + "/" + file.getName()));
                        zip.write(Files.readAllBytes(file.toPath()));
                        zip.closeEntry();
                    }
                }
            }
            bytes = out.toByteArray();
        }
        send(exchange, "application/zip", bytes);
    }

    /** The bytes with their type, or 404 when there are none. */
    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes != null) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static JsonObject result(int retCd, JsonElement payload) {
        JsonObject object = new JsonObject();
        object.addProperty("retCd", retCd);
        object.add("data", payload == null ? JsonNull.INSTANCE : payload);
        return object;
    }

    private JsonElement route(String path, String query, JsonObject body, JsonObject header) {
        Matcher m;
        if ((m = Pattern.compile("/weatherinfo/api/info/forty/([^/]+)").matcher(path)).matches()) {
            JsonObject city = cityByCode(m.group(1));
            return city == null ? result(1, null) : result(0, weather(city, 40));
        }
        if (path.equals("/weatherinfo/api/info/location")) {
            JsonObject city = cityNear(body.has("lat") ? body.get("lat").getAsDouble() : 0, body.has("lon") ? body.get("lon").getAsDouble() : 0);
            return result(0, weather(city, 15));
        }
        if (path.equals("/weatherinfo/api/info")) {
            JsonObject city = cityByNames(body);
            return city == null ? result(1, null) : result(0, weather(city, 15));
        }
        if ((m = Pattern.compile("/weatherinfo/api/info/([^/]+)").matcher(path)).matches()) {
            JsonObject city = cityByCode(m.group(1));
            return city == null ? result(1, null) : result(0, weather(city, 15));
        }
        if (path.equals("/weatherinfo/api/air/info/rank")) {
            JsonArray stations = new JsonArray();
            List<JsonObject> cities = cities();
            cities.sort((a, b) -> aqi(a, 0) - aqi(b, 0));
            for (int i = 0; i < cities.size(); i++) {
                JsonObject station = new JsonObject();
                station.addProperty("cid", str(cities.get(i), "code"));
                station.addProperty("provinceName", str(cities.get(i), "province"));
                station.addProperty("cityName", str(cities.get(i), "city"));
                station.addProperty("aqi", aqi(cities.get(i), 0));
                station.addProperty("rank", i + 1);
                stations.add(station);
            }
            return result(0, stations);
        }
        if ((m = Pattern.compile("/weatherinfo/api/air/info(?:/([^/]+))?").matcher(path)).matches()) {
            JsonObject city = m.group(1) != null ? cityByCode(m.group(1)) : cityByCode(str(header, "cid"));
            return city == null ? result(1, null) : result(0, aqiInfo(city));
        }
        if ((m = Pattern.compile("/weathermessage/api/secyMessage(?:/([^/]+))?").matcher(path)).matches()) {
            JsonArray messages = new JsonArray();
            String code = m.group(1) != null ? m.group(1) : str(header, "cid");
            for (JsonObject city : cities()) {
                if (!"history".equals(code) && !str(city, "code").equals(code)) {
                    continue;
                }
                for (JsonElement alarm : city.getAsJsonArray("alarms")) {
                    JsonObject message = new JsonObject();
                    message.addProperty("id", messages.size() + 1);
                    message.addProperty("title", str(alarm.getAsJsonObject(), "title"));
                    message.addProperty("message", str(alarm.getAsJsonObject(), "text"));
                    message.addProperty("timeCreate", startOfDay(0).getTime() + 7 * 3600_000L);
                    message.addProperty("schema", "");
                    messages.add(message);
                }
            }
            return result(0, messages);
        }
        if (path.equals("/weathersearch/api/city")) {
            String content = str(body, "content");
            JsonArray found = new JsonArray();
            for (JsonObject city : cities()) {
                if (content != null && !content.isEmpty() && (str(city, "name").contains(content) || str(city, "province").contains(content)
                        || str(city, "code").equals(content))) {
                    found.add(cityJson(city));
                }
            }
            return result(0, found);
        }
        if (path.equals("/config_center")) {
            JsonObject payload = new JsonObject();
            JsonArray configurations = new JsonArray();
            String name = queryParam(query, "config_name");
            for (JsonElement configuration : data.getAsJsonArray("configurations")) {
                if (name == null || name.equals(str(configuration.getAsJsonObject(), "config_name"))) {
                    configurations.add(configuration);
                }
            }
            payload.add("configurations", configurations);
            return result(0, payload);
        }
        if (path.startsWith("/user/v1/token/") || path.equals("/user/v1/user/get/my") || path.equals("/user/v1/device/")) {
            // Not signed in: no token, no user, unless a test signed in.
            if (!signedIn) {
                return result(401, null);
            }
            if (path.equals("/user/v1/user/get/my")) {
                JsonObject user = new JsonObject();
                user.addProperty("uid", 1000L);
                user.addProperty("name", "测试用户");
                return result(0, user);
            }
            JsonObject token = new JsonObject();
            token.addProperty("uid", 1000L);
            token.addProperty("token", "t." + Base64.getEncoder().encodeToString("{\"state\":1,\"bindTypes\":[\"wx\"]}".getBytes(StandardCharsets.UTF_8)) + ".s");
            JsonObject sktq = new JsonObject();
            sktq.addProperty("uid", 1000L);
            sktq.addProperty("expire", System.currentTimeMillis() / 1000L + 86400L);
            sktq.addProperty("did", str(header, "deviceId"));
            token.add("sktqToken", sktq);
            return result(0, token);
        }
        if (path.equals("/weathervip/api/user")) {
            JsonObject info = new JsonObject();
            info.addProperty("active", vip);
            info.addProperty("startTime", vip ? startOfDay(0).getTime() : 0);
            info.addProperty("endTime", vip ? startOfDay(31).getTime() : 0);
            return result(0, info);
        }
        if (path.startsWith("/weathervip/api/charge/")) {
            return result(402, null);
        }
        if (path.equals("/weathervip/api/price")) {
            return result(0, data.get("vipPrices"));
        }
        if (path.equals("/task/v1/challenge/challenge/detail")) {
            return result(0, challengeRecord());
        }
        if (path.equals("/task/v1/task/get/invite/code")) {
            JsonObject invite = data.getAsJsonObject("invite").deepCopy();
            invite.addProperty("code", inviteCode(str(header, "deviceId")));
            return result(0, invite);
        }
        if ((m = Pattern.compile("/user/v1/inviteCode/acceptInvite/?([^/]*)").matcher(path)).matches()) {
            String code = m.group(1);
            boolean valid = code.matches("[0-9A-F]{6}") && !code.equals(inviteCode(str(header, "deviceId")));
            JsonObject accept = new JsonObject();
            accept.addProperty("status", valid ? 0 : 1);
            accept.addProperty("message", code.isEmpty() ? "请填写邀请码" : valid ? "邀请码填写成功" : "邀请码无效");
            return result(0, accept);
        }
        if (path.equals("/weatherinfo/api/vr/cursor")) {
            // Pages of three scenes of the data file; the cursor is the index of the next one.
            JsonArray scenes = data.getAsJsonArray("vrScenes");
            String cursor = queryParam(query, "cursorId");
            int from = cursor == null ? 0 : Integer.parseInt(cursor);
            JsonArray content = new JsonArray();
            for (int i = from; i < Math.min(from + 3, scenes.size()); i++) {
                content.add(scenes.get(i));
            }
            JsonObject page = new JsonObject();
            page.add("content", content);
            page.addProperty("cursorId", from + content.size());
            page.addProperty("last", from + content.size() >= scenes.size());
            return result(0, page);
        }
        if (path.equals("/weathersecy/api/info")) {
            return result(0, data.get("roles"));
        }
        if (path.equals("/static/v1/me_table/widget_skin_list")) {
            return result(0, data.get("desktopSkins"));
        }
        if (path.equals("/feeds/cds")) {
            return feedDown ? null : news(body);
        }
        if (path.equals("/game/v2/userCrop/") || path.equals("/game/v2/userCrop")) {
            return result(0, data.get("farm"));
        }
        if ((m = Pattern.compile("/game/v1/gameUser/findCanBeenSteal/([^/]+)").matcher(path)).matches()) {
            // the players of the asker's city
            JsonArray users = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("stealUsers")) {
                if (m.group(1).equals(str(element.getAsJsonObject(), "cid"))) {
                    users.add(element);
                }
            }
            return result(0, users);
        }
        if ((m = Pattern.compile("/game/v1/gameUser/steal/([^/]+)").matcher(path)).matches()) {
            for (JsonElement element : data.getAsJsonArray("stealUsers")) {
                JsonObject user = element.getAsJsonObject();
                if (m.group(1).equals(str(user, "uid"))) {
                    // a dog keeps the water; else a tenth of the player's water is taken
                    boolean hasDog = user.get("hasDog").getAsBoolean();
                    int count = hasDog ? 0 : user.get("water").getAsInt() / 10;
                    JsonObject steal = new JsonObject();
                    steal.addProperty("hasDog", hasDog);
                    steal.addProperty("stealCount", count);
                    steal.addProperty("message", hasDog ? "被" + str(user, "cname") + "的狗发现了，偷水失败" : "成功偷水" + count + "G");
                    steal.add("userCropDto", data.get("farm"));
                    return result(0, steal);
                }
            }
            return result(1, null);
        }
        if (path.equals("/game/v1/userProp/use") || path.equals("/game/v1/userProp/receive")) {
            // the farm after the prop's use: its count goes down by what was used
            long propId = body.has("gamePropId") ? body.get("gamePropId").getAsLong() : 0;
            JsonObject farm = data.getAsJsonObject("farm").deepCopy();
            for (JsonElement element : farm.getAsJsonArray("userGameProp")) {
                JsonObject prop = element.getAsJsonObject();
                if (prop.get("gamePropId").getAsLong() == propId && path.endsWith("/use")) {
                    prop.addProperty("propCount", prop.get("propCount").getAsInt() - (body.has("propCount") ? body.get("propCount").getAsInt() : 1));
                }
            }
            JsonObject received = new JsonObject();
            received.addProperty("gamePropId", propId);
            // the steal glove (14) steals at once; other props are shown to be claimed
            received.addProperty("receiveType", propId == 14 ? 0 : 2);
            JsonObject use = new JsonObject();
            use.addProperty("gamePropId", propId);
            use.add("receiveGameProp", received);
            use.add("userCropDto", farm);
            return result(0, use);
        }
        if (path.equals("/game/v1/userProp/useWater")) {
            // the farm after a kettle of water: the water drops (prop 1) go down by it and the crop
            // grows by it, a level every levelWater grams; too few drops are refused
            JsonObject watering = data.getAsJsonObject("watering");
            int water = watering.get("water").getAsInt();
            int levelWater = watering.get("levelWater").getAsInt();
            JsonObject farm = data.getAsJsonObject("farm").deepCopy();
            for (JsonElement element : farm.getAsJsonArray("userGameProp")) {
                JsonObject prop = element.getAsJsonObject();
                if (prop.get("gamePropId").getAsLong() == 1) {
                    if (prop.get("propCount").getAsInt() < water) {
                        return result(1, null);
                    }
                    prop.addProperty("propCount", prop.get("propCount").getAsInt() - water);
                }
            }
            JsonObject crop = farm.getAsJsonObject("userCrop");
            int grown = crop.get("currentExpPercent").getAsInt() * levelWater / 100 + water;
            crop.addProperty("level", crop.get("level").getAsInt() + grown / levelWater);
            crop.addProperty("currentExpPercent", grown % levelWater * 100 / levelWater);
            crop.addProperty("currentExpNotice", "再浇水" + (levelWater - grown % levelWater) + "g升级");
            return result(0, farm);
        }
        if (path.equals("/game/dto/shop/") || path.equals("/game/dto/shop")) {
            return result(0, data.get("store"));
        }
        if (path.startsWith("/game/dto/shop/order/") || path.equals("/gameprop/v1/ugp_order")) {
            // buying answers unpaid
            return result(402, null);
        }
        if (path.equals("/weather/v1/weather_feedback/store")) {
            return result(cityByCode(str(body, "cid")) != null && str(body, "condCode") != null ? 0 : 400, null);
        }
        if (path.equals("/weathermessage/api/feedback/submit")) {
            // kept as sent: the choice it names is the app's to check
            synchronized (this) {
                feedbacks.add(body);
            }
            return result(0, null);
        }
        if ((m = Pattern.compile("/weathervoice/api/live/([^/]+)").matcher(path)).matches()) {
            JsonObject city = cityByCode(m.group(1));
            return city == null ? result(1, null) : result(0, liveWeather(city));
        }
        if ((m = Pattern.compile("/weathervoice/api/speech/([^/]+)").matcher(path)).matches()) {
            JsonObject city = cityByCode(m.group(1));
            if (city == null) {
                return result(1, null);
            }
            JsonObject speech = new JsonObject();
            speech.addProperty("audioUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/voice/" + str(city, "code") + ".m4a");
            JsonObject payload = new JsonObject();
            payload.add("speech", speech);
            return result(0, payload);
        }
        if (path.equals("/weathervoice/api/qntoken")) {
            JsonObject token = new JsonObject();
            token.addProperty("token", "upload:" + str(body, "timestamp"));
            return result(0, token);
        }
        if (path.equals("/itask/v1/user_tasks")) {
            return body.has("taskId") ? updateTask(body.get("taskId").getAsInt(), body.get("type").getAsInt()) : userTasks();
        }
        if ((m = Pattern.compile("/task/v1/task/find/([^/]+)").matcher(path)).matches()) {
            JsonObject detail = data.getAsJsonObject("taskDetails").getAsJsonObject(m.group(1));
            return detail == null ? result(404, null) : result(0, detail);
        }
        if (path.equals("/task/v1/challenge/challenge/list")) {
            return result(0, challenge());
        }
        if (path.equals("/task/v1/challenge/enter/challenge")) {
            return enterChallenge();
        }
        if (path.equals("/farm/v1/function/list")) {
            return result(0, data.getAsJsonObject("prizes").get("items"));
        }
        if ((m = Pattern.compile("/farm/v1/function/exchange/([0-9]+)").matcher(path)).matches()) {
            JsonObject prize = prize(Integer.parseInt(m.group(1)));
            if (prize == null) {
                return result(404, null);
            }
            // the family SMS (type 6) is paid by its order: with enough energy its form is asked for
            boolean sms = prize.get("functionType").getAsInt() == 6;
            boolean paid = sms ? prizes().get("energy").getAsInt() >= prize.get("needEnergy").getAsInt() : spend(prize);
            JsonObject exchanged = new JsonObject();
            exchanged.addProperty("code", paid ? sms ? 0 : 100000 : 1);
            exchanged.addProperty("msg", paid ? sms ? "请填写短信信息" : "兑换成功" : "能量不足");
            return result(0, exchanged);
        }
        if (path.equals("/farm/v1/function/find/user/function")) {
            return result(0, prizes().get("records"));
        }
        if (path.equals("/farm/v1/function/submit/order")) {
            // the family SMS (type 6) for a name and an 11-digit phone number, paid with energy
            JsonObject prize = body.has("functionId") ? prize(body.get("functionId").getAsInt()) : null;
            String phone = str(body, "phone");
            String name = str(body, "name");
            boolean filled = prize != null && prize.get("functionType").getAsInt() == 6 && name != null && !name.isEmpty()
                    && phone != null && phone.matches("1[0-9]{10}");
            boolean paid = filled && spend(prize);
            JsonObject order = new JsonObject();
            order.addProperty("code", paid ? "01" : filled ? "03" : "02");
            order.addProperty("msg", paid ? "提交成功" : filled ? "能量不足" : "请填写正确的姓名和手机号");
            return result(0, order);
        }
        if (path.equals("/farm/v1/charm/exchanged/list")) {
            return result(0, data.get("charmExchanged"));
        }
        return null;
    }

    /**
     * The voice broadcast's weather: the city and today's live weather under the names of the
     * app's older weather model.
     */
    private JsonObject liveWeather(JsonObject city) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        JsonObject today = condition(city, 0);
        JsonObject weather = new JsonObject();
        weather.addProperty("code", str(city, "code"));
        weather.addProperty("condCode", str(today, "code"));
        weather.addProperty("condTxt", str(today, "text"));
        weather.addProperty("temp", temp(city, 0, hour));
        weather.addProperty("todayTempMax", tempMax(city, 0));
        weather.addProperty("todayTempMin", tempMin(city, 0));
        weather.addProperty("windDir", WIND_DIRS[(int) ((dayNumber(0) + hour) % 8)]);
        weather.addProperty("windSC", "3");
        JsonObject payload = new JsonObject();
        payload.add("city", cityJson(city));
        payload.add("weather", weather);
        return payload;
    }

    /**
     * The spoken broadcast of a city's day, as an M4A whose header (ftyp, moov/mvhd) gives its
     * length: a quarter second a character of the text read out.
     */
    private void handleVoice(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        synchronized (this) {
            requests.add(exchange.getRequestMethod() + " " + path);
        }
        JsonObject city = cityByCode(path.substring("/voice/".length()).replaceAll("\\.m4a$", ""));
        byte[] bytes = null;
        if (city != null) {
            JsonObject today = condition(city, 0);
            String text = str(city, "name") + "今天白天到夜间" + str(today, "text") + "，温度" + tempMin(city, 0) + "-" + tempMax(city, 0) + "度";
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            java.io.DataOutputStream data = new java.io.DataOutputStream(out);
            data.writeInt(20);
            data.writeBytes("ftypM4A ");
            data.writeInt(0);
            data.writeBytes("M4A ");
            data.writeInt(8 + 108);
            data.writeBytes("moov");
            data.writeInt(108);
            data.writeBytes("mvhd");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(1000);
            data.writeInt(text.length() * 250);
            data.write(new byte[108 - 28]);
            bytes = out.toByteArray();
        }
        send(exchange, "audio/mp4", bytes);
    }

    /**
     * The news feed: pid cds001002 lists the channels; pid cds001001 lists a channel's items, ten a
     * page, the channel and page read from the request's "ed" (the AES JSON of the list request).
     */
    private JsonElement news(JsonObject body) {
        JsonObject reply = new JsonObject();
        try {
            JsonObject ed = JsonParser.parseString(decrypt(str(body, "ed"))).getAsJsonObject();
            if ("cds001002".equals(str(body, "pid"))) {
                reply.addProperty("retCd", 0);
                reply.add("result", data.getAsJsonArray("newsChannels").deepCopy());
                return reply;
            }
            JsonArray items = data.getAsJsonObject("newsItems").getAsJsonArray(str(ed, "channelId"));
            if (!"cds001001".equals(str(body, "pid")) || items == null) {
                reply.addProperty("retCd", 1);
                return reply;
            }
            int page = Math.max(1, ed.get("pageNo").getAsInt());
            JsonArray result = new JsonArray();
            for (int i = (page - 1) * 10; i < Math.min(items.size(), page * 10); i++) {
                JsonObject item = items.get(i).getAsJsonObject();
                JsonObject entry = new JsonObject();
                entry.addProperty("id", str(item, "itemId"));
                JsonArray list = new JsonArray();
                list.add(item.deepCopy());
                entry.add("item", list);
                result.add(entry);
            }
            reply.addProperty("retCd", 0);
            reply.add("result", result);
            return reply;
        } catch (Exception e) {
            return null;
        }
    }

    /** The user's tasks as they stand: the data file's "tasks" and "signIn", then what was done here. */
    private synchronized JsonObject tasks() {
        if (taskState == null) {
            taskState = new JsonObject();
            taskState.add("tasks", data.getAsJsonArray("tasks").deepCopy());
            taskState.add("signIn", data.getAsJsonObject("signIn").deepCopy());
            taskState.addProperty("entered", false);
        }
        return taskState;
    }

    /**
     * The sign-in task: signInCount counts the days signed so far, today included (signing in
     * happens on opening); today can be claimed (1), then doubled (2 after claiming, 4 after
     * doubling); earlier days are done (4), later ones to come (0).
     */
    private synchronized JsonObject signInTask() {
        JsonObject signIn = tasks().getAsJsonObject("signIn");
        int count = signIn.get("signedDays").getAsInt() + 1;
        JsonArray days = signIn.getAsJsonArray("days");
        JsonArray list = new JsonArray();
        for (int i = 0; i < days.size(); i++) {
            JsonObject day = new JsonObject();
            day.addProperty("taskId", 1);
            day.addProperty("propCount", days.get(i).getAsInt());
            day.addProperty("status", i < count - 1 ? 4 : i == count - 1 ? signIn.get("todayStatus").getAsInt() : 0);
            list.add(day);
        }
        JsonObject task = new JsonObject();
        task.addProperty("taskId", 1);
        task.addProperty("signInCount", count);
        task.addProperty("status", signIn.get("todayStatus").getAsInt());
        task.addProperty("propCount", days.get(Math.min(count, days.size()) - 1).getAsInt());
        task.addProperty("receiveDouble", true);
        task.add("task", signIn.getAsJsonObject("task"));
        task.add("signInTaskList", list);
        return task;
    }

    private synchronized JsonObject userTasks() {
        JsonArray list = new JsonArray();
        list.add(signInTask());
        for (JsonElement task : tasks().getAsJsonArray("tasks")) {
            list.add(task);
        }
        return result(0, list);
    }

    /**
     * type 0 completes a task to do, 1 claims a completed one, 2 doubles a claimed one; each answers
     * the task with the props it gave. Anything else is refused.
     */
    private synchronized JsonObject updateTask(int taskId, int type) {
        if (taskId == 1) {
            JsonObject signIn = tasks().getAsJsonObject("signIn");
            int status = signIn.get("todayStatus").getAsInt();
            if (!(type == 1 && status == 1) && !(type == 2 && status == 2)) {
                return result(1, null);
            }
            signIn.addProperty("todayStatus", type == 1 ? 2 : 4);
            return result(0, signInTask());
        }
        for (JsonElement element : tasks().getAsJsonArray("tasks")) {
            JsonObject task = element.getAsJsonObject();
            if (task.get("taskId").getAsInt() != taskId) {
                continue;
            }
            int status = task.get("status").getAsInt();
            if (type < 0 || type > 2 || status != type) {
                return result(1, null);
            }
            task.addProperty("status", type == 2 ? 4 : type + 1);
            task.addProperty("buttonName", type == 0 ? "领取" : "已领取");
            return result(0, task);
        }
        return result(1, null);
    }

    /** The current (last) term of the data file's wateringChallenges: open to enter until entered. */
    private synchronized JsonObject challenge() {
        JsonArray terms = data.getAsJsonArray("wateringChallenges");
        JsonObject term = terms.get(terms.size() - 1).getAsJsonObject();
        boolean entered = tasks().get("entered").getAsBoolean();
        JsonObject enter = data.getAsJsonObject("challengeEnter").deepCopy();
        enter.addProperty("term", str(term, "term"));
        enter.addProperty("totalWater", term.get("totalWater").getAsInt());
        enter.addProperty("totalCount", enter.get("entrants").getAsInt() + (entered ? 1 : 0));
        enter.addProperty("isEnter", entered ? 1 : 0);
        enter.addProperty("button", entered ? 2 : 1);
        enter.addProperty("buttonName", entered ? "已报名" : "看视频报名");
        JsonObject challenge = new JsonObject();
        challenge.addProperty("status", entered ? 1 : 0);
        challenge.addProperty("name", "浇水挑战赛");
        challenge.add("challengeEnterInfo", enter);
        return challenge;
    }

    /** Entering once gives the entry energy; entering again is refused. */
    private synchronized JsonObject enterChallenge() {
        if (tasks().get("entered").getAsBoolean()) {
            return result(1, null);
        }
        tasks().addProperty("entered", true);
        JsonObject energy = new JsonObject();
        energy.addProperty("energyCount", data.getAsJsonObject("challengeEnter").get("energy").getAsInt());
        return result(0, energy);
    }

    /** The energy left for prizes and the records of what was exchanged, newest first. */
    private synchronized JsonObject prizes() {
        if (prizeState == null) {
            prizeState = new JsonObject();
            prizeState.addProperty("energy", data.getAsJsonObject("prizes").get("energy").getAsInt());
            prizeState.add("records", new JsonArray());
        }
        return prizeState;
    }

    private JsonObject prize(int functionId) {
        for (JsonElement element : data.getAsJsonObject("prizes").getAsJsonArray("items")) {
            if (element.getAsJsonObject().get("functionId").getAsInt() == functionId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Pays the prize with energy, if enough is left, and records it. */
    private synchronized boolean spend(JsonObject prize) {
        int energy = prizes().get("energy").getAsInt();
        int need = prize.get("needEnergy").getAsInt();
        if (energy < need) {
            return false;
        }
        prizes().addProperty("energy", energy - need);
        JsonObject record = new JsonObject();
        record.addProperty("displayUrl", str(prize, "displayUrl"));
        record.addProperty("timeCreate", System.currentTimeMillis());
        record.addProperty("functionName", str(prize, "functionName"));
        record.addProperty("needEnergy", need);
        JsonArray records = new JsonArray();
        records.add(record);
        records.addAll(prizes().getAsJsonArray("records"));
        prizes().add("records", records);
        return true;
    }

    /** Each device's own invite code: six hex digits of its id. */
    private static String inviteCode(String deviceId) {
        return String.format("%06X", (deviceId == null ? 0 : deviceId.hashCode()) & 0xFFFFFF);
    }

    /** The watering challenge record: each term's days at or above its goal and the water earned. */
    private JsonObject challengeRecord() {
        JsonArray list = new JsonArray();
        int totalObtain = 0;
        int maxWaters = 0;
        int maxObtain = 0;
        for (JsonElement element : data.getAsJsonArray("wateringChallenges")) {
            JsonObject term = element.getAsJsonObject();
            int goal = term.get("goal").getAsInt();
            int reach = 0;
            int obtain = 0;
            JsonArray waters = term.getAsJsonArray("waters");
            for (JsonElement water : waters) {
                obtain += water.getAsInt();
                if (water.getAsInt() >= goal) {
                    reach++;
                }
            }
            boolean reached = reach == waters.size();
            JsonObject item = new JsonObject();
            item.addProperty("term", str(term, "term"));
            item.addProperty("result", reached ? 3 : 0);
            item.addProperty("resultName", reached ? "已发放" : "未达标");
            item.addProperty("reachCount", reach);
            item.addProperty("totalCount", waters.size());
            item.addProperty("obtainWater", obtain);
            item.addProperty("totalWater", term.get("totalWater").getAsInt());
            list.add(item);
            totalObtain += obtain;
            maxWaters = Math.max(maxWaters, reach);
            maxObtain = Math.max(maxObtain, obtain);
        }
        JsonObject record = new JsonObject();
        record.addProperty("enterTimes", list.size());
        record.addProperty("totalObtain", totalObtain);
        record.addProperty("maxWaters", maxWaters);
        record.addProperty("maxObtain", maxObtain);
        record.add("challengeDetailDtoList", list);
        return record;
    }

    private static String queryParam(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }

    private static String str(JsonObject object, String name) {
        JsonElement element = object == null ? null : object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private List<JsonObject> cities() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("cities")) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    private JsonObject cityByCode(String code) {
        for (JsonObject city : cities()) {
            if (str(city, "code").equals(code)) {
                return city;
            }
        }
        return null;
    }

    private JsonObject cityByNames(JsonObject names) {
        for (String key : new String[]{"districtName", "cityName", "provinceName"}) {
            String name = str(names, key);
            for (JsonObject city : cities()) {
                if (name != null && !name.isEmpty() && (name.startsWith(str(city, "name")) || name.startsWith(str(city, "city")))) {
                    return city;
                }
            }
        }
        return null;
    }

    private JsonObject cityNear(double lat, double lon) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonObject city : cities()) {
            double d = Math.pow(city.get("lat").getAsDouble() - lat, 2) + Math.pow(city.get("lon").getAsDouble() - lon, 2);
            if (d < best) {
                best = d;
                nearest = city;
            }
        }
        return nearest;
    }

    private static JsonObject cityJson(JsonObject city) {
        JsonObject json = new JsonObject();
        for (String name : new String[]{"code", "name", "province", "city", "district", "lat", "lon"}) {
            json.add(name, city.get(name));
        }
        return json;
    }

    private static Date startOfDay(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    private static long dayNumber(int days) {
        return (startOfDay(days).getTime() + Calendar.getInstance().get(Calendar.ZONE_OFFSET)) / 86400_000L;
    }

    private static int dayOffset(int days) {
        return (int) (dayNumber(days) % 5) - 2;
    }

    private static int tempMax(JsonObject city, int days) {
        return city.get("baseTemp").getAsInt() + city.get("range").getAsInt() + dayOffset(days);
    }

    private static int tempMin(JsonObject city, int days) {
        return city.get("baseTemp").getAsInt() - city.get("range").getAsInt() + dayOffset(days);
    }

    /**
     * Lowest near 03:00, highest near 15:00.
     */
    private static int temp(JsonObject city, int days, int hour) {
        double wave = Math.sin(2 * Math.PI * (hour - 9) / 24.0);
        return (int) Math.round(city.get("baseTemp").getAsInt() + dayOffset(days) + city.get("range").getAsInt() * wave);
    }

    /**
     * A 7-day cycle per city in which "wet" days bring rain (snow when the day stays at 2°C or
     * below); the other days alternate clear and cloudy.
     */
    private JsonObject condition(JsonObject city, int days) {
        long cycle = (dayNumber(days) + Math.abs(str(city, "code").hashCode())) % 7;
        String name;
        if (cycle < city.get("wet").getAsInt() / 2) {
            name = tempMax(city, days) <= 2 ? "snow" : "rain";
        } else {
            name = cycle % 2 == 0 ? "clear" : (cycle % 3 == 0 ? "overcast" : "cloudy");
        }
        return data.getAsJsonObject("conditions").getAsJsonObject(name);
    }

    private static int aqi(JsonObject city, int days) {
        return Math.max(5, city.get("aqi").getAsInt() + (int) ((dayNumber(days) * 7) % 21) - 10);
    }

    private static JsonObject air(int aqi) {
        JsonObject air = new JsonObject();
        air.addProperty("aqi", aqi);
        return air;
    }

    private JsonObject weather(JsonObject city, int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        JsonObject today = condition(city, 0);
        boolean wet = !"10".equals(str(today, "code").substring(0, 2));

        JsonObject info = new JsonObject();
        info.add("city", cityJson(city));
        info.add("air", air(aqi(city, 0)));
        info.addProperty("createTime", now.getTimeInMillis());
        info.addProperty("dailyObsTime", format.format(startOfDay(0)));
        info.addProperty("hourlyObsTime", format.format(now.getTime()));

        JsonObject weather = new JsonObject();
        int temp = temp(city, 0, hour);
        weather.addProperty("icon", str(today, "code"));
        weather.addProperty("text", str(today, "text"));
        weather.addProperty("temp", temp);
        weather.addProperty("feelsLike", temp - 2);
        weather.addProperty("humidity", city.get("humidity").getAsInt() + (wet ? 15 : 0));
        weather.addProperty("pcpn", wet ? "0.6" : "0.0");
        weather.addProperty("pressure", 1013 - dayOffset(0) * 3);
        weather.addProperty("cloud", wet ? "90" : "20");
        weather.addProperty("vis", wet ? "8" : "25");
        weather.addProperty("uvText", wet ? "弱" : "中等");
        weather.addProperty("wind_deg", String.valueOf((dayNumber(0) + hour) % 8 * 45));
        weather.addProperty("windDir", WIND_DIRS[(int) ((dayNumber(0) + hour) % 8)]);
        weather.addProperty("windScale", "3");
        info.add("now", weather);

        JsonArray hourly = new JsonArray();
        for (int i = 0; i < 24; i++) {
            int h = hour + i;
            JsonObject item = new JsonObject();
            JsonObject condition = condition(city, h / 24);
            Calendar time = (Calendar) now.clone();
            time.set(Calendar.MINUTE, 0);
            time.set(Calendar.SECOND, 0);
            time.add(Calendar.HOUR_OF_DAY, i);
            item.addProperty("icon", str(condition, "code"));
            item.addProperty("text", str(condition, "text"));
            item.addProperty("time", format.format(time.getTime()));
            item.addProperty("temp", temp(city, h / 24, h % 24));
            item.addProperty("windScale", String.valueOf(2 + h % 3));
            item.add("air", air(aqi(city, h / 24) + h % 5));
            hourly.add(item);
        }
        info.add("hourly", hourly);

        JsonArray daily = new JsonArray();
        int rainDays = 0;
        long tempSum = 0;
        for (int d = 0; d < days; d++) {
            JsonObject condition = condition(city, d);
            boolean rain = !"10".equals(str(condition, "code").substring(0, 2));
            rainDays += rain ? 1 : 0;
            tempSum += (tempMax(city, d) + tempMin(city, d)) / 2;
            if (d >= 15) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("dayLabel", format.format(startOfDay(d)));
            item.addProperty("iconDay", str(condition, "code"));
            item.addProperty("textDay", str(condition, "text"));
            item.addProperty("iconNight", str(condition, "code"));
            item.addProperty("textNight", str(condition, "text"));
            item.addProperty("tempMax", tempMax(city, d));
            item.addProperty("tempMin", tempMin(city, d));
            item.addProperty("humidity", String.valueOf(city.get("humidity").getAsInt() + (rain ? 15 : 0)));
            item.addProperty("pressure", String.valueOf(1013 - dayOffset(d) * 3));
            item.addProperty("sunrise", "06:" + (10 + d % 40));
            item.addProperty("sunset", "18:" + (10 + d % 40));
            item.addProperty("mr", "19:30");
            item.addProperty("ms", "07:10");
            item.addProperty("uvText", rain ? "弱" : "中等");
            item.addProperty("wind", WIND_DIRS[(int) (dayNumber(d) % 8)]);
            item.addProperty("windScale", String.valueOf(2 + d % 3));
            item.add("air", air(aqi(city, d)));
            daily.add(item);
        }
        info.add("daily", daily);
        JsonObject forty = new JsonObject();
        forty.addProperty("countRainDay", rainDays);
        forty.addProperty("tempAverage", tempSum / days);
        info.add("fortySummary", forty);

        JsonArray alarms = new JsonArray();
        for (JsonElement alarm : city.getAsJsonArray("alarms")) {
            alarms.add(alarm);
        }
        info.add("warningInfo", alarms);

        JsonArray lifeStyles = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("lifeStyles")) {
            JsonObject index = element.getAsJsonObject().deepCopy();
            index.addProperty("category", lifeCategory(str(index, "type"), tempMax(city, 0), wet));
            index.addProperty("text", str(index, "name") + "：" + lifeCategory(str(index, "type"), tempMax(city, 0), wet)
                    + "，今日最高" + tempMax(city, 0) + "°C，最低" + tempMin(city, 0) + "°C。");
            lifeStyles.add(index);
        }
        info.add("lifeStyle", lifeStyles);

        JsonObject minute = new JsonObject();
        JsonArray rainfall = new JsonArray();
        for (int i = 0; i < 24; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("code", str(city, "code"));
            item.addProperty("pcpn", wet ? 0.1f * (1 + (i % 6)) : 0f);
            item.addProperty("time", format.format(new Date(now.getTimeInMillis() + i * 300_000L)));
            rainfall.add(item);
        }
        minute.add("minuteItem", rainfall);
        minute.addProperty("hasWater", wet);
        minute.addProperty("summary", wet ? "未来两小时有降水" : "未来两小时无降水");
        info.add("minute", minute);
        return info;
    }

    private static String lifeCategory(String type, int tempMax, boolean wet) {
        switch (type) {
            case "sport":
                return wet ? "较不宜" : "适宜";
            case "drsg":
                return tempMax >= 28 ? "炎热" : tempMax >= 18 ? "舒适" : tempMax >= 8 ? "较冷" : "寒冷";
            case "uv":
                return wet ? "弱" : "中等";
            case "comf":
                return tempMax >= 28 ? "较不舒适" : tempMax >= 18 ? "舒适" : "较舒适";
            default:
                return tempMax < 10 ? "较易发" : "少发";
        }
    }

    private JsonObject aqiInfo(JsonObject city) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        JsonObject info = new JsonObject();
        info.add("city", cityJson(city));
        JsonObject now = new JsonObject();
        int aqi = aqi(city, 0);
        now.addProperty("aqi", aqi);
        now.addProperty("pm2p5", aqi * 0.7f);
        now.addProperty("pm10", aqi * 1.1f);
        now.addProperty("no2", aqi * 0.3f);
        now.addProperty("so2", aqi * 0.1f);
        now.addProperty("o3", aqi * 0.5f);
        now.addProperty("co", 0.6f);
        now.addProperty("obsTime", format.format(new Date()));
        info.add("airNow", now);
        JsonArray daily = new JsonArray();
        for (int d = 0; d < 5; d++) {
            JsonObject item = new JsonObject();
            item.addProperty("aqi", aqi(city, d));
            item.addProperty("date", format.format(startOfDay(d)));
            daily.add(item);
        }
        info.add("daily", daily);
        return info;
    }
}
