/*
 * Parses a reminder reply and caches its reminder set as JSON in preferences for later reads. The
 * outer class holds the "retCd" code and an ImportantReminder, which carries the city, publish
 * time and Reminder list and whose static helpers handle storage. save2Local writes one JSON copy
 * under a single key. getAvailableReminderFromLocal reads that copy back only for a matching
 * province, city and district, and drops reminders whose expiry has passed. hasAvailable only asks
 * whether that read returns anything.
 */
package com.bellevio.weather.http.response;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.City;

import app.util.LogUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.weather.text.PreferenceUtils;

public class ImportantReminderResponse {

    /**
     * Kept as a string here, unlike the integer retCd in the sibling reply classes.
     */
    @SerializedName("retCd")
    private String retCd;
    @SerializedName("data")
    private ImportantReminder data;

    public String getRetCd() {
        return retCd;
    }

    public void setRetCd(String retCd) {
        this.retCd = retCd;
    }

    public ImportantReminder getData() {
        return data;
    }

    public void setData(ImportantReminder data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ImportantReminderResponse{" +
                "retCd='" + retCd + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Reminder set for one city, used both as the Gson body of the reply and as the value stored
     * in preferences.
     */
    public static class ImportantReminder {

        /**
         * A single preference key, so each save replaces the reminders stored for the previous
         * city.
         */
        public static final String KEY_NAME = "ImportantReminder";
        public static final String TAG = ImportantReminder.class.getSimpleName();

        @SerializedName("city")
        private City city;
        @SerializedName("pub_time")
        private Date pub_time;
        @SerializedName("reminds")
        private List<Reminder> reminds;

        public City getCity() {
            return city;
        }

        public void setCity(City city) {
            this.city = city;
        }

        public Date getPub_time() {
            return pub_time;
        }

        public void setPub_time(Date pub_time) {
            this.pub_time = pub_time;
        }

        public List<Reminder> getReminds() {
            return reminds;
        }

        public void setReminds(List<Reminder> reminds) {
            this.reminds = reminds;
        }

        @Override
        public String toString() {
            return "ImportantReminder{" +
                    "city=" + city +
                    ", pub_time=" + pub_time +
                    ", reminds=" + reminds +
                    '}';
        }

        /**
         * Runs the full read, parse and expiry filter, so it returns true only when at least one
         * unexpired reminder matches the given city.
         */
        public static boolean hasAvailable(Context context, City city) {
            return null != getAvailableReminderFromLocal(context, city);
        }

        /**
         * Returns null for an incomplete city, an empty store, a city mismatch, no unexpired
         * reminders or any parse error; otherwise a freshly parsed copy whose list holds only
         * reminders still valid now.
         */
        public static ImportantReminder getAvailableReminderFromLocal(Context context, City city) {
            // All three of province, city and district must be non-empty, since the match below
            // compares each of them.
            if (null == city || TextUtils.isEmpty(city.getProvince()) || TextUtils.isEmpty(city.getCity()) || TextUtils.isEmpty(city.getDistrict())) {
                LogUtils2.logDebug(TAG, "city is not enable");
                return null;
            }

            String jsonStr = PreferenceUtils.getString(context, KEY_NAME, null);
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }

            // A stored value without a city makes city1 null and throws at the comparison; that
            // and any Gson error land in the catch and yield null.
            try {
                ImportantReminder importantReminder = new Gson().fromJson(jsonStr, ImportantReminder.class);

                if (null != importantReminder && null != importantReminder.getReminds() && importantReminder.getReminds().size() != 0) {
                    City city1 = importantReminder.getCity();
                    // TextUtils.equals treats two nulls as equal, but the argument's fields are
                    // non-empty here, so a stored null field never matches.
                    if (TextUtils.equals(city1.getCity(), city.getCity())
                            && TextUtils.equals(city1.getProvince(), city.getProvince())
                            && TextUtils.equals(city1.getDistrict(), city.getDistrict())) {

                        // 只保留本地时间下尚未过期的提醒
                        List<Reminder> availableReminders  = new ArrayList<>();
                        List<Reminder> reminders = importantReminder.getReminds();
                        Date now = new Date();
                        // Example: with now at noon, reminders expiring at 11:00, with no expiry,
                        // and at 13:00 leave only the 13:00 one; one expiring exactly at now is
                        // kept, since before() is strict.
                        for (Reminder reminder : reminders) {
                            // A reminder with no expiry is dropped rather than treated as
                            // permanent.
                            if (null == reminder.getExp_time()) {
                                continue;
                            }

                            if (reminder.getExp_time().before(now)) {
                                LogUtils2.logDebug(TAG, reminder + " is not available");
                                continue;
                            }

                            availableReminders.add(reminder);
                        }

                        if (availableReminders.size() == 0) {
                            return null;
                        }

                        // Only the parsed copy is trimmed; the stored JSON still holds the expired
                        // reminders until the next save.
                        importantReminder.setReminds(availableReminders);
                        LogUtils2.logDebug(TAG, "getFromLocal " + importantReminder);
                        return importantReminder;
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }

        /**
         * Does nothing for a null context, a null reminder, or a null or empty list, so an empty
         * reply never wipes an earlier cache.
         */
        public static void save2Local(Context context, ImportantReminder importantReminder) {
            if (null == context || null == importantReminder || null == importantReminder.getReminds() || importantReminder.getReminds().size() == 0) {
                return;
            }

            // Gson writes the whole object, including city and pub_time, and the read side needs
            // the city for its match.
            String res = new Gson().toJson(importantReminder);
            LogUtils2.logDebug(TAG, "save2Local " + res);
            PreferenceUtils.putString(context, KEY_NAME, res);
        }
    }

    /**
     * One reminder item; exp_time decides whether it survives the expiry filter, and the other
     * fields pass through unchanged.
     */
    public static class Reminder {

        @SerializedName("exp_time")
        private Date exp_time;
        @SerializedName("priority")
        private int priority;
        @SerializedName("title")
        private String title;
        @SerializedName("txt")
        private String txt;
        @SerializedName("type")
        private String type;

        public Date getExp_time() {
            return exp_time;
        }

        public void setExp_time(Date exp_time) {
            this.exp_time = exp_time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "Reminder{" +
                    "exp_time=" + exp_time +
                    ", type='" + type + '\'' +
                    ", txt='" + txt + '\'' +
                    ", priority=" + priority +
                    ", title='" + title + '\'' +
                    '}';
        }
    }
}
