/*
 * Receives package add and remove broadcasts, takes the package name from the intent data and
 * ignores the app's own package. On an add it sets the stored app info's recommend flag to "2". If
 * the download manager has an entry for that package, it reports an install-complete analytics
 * event and removes the download. It then notifies listeners. On a remove it clears the app info
 * cache and notifies listeners. Listeners sit in a static list shared by all receiver instances
 * and created on the first addListener call.
 */
package com.ralbetec.jalnoren.core.service.apk.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.R;
import com.ralbetec.jalnoren.core.service.apk.appinfo.AppInfoBean;
import com.ralbetec.jalnoren.core.service.appinfo.AppInfoManager;
import com.ralbetec.jalnoren.core.service.util.AppUtils;

import java.util.ArrayList;

/**
 * <p>
 * Describe： 安装、卸载的广播监听器
 * <p>
 */
public class PackageChangeReceiver extends BroadcastReceiver {

    /**
     * Null until the first addListener call, so every reader checks for null first.
     */
    private static ArrayList<PackageChangeListener> listeners;

    /**
     * 监听
     */
    public static void addListener(PackageChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<PackageChangeListener>();
        }
        // Null and already-registered listeners are skipped, so each listener is called at most
        // once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 取消监听
     */
    public static void removeListener(PackageChangeListener listener) {
        if (listener != null && listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * 当应用成功安装以后（不区分静默还是安装包安装）
     * <p>
     * 1.触发安装应用完成事件进行统计分析
     *
     * @param md5
     * @param app_packagename 包名
     */
    protected void handleInstall(String md5, final String app_packagename) {
        //判断是不是从后台下载的
        DownloadInfo apkDownloadInfo = DownloadManager.getDownloadInfoByPackageName2(app_packagename);
        // Only packages the download manager knows by name count as downloaded here; for them the
        // event carries the app's name and the download entry is removed before listeners run.
        if (apkDownloadInfo != null) {
            String analyticsTitle = BaseApplication.getContext().getString(R.string.modulebase_analyse_app_install_complete);
            UmengAssistHelper.eventPot(analyticsTitle, "app_install_complete", apkDownloadInfo.getAppName());
            DownloadManager.removeDownload3(apkDownloadInfo);
        }
        if (listeners != null) {
            // Listeners are called in registration order with the signature md5 and the package
            // name.
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onInstalled(md5, app_packagename);
            }
        }
    }

    /**
     * 应用被卸载完成后
     *
     * @param app_packagename
     */
    protected void handleRemove(String app_packagename) {

        // The cache is cleared before any listener is notified.
        AppInfoManager.getInstance().clearCache(app_packagename);//清除缓存

        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onRemoved(app_packagename);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getDataString();
        // The data string has the form "package:com.example.app"; "package:" is 8 characters, so
        // substring(8) yields "com.example.app", and shorter strings are ignored.
        if (8 <= packageName.length()) {
            packageName = packageName.substring(8).trim();
            // Events for the app's own package return here, so neither app info nor listeners see
            // them.
            if (packageName.equals(BaseApplication.getContext().getPackageName()))
                return;
            //安装成功
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                //更新is_recommend标志位
                AppInfoBean appInfoBean = AppInfoManager.getInstance().getAppInfo(packageName);
                if (appInfoBean != null) {
                    appInfoBean.setApp_is_recommend("2");
                    AppInfoManager.getInstance().updateAppInfo(appInfoBean);
                }
                //处理Apk安装
                handleInstall(AppUtils.getSignatureMd5(context, packageName), packageName);
                AppInfoManager.getInstance().onPackageAdded(packageName);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                //处理Apk移除
                handleRemove(packageName);
                // As with installs, listeners are notified before AppInfoManager.onPackageRemoved.
                AppInfoManager.getInstance().onPackageRemoved(packageName);
            }
        }
    }
}
