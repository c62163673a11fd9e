/*
 * A single-method callback that hands one result of type T back.
 */
package com.kq.atad.common.utils;

public interface ResultCallback<T> {
    void onResult(T result);
}
