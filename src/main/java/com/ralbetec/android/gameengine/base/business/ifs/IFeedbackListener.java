package com.ralbetec.android.gameengine.base.business.ifs;

import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;

/**
 * Desc: 游戏内反馈入口
 */
public interface IFeedbackListener {

    void openFeedback(GameInfoBean gameInfo, String from);
}
