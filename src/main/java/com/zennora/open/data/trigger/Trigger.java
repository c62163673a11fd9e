/*
 * A callback that runs for one named event and business id.
 */
package com.zennora.open.data.trigger;

import android.content.Context;

public interface Trigger {
    void trigger(Context context, String event, int businessId);
}
