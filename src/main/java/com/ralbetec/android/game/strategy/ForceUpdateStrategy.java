/*
 * Opens a game by always fetching a fresh package, whether or not a local copy is current. After
 * the base class setup it rejects a missing game or ID (code 1001) and insufficient or
 * inaccessible storage (code 1002), reporting each through an analytics event and the update
 * listener. It then unzips from the given storage path when the game has no URL, and otherwise
 * downloads.
 */
package com.ralbetec.android.game.strategy;

import android.text.TextUtils;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.interfaces.IDeleteListener;
import com.ralbetec.android.game.interfaces.IUpdateListener;

import java.util.Objects;

import com.ralbetec.android.base.util.L;

public class ForceUpdateStrategy extends GameStrategy {
    private static final String TAG = "自研--ForceUpdateStrategy";


    @Override
    public void openInner(String stoagePath, SimpleGameBean simpleGameBean, IUpdateListener updateListener,
            IDeleteListener deleteListener) {
        super.openInner(stoagePath, simpleGameBean, updateListener, deleteListener);

        L.i(TAG, "不论本地是否最新,都重新下载(游戏预览工具使用)");
        if (simpleGameBean == null || TextUtils.isEmpty(simpleGameBean.getGameId())) {
            BBGame.getInstance()
                    .eventPortStart(simpleGameBean, System.currentTimeMillis(), 0, "请求包信息-请求失败",
                            "1001-请求包信息失败-游戏id为空");
            // A null updateListener here throws NullPointerException with this message, instead of
            // being skipped as in the storage branch below.
            Objects.requireNonNull(updateListener, "游戏id为空")
                    .result(false, 1001, "游戏id为空", null,
                            false);
            return;
        }

        if (!checkMemory(simpleGameBean, deleteListener)) {
            L.e(TAG, "存储空间不足或无法访问");
            BBGame.getInstance()
                    .eventPortStart(simpleGameBean, System.currentTimeMillis(), 0, "请求包信息-请求失败",
                            "1002-存储空间不足或无法访问-" + getStorageSize());
            if (updateListener != null) {
                updateListener.result(false,
                        1002,
                        "存储空间不足或无法访问",
                        simpleGameBean, false);
            }
            return;
        }

        L.e("计时:  ", "强制更新");
        // Unzipping needs both an empty URL and a non-empty path. If both are empty, the download
        // branch still runs.
        if (TextUtils.isEmpty(simpleGameBean.getUrl()) && !TextUtils.isEmpty(stoagePath)) {
            unzipGame(simpleGameBean, stoagePath, updateListener);
        } else {
            downloadGame(simpleGameBean,true, updateListener);
        }

    }
}
