package com.cyroza.engine.trash;

/**
 * 升级监听器，用于获取升级进度
 */
public interface AVLUpdateListener {
    /**
     * 升级已停止
     */
    public static final int RESULT_STOPPED = -2;
    /**
     * 升级请求失败
     */
    public static final int RESULT_FAILED = -1;
    /**
     * 请求成功，没有升级
     */
    public static final int RESULT_SUCCEED_NONE = 0;

    /**
     * 升级开始
     */
    public void onStart();

    /**
     * 升级进度
     */
    public void onProgress(int percent);

    /**
     * 升级完成
     */
    public void onCompleted(long size);

}
