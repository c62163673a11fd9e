/*
 * A lazy singleton: init builds it once, and getInstance falls back to the application from
 * Utils.getApp when init was never called. Every getter reads its value fresh on each call, and
 * only the install id is written to the settings, on first use. The methods that take a Context
 * use that argument rather than the stored one.
 */
package device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.bellevio.weather.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.UUID;

import app.account.InstallTimeAdGate;
import app.weather.text.PreferenceUtils;
import util.StringUtils;

/**
 * Facts about this device and this install, read once from the application context given to init.
 */
public class DeviceInfo {
    /**
     * Set once, inside the synchronized init.
     */
    private static DeviceInfo instance;
    private final Context context;

    private DeviceInfo(Context context) {
        // Keeping the application context means an Activity passed to init is not held; the given
        // context is used only when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Later calls keep the first context and change nothing.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
    }

    public static DeviceInfo getInstance() {
        if (instance == null) {
            // Lets callers skip init, at the cost of depending on Utils.getApp.
            init(com.blankj.utilcode.util.Utils.getApp());
        }
        return instance;
    }

    public String getDeviceId() {
        // The ANDROID_ID setting, or "" when the system gives none.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /** A hash of the device id, so the raw id is not sent where this one goes. */
    public String getDhid() {
        // encryptMD5ToString gives uppercase hex digits, and they are lowercased here.
        return com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(getDeviceId()).toLowerCase();
    }

    /** A random id made on the first call after install and kept in the settings. */
    public String getIid() {
        String iid = PreferenceUtils.getString(context, "install_id", null);
        // An empty stored value counts as missing and is replaced by a new random UUID.
        if (StringUtils.isEmpty(iid)) {
            iid = UUID.randomUUID().toString();
            PreferenceUtils.putString(context, "install_id", iid);
        }
        return iid;
    }

    public String getChannel() {
        // Read from the channel_name string resource built into the app.
        return context.getString(R.string.channel_name);
    }

    public int getVersionCode() {
        // The package manager is asked again on each call, and 0 comes back when the lookup fails.
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : 0;
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /**
     * These three read this process's Java heap, not the device's RAM; for example, the heap in
     * use is total minus free, and max is the ceiling the heap may grow to.
     */
    public long getTotalMemory() {
        return Runtime.getRuntime().totalMemory();
    }

    public long getMaxMemory() {
        return Runtime.getRuntime().maxMemory();
    }

    public long getFreeMemory() {
        return Runtime.getRuntime().freeMemory();
    }

    /**
     * The full stack trace, with its causes, as text; null gives "".
     */
    public String getExceptionInfo(Throwable t) {
        if (t == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // On Android 11 and later this lookup only sees packages the app is allowed to see, so
            // others look absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean canResolveIntent(Context context, Intent intent) {
        // True when at least one activity on the device can handle the intent.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public boolean isProcessRunning(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // On recent Android versions this list holds only the caller's own processes; a null
        // manager or list gives false.
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (TextUtils.equals(process.processName, processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** False when the user turned animations off (animator duration scale 0). */
    public boolean isAnimationEnabled() {
        // When the setting is missing, the default of 1 means animations count as on; only exactly
        // 0 counts as off.
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f;
    }

    public boolean isAdMode(Context context) {
        // The answer comes from InstallTimeAdGate alone.
        return InstallTimeAdGate.isAdAllowed();
    }

    /**
     * Looks up this app's own package; a failed lookup gives null, which the callers turn into 0
     * or "".
     */
    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
