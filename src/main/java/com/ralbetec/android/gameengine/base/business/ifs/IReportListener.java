package com.ralbetec.android.gameengine.base.business.ifs;

import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;

/**
 * Desc: 游戏时长上报
 */
public interface IReportListener {

    /**
     * @param startTime 开始时间
     * @param playTime  游戏时长（毫秒）
     */
    void eventPortPlayTime(GameInfoBean gameInfo, long startTime, long playTime);
}
