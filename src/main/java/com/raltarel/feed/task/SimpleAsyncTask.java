/*
 * Base for a Runnable whose result is delivered as a message. run passes doInBackground's value to
 * onPostExecute with both ints zero, which sends it under mCallbackId to the named handler, or
 * through the handler-less Messager overload when no name was given.
 */
package com.raltarel.feed.task;

import com.raltarel.core.msg.Messager;

public abstract class SimpleAsyncTask<T> implements Runnable {
    protected String mHandlerName;
    protected int mCallbackId;

    public SimpleAsyncTask(String handler, int callbackId) {
        mHandlerName = handler;
        mCallbackId = callbackId;
    }

    public SimpleAsyncTask(int callbackId) {
        mCallbackId = callbackId;
    }

    protected abstract T doInBackground();

    public void onPostExecute(int arg1, int arg2, Object obj) {
        if (mHandlerName == null) {
            Messager.sendRawObject(mCallbackId, arg1, arg2, obj);
        } else {
            Messager.sendRawObject(mHandlerName, mCallbackId, arg1, arg2, obj);
        }
    }

    @Override
    public void run() {
        onPostExecute(0, 0, doInBackground());
    }

}
