/*
 * Launch strategy that clears the log, then hands each open straight to updateGame with unzipping
 * on, so the caller's listener is answered by the update check, download or unzip result.
 */
package com.ralbetec.android.game.strategy;

import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.interfaces.IDeleteListener;
import com.ralbetec.android.game.interfaces.IUpdateListener;

import com.ralbetec.android.base.util.L;

/**
 * 优先更新,再打开游戏
 */
public class UpdateFirstStrategy extends GameStrategy {
    private static final String TAG = "自研--UpdateFirstStrategy";

    @Override
    public void openInner(String packPath, SimpleGameBean bean, IUpdateListener listener,
                          IDeleteListener deleteListener) {
        super.openInner(packPath, bean, listener, deleteListener);
        L.debug(TAG, "先更新,再打开");
        updateGame(true, bean, listener, deleteListener);
    }
}
