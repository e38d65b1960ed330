package com.ralbetec.android.gameengine.base.business.ifs;

import com.ralbetec.android.gameengine.base.business.params.GameListenerParams;

/**
 * Desc: 打开某个云游戏回调
 * <p>
 */
public interface IOpenListener {

    /**
     * 打开游戏结果回调
     * @param errorMsgTip 异常提示文案
     */
    void onOpenResult(boolean canPlay, String errorMsgTip);

    /**
     * 打开游戏开始回调
     */
    void onOpenStart();

    /**
     * 打开游戏结束回调
     */
    void onOpenFinished(boolean success, GameListenerParams mGameListenerParams, String errorInfo);
}
