package app.account;

import android.os.Build;

import com.blankj.utilcode.util.RomUtils;

/**
 * Whether the device has a maker's push channel the app registers with (Huawei, Honor, OPPO, vivo).
 */
public class PushSupportChecker {

    public static boolean isPushSdkAvailable() {
        return RomUtils.isHuawei() || RomUtils.isOppo() || RomUtils.isVivo()
                || "honor".equalsIgnoreCase(Build.BRAND) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
