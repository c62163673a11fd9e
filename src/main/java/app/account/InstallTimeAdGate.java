/*
 * Decides ad visibility from three inputs: install time, device maker and VIP expiry.
 * isEligibleInstallTime checks a stored install timestamp against a fixed cutoff on three vendor
 * checks. isAdAllowed and isAdWindowClosed rest only on the VIP end time from TokenManager.
 * updateHideAdByInstallTime sets the shared static hideAd flag by a random draw against a
 * percentage chosen by days since install.
 */
package app.account;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RomUtils;
import com.bellevio.weather.config.UserAdConfig;

import app.weather.text.PreferenceUtils;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class InstallTimeAdGate {

    /**
     * Written only by updateHideAdByInstallTime. If no config rule matches, it keeps its previous
     * value, which is false until first set.
     */
    public static boolean hideAd;

    /**
     * Returns null when the value is empty or cannot be read, so the TextUtils.equals checks
     * simply fail.
     */
    private static String getBrand() {
        try {
            final String brand = Build.BRAND;
            if (!TextUtils.isEmpty(brand)) {
                return brand.toLowerCase();
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    private static String getManufacturer() {
        try {
            final String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer)) {
                return manufacturer.toLowerCase();
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    public static boolean isAdAllowed(){
        return !isAdWindowClosed();
    }

    private static boolean isHonorDevice() {
        String brand = getBrand();
        String manufacturer = getManufacturer();
        return TextUtils.equals(brand, "honor")
                || TextUtils.equals(manufacturer, "honor");
    }

    public static boolean isEligibleInstallTime() {
        //获取安装时间和情况
        long installTime = PreferenceUtils.getLong(Utils.getApp(), "user_install_at", 0);
        // An install time of 0 means none was stored, and this makes the method return false
        // whatever the device.
        boolean isValidApp = (installTime > 0) && (RomUtils.isHuawei()
                || RomUtils.isOppo()
                || isHonorDevice()
        );

        if (isValidApp) {
            //安装时间是否不早于 2024-10-09 00:00:00 (UTC)
            if (installTime >= 1728432000000l) {
                return true;
            }
        }
        return false;
    }

    // 没有会员时间或会员已过期时返回 true
    public static boolean isAdWindowClosed() {
        long[] vipTimes = TokenManager.getInstance().getVipTime();
        // vipTimes[1] is taken as the expiry in epoch milliseconds. An expiry equal to now already
        // counts as expired.
        if (null == vipTimes || vipTimes[1] <= System.currentTimeMillis()) {
            return true;
        } else {
            return false;
        }
    }

    private static final String tag="b";
    public static void updateHideAdByInstallTime(){
        long installTime = PreferenceUtils.getLong(Utils.getApp(), "user_install_at", 0);
        LogUtils.i(tag,"installAt: " + installTime);
        UserAdConfig userAdConfig = UserAdConfig.get();
        if(installTime!=0&&userAdConfig!=null&&userAdConfig.getAdPercent()!=null) {
            long now = System.currentTimeMillis();
            // Math.abs keeps the day count non-negative even if the stored install time lies in
            // the future.
            long diff = Math.abs(now - installTime);
            long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            LogUtils.i(tag,"diffDays: " + diffDays);
            // The first pair whose day limit pair[0] is at least diffDays wins, so pairs need
            // ascending limits.
            for (int[] pair : userAdConfig.getAdPercent()) {
                if (pair[0] >= diffDays) {
                    int rand = new Random().nextInt(100) + 1;
                    // rand runs from 1 to 100, so pair[1] is the percent chance that ads show.
                    // Example: pair {7, 30} with diffDays 3 hides ads when rand is 31 to 100, a
                    // 70% chance.
                    hideAd = rand > pair[1];
                    LogUtils.i(tag,"rand: " + rand);
                    LogUtils.i(tag,"adPercent: " + pair[1]);
                    break;
                }
            }
        }
        LogUtils.i(tag,"isHideAdByInstallTime: " + hideAd);

    }

}
