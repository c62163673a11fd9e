/*
 * Static front end for the app's message bus. Each sender builds an android.os.Message from a what
 * code, two int arguments, an optional extra value and an optional callback. It then hands the
 * message to the shared MsgObsever from MsgApplication, to one MsgHandler, or to MsgService for
 * another process. The extra value travels in the message's data Bundle under the key "arg3",
 * except in the raw-object senders, which put it in Message.obj. The getArg3As readers pull that
 * key back out on the receiving side, and MsgApplication.init must have run first because the
 * observer is created there.
 */
package com.raltarel.core.msg;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;

import com.raltarel.core.BLCallback;
import com.raltarel.core.BLLog;
import com.raltarel.core.service.MsgService;

import java.io.Serializable;

public class Messager {

    /**
     * Base of the system event codes; the six events below are this base plus one to six.
     */
    public static final int MSG_SYSTEM = 88800000;
    public static final int MSG_SYSTEM_APP_START = 88800001;
    public static final int MSG_SYSTEM_BOOT_COMPLETED = 88800002;

    public static final int MSG_SYSTEM_CONNECTIVITY_CHANGE = 88800003;
    public static final int MSG_SYSTEM_ALRAM = 88800004;
    public static final int MSG_SYSTEM_SECRET_CODE = 88800005;
    public static final int MSG_SYSTEM_SHUTDOWN = 88800006;

    public static void addListener(MsgHandler handler) {
        MsgApplication.getObsever().addListener(handler);
    }

    /**
     * Packs the arguments into a pooled Message and passes it to the observer's call method. The
     * callback rides in Message.obj, so a receiver reads it from there, not from the Bundle.
     */
    public static void call(int what, int arg1, int arg2, Object arg3, BLCallback cb) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = cb;
        // Type checks run in order and the first match picks the Bundle method, so a value that is
        // both Parcelable and Serializable is stored with putParcelable. A value of any other type
        // is logged and dropped, and the message is still sent with its int fields and callback
        // but no data.
        if (arg3 != null) {
            Bundle bundle = new Bundle();
            if (arg3 instanceof String) {
                bundle.putString("arg3", (String) arg3);
            } else if (arg3 instanceof Parcelable) {
                bundle.putParcelable("arg3", (Parcelable) arg3);
            } else if (arg3 instanceof Serializable) {
                bundle.putSerializable("arg3", (Serializable) arg3);
            } else if (arg3 instanceof Long) {
                bundle.putLong("arg3", (Long) arg3);
            } else if (arg3 instanceof Boolean) {
                bundle.putBoolean("arg3", (Boolean) arg3);
            } else if (arg3 instanceof Float) {
                bundle.putFloat("arg3", (Float) arg3);
            } else if (arg3 instanceof Double) {
                bundle.putDouble("arg3", (Double) arg3);
            } else {
                BLLog.e("arg3 is invalid");
                bundle = null;
            }
            if (bundle != null) {
                msg.setData(bundle);
            }
        }
        MsgApplication.getObsever().call(msg);
    }

    /**
     * Builds the same message as call, with the same arg3 packing, but hands it to the observer's
     * dispatchThreadMessage instead of call.
     */
    public static void callInThread(int what, int arg1, int arg2, Object arg3, BLCallback cb) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = cb;
        if (arg3 != null) {
            Bundle bundle = new Bundle();
            if (arg3 instanceof String) {
                bundle.putString("arg3", (String) arg3);
            } else if (arg3 instanceof Parcelable) {
                bundle.putParcelable("arg3", (Parcelable) arg3);
            } else if (arg3 instanceof Serializable) {
                bundle.putSerializable("arg3", (Serializable) arg3);
            } else if (arg3 instanceof Long) {
                bundle.putLong("arg3", (Long) arg3);
            } else if (arg3 instanceof Boolean) {
                bundle.putBoolean("arg3", (Boolean) arg3);
            } else if (arg3 instanceof Float) {
                bundle.putFloat("arg3", (Float) arg3);
            } else if (arg3 instanceof Double) {
                bundle.putDouble("arg3", (Double) arg3);
            } else {
                BLLog.e("arg3 is invalid");
                bundle = null;
            }
            if (bundle != null) {
                msg.setData(bundle);
            }
        }
        MsgApplication.getObsever().dispatchThreadMessage(msg);
    }

    /**
     * Each reader returns defValue when the message had no data Bundle (the Parcelable and
     * Serializable forms return null). A sender leaves no Bundle when arg3 was null or of an
     * unsupported type. Bundle's typed getters also return the default when "arg3" holds a value
     * of another type, for example a String read through getArg3AsLong.
     */
    public static boolean getArg3AsBoolean(Bundle bundle, boolean defValue) {
        if (bundle == null) {
            return defValue;
        } else {
            return bundle.getBoolean("arg3", defValue);
        }
    }

    public static double getArg3AsDouble(Bundle bundle, double defValue) {
        if (bundle == null) {
            return defValue;
        } else {
            return bundle.getDouble("arg3", defValue);
        }
    }

    public static float getArg3AsFloat(Bundle bundle, float defValue) {
        if (bundle == null) {
            return defValue;
        } else {
            return bundle.getFloat("arg3", defValue);
        }
    }

    public static int getArg3AsInt(Bundle bundle, int defValue) {
        if (bundle == null) {
            return defValue;
        } else {
            return bundle.getInt("arg3", defValue);
        }
    }

    public static long getArg3AsLong(Bundle bundle, long defValue) {
        if (bundle == null) {
            return defValue;
        } else {
            return bundle.getLong("arg3", defValue);
        }
    }

    /**
     * The cast is unchecked, so asking for the wrong Parcelable subtype surfaces as a
     * ClassCastException where the caller assigns the result, not inside this method.
     */
    public static <T extends Parcelable> T getArg3AsParcelable(Bundle bundle) {
        if (bundle == null) {
            return null;
        } else {
            return (T) bundle.getParcelable("arg3");
        }
    }

    public static Serializable getArg3AsSerializable(Bundle bundle) {
        if (bundle == null) {
            return null;
        } else {
            return bundle.getSerializable("arg3");
        }
    }

    public static String getArg3AsString(Bundle bundle, String defValue) {
        if (bundle == null) {
            return defValue;
        } else {
            return bundle.getString("arg3", defValue);
        }
    }

    public static void removeListener(MsgHandler handler) {
        MsgApplication.getObsever().removeListener(handler);
    }

    /**
     * These shorthands fill the missing arguments with zero and null and go through sendTarget
     * with no handler, which sends to the observer's dispatch.
     */
    public static void send(int what) {
        sendTarget(null, what, 0, 0, null, null);
    }

    public static void send(int what, int arg1, int arg2) {
        sendTarget(null, what, arg1, arg2, null, null);
    }

    public static void send(int what, int arg1, int arg2, Object arg3) {
        sendTarget(null, what, arg1, arg2, arg3, null);
    }

    /**
     * Sends to the component named by comp through MsgService, packing arg3 by the same rules as
     * call. Message.obj is set to null, so no callback can be passed here and only the Bundle
     * carries the extra value.
     */
    public static void sendIpc(ComponentName comp, int what, int arg1, int arg2, Object arg3) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = null;
        if (arg3 != null) {
            Bundle bundle = new Bundle();
            if (arg3 instanceof String) {
                bundle.putString("arg3", (String) arg3);
            } else if (arg3 instanceof Parcelable) {
                bundle.putParcelable("arg3", (Parcelable) arg3);
            } else if (arg3 instanceof Serializable) {
                bundle.putSerializable("arg3", (Serializable) arg3);
            } else if (arg3 instanceof Long) {
                bundle.putLong("arg3", (Long) arg3);
            } else if (arg3 instanceof Boolean) {
                bundle.putBoolean("arg3", (Boolean) arg3);
            } else if (arg3 instanceof Float) {
                bundle.putFloat("arg3", (Float) arg3);
            } else if (arg3 instanceof Double) {
                bundle.putDouble("arg3", (Double) arg3);
            } else {
                BLLog.e("arg3 is invalid");
                bundle = null;
            }
            if (bundle != null) {
                msg.setData(bundle);
            }
        }
        MsgService.sendIpcMsg(comp, msg, false);
    }

    /**
     * Unlike the other senders, arg3 is stored in Message.obj as given rather than in a Bundle, so
     * it may be of any type, and no callback can be passed.
     */
    public static void sendRawObject(int what, int arg1, int arg2, Object arg3) {
        sendRawObject(null, what, arg1, arg2, arg3, 0);
    }

    /**
     * With a null handler the message goes to the observer's dispatch, taking the delayed form
     * when delay is non-zero. Otherwise it is posted to that handler's own queue with
     * Handler.sendMessage or sendMessageDelayed. Example: handler null and delay 500 calls
     * dispatch(msg, 500), while delay 0 calls dispatch(msg).
     */
    public static void sendRawObject(MsgHandler handler, int what, int arg1, int arg2, Object arg3,
        long delay) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        if (arg3 != null) {
            msg.obj = arg3;
        }
        if (handler == null) {
            if (delay == 0) {
                MsgApplication.getObsever().dispatch(msg);
            } else {
                MsgApplication.getObsever().dispatch(msg, delay);
            }
        } else {
            if (delay == 0) {
                handler.sendMessage(msg);
            } else {
                handler.sendMessageDelayed(msg, delay);
            }
        }
    }

    /**
     * The handler is looked up by name; if the lookup returns null, the message takes the observer
     * path of the handler-based overload.
     */
    public static void sendRawObject(String name, int what, int arg1, int arg2, Object arg3) {
        MsgHandler handler = MsgApplication.getObsever().findMsgHandler(name);
        sendRawObject(handler, what, arg1, arg2, arg3, 0);
    }

    public static void sendRawObjectDelay(int what, int arg1, int arg2, Object arg3, long delay) {
        sendRawObject(null, what, arg1, arg2, arg3, delay);
    }

    public static void sendSticky(int what, int arg1, long expired) {
        sendSticky(what, arg1, null, expired);
    }

    /**
     * Uses a StickyMessage with arg2 fixed at 0 and the expired value copied in. arg3 is packed
     * into the Bundle by the same rules as call, and the result goes to the observer's
     * dispatchSticky.
     */
    public static void sendSticky(int what, int arg1, Object arg3, long expired) {
        StickyMessage msg = new StickyMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = 0;
        msg.expired = expired;
        if (arg3 != null) {
            Bundle bundle = new Bundle();
            if (arg3 instanceof String) {
                bundle.putString("arg3", (String) arg3);
            } else if (arg3 instanceof Parcelable) {
                bundle.putParcelable("arg3", (Parcelable) arg3);
            } else if (arg3 instanceof Serializable) {
                bundle.putSerializable("arg3", (Serializable) arg3);
            } else if (arg3 instanceof Long) {
                bundle.putLong("arg3", (Long) arg3);
            } else if (arg3 instanceof Boolean) {
                bundle.putBoolean("arg3", (Boolean) arg3);
            } else if (arg3 instanceof Float) {
                bundle.putFloat("arg3", (Float) arg3);
            } else if (arg3 instanceof Double) {
                bundle.putDouble("arg3", (Double) arg3);
            } else {
                BLLog.e("arg3 is invalid");
                bundle = null;
            }
            if (bundle != null) {
                msg.setData(bundle);
            }
        }
        MsgApplication.getObsever().dispatchSticky(msg, 0);
    }

    /**
     * Passes arg1 as 0 and no extra value.
     */
    public static void sendSticky(int what, long expired) {
        sendSticky(what, 0, null, expired);
    }

    /**
     * Shared path of send and sendTo; the arg3 packing matches call.
     */
    public static void sendTarget(MsgHandler handler, int what, int arg1, int arg2, Object arg3,
        BLCallback cb) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = cb;
        if (arg3 != null) {
            Bundle bundle = new Bundle();
            if (arg3 instanceof String) {
                bundle.putString("arg3", (String) arg3);
            } else if (arg3 instanceof Parcelable) {
                bundle.putParcelable("arg3", (Parcelable) arg3);
            } else if (arg3 instanceof Serializable) {
                bundle.putSerializable("arg3", (Serializable) arg3);
            } else if (arg3 instanceof Long) {
                bundle.putLong("arg3", (Long) arg3);
            } else if (arg3 instanceof Boolean) {
                bundle.putBoolean("arg3", (Boolean) arg3);
            } else if (arg3 instanceof Float) {
                bundle.putFloat("arg3", (Float) arg3);
            } else if (arg3 instanceof Double) {
                bundle.putDouble("arg3", (Double) arg3);
            } else {
                BLLog.e("arg3 is invalid");
                bundle = null;
            }
            if (bundle != null) {
                msg.setData(bundle);
            }
        }
        // A null handler routes the message to the observer's dispatch, while a non-null one
        // receives it directly on its own queue.
        if (handler == null) {
            MsgApplication.getObsever().dispatch(msg);
        } else {
            handler.sendMessage(msg);
        }
    }

    public static void sendTo(MsgHandler handler, int what) {
        sendTo(handler, what, 0, 0, null, null);
    }

    public static void sendTo(MsgHandler handler, int what, int arg1, int arg2) {
        sendTo(handler, what, arg1, arg2, null, null);
    }

    public static void sendTo(MsgHandler handler, int what, int arg1, int arg2, Object arg3) {
        sendTo(handler, what, arg1, arg2, arg3, null);
    }

    /**
     * Same as sendTarget; the overloads above default arg1 and arg2 to 0 and arg3 and cb to null.
     */
    public static void sendTo(MsgHandler handler, int what, int arg1, int arg2, Object arg3,
        BLCallback cb) {
        sendTarget(handler, what, arg1, arg2, arg3, cb);
    }

    public static void sendTo(String name, int what) {
        sendTo(name, what, 0, 0, null, null);
    }

    public static void sendTo(String name, int what, int arg1, int arg2) {
        sendTo(name, what, arg1, arg2, null, null);
    }

    public static void sendTo(String name, int what, int arg1, int arg2, Object arg3) {
        sendTo(name, what, arg1, arg2, arg3, null);
    }

    /**
     * Resolves the handler by name first. When the lookup returns null, sendTarget sends to the
     * observer's dispatch instead of failing.
     */
    public static void sendTo(String name, int what, int arg1, int arg2, Object arg3,
        BLCallback cb) {
        MsgHandler handler = MsgApplication.getObsever().findMsgHandler(name);
        sendTarget(handler, what, arg1, arg2, arg3, cb);
    }

}
