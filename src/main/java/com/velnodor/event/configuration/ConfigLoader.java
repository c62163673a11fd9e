/*
 * Fetches an event config over HTTP on the calling thread, sending the current version as a query
 * parameter. It parses the JSON reply into ConfigEvent objects for the callback.
 */
package com.velnodor.event.configuration;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConfigLoader {
    public static void load(int version, ConfigCallback callback, String configUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(configUrl + "?version=" + version).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // A non-200 reply, a version not above the one sent, or any exception, including a bad
            // event entry, ends in onFinish instead of onResult.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                callback.onFinish();
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            int newVersion = json.getInt("version");
            // Sending 3 and getting 3 back finishes; getting 4 back delivers the events.
            if (newVersion <= version) {
                callback.onFinish();
                return;
            }
            List<ConfigEvent> events = new ArrayList<>();
            JSONArray array = json.optJSONArray("events");
            for (int i = 0; array != null && i < array.length(); i++) {
                events.add(ConfigEvent.fromJson(array.getJSONObject(i)));
            }
            // A reply without "success" counts as successful, and a missing "events" array gives
            // an empty list.
            callback.onResult(newVersion, json.optBoolean("success", true), events);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFinish();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
