package com.ralbetec.android.game.interfaces;

/**
 * Description：防沉迷家长检测监听
 */
public interface IAntiAddictionParentCheckListener {

    /**
     * 防沉迷家长检测成功
     */
    void antiAddictionCheckSuccess(String sceneId);

    /**
     * 防沉迷家长检测失败
     */
    void antiAddictionCheckFail();
}
