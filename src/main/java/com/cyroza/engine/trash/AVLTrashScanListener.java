/*
 * Scan callbacks: start, then progress, then finish with one of three result codes and the typed
 * result.
 */
package com.cyroza.engine.trash;

public interface AVLTrashScanListener<T> {
    public static final int RESULT_SUCCESS = 0, RESULT_FAIL = 1, RESULT_STOP = 2;

    // 开始
    public void onScanStart();

    // 进度
    public void onProcess(long percent);

    // 结束
    public void onScanFinish(int result, T infos);
}
