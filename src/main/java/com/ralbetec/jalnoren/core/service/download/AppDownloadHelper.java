package com.ralbetec.jalnoren.core.service.download;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.jalnoren.ad.apibase.util.PackageUtil;
import com.ralbetec.jalnoren.core.service.globalconfig.common.CommonActionUtil;

/**
 * Opens an offered app: an installed app through its link or launch page, else its download
 * address (store or browser).
 */
public final class AppDownloadHelper {
    private static final String TAG = "AppDownloadHelper";

    private AppDownloadHelper() {
    }

    public static void startDownload(Activity activity, AppDownloadInfo info, AppDownloadCallback callback) {
        if (info == null) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        Context context = activity != null ? activity : BBModuleManager.getContext();
        if (AppUtils.isAppInstalled(info.getPackageName())) {
            boolean opened = !TextUtils.isEmpty(info.getOpenUrl()) && PackageUtil.openApp(context, info.getOpenUrl());
            if (!opened) {
                opened = PackageUtil.launchApp(context, info.getPackageName());
            }
            if (opened) {
                if (callback != null) {
                    callback.onResult(true);
                }
                return;
            }
        }
        if (TextUtils.isEmpty(info.getDownloadUrl())) {
            L.d(TAG, "no download address for " + info.getAppName());
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        final boolean[] opened = {false};
        CommonActionUtil.downloadApp(activity, info.getDownloadUrl(), info.getAppName(), false, () -> opened[0] = true);
        if (callback != null) {
            if (opened[0]) {
                callback.onResult(false);
            } else {
                callback.onCancel();
            }
        }
    }
}
