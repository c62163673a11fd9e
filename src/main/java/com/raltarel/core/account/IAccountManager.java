package com.raltarel.core.account;

import android.content.Context;

/**
 * The host's sign-in, handed to BLAccountManager.setImpl.
 */
public interface IAccountManager {

    Account getAccount();

    /**
     * BLAccountManager.isLogin returns this answer only while an impl is set.
     */
    boolean isLogin();

    /**
     * BLAccountManager.login calls this with the context it was given.
     */
    void login(Context context);
}
