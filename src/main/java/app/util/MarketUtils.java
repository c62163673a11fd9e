/*
 * Picks an installed app-store package and opens this app's store page in it. getMarketPackage
 * first tries stores tied to the device manufacturer, then a fixed list in priority order. It
 * returns the first package that DeviceInfo reports as installed, or null. openMarket can take
 * that result and limits the view intent to that package.
 */
package app.util;

import util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import device.DeviceInfo;

public class MarketUtils {
    public static String getMarketPackage(Context context) {
        String marketPackage = "";
        // each brand falls through to the checks of the following brands
        switch (Build.MANUFACTURER.toLowerCase()) {
            case "huawei":
                marketPackage = "";
                if (DeviceInfo.getInstance().isAppInstalled(context, marketPackage)) {
                    return marketPackage;
                }
            case "vivo":
                marketPackage = "";
                if (DeviceInfo.getInstance().isAppInstalled(context, marketPackage)) {
                    return marketPackage;
                }
            case "oppo":
                marketPackage = "com.oppo.market";
                if (DeviceInfo.getInstance().isAppInstalled(context, marketPackage)) {
                    return marketPackage;
                }
            case "xiaomi":
                marketPackage = "";
                if (DeviceInfo.getInstance().isAppInstalled(context, marketPackage)) {
                    return marketPackage;
                }
            case "meizu":
                marketPackage = "";
                if (DeviceInfo.getInstance().isAppInstalled(context, marketPackage)) {
                    return marketPackage;
                }
                break;
        }

        // The first installed entry in this chain wins, so the order sets precedence; the final
        // else leaves an empty value, which becomes null on return.
        if (DeviceInfo.getInstance().isAppInstalled(context, "")) {
            marketPackage = "";
        } else if (DeviceInfo.getInstance().isAppInstalled(context, "")) {
            marketPackage = "";
        } else if (DeviceInfo.getInstance().isAppInstalled(context, "")) {
            marketPackage = "";
        } else if (DeviceInfo.getInstance().isAppInstalled(context, "com.oppo.market")) {
            marketPackage = "com.oppo.market";
        } else if (DeviceInfo.getInstance().isAppInstalled(context, "")) {
            marketPackage = "";
        } else if (DeviceInfo.getInstance().isAppInstalled(context, "com.tencent.android.qqdownloader")) {
            marketPackage = "com.tencent.android.qqdownloader";
        } else {
            marketPackage = "";
        }

        return (StringUtils.isEmpty(marketPackage)) ? null : marketPackage;
    }

    public static boolean openMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=com.bellevio.weather");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (DeviceInfo.getInstance().canResolveIntent(context, intent)) {
            context.startActivity(intent);
            return true;
        }
        return false;
    }

}
