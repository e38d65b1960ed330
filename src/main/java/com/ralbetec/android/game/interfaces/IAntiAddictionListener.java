package com.ralbetec.android.game.interfaces;

import android.content.Context;

/**
 * Description：防沉迷检测监听
 */
public interface IAntiAddictionListener {

    /**
     * 防沉迷检测
     * @param parentCheckListener 防沉迷家长检测监听
     */
    void antiAddictionCheck(Context context, com.ralbetec.jalnoren.android.download.bean.DownloadGameBean packageInfoBean, String sceneId, IAntiAddictionParentCheckListener parentCheckListener);

    /**
     * 防沉迷豁免检测
     */
    void exemptionAntiAddictionCheck(com.ralbetec.jalnoren.android.download.bean.DownloadGameBean packageInfoBean, String sceneId);

}
