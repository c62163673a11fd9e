/*
 * Records whether the app has launched before as one string flag in a shared-preferences file
 * handled with DefaultCrypto; isFirstLaunch reads the flag, setLaunched writes it, and nothing
 * here resets it.
 */
package com.huawei.agconnect.appmessaging;

import com.huawei.agconnect.datastore.annotation.DefaultCrypto;
import com.huawei.agconnect.datastore.core.SharedPrefUtil;

public class LauncherHelper {
    private static final String FILE_NAME = "com.huawei.agconnect.appmessaging";

    //为"yes" 表示该客户端已经启动过应用
    private static final String FIRST_LAUNCH_KEY = "isLaunched";
    private static final String DEFAULT_VALUE = "default";
    private static final String LAUNCHED_VALUE = "yes";

    private static final LauncherHelper INSTANCE = new LauncherHelper();

    private LauncherHelper() {
    }

    /**
     * @return LauncherHelper
     */
    public static LauncherHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @return boolean
     */
    public boolean isFirstLaunch() {
        // A missing key yields "default", so this is true until setLaunched runs; any other stored
        // value, not only "yes", counts as launched.
        return ((String)SharedPrefUtil.getInstance().get(FILE_NAME, FIRST_LAUNCH_KEY, String.class, DEFAULT_VALUE, DefaultCrypto.class)).equals(DEFAULT_VALUE);
    }

    /**
     * 标记应用已启动
     */
    public void setLaunched() {
        // Must use the same file, key and crypto class as isFirstLaunch, or the flag is never read
        // back.
        SharedPrefUtil.getInstance().put(FILE_NAME, FIRST_LAUNCH_KEY, String.class, LAUNCHED_VALUE, DefaultCrypto.class);
    }


}
