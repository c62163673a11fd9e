/*
 * Base fragment that receives Messager events through its own MsgHandler between onCreate and
 * onDestroy. Each Message is unpacked into handleEvent(what, arg1, arg2, obj) for subclasses to
 * implement.
 */
package com.raltarel.feed.ui;

import android.os.Bundle;
import android.os.Message;

import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.core.ui.Fragment;

public abstract class AsyncFragment extends Fragment {

    /**
     * The handler's name joins the class name and this instance's hash code.
     */
    protected MsgHandler mHandler = new MsgHandler(getClass().getName() + hashCode()) {
        public void handleMessage(Message msg) {
            AsyncFragment.this.handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };

    public MsgHandler getHandler() {
        return mHandler;
    }

    protected abstract void handleEvent(int what, int arg1, int arg2, Object obj);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and removing in onDestroy bound the window in which handleEvent can
        // run. Subclasses that override either method must call super.
        Messager.addListener(mHandler);
    }

    @Override
    public void onDestroy() {
        Messager.removeListener(mHandler);
        super.onDestroy();
    }
}
