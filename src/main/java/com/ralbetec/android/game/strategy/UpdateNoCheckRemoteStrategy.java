/*
 * Brings a game's local files up to date before opening it. It validates the bean and checks
 * storage. Then it does one of three things: unzips an update package that is already downloaded,
 * starts a download, or reports that no update is needed. On each exit path except the download it
 * sends one event through BBGame.eventPortStart and then calls listener.result. The codes are 1001
 * for a missing id, 1002 for storage and 1004 for an unzip that failed or stopped.
 */
package com.ralbetec.android.game.strategy;

import android.text.TextUtils;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.interfaces.IDeleteListener;
import com.ralbetec.android.game.interfaces.IUpdateListener;
import com.ralbetec.android.util.FileUtils;

import java.util.Objects;

import com.ralbetec.android.base.util.L;

/**
 * @Description: 自研 -- 校验本地是否需要更新 或者 检查更新包中是否比本地包新
 */
public class UpdateNoCheckRemoteStrategy extends GameStrategy {

    private static final String TAG = "自研--UpdateNoCheckRemoteStrategy";

    @Override
    public void openInner(String catalog, SimpleGameBean bean, IUpdateListener listener, IDeleteListener deleteListener) {
        // The parent's openInner runs before any check here, even when the bean is later rejected.
        super.openInner(catalog, bean, listener, deleteListener);
        L.verbose(TAG, "先更新,再打开");
        if (bean == null || TextUtils.isEmpty(bean.getGameId())) {
            L.debug(TAG, "游戏id为空");
            BBGame.getInstance().eventPortStart(bean, System.currentTimeMillis(), 0,
                    "请求包信息-请求失败",
                    "1001-请求包信息失败-游戏id为空");
            // Unlike the later branches, a null listener here throws NullPointerException after
            // the event is sent, instead of returning; the result carries a null bean.
            Objects.requireNonNull(listener, "游戏id为空");
            listener.result(false, 1001, "游戏id为空", null, false);
            return;
        }

        // The event label prefix depends on whether a local copy of this game is known: none gives
        // the first-download label, otherwise the new-version label.
        String finalStepStr = BBGame.getInstance().getLocalGameBean(bean.getGameId()) == null ? "首次下载小程序包" : "下载新版本小程序包";
        // 是否需要云端更新
        boolean needUpdate = BBGame.getInstance().checkVersion(bean);
        // 选取新包前判断内存是否足够
        if (!checkMemory(bean, deleteListener)) {
            L.debug(TAG, "存储空间不足或无法访问");
            // Storage is checked even when no update is needed, so a full disk fails the open in
            // both cases; only the event label differs.
            if (needUpdate) {
                BBGame.getInstance().eventPortStart(bean, System.currentTimeMillis(), 0, finalStepStr + "-下载失败",
                        "1002-存储空间不足或无法访问-" + getStorageSize());
            } else {
                BBGame.getInstance().eventPortStart(bean, System.currentTimeMillis(), 0,
                        "无需下载最新小程序包",
                        "1002-存储空间不足或无法访问-" + getStorageSize());
            }
            if (null != listener) {
                listener.result(false, 1002, "存储空间不足或无法访问", bean, false);
            }
            return;
        }
        // Timing starts after validation and the storage check, so reported durations cover only
        // the unzip or the no-update path.
        long startTime = System.currentTimeMillis();
        if (needUpdate) {
            // 本地是否已存在更新包
            boolean isExistUpdateFile = FileUtils.isFile(BBGame.getInstance().getGameDownloadPath(bean));
            // An update package already at the download path is unzipped instead of downloaded
            // again; the wrapper records the outcome and its duration, then forwards the same
            // arguments.
            if (isExistUpdateFile) {
                L.verbose(TAG, "本地存在更新包");
                unzipGame(bean, BBGame.getInstance().getGameDownloadPath(bean),
                        new IUpdateListener() {
                            @Override
                            public void result(boolean success, int respCode, String errorReason, SimpleGameBean bean, boolean isStop) {
                                if (success) {
                                    BBGame.getInstance().eventPortStart(
                                            bean, startTime, System.currentTimeMillis() - startTime,
                                            finalStepStr + "-下载成功", null);
                                } else {
                                    // isStop separates an aborted unzip from a failed one; both
                                    // use code 1004, and only the failure text carries the error
                                    // reason.
                                    if (isStop) {
                                        BBGame.getInstance().eventPortStart(
                                                bean, startTime, System.currentTimeMillis() - startTime,
                                                finalStepStr + "-下载中止",
                                                "1004-包解压中止");
                                    } else {
                                        BBGame.getInstance().eventPortStart(
                                                bean, startTime, System.currentTimeMillis() - startTime,
                                                finalStepStr + "-下载失败",
                                                "1004-包解压失败-" + errorReason);
                                    }
                                }
                                if (null != listener) {
                                    listener.result(success, respCode, errorReason, bean, isStop);
                                }
                            }

                            @Override
                            public void onProgress(int percent) {
                                if (null != listener) {
                                    // Unzip percentages pass through assmbleRealCurrentProgress
                                    // rather than being forwarded raw.
                                    listener.onProgress(assmbleRealCurrentProgress(percent));
                                }
                            }
                        });
            } else {
                L.verbose(TAG, "需下载更新包");
                // The caller's listener goes to downloadGame directly, so no event is recorded
                // here for this path.
                downloadGame(bean, true, listener);
            }
        } else {
            L.verbose(TAG, "无需更新");
            BBGame.getInstance().eventPortStart(bean, startTime, System.currentTimeMillis() - startTime,
                    "无需下载最新小程序包", null);
            if (null != listener) {
                listener.result(true, 1, "无需更新", bean, false);
            }
        }
    }

}
