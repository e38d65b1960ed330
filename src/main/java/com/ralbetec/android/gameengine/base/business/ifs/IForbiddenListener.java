package com.ralbetec.android.gameengine.base.business.ifs;

import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;

/**
 * Desc: 禁玩
 */
public interface IForbiddenListener {

    boolean isForbidden(String gameId);

    /**
     * 家长确认禁玩该游戏
     */
    void onForbidden(GameInfoBean gameInfo);

    /**
     * 展示游戏已被禁玩的弹窗
     */
    void showForbiddenDialog(String gameTitle, IForbiddenDialogSuccessListener listener);
}
