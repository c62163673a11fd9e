/*
 * Declares the native entry points of the turbojet library and loads that library when the class
 * initializes. Three methods are public; the rest are package-private, so only classes in this jni
 * package can call them. The methods that return lists hand back TrashCell records, and the
 * private constructor leaves only static use.
 */
package com.cyroza.engine.trash.jni;

import android.content.Context;
import android.content.res.AssetManager;

import java.util.List;

public final class TrashNativeUtil {

    static {
        // If the library is missing, this throws UnsatisfiedLinkError and the class never finishes
        // initializing, so later uses fail as well.
        System.loadLibrary("turbojet");
    }

    private TrashNativeUtil() {
    }

    public native static String jjs(AssetManager assetManager, String oSrcPath, String oDstPath);

    public native static int cat(Context context, String appName, String fileName);

    public native static int zzs(AssetManager assetManager, String assetFilePath,
                                 String baseDir, List<String> extDirs);

    /**
     * 设置白名单 包名
     */
    static native int sed(List<String> packages);

    /**
     * 设置 白名单路径
     */
    static native int hhs(String path);

    /**
     * 已经卸载的
     */
    static native List<TrashCell> kio();

    /**
     * 安装包
     */
    static native List<TrashCell> dea();

    /**
     * 其他唯一id的
     */
    static native List<TrashCell> lil();

    /**
     * 特征库签名校验
     */
    static native int llo();

    static native int ade(String url, String dir);

    /**
     * 文本删除
     */
    static native List<TrashCell> gpt(String type);


    static native void uie();

    /**
     * 删除带有md5文件
     */
    static native int zea(List<String> uid);

    /**
     * 使用MD5校验内核、特征库是否一致
     */
    static native String ddd();

    /**
     * MD5校验
     */
    static native String mlk(String str);
}
