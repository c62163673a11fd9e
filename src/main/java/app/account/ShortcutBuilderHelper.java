/*
 * Attaches a launch intent to a shortcut builder and returns that builder for chaining.
 */
package app.account;

import android.content.Intent;
import android.content.pm.ShortcutInfo;

public final class ShortcutBuilderHelper {
    public static ShortcutInfo.Builder withIntent(ShortcutInfo.Builder builder, Intent intent) {
        return builder.setIntent(intent);
    }
}
