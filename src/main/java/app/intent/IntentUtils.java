/*
 * Reports whether an Intent's extras can be read without failing, and logs an error when they
 * cannot. A null intent and an intent whose extras throw on reading are both reported as bombs.
 */
package app.intent;

import android.content.Intent;

import com.huawei.secure.android.common.intent.SafeIntent;

import app.securelog.SecureLogger;

public class IntentUtils {
    public static boolean hasIntentBomb(Intent intent) {
        boolean isIntentBomb = true;
        if (intent == null) {
            SecureLogger.error("IntentUtils", "intent is null");
        } else if (intent instanceof SafeIntent) {
            SecureLogger.info("IntentUtils", "safe intent");
            SafeIntent safeIntent = (SafeIntent) intent;
            // For the SafeIntent wrapper the answer comes straight from its b() result, and the
            // extras are not probed.
            isIntentBomb = safeIntent.b();
        } else {
            try {
                // Reading any key makes the platform unparcel the whole extras bundle, so a bundle
                // that cannot be unmarshalled throws here. The key name does not matter.
                intent.getStringExtra("ANYTHING");
                isIntentBomb = false;
            } catch (Throwable throwable) {
                //presume to be intent bomb intent
            }
        }
        if (isIntentBomb) {
            SecureLogger.error("IntentUtils", "hasIntentBomb");
        }
        return isIntentBomb;
    }
}
