/*
 * Marks a download-related fragment as stale when a package is installed or removed or an APK
 * download finishes, and reloads it only when the fragment next resumes. Both listeners are
 * registered in onCreate and removed in onDestroy, so only events in that span count. Each event
 * just sets a shared flag. onResume then calls the subclass's refreshData once and clears the
 * flag.
 */
package com.ralbetec.jalnoren.android.appdetail.common;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.core.ui.BaseFragment;

import packagechange.PackageChangeListener;
import downloadevent.DownloadListener;

public abstract class CommonDownloadBaseFragment<P extends IPresenter<V>, V extends IBaseView> extends BaseFragment<P, V> {
    /**
     * Set by either listener and cleared after a refresh, so several events before one resume
     * still lead to a single refreshData call.
     */
    private boolean needsRefresh = false;
    private PackageChangeListener packageChangeListener = new PackageChangeListener() {
        @Override
        public void onPackageInstalled(String programName, String packageName) {
            needsRefresh = true;
        }

        @Override
        public void onPackageRemoved(String packageName) {
            needsRefresh = true;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册安装卸载广播
        PackageChangeReceiver.addListener(packageChangeListener);
        //注册下载完成监听
        DownloadManager.addDownloadCompleteListener(downloadCompleteListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁安装卸载广播
        PackageChangeReceiver.removeListener(packageChangeListener);
        //销毁下载完成监听
        DownloadManager.removeDownloadCompleteListener(downloadCompleteListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(needsRefresh){
            refreshData();
            needsRefresh = false;
        }
    }

    /**
     * Any download type other than APK leaves the flag untouched and never triggers a refresh.
     */
    private DownloadListener.DownloadCompleteListener downloadCompleteListener =new DownloadListener.DownloadCompleteListener() {
        @Override
        public void onDownloadCompleted(DownloadInfo.Type type) {
            if(type== DownloadInfo.Type.APK){
                needsRefresh = true;
            }
        }
    };

    /**
     * Called from onResume only after at least one relevant event since the last refresh.
     */
    protected abstract void refreshData();
}
