/*
 * Base for background jobs run as Runnables: run() simply calls doInBackground on the executing
 * thread, and subclasses report results through onPostExecute.
 */
package com.raltarel.feed.task;

import com.raltarel.core.msg.Messager;

public abstract class BaseAsyncTask implements Runnable {

    protected String mHandlerName;
    protected int mCallbackId;

    public BaseAsyncTask(int callbackId) {
        mCallbackId = callbackId;
    }

    public BaseAsyncTask(String name, int callbackId) {
        mHandlerName = name;
        mCallbackId = callbackId;
    }

    @Override
    public void run() {
        doInBackground();
    }

    protected abstract void doInBackground();

    protected void onPostExecute(int what, int arg1, Object obj) {
        // Without a handler name the message is routed by callback id alone; otherwise it goes to
        // that named handler.
        if (this.mHandlerName == null) {
            Messager.sendRawObject(mCallbackId, what, arg1, obj);
        } else {
            Messager.sendRawObject(mHandlerName, mCallbackId, what, arg1, obj);
        }
    }
}
