package com.raltarel.core.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

/**
 * The network operator, and the dialer.
 */
public class BLTelephony {

    /**
     * The operator's MCC+MNC, or "" when unknown.
     */
    public static String getNetOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm != null ? tm.getNetworkOperator() : null;
        return op != null ? op : "";
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void dial(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        BLUtils.safeStartActivity(context, intent);
    }
}
