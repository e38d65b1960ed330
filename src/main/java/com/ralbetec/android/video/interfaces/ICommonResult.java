package com.ralbetec.android.video.interfaces;

/**
 * 通用回调接口
 */
public interface ICommonResult<T> {
    /**
     * The result is passed as a plain Object whatever T is, so the receiver has to cast it.
     */
    void onResult(Object data);
}
