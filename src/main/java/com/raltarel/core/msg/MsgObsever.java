/*
 * The handler list and the sticky map are both guarded by this object's monitor. Every delivery
 * loops over a copy taken under the lock, so handler code runs unlocked and may add or remove
 * handlers meanwhile. Sticky messages are stored by id and replayed to a handler when it
 * registers. Expired entries are pruned only at that point.
 */
package com.raltarel.core.msg;

import android.os.Bundle;
import android.os.Message;

import com.raltarel.core.BLCallback;
import com.raltarel.core.BLLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the registered MsgHandlers and delivers each message to every handler that supports its
 * id: dispatch posts it to the handlers' main-thread queues, call runs their handleCall at once,
 * dispatchThreadMessage runs it on the slave executor. Sticky messages are kept and also given to
 * handlers that register later.
 */
public class MsgObsever {

    private final List<MsgHandler> mHandlers = new ArrayList<MsgHandler>();
    /**
     * Keyed by what, so a newer sticky message replaces an older one with the same id.
     */
    private final HashMap<Integer, StickyMessage> mSticky = new HashMap<Integer, StickyMessage>();

    public void addListener(MsgHandler handler) {
        if (handler == null) {
            return;
        }
        synchronized (this) {
            if (!mHandlers.contains(handler)) {
                mHandlers.add(handler);
            }
        }
        // Replay runs after the lock is released and with no delay, even when dispatchSticky used
        // one; each replay is a fresh Message from toMessage.
        if (handler.supportSticky()) {
            for (StickyMessage sticky : stickyMessages()) {
                if (handler.supportSticky(sticky.what)) {
                    handler.sendMessage(sticky.toMessage());
                }
            }
        }
    }

    public void removeListener(MsgHandler handler) {
        synchronized (this) {
            mHandlers.remove(handler);
        }
    }

    public MsgHandler findMsgHandler(String name) {
        if (name == null) {
            return null;
        }
        // The first registered handler with an equal name wins.
        for (MsgHandler handler : handlers()) {
            if (name.equals(handler.getName())) {
                return handler;
            }
        }
        return null;
    }

    private synchronized List<MsgHandler> handlers() {
        return new ArrayList<MsgHandler>(mHandlers);
    }

    private synchronized List<StickyMessage> stickyMessages() {
        List<StickyMessage> list = new ArrayList<StickyMessage>();
        // Iterating a copy of the values lets expired entries be removed from the map inside the
        // loop.
        for (StickyMessage sticky : new ArrayList<StickyMessage>(mSticky.values())) {
            if (sticky.isExpired()) {
                mSticky.remove(sticky.what);
            } else {
                list.add(sticky);
            }
        }
        return list;
    }

    public void dispatch(Message msg) {
        dispatch(msg, 0);
    }

    /**
     * Each supporting handler gets its own copy; the given message is recycled afterwards.
     */
    public void dispatch(Message msg, long delay) {
        for (MsgHandler handler : handlers()) {
            if (handler.support(msg.what)) {
                // Each handler needs its own Message, since one instance can sit in only one
                // queue; the caller must not touch msg afterwards because it is recycled below.
                handler.sendMessageDelayed(Message.obtain(msg), delay);
            }
        }
        msg.recycle();
    }

    public void dispatchSticky(StickyMessage msg, long delay) {
        synchronized (this) {
            mSticky.put(msg.what, msg);
        }
        for (MsgHandler handler : handlers()) {
            if (handler.supportSticky(msg.what)) {
                // The delay applies only to handlers registered now; a handler that registers
                // later gets the stored message at once from addListener.
                handler.sendMessageDelayed(msg.toMessage(), delay);
            }
        }
    }

    public void call(Message msg) {
        // peekData avoids creating an empty Bundle. arg3 is read from the data under "arg3", and
        // obj is passed on only when it is a BLCallback. An exception in one handler is logged and
        // the other handlers still run.
        Bundle data = msg.peekData();
        Object arg3 = data != null ? data.get("arg3") : null;
        BLCallback cb = msg.obj instanceof BLCallback ? (BLCallback) msg.obj : null;
        for (MsgHandler handler : handlers()) {
            if (handler.support(msg.what)) {
                try {
                    handler.handleCall(msg.what, msg.arg1, msg.arg2, arg3, cb);
                } catch (Exception e) {
                    BLLog.e(e);
                }
            }
        }
    }

    /**
     * A message that came from another process through MsgService.
     */
    public void dispatchService(Message msg) {
        for (MsgHandler handler : handlers()) {
            if (handler.support(msg.what)) {
                // There is no try here, so an exception from one handler stops delivery to the
                // rest and reaches the caller.
                handler.handleServiceMessage(msg);
            }
        }
    }

    public void dispatchThreadMessage(final Message msg) {
        // The copy is taken before msg goes back to the pool, because the executor runs call later
        // on another thread.
        final Message copy = Message.obtain(msg);
        msg.recycle();
        MsgApplication.getSlaveExecutor().execute(new Runnable() {
            @Override
            public void run() {
                call(copy);
            }
        });
    }
}
