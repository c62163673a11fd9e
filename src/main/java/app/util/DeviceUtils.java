/*
 * Static accessors for device and build facts from android.os.Build and the default Locale. Also
 * provides permission, root, emulator, debug-build and Bluetooth checks delegated to
 * ContextCompat, the utilcode library and BluetoothAdapter. Each method reads its value on every
 * call and keeps no state.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * 设备管理工具类，主要处理与Android设备相关功能
 */
public final class DeviceUtils {

    // 检查是否已获得某个权限
    public static boolean hasPermission(Context context, String permission){
        // Below API 23 permissions are granted at install time, so the runtime check is skipped
        // and true is returned.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                ContextCompat.checkSelfPermission(
                        context, permission) == PackageManager.PERMISSION_GRANTED :
                true;
    }

    // 获取制造商和产品代码，如XIAOMI_LCSH92_WET_JD
    public static String getManufacturerProduct(){
        // Joins the manufacturer and product Build fields with an underscore.
        return getManufacturer() + "_" + getProduct();
    }

    // 获取语言名称
    public static String getLanguage(){
        // Returns the language name as displayed in the device's current default locale.
        return Locale.getDefault().getDisplayLanguage();
    }
    // 获取制造商
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
    // 获取系统名称
    public static String getOsName() {
        return "Android";
    }
    // 获取系统版本
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
    // 获取品牌
    public static String getBrand() {
        return Build.BRAND;
    }
    public static String getModel() {
        return Build.MODEL;
    }
    // 获取产品代码
    public static String getProduct() {
        return Build.PRODUCT;
    }

    // 获取SDK版本
    public static int getSdkVersion() {
        // Stays 0 if reading the field throws.
        int version = 0;
        try {
            version = Build.VERSION.SDK_INT;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static boolean isRootDevice() {
        return com.blankj.utilcode.util.DeviceUtils.isDeviceRooted();
    }

    public static boolean isEmulatorDevice() {
        return com.blankj.utilcode.util.DeviceUtils.isEmulator();
    }

    public static boolean isDebugBuild() {
        return com.blankj.utilcode.util.AppUtils.isAppDebug();
    }

    public static boolean isBluetoothEnabled(){
        // A device without Bluetooth has no default adapter, so a null adapter counts as disabled.
        return android.bluetooth.BluetoothAdapter.getDefaultAdapter() != null && android.bluetooth.BluetoothAdapter.getDefaultAdapter().isEnabled();
    }
}
