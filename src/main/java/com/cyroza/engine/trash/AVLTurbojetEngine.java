/*
 * Static front for the trash-cleaning SDK; apart from getSdkVersion, each public method goes
 * through the TrashEngine singleton and returns its result unchanged. Initializing the class first
 * loads the native library through NativeLibLoader. Scans report through an AVLTrashScanListener,
 * and the AVLTrashSet or AVLAppTrashInfo it delivers has the type that the matching cleanTrash
 * overload accepts.
 */
package com.cyroza.engine.trash;

import android.content.Context;

import com.cyroza.engine.trash.core.TrashEngine;
import com.cyroza.engine.trash.loader.NativeLibLoader;
import com.cyroza.engine.trash.jni.TrashRules;

import java.util.List;

public final class AVLTurbojetEngine {

    static {
        // Runs once when the class is initialized, before any static method body, and uses the
        // same literal that getSdkVersion returns.
        NativeLibLoader.load("1.1.0");
    }

    /**
     * Private so the class is used only through its static methods.
     */
    private AVLTurbojetEngine() {
    }

    /**
     * 获取SDK版本号
     *
     * @return SDK版本号
     */
    public static String getSdkVersion() {
        return "1.1.0";
    }

    /**
     * 获取本地特征库版本号
     *
     * @return 本地特征库版本号
     */
    public static String getRuleVersion() {
        // Both getInstance results are discarded; the calls only make sure each singleton has been
        // created before the static rule version is read.
        TrashEngine.getInstance();
        TrashRules.getInstance();
        return TrashRules.getRuleVersion();
    }

    /**
     * <h2>初始化SDK</h2>
     *
     * @param context 请使用应用程序的上下文
     * @return 见 {@link ReturnValue} 类中的定义各操作的错误码
     */
    public static int init(Context context) {
        return TrashEngine.getInstance().init(context);
    }

    public static int setWhitePackageName(List<String> packages) {
        return TrashEngine.getInstance().setWhitePackageName(packages);
    }

    public static int setWhitePath(List<String> packages) {
        return TrashEngine.getInstance().setWhitePath(packages);
    }

    /**
     * <h2>扫描残留垃圾</h2>
     *
     * @return 见 {@link ReturnValue} 类中的定义各操作的错误码
     */
    public static int scanTrash(AVLTrashScanListener<AVLTrashSet> listener) {
        return TrashEngine.getInstance().scanTrash(listener);
    }

    /**
     * <h2>扫描单个应用程序的缓存残留垃圾</h2>
     *
     * @return 见 {@link ReturnValue} 类中的定义各操作的错误码
     */
    public static int scanAppTrash(String pkgName, AVLTrashScanListener<AVLAppTrashInfo> listener) {
        return TrashEngine.getInstance().scanAppTrash(pkgName, listener);
    }

    /**
     * <h2>停止扫描任务</h2>
     */
    public static void stopTrashScan() {
        TrashEngine.getInstance().stopTrashScan();
    }

    /**
     * <h2>停止清理任务</h2>
     */
    public static void stopTrashClean() {
        TrashEngine.getInstance().stopTrashClean();
    }

    /**
     * <h2>清理残留垃圾</h2>
     *
     * <p>清理残留垃圾</p>
     */
    public static long cleanTrash(AVLTrashSet set) {
        // Takes a whole scan result from scanTrash; the overload below takes a single app's group,
        // as delivered by scanAppTrash.
        return TrashEngine.getInstance().cleanTrash(set);
    }

    /**
     * <h2>清理单个应用程序的残留垃圾</h2>
     *
     * <p>清理单个应用程序的残留垃圾</p>
     */
    public static long cleanTrash(AVLAppTrashInfo info) {
        return TrashEngine.getInstance().cleanTrash(info);
    }

    /**
     * 停止升级任务
     */
    public static void stopUpdateRule() {
        TrashEngine.getInstance().stopUpdateRule();
    }

    /**
     * 升级特征库
     */
    public static int updateRule(AVLUpdateListener listener) {
        return TrashEngine.getInstance().updateRule(listener);
    }

    /**
     * 0 and 1 are non-error results, and every failure code is negative, running from -1 to -6.
     */
    public interface ReturnValue {

        /**
         * 成功
         */
        public static final int SUCCESS = 0;

        /**
         * SDK已经处于初始化状态
         */
        public static final int ALREADY_INIT = 1;

        /**
         * 错误：无可用网络
         */
        public static final int NO_NETWORK_AVAILABLE = -4;

        /**
         * 错误：失败
         */
        public static final int FAILED = -1;
        /**
         * 错误：SDK未初始化
         */
        public static final int NOT_INIT = -2;
        /**
         * 错误：非法的参数
         */
        public static final int INVALID_PARAMS = -3;

        /**
         * 任务数超出限制
         */
        public static final int TASK_MAX_LIMIT = -6;

        /**
         * 密钥验证失败
         */
        public static final int KEY_VERIFICATION_FAILED = -5;

    }

}
