package com.ralbetec.android.gameengine.base.business.ifs;

import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;

/**
 * Desc: 游戏内防沉迷设置入口（家长验证通过后打开）
 */
public interface IAntiAddictionSettingListener {

    /**
     * 打开防沉迷设置
     *
     * @param gameInfo 当前游戏
     * @param from     发起的页面类名
     */
    void openSetting(GameInfoBean gameInfo, String from);
}
