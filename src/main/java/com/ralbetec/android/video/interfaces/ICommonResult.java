/*
 * Generic one-method callback that hands back a single result of type T.
 */
package com.ralbetec.android.video.interfaces;

/**
 * 通用回调接口
 */
public interface ICommonResult<T> {
    void onResult(T data);
}
