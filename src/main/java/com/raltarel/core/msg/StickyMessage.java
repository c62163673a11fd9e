package com.raltarel.core.msg;

import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;

/**
 * A message that stays with the observer after it is sent, so a handler that registers later
 * still receives it, until expired milliseconds have passed (0 or less: never).
 */
public class StickyMessage {

    public int what;
    public int arg1;
    public int arg2;
    public long expired;
    /**
     * Set at creation, so expiry counts from when the object was built, not from when it was sent.
     */
    public long when = SystemClock.elapsedRealtime();
    private Bundle data;

    public void setData(Bundle data) {
        this.data = data;
    }

    public boolean isExpired() {
        // elapsedRealtime ignores wall-clock changes. With expired 5000 and when 10000, the
        // message expires once the clock passes 15000.
        return expired > 0 && SystemClock.elapsedRealtime() - when > expired;
    }

    public Message toMessage() {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        if (data != null) {
            // Each message gets its own Bundle, so a receiver's put or remove never changes the
            // stored data.
            msg.setData(new Bundle(data));
        }
        return msg;
    }
}
