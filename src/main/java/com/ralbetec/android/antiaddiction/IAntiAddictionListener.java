package com.ralbetec.android.antiaddiction;

import android.content.Context;

/**
 * 防沉迷检测监听. T is the game info that the engine passes.
 */
public interface IAntiAddictionListener<T> {

    /**
     * 防沉迷检测; the parent check answers through parentCheckListener.
     */
    void onAntiAddictionCheck(Context context, T gameInfo, String checkType,
                              IAntiAddictionParentCheckListener parentCheckListener);

    /**
     * 防沉迷结束
     */
    void onAntiAddictionStop(T gameInfo, String checkType);
}
