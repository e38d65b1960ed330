/*
 * Runs the splash-time startup sequence in a fixed order: environment and local data, the
 * InitHelper, a settings-update listener, a check of the stored app version against the running
 * one, further init and config switches, an app-state reset, the download config, and last the
 * splash delay. The version check marks a first install or an update in AppUpdateManager, then
 * stores the current version code for the next launch. Settings sync is switched on only near the
 * end, after delayed tasks are cancelled and after the settings listener is already registered.
 */
package com.ralbetec.jalnoren.android.main.mvp;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.jalnoren.android.main.MainActivity;
import com.ralbetec.jalnoren.base.dialog.comment.CommentDialogManager;
import com.ralbetec.jalnoren.base.liteapp.LiteAppManager;
import com.ralbetec.jalnoren.base.utils.StartupUtils;
import com.ralbetec.jalnoren.core.service.common.AppVersionBean;
import com.ralbetec.jalnoren.core.service.globalconfig.column.ColumnConfigManager;

import config.ConfigSwitchHelper;

import delay.DelayedTaskHelper;

import download.DownloadManager;

import downloadconfig.DownloadConfig;

import init.InitHelper;

import log.LogUtil;

import module.ModuleInitializer;

import setting.OnSettingUpdateListener;
import setting.SettingHelper;

import update.AppUpdateManager;

import version.AppVersionHelper;

/**
 * Des：闪屏页 Presenter
 */
public class SplashPresenter extends BasePresenter<SplashContract.View> implements SplashContract.Presenter {

    /**
     * 检查App是否是版本更新后首次启动
     */
    private void checkAppVersion() {
        // reset() runs before the comparison, so the first-install or updating flag set below is
        // applied after it within this launch.
        AppUpdateManager appUpdateManager = AppUpdateManager.instance;
        appUpdateManager.reset();
        AppVersionBean oldBean = AppVersionHelper.getBean();
        String oldVersionCode = oldBean.getOldVersion();
        // The numeric code is turned into a string by appending "", so it can be compared with the
        // stored string; a code of 120 becomes "120".
        String curVersionCode = AppUtils.getAppVersionCode() + "";
        LogUtil.print("SplashPresenter->appUpdate>>>oldVersion : " + oldVersionCode + " ,curVersion: " + curVersionCode);
        // A null or empty stored version means nothing was saved before and counts as a fresh
        // install; an equal version falls through with no flag set.
        if (TextUtils.isEmpty(oldVersionCode)) {
            // 判断首次安装
            appUpdateManager.setFirstInstall(true);
        } else if (!curVersionCode.equals(oldVersionCode)) {
            // 更新后的第一次启动
            resetOnUpdate();
        }
        // The current version is stored in every case, so the next launch compares against it; a
        // save failure is only printed and startup carries on.
        try {
            oldBean.setOldVersion(curVersionCode);
            appUpdateManager.saveBean(AppContextHolder.getContext(), oldBean);
            oldBean.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * app更新后的一些状态重置
     */
    private static void resetOnUpdate() {
        // 设置更新标志
        AppUpdateManager.instance.setUpdating(true);
        // 通知评论管理类进行必要的状态重置;
        CommentDialogManager.instance.onAppUpdate();
    }

    /**
     * 一些设置
     */
    private void configureSettings() {
        ConfigSwitchHelper.getInstance().setEnableCache(false);
        ConfigSwitchHelper.getInstance().setEnableTrace(false);
    }

    /**
     * 开始Splash缓冲流程
     */
    private void startSplashDelay() {
        // 初始化Remote Config
        initRemoteConfig();

        // Called after initRemoteConfig, so that step runs before the delay is scheduled.
        DelayedTaskHelper.getInstance().delay(1500);
    }

    /**
     * APP初始化状态
     */
    private void initAppState() {
        ColumnConfigManager.getInstance().load();
        // Cleared on every splash run, so the flag starts false for this launch.
        MainActivity.isBusinessRemainShowed = false;
        ModuleInitializer.instance.init();
        LiteAppManager.getInstance().stop();
        // 移除所有延时任务
        DelayedTaskHelper.getInstance().cancelAll();
        // 使能设置更新
        enableSettingsUpdate();
    }

    /**
     * Suppresses the lint warning about ignored return values inside this method.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initSplash(boolean isSplash) {
        // 初始化应用所需要的关键的一些环境
        StartupUtils.prepareEnvironment();
        // 加载本地数据
        StartupUtils.loadLocalData();
        InitHelper.instance.init();
        // Registered before initAppState enables sync, so the listener is in place when updates
        // can start; a non-zero code goes to initDataOnSingleUse and zero to initData.
        SettingHelper.getInstance().registerListener(new OnSettingUpdateListener() {
            @Override
            public void onUpdate(int i) {
                if (i != 0) {
                    LogUtil.info("SplashTag", " SettingHelper initDataOnSingleUse ");
                    SettingHelper.getInstance().initDataOnSingleUse();
                }else {
                    SettingHelper.getInstance().initData();
                }
            }
        });

        // 检查App是否是版本更新后首次启动
        checkAppVersion();
        // 结束Splash前的一些初始化操作
        StartupUtils.finishInit();
        // 一些辅助设置
        configureSettings();
        // APP初始化状态
        initAppState();
        // 初始化下载
        DownloadManager.getInstance().setConfig(DownloadConfig.getInstance().getConfig());

        // Splash 缓冲
        startSplashDelay();
    }


    /**
     * 远程配置初始化
     */
    private void initRemoteConfig() {
        LogUtil.debug("DownLoadManagerImpl", "remote init ");
    }

    /**
     * 使能设置更新
     */
    private void enableSettingsUpdate() {
        SettingHelper.getInstance().setSyncEnabled(true);
    }
}
