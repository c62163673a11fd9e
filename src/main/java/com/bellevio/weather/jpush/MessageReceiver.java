/*
 * Handles push-service callbacks: it logs notification arrivals and multi-action clicks, opens the
 * link in a tapped notification's "intent_uri" extra, and saves any token that a command result
 * reports. When that extra is missing, empty or not valid JSON, the superclass handles the tap
 * instead.
 */
package com.bellevio.weather.jpush;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import app.weather.text.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends JPushMessageReceiver {

    /**
     * Tag for every debug log in this class.
     */
    private static final String TAG = MessageReceiver.class.getSimpleName();
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);
        LogUtils.dTag(TAG, new Object[]{"onMultiActionClicked ====="});
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);

        LogUtils.dTag(TAG, new Object[]{"onNotifyMessageArrived ====="});
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Intent intent = null;
        try {
            // optString yields an empty string when the key is absent, so a missing key and a
            // blank value both take the default path.
            String url = new JSONObject(message.notificationExtras).optString("intent_uri");
            if (ObjectUtils.isEmpty((CharSequence) url)) {
                super.onNotifyMessageOpened(context, message);
            } else {
                // The activity is started from the application context rather than an activity, so
                // it needs the new-task flag.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LogUtils.dTag(TAG, new Object[]{"onNotifyMessageOpened =====" + url});
                Utils.getApp().startActivity(intent);
            }
        } catch (JSONException e) {
            // Malformed extras fall back to default handling instead of failing the callback.
            super.onNotifyMessageOpened(context, message);
        }
        // This log runs on every path, including both fallbacks.
        LogUtils.dTag(TAG, new Object[]{"onNotifyMessageOpened ====="});
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        Bundle extras = cmdMessage.extra;
        String token = extras.getString("token");
        int platform = extras.getInt("platform");

        // Only a non-empty token is saved, so a result without one keeps the token already stored
        // under "push_token".
        if (! ObjectUtils.isEmpty((CharSequence) token)) {
            PreferenceUtils.put(context, "push_token", token);
        }
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
    }
}
