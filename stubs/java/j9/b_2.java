package j9;

import android.content.Context;

/**
 * Stand-in for the Tencent HTTP DNS service (a minified name of the HTTP DNS SDK, which no
 * registry serves). There is no HTTP DNS server: init keeps the settings and refuses them without
 * a DNS id and key; names are then resolved by the system resolver.
 */
public class b_2 {
    private static a_2 config;

    public static void g(Context context, a_2 settings) {
        if (settings.dnsId == null || settings.dnsId.isEmpty() || settings.dnsKey == null || settings.dnsKey.isEmpty()) {
            throw new IllegalArgumentException("DNS id and key are required");
        }
        config = settings;
    }

    public static a_2 getConfig() {
        return config;
    }
}
