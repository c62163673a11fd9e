// Stand-in for the OUID core library (a device vendor's open unique ID service, not served by
// Maven Central): the provider keeps one random ID per app install in the app's own preferences,
// in place of the vendor's system service.
package ouidcore;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class OuidBridge {

    public static final class OuidProvider {
        public static final OuidProvider instance = new OuidProvider();

        public boolean resolveEnabled(Context context) {
            return context != null;
        }

        public synchronized String read(Context context, String name) {
            SharedPreferences prefs = context.getSharedPreferences("ouidcore", Context.MODE_PRIVATE);
            String value = prefs.getString(name, null);
            if (value == null) {
                value = UUID.randomUUID().toString();
                prefs.edit().putString(name, value).apply();
            }
            return value;
        }
    }
}
