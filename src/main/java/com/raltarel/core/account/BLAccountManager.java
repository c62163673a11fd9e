package com.raltarel.core.account;

import android.content.Context;

import com.raltarel.core.BLLog;

/**
 * Facade over the IAccountManager set through setImpl. Until one is set, nobody is signed in and
 * login does nothing.
 */
public class BLAccountManager {

    private static final BLAccountManager instance = new BLAccountManager();

    /**
     * Read without synchronization. Set it during startup, before other threads use the manager.
     */
    private IAccountManager impl;

    private BLAccountManager() {}

    public static BLAccountManager getInstance() {
        return instance;
    }

    public void setImpl(IAccountManager impl) {
        this.impl = impl;
    }

    /**
     * Gives null when no impl is set, the same as nobody signed in.
     */
    public Account getAccount() {
        return impl != null ? impl.getAccount() : null;
    }

    public boolean isLogin() {
        return impl != null && impl.isLogin();
    }

    public void login(Context context) {
        if (impl != null) {
            impl.login(context);
        } else {
            BLLog.i("no account manager, login ignored");
        }
    }
}
