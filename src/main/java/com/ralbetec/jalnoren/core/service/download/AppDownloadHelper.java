package com.ralbetec.jalnoren.core.service.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralbetec.android.ad.util.DownloadUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.jalnoren.ad.apibase.util.PackageUtil;
import com.ralbetec.jalnoren.android.appdetail.systemdownload.SystemDownloadHelper;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.core.service.R;
import com.ralbetec.jalnoren.core.service.apk.appinfo.DownloadAppInfo;
import com.ralbetec.jalnoren.core.service.globalconfig.common.CommonActionUtil;
import com.ralbetec.jalnoren.core.service.interfaces.DownloadProgressView;
import com.ralbetec.jalnoren.core.service.interfaces.DownloadStatus;

import java.io.File;

/**
 * Opens an offered app: an installed app through its link or launch page, else its download
 * address (store or browser). Apps of the app pages (DownloadAppInfo: detail page, recommendations,
 * exit dialog) go through the app's own APK downloader and the system installer instead.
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

    /** The age line of an app, e.g. "3岁+". */
    public static String getAgeText(int age) {
        return BBModuleManager.getContext().getString(R.string.common_app_age_text, age);
    }

    /** Reads the app's install and download state into the info, and shows it on the button if any. */
    public static void prepare(Context context, DownloadAppInfo info, DownloadProgressView button) {
        if (info == null) {
            return;
        }
        DownloadStatus status = readStatus(info);
        info.setAppDownloadState(status.getStatus());
        info.setAppDownloadProgress(status.getProgress());
        if (button != null) {
            button.setShowData(status);
        }
    }

    public static void refreshDownloadButton(Context context, DownloadAppInfo info, DownloadProgressView button) {
        prepare(context, info, button);
    }

    /**
     * Button status of the app: 6 installed, 5 package downloaded, 1-4 the APK task's state
     * (waiting, downloading, paused, failed), 0 nothing yet.
     */
    private static DownloadStatus readStatus(DownloadAppInfo info) {
        String packageName = info.getAppKey();
        if (AppUtils.isAppInstalled(packageName)) {
            return new DownloadStatus(6, 100, null);
        }
        DownloadInfo record = TextUtils.isEmpty(packageName) ? null : DownloadManager.getDownloadInfoByPackageName2(packageName);
        if (record == null || record.getState() == null) {
            return new DownloadStatus(0, 0, null);
        }
        if (record.getState() == DownloadState.FINISHED) {
            return isPackageSaved(record) ? new DownloadStatus(5, 100, null) : new DownloadStatus(0, 0, null);
        }
        int percent = record.getFileLength() > 0 ? (int) (record.getProgress() * 100 / record.getFileLength()) : 0;
        return new DownloadStatus(record.getState().value(), percent,
                record.getState() == DownloadState.STARTED ? percent + "%" : null);
    }

    private static boolean isPackageSaved(DownloadInfo record) {
        return !TextUtils.isEmpty(record.getFileSavePath()) && new File(record.getFileSavePath()).isFile();
    }

    public static void startDownload(Activity activity, DownloadAppInfo info, DownloadCallback callback) {
        download(activity, info, callback);
    }

    /**
     * A tap on an offered app: its detail page when the info asks for it; an installed app opens;
     * else (after a parent check when the info asks for one) the package is downloaded, paused,
     * resumed or installed by the state of its APK task.
     */
    public static void download(final Activity activity, final DownloadAppInfo info, final DownloadCallback callback) {
        if (callback != null) {
            callback.onClick();
        }
        if (info == null) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        if (info.isUseTurnToAppDetail()) {
            ModuleRouter.getInstance().build("/appdetail/main")
                    .withSerializable("app_detail_param", info.getAppDetailParam()).navigation();
            return;
        }
        if (AppUtils.isAppInstalled(info.getAppKey())) {
            openApp(activity != null ? activity : BBModuleManager.getContext(), info);
            return;
        }
        if (info.isDownloadCheck()) {
            if (activity == null) {
                // The parent check needs an activity: without one the download does not start.
                if (callback != null) {
                    callback.onCancel();
                }
                return;
            }
            ParentChecker.Companion.show(activity, new ParentCheckArgs("", info.getPage(), false), new OnResultCallback() {
                @Override
                public void onSuccess(Intent data) {
                    fetchPackage(activity, info, callback);
                }

                @Override
                public void onCancel(Intent data) {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
            return;
        }
        fetchPackage(activity, info, callback);
    }

    private static void fetchPackage(Activity activity, DownloadAppInfo info, DownloadCallback callback) {
        Context context = activity != null ? activity : BBModuleManager.getContext();
        DownloadInfo record = TextUtils.isEmpty(info.getAppKey()) ? null : DownloadManager.getDownloadInfoByPackageName2(info.getAppKey());
        if (record != null && record.getState() != null) {
            switch (record.getState()) {
                case WAITING:
                case STARTED:
                    // A tap on a running download pauses it.
                    DownloadManager.stopDownload2(record);
                    return;
                case FINISHED:
                    if (isPackageSaved(record)) {
                        DownloadUtil.install(context, record.getFileSavePath());
                        onStarted(callback, false);
                        return;
                    }
                    // The package is gone: the record goes and the app is downloaded again.
                    DownloadManager.removeDownload3(record);
                    break;
                default:
                    DownloadManager.resumeDownload2(record);
                    onStarted(callback, true);
                    return;
            }
        }
        boolean started = false;
        if (!TextUtils.isEmpty(info.getAppDownloadUrl())) {
            if (info.isUseSystemDownload()) {
                SystemDownloadHelper.getInstance().download(context, info.getAppDownloadUrl(), info.getAppName());
                started = true;
            } else {
                started = DownloadManager.addApkDownloadTask2(info.getAppLogo(), info.getAppKey(), info.getAppDownloadUrl(),
                        info.getAppName(), info.getPage(), info.getAppOwnAnalysisPage());
            }
        }
        if (started) {
            onStarted(callback, true);
        } else if (callback != null) {
            callback.onCancel();
            callback.onDownload(false);
        }
    }

    private static void onStarted(DownloadCallback callback, boolean fromNet) {
        if (callback != null) {
            callback.onStart(fromNet);
            callback.onDownload(true);
        }
    }

    /** Opens the installed app's launch page through the package manager. */
    public static boolean openApp(Context context, DownloadAppInfo info) {
        return info != null && PackageUtil.launchApp(context, info.getAppKey());
    }

    /**
     * A tap on a list item's download button: an installed app opens (onResult(true)); else the
     * download step runs and onResult(false) tells that the package is on its way.
     */
    public static void onDownloadClick(Context context, DownloadAppInfo info, final AppDownloadCallback callback) {
        if (info != null && AppUtils.isAppInstalled(info.getAppKey())) {
            openApp(context, info);
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }
        download(ActivityUtils.getActivityByContext(context), info, new DownloadCallback() {
            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onStart(boolean fromNet) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }
}
