package ouid;

import android.content.Context;

import ouidcore.OuidBridge;
import ouidcore.OuidState;

/**
 * Static entry point; init must run before the other methods, otherwise they throw.
 */
public class OuidManager {

    /**
     * Init Ouid SDK.
     *
     * @param context anyone of Context
     */
    public static void init(Context context) {
        // Uses the application context so the provider never holds on to a short-lived context
        // such as an activity.
        OuidState.enabled = OuidBridge.OuidProvider.instance.resolveEnabled(context.getApplicationContext());
        // Set only after enabled is resolved, so a check that passes always sees a resolved value.
        OuidState.initialized = true;
    }

    /**
     * Need execute {@link #init(Context)} first!
     * </p>
     * - Otherwise, will throw {@link RuntimeException}!
     * @return whether OUID is enabled
     */
    public static boolean isEnabled() {
        if (!OuidState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return OuidState.enabled;
    }

    /**
     * Need execute {@link #init(Context)} first!
     * </p>
     * - Otherwise, will throw {@link RuntimeException}!
     * @param context anyone of Context
     * @return "OUID"
     */
    public static String getOuid(Context context) {
        if (!OuidState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        // Read through the provider on every call; the returned value is not cached here.
        return OuidBridge.OuidProvider.instance.read(context.getApplicationContext(), "OUID");
    }
}
