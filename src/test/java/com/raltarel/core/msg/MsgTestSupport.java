package com.raltarel.core.msg;

import android.content.Context;

/**
 * Test helper: MsgApplication keeps the first context it is given for the whole process, while
 * each Robolectric test has its own application; this starts it again on the test's one.
 */
public final class MsgTestSupport {

    private MsgTestSupport() {}

    public static MsgApplication init(Context context) {
        // Clearing mContext makes init take the new context instead of keeping the first.
        MsgApplication.getInstance().mContext = null;
        return MsgApplication.getInstance().init(context);
    }
}
