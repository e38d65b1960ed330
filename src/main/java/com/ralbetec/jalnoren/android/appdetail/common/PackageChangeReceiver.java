/*
 * Receives package added and removed broadcasts, takes the package name from the intent data and
 * ignores events about the host app itself. On install it updates any cached AppInfoBean and looks
 * up the program name. It reports the install and tells DownloadManager when a matching download
 * record exists, then notifies every listener before calling AppInfoManager.handleInstalled. On
 * removal it drops the cached app info, notifies listeners and then calls handleRemoved. Listeners
 * live in one static list shared by all receiver instances, so a registration outlives any single
 * receiver object.
 */
package com.ralbetec.jalnoren.android.appdetail.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.modulebase.library.util.PackageUtil;
import com.ralbetec.jalnoren.android.appdetail.R;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.apk.appinfo.AppInfoBean;

import java.util.ArrayList;

import packagechange.PackageChangeListener;
import appinfo.AppInfoManager;

/**
 * 包变化广播监听器{主要监听包的安装与卸载状态}
 *
 */
public class PackageChangeReceiver extends BroadcastReceiver {

    /**
     * Created lazily by the first addListener and null until then, which is why both notifying
     * loops check it; null and duplicate listeners are rejected, so each listener hears an event
     * once.
     */
    private static ArrayList<PackageChangeListener> listeners;

    /**
     * 添加监听
     *
     * @param listener 监听器
     */
    public static void addListener(PackageChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 移除监听
     *
     * @param listener 监听器
     */
    public static void removeListener(PackageChangeListener listener) {
        if (listener != null && listeners != null &&
                listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * 安装该软件时调用
     *
     * @param programName 软件名称
     * @param packageName 包名
     */
    protected void onPackageInstalled(String programName, String packageName) {
        DownloadInfo downloadInfo = DownloadManager.getDownloadInfoByPackageName(packageName);
        // Only packages that have a download record are reported and passed to DownloadManager;
        // other installs still reach the listeners below.
        if(downloadInfo!=null) {
            //上报安装
            UmengAssistHelper.eventPot(BaseApplication.getContext().getString(R.string.modulebase_analyse_app_install_complete),"app_install_complete",downloadInfo.getAppName());
            DownloadManager.onAppInstalled(downloadInfo);
        }
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onPackageInstalled(programName, packageName);
            }
        }
    }

    /**
     * 卸载该软件时调用
     *
     * @param packageName 包名
     */
    protected void onPackageRemoved(String packageName) {
        AppInfoManager.getInstance().removeAppInfo(packageName);
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onPackageRemoved(packageName);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getDataString();
        // Rejects data strings shorter than the 8-character prefix so substring(8) cannot throw;
        // e.g. "package:com.example.app" yields "com.example.app".
        if (8 > packageName.length()) {
            return;
        }

        // 去掉 "package:" 前缀
        packageName = packageName.substring(8);
        packageName = packageName.trim();
        // Installs and removals of the host app are not passed on to anyone.
        if (packageName.equals(BaseApplication.getContext().getPackageName())) {
            return;
        }

        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            AppInfoBean bean = AppInfoManager.getInstance().getAppInfo(packageName);
            if(bean!=null) {
                bean.setApp_is_recommend("2");
                AppInfoManager.getInstance().updateAppInfo(bean);
            }
            //获取应用程序名称
            String programName = PackageUtil.getProgramNameByPackageName(context,
                    packageName);
            onPackageInstalled(programName, packageName);
            AppInfoManager.getInstance().handleInstalled(packageName);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            onPackageRemoved(packageName);
            AppInfoManager.getInstance().handleRemoved(packageName);
        }
    }
}
