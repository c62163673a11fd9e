package app.account;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.Utils;
import com.hihonor.push.sdk.HonorPushClient;

/**
 * Whether this device has a maker's push channel, the same checks that pick a push branch at
 * start-up: HMS on Huawei, vivo push, heytap push on OPPO, or Honor push.
 */
public class PushSupportChecker {

    /**
     * The Honor SDK is asked only when the ROM is none of Huawei, vivo or OPPO.
     */
    public static boolean isPushSdkAvailable() {
        return RomUtils.isHuawei() || RomUtils.isVivo() || RomUtils.isOppo()
                || HonorPushClient.getInstance().checkSupportHonorPush(Utils.getApp());
    }
}
