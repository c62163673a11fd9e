/*
 * Handler bound to the main looper, so its messages are handled on the main thread. It records the
 * what codes it accepts, in one set for normal messages and another for sticky ones. Set access is
 * synchronized on the handler itself. The name defaults to the hash code as a string when none is
 * given.
 */
package com.raltarel.core.msg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raltarel.core.BLCallback;

import java.util.HashSet;
import java.util.Set;

public class MsgHandler extends Handler {

    private String mName;
    private Set<Integer> registeredWhats = new HashSet<Integer>();
    private Set<Integer> registeredStickyWhats = new HashSet<Integer>();

    public MsgHandler() {
        super(Looper.getMainLooper());
        mName = String.valueOf(hashCode());
    }

    public MsgHandler(String name) {
        super(Looper.getMainLooper());
        mName = name;
    }

    /**
     * A null array registers nothing.
     */
    public MsgHandler(int[] whats) {
        super(Looper.getMainLooper());
        if (whats != null) {
            for (int what : whats) {
                registeredWhats.add(what);
            }
        }
        mName = String.valueOf(hashCode());
    }

    public MsgHandler(String name, int[] whats) {
        super(Looper.getMainLooper());
        if (whats != null) {
            for (int what : whats) {
                registeredWhats.add(what);
            }
        }
        mName = name;
    }

    public void clear() {
        synchronized (this) {
            registeredWhats.clear();
            registeredStickyWhats.clear();
        }
    }

    public String getName() {
        return mName;
    }

    /**
     * Empty hooks; they do nothing unless a subclass overrides them.
     */
    public void handleCall(int what, int arg1, int arg2, Object arg3, BLCallback cb) {
    }

    public void handleServiceMessage(Message msg) {
    }

    public void register(int what) {
        synchronized (this) {
            registeredWhats.add(what);
        }
    }

    public void registerSticky(int what) {
        synchronized (this) {
            registeredStickyWhats.add(what);
        }
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * Answers from the normal set only; sticky registrations are checked through supportSticky.
     */
    public boolean support(int what) {
        synchronized (this) {
            return registeredWhats.contains(what);
        }
    }

    public boolean supportSticky() {
        return registeredStickyWhats.size() > 0;
    }

    public boolean supportSticky(int what) {
        synchronized (this) {
            return registeredStickyWhats.contains(what);
        }
    }

    public void unregister(int what) {
        synchronized (this) {
            registeredWhats.remove(what);
        }
    }

    public void unregisterSticky(int what) {
        synchronized (this) {
            registeredStickyWhats.remove(what);
        }
    }
}
