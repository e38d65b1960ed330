/*
 * Gates the opening of downloadable game sub-packages. openWithNetworkCheck runs before a
 * download. It rejects the request when offline and asks for a parent check on non-Wi-Fi
 * connections if a business service exists. It then hands off to PackageCleanHelper's async
 * free-space check and reports the outcome to the ICheckListener on the UI thread. openSubPackage
 * validates the service bean, then stores the IOpenListener and report data in BBGameEngine under
 * a key built from package id and language. It then resumes a running game, checks the server for
 * updates on an installed one, or routes an uninstalled one to download. Analytics go through
 * eventPortStart when the engine downloads by itself, otherwise through eventPortGameDownload.
 */
package com.ralbetec.android.gameengine.library;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper;
import com.ralbetec.android.gameengine.base.business.ifs.ICheckListener;
import com.ralbetec.android.gameengine.base.business.ifs.IOpenListener;
import com.ralbetec.android.gameengine.base.business.ifs.IParentCheckResult;
import com.ralbetec.android.gameengine.base.business.params.GameListenerParams;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameUpdateInfoBean;
import com.ralbetec.android.gameengine.base.packagemanager.bean.ServiceGameInfoBean;
import com.ralbetec.android.gameengine.base.packagemanager.ifs.IGameUpdateCallBack;
import com.ralbetec.android.gameengine.library.activity.LoadingPageActivity;
import com.ralbetec.android.gameengine.library.utils.TipMp3Player;
import com.ralbetec.android.packmanager.BBPackManager;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.SDCardUtils;

import java.util.Map;

/**
 * 游戏进入辅助类
 */

public class GameOpenHelper {

    /**
     * action 动作：
     * 下载子包前检查网络与存储空间
     */
    public static void openWithNetworkCheck(final GameInfoBean info,
                                            final boolean isAutoClear,
                                            final ICheckListener listener) {
        // A null listener ends the call with no sound, toast or check, since every result is
        // delivered only through the listener.
        if (listener == null) {
            return;
        }

        // 网络是否可用
        if (!NetworkUtils.isConnected(BBModuleManager.getContext())) {
            // When offline, the method plays the network-error sound, shows a toast if a business
            // service is registered, and fails with error_net_break before any activity or storage
            // work.
            TipMp3Player.playRawId(BBModuleManager.getContext(), R.raw.engine_download_net_error_tip);
            if (BBGameEngine.getInstance().getBusinessService() != null) {
                BBGameEngine.getInstance().getBusinessService().showToast(BBModuleManager.getContext().getString(R.string.engine_toast_net_disconnect), 1);
            }
            listener.onCheckResult(false, "error_net_break");
            return;
        }

        // The parent-check dialog and the UI-thread hop in checkStorageAndOpen both need the top
        // activity, and it must be a FragmentActivity; otherwise the check fails with
        // error_activity.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null || !(activity instanceof FragmentActivity)) {
            listener.onCheckResult(false, "error_activity");
            return;
        }
        //游戏埋点用，区分是游戏下载第一次 还是 新版本
        final FragmentActivity fragmentActivity = (FragmentActivity) activity;
        // info must be non-null from here on, since its id and specifyLang build the key used to
        // ask whether a version is already installed.
        final String finalGuid = GameUniqueQueryHelper.concatUniqueKeyByPackageId(info.id, info.specifyLang);
        final String finalReason = BBPackManager.getInstance().isGameInstalled(finalGuid) ? "下载子包-新版本" : "下载子包-首次";

        // 检测网络提示
        if (!NetworkUtils.isWifiConnected(BBModuleManager.getContext())) {
            // On a cellular connection with a business service, the download continues only after
            // the parent check passes. With no business service the code falls through to the
            // storage check without any prompt.
            if (BBGameEngine.getInstance().getBusinessService() != null) {
                BBGameEngine.getInstance().getBusinessService()
                        .showParentCheck(activity, 0,
                                BBModuleManager.getContext().getString(R.string.cellular_net_download_check_tip),
                                new IParentCheckResult() {
                                    @Override
                                    public void onCheckSuccess() {
                                        // Success logs the passed check and continues to the
                                        // storage check from inside the callback, so the listener
                                        // is answered asynchronously.
                                        BBGameEngine.getInstance().eventPortGameDownload(info, System.currentTimeMillis(), 0, finalReason + "-流量下载校验-校验成功", "");
                                        // 检测存储空间
                                        checkStorageAndOpen(fragmentActivity, info, finalReason, isAutoClear, listener);
                                    }

                                    @Override
                                    public void onCheckFailed() {
                                        // Failure logs the event and ends with
                                        // error_net_parent_check; the storage check never runs.
                                        BBGameEngine.getInstance().eventPortGameDownload(info, System.currentTimeMillis(), 0, finalReason + "-流量下载校验-校验失败", "");
                                        listener.onCheckResult(false, "error_net_parent_check");
                                    }
                                });
                // The callbacks above own the rest of the flow, so returning here keeps the
                // storage check from also running straight away.
                return;
            }
        }
        // 检测存储空间
        checkStorageAndOpen(fragmentActivity, info, finalReason, isAutoClear, listener);
    }

    /**
     * Runs the free-space check, deleting old packages first when isAutoClear is true. It reports
     * true with the COMMON_STORAGE_FREE success message or false with the matching error message,
     * and logs each outcome with finalReason as prefix.
     */
    private static void checkStorageAndOpen(final FragmentActivity fragmentActivity,
                                            final GameInfoBean info,
                                            final String finalReason,
                                            final boolean isAutoClear,
                                            final ICheckListener listener) {
        // An unavailable SD card is only logged here. checkFreeSpace makes the same test and
        // reports false, which becomes the error result below.
        if (!SDCardUtils.isSDCardEnable()) {
            BBGameEngine.getInstance().eventPortGameDownload(info, System.currentTimeMillis(), 0, finalReason + "-下载前验证失败", "存储空间不可用");
        }
        PackageCleanHelper.checkFreeSpaceAsync(isAutoClear, new PackageCleanHelper.MemoryCheckCallback() {
            @Override
            public void onCheckResult(boolean isFree) {
                // The space callback can arrive on the background worker thread, so logging and
                // the listener call are posted to the captured activity's UI thread.
                fragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFree) {
                            BBGameEngine.getInstance().eventPortGameDownload(info, System.currentTimeMillis(), 0,
                                    finalReason + "-存储空间检验-检测可用", "");
                            listener.onCheckResult(true, GameEngineCode.SuccessMsg.COMMON_STORAGE_FREE);
                        } else {
                            BBGameEngine.getInstance().eventPortGameDownload(info, System.currentTimeMillis(), 0,
                                    finalReason + "-存储空间检验-空间不足", "来自h5游戏检测是否空过间不足");
                            listener.onCheckResult(false, GameEngineCode.ErrorMsg.COMMON_STORAGE_FREE);
                        }
                    }
                });
            }
        });
    }

    /**
     * action 动作：
     * 开启子包游戏
     */
    public static void openSubPackage(final ServiceGameInfoBean serviceInfoBean,
                                      final Map reportData,
                                      final boolean mustUpdate,
                                      final IOpenListener listener) {
        // A null bean, an empty packageID or packageIdent, or a package the pack manager reports
        // as hidden are all refused and return before anything is stored in the engine. The
        // hidden-package toast is shown only when a listener was passed.
        if (serviceInfoBean != null) {
            if (TextUtils.isEmpty(serviceInfoBean.packageID) || TextUtils.isEmpty(serviceInfoBean.packageIdent)) {
                if (listener != null) {
                    listener.onOpenResult(false, "packageID与packageIdent均不能为空");
                }
                return;
            } else if (BBPackManager.getInstance().isPackageHidden(serviceInfoBean.packageID)) {
                if (listener != null) {
                    listener.onOpenResult(false, "子包已下架");
                    if (BBGameEngine.getInstance().getBusinessService() != null) {
                        BBGameEngine.getInstance().getBusinessService().showToast(BBModuleManager.getContext().getString(R.string.engine_toast_game_outline), 1);
                    }
                }
                return;
            }
        } else {
            if (listener != null) {
                listener.onOpenResult(false, "传入的游戏bean为null");
            }
            return;
        }
        // The key combines package id and language, so the same package in two languages keeps
        // separate install state, listeners and report data.
        final String requestKey = GameUniqueQueryHelper.concatUniqueKeyByPackageId(serviceInfoBean.packageID, serviceInfoBean.specifyLang);
        // 游戏进入相关回调监听器
        if (listener != null) {
            // The listener is stored in the engine under the key so that the async update callback
            // and later stages can fetch it. A null listener is not stored.
            BBGameEngine.getInstance().setIOpenListener(requestKey, listener);
        }
        // 游戏埋点回传数据
        BBGameEngine.getInstance().setReportData(requestKey, reportData);
        // Three paths follow: installed and not running asks the server for updates, installed and
        // running does a hot start, and not installed takes the download route.
        if (BBPackManager.getInstance().isGameInstalled(requestKey)) {
            // A one-element final array lets the anonymous update callback reach this bean; the
            // success branch overwrites its verID with the server's version.
            final GameInfoBean[] installAlsoUpdate = {BBPackManager.getInstance().getInstallGameInfo(requestKey)};
            if (!BBGameEngine.getInstance().isGameRunning(requestKey)) {
                // Event routing used throughout: eventPortStart when the engine manages downloads
                // itself, eventPortGameDownload otherwise, with the same message in both.
                if (BBGameEngine.getInstance().isGameDownloadingBySelf()) {
                    BBGameEngine.getInstance().eventPortStart(installAlsoUpdate[0], System.currentTimeMillis(), 0, "启动子包-已安装", "");
                } else {
                    BBGameEngine.getInstance().eventPortGameDownload(installAlsoUpdate[0], System.currentTimeMillis(), 0, "启动子包-已安装", "");
                }
                final String finalRequestKey = requestKey;
                // 请求子包最新版本信息
                final long startTime = System.currentTimeMillis();
                //开始请求子包最新版本信息
                if (BBGameEngine.getInstance().isGameDownloadingBySelf()) {
                    BBGameEngine.getInstance().eventPortStart(installAlsoUpdate[0], System.currentTimeMillis(), 0, "请求子包版本信息-发起请求", "");
                } else {
                    BBGameEngine.getInstance().eventPortGameDownload(installAlsoUpdate[0], System.currentTimeMillis(), 0, "请求子包版本信息-发起请求", "");
                }
                // startTime lets the success event report how long this request took, as the
                // current time minus startTime in milliseconds.
                BBPackManager.getInstance().getUpdateGameInfo(requestKey, new IGameUpdateCallBack() {
                    @Override
                    public void onUpdateInfoReceived(GameUpdateInfoBean updateInfo) {
                        // A null update info means the request failed. The game is still opened if
                        // it is installed; otherwise the open fails with a toast.
                        if (updateInfo == null) {
                            L.d("子包游戏--" + GameOpenHelper.class.getSimpleName(), "请求子包版本信息，id = "
                                    + serviceInfoBean.packageID + " ,specifyLang = " + serviceInfoBean.specifyLang + " ,ident = " + serviceInfoBean.packageIdent);

                            // Install state is read again because this callback runs later than
                            // the check at the top of the branch.
                            if (BBPackManager.getInstance().isGameInstalled(finalRequestKey)) {
                                // 获取更新信息失败但子包已安装，仍允许进入游戏
                                IOpenListener listener = BBGameEngine.getInstance().getIOpenListenerAndRemove(finalRequestKey, false);
                                if (listener != null) {
                                    listener.onOpenStart();
                                }
                                // When the engine has its own loading page it starts
                                // LoadingPageActivity with false as the second argument. Otherwise
                                // the caller gets onOpenFinished(true, ...) with
                                // open_custom_loading_activity.
                                if (BBGameEngine.getInstance().isGameLoadingBySelf()) {
                                    // 引擎自身使用自带的加载游戏页面
                                    LoadingPageActivity.startActivity(serviceInfoBean, false);
                                } else {
                                    if (listener != null) {
                                        listener.onOpenFinished(true, GameListenerParams.create(installAlsoUpdate[0], serviceInfoBean), "open_custom_loading_activity");
                                    }
                                }
                            } else {
                                // The failure paths, here and in the offline branch, pass true to
                                // getIOpenListenerAndRemove; every opening path passes false.
                                IOpenListener listener = BBGameEngine.getInstance().getIOpenListenerAndRemove(finalRequestKey, true);
                                if (listener != null) {
                                    listener.onOpenResult(false, "获取子包更新信息失败");
                                }
                                if (BBGameEngine.getInstance().getBusinessService() != null) {
                                    BBGameEngine.getInstance().getBusinessService().showToast(BBModuleManager.getContext().getString(R.string.engine_toast_game_info_fetch_error), 1);
                                }
                            }
                        } else {
                            // The server's version id is copied onto the installed bean so the
                            // following events and listener params carry it.
                            if (updateInfo.packageFileInfo != null) {
                                installAlsoUpdate[0].verID = updateInfo.packageFileInfo.verID;
                            }
                            if (BBGameEngine.getInstance().isGameDownloadingBySelf()) {
                                BBGameEngine.getInstance().eventPortStart(installAlsoUpdate[0], System.currentTimeMillis(),
                                        System.currentTimeMillis() - startTime, "请求子包版本信息-请求成功", "");
                            } else {
                                BBGameEngine.getInstance().eventPortGameDownload(installAlsoUpdate[0], System.currentTimeMillis(),
                                        System.currentTimeMillis() - startTime, "请求子包版本信息-请求成功", "");
                            }
                            //0 表示不需升级
                            int forceUpdate = BBPackManager.getInstance().queryUpdateMode(updateInfo);
                            //是否未指定语言
                            boolean specifyLang = TextUtils.isEmpty(installAlsoUpdate[0].specifyLang);
                            //默认包、指定了语言的包或不需升级时 直接启动
                            if (installAlsoUpdate[0].isDefault || !specifyLang || forceUpdate == 0) {
                                // The game opens directly when the package is default, when it has
                                // a language set, or when queryUpdateMode returns 0. The local
                                // specifyLang is true only when the language is empty. Example: a
                                // non-default bean with specifyLang "en" opens here even if an
                                // update is pending.
                                IOpenListener listener = BBGameEngine.getInstance().getIOpenListenerAndRemove(finalRequestKey, false);
                                if (listener != null) {
                                    listener.onOpenStart();
                                }
                                if (BBGameEngine.getInstance().isGameLoadingBySelf()) {
                                    LoadingPageActivity.startActivity(serviceInfoBean, false);
                                } else {
                                    if (listener != null) {
                                        listener.onOpenFinished(true, GameListenerParams.create(installAlsoUpdate[0], serviceInfoBean),
                                                "open_custom_loading_activity");
                                    }
                                }
                                if (BBGameEngine.getInstance().isGameDownloadingBySelf()) {
                                    BBGameEngine.getInstance().eventPortStart(installAlsoUpdate[0], System.currentTimeMillis(), 0, "版本判断-不需升级", "");
                                } else {
                                    BBGameEngine.getInstance().eventPortGameDownload(installAlsoUpdate[0], System.currentTimeMillis(), 0, "版本判断-不需升级", "");
                                }
                            } else {
                                // This branch means an update exists for a non-default package
                                // with no language. With mustUpdate true the installed version is
                                // still opened as above, but without the 版本判断 event.
                                if (mustUpdate) {
                                    IOpenListener listener = BBGameEngine.getInstance().getIOpenListenerAndRemove(finalRequestKey, false);
                                    if (listener != null) {
                                        listener.onOpenStart();
                                    }
                                    if (BBGameEngine.getInstance().isGameLoadingBySelf()) {
                                        LoadingPageActivity.startActivity(serviceInfoBean, false);
                                    } else {
                                        if (listener != null) {
                                            listener.onOpenFinished(true, GameListenerParams.create(installAlsoUpdate[0], serviceInfoBean),
                                                    "open_custom_loading_activity");
                                        }
                                    }
                                } else {
                                    // With mustUpdate false, an engine that downloads by itself
                                    // opens LoadingPageActivity with true; otherwise the caller
                                    // gets onOpenFinished(false, ...) with
                                    // error_must_update_or_download. Example: a non-default
                                    // package with no language and a nonzero mode, with the engine
                                    // not downloading by itself, yields that error.
                                    if (BBGameEngine.getInstance().isGameDownloadingBySelf()) {
                                        BBGameEngine.getInstance().eventPortStart(installAlsoUpdate[0], System.currentTimeMillis(), 0, "版本判断-需强制升级", "");
                                        // 跳转加载进入页面
                                        LoadingPageActivity.startActivity(serviceInfoBean, true);
                                    } else {
                                        BBGameEngine.getInstance().eventPortGameDownload(installAlsoUpdate[0], System.currentTimeMillis(), 0, "版本判断-需强制升级", "");
                                        IOpenListener listener = BBGameEngine.getInstance().getIOpenListenerAndRemove(finalRequestKey, false);
                                        if (listener != null) {
                                            listener.onOpenFinished(false, GameListenerParams.create(installAlsoUpdate[0], serviceInfoBean),
                                                    "error_must_update_or_download");
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            } else {
                // For a game that is already running, this logs a hot start, calls onOpenStart and
                // lets the engine bring the game back with openGame. The update check is skipped.
                if (BBGameEngine.getInstance().isGameDownloadingBySelf()) {
                    BBGameEngine.getInstance().eventPortStart(installAlsoUpdate[0], System.currentTimeMillis(), 0, "启动子包-热启动", "");
                } else {
                    BBGameEngine.getInstance().eventPortGameDownload(installAlsoUpdate[0], System.currentTimeMillis(), 0, "启动子包-热启动", "");
                }
                IOpenListener openListener = BBGameEngine.getInstance().getIOpenListenerAndRemove(requestKey, false);
                if (openListener != null) {
                    openListener.onOpenStart();
                }
                BBGameEngine.getInstance().openGame(requestKey);
            }
        } else {
            //未安装的
            final GameInfoBean unLoadedGameInfo = GameInfoBean.createGameInfoBean(serviceInfoBean.packageID, serviceInfoBean.packageIdent, serviceInfoBean.packageTitle,
                    serviceInfoBean.isVip, serviceInfoBean.isFreeLimit, serviceInfoBean.specifyLang, serviceInfoBean.isDefault);
            // For an uninstalled package, a bean is built from the service fields for events and
            // listener params. When online, the engine starts LoadingPageActivity with true if it
            // downloads by itself, or else returns error_must_update_or_download to the caller.
            if (NetworkUtils.isConnected(BBModuleManager.getContext())) {
                if (BBGameEngine.getInstance().isGameDownloadingBySelf()) {
                    BBGameEngine.getInstance().eventPortStart(unLoadedGameInfo, System.currentTimeMillis(), 0, "启动子包-未安装", "");
                    LoadingPageActivity.startActivity(serviceInfoBean, true);
                } else {
                    BBGameEngine.getInstance().eventPortGameDownload(unLoadedGameInfo, System.currentTimeMillis(), 0, "启动子包-未安装", "");
                    IOpenListener openListener = BBGameEngine.getInstance().getIOpenListenerAndRemove(requestKey, false);
                    if (openListener != null) {
                        openListener.onOpenFinished(false, GameListenerParams.create(unLoadedGameInfo, serviceInfoBean),
                                "error_must_update_or_download");
                    }
                }
            } else {
                //未安装且无网络：播放提示音并提示网络未连接
                IOpenListener openListener = BBGameEngine.getInstance().getIOpenListenerAndRemove(requestKey, true);
                // When offline and not installed, the listener is told first, then the sound plays
                // and the toast shows. The download event is logged only when the engine does not
                // download by itself.
                if (openListener != null) {
                    openListener.onOpenResult(false, "网络未连接");
                }
                TipMp3Player.playRawId(BBModuleManager.getContext(), R.raw.engine_download_net_error_tip);
                if (BBGameEngine.getInstance().getBusinessService() != null) {
                    BBGameEngine.getInstance().getBusinessService().showToast(BBModuleManager.getContext().getString(R.string.engine_toast_net_disconnect), 1);
                }
                if (!BBGameEngine.getInstance().isGameDownloadingBySelf()) {
                    BBGameEngine.getInstance().eventPortGameDownload(unLoadedGameInfo, System.currentTimeMillis(), 0, "下载子包-首次-下载前验证失败", "网络未连接");
                }
            }
        }
    }

}
