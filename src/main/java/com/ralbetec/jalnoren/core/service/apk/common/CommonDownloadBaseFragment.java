/*
 * Gives download-capable fragments a deferred refresh. Listeners for package installs and removals
 * and for APK download-count changes only set a dirty flag. The next onResume calls the subclass's
 * refreshData once and then clears the flag. Both listeners are registered in onCreate and
 * unregistered in onDestroy, so events are recorded for the fragment's whole life, including while
 * it is paused.
 */
package com.ralbetec.jalnoren.core.service.apk.common;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.ifs.IBBDownload;
import com.ralbetec.jalnoren.core.service.BaseFragment;

/**
 * <p>
 * Describe： 普遍的带有下载功能的Fragment的父类
 * <p>
 * 注：1.这个类收集下载状态信息
 * <p>
 * 2.这个类监听安装、卸载信息
 */
public abstract class CommonDownloadBaseFragment<P extends IPresenter<V>, V extends IBaseView> extends BaseFragment<P, V> {
    /**
     * Set by any of the three callbacks and reset in onResume, so several events between two
     * resumes collapse into one refresh.
     */
    private boolean needsRefresh = false;

    /**
     * 应用包名监听
     */
    private PackageChangeListener packageListener = new PackageChangeListener() {
        @Override
        public void onInstalled(String md5, String app_packagename) {
            needsRefresh = true;
        }

        @Override
        public void onRemoved(String app_packagename) {
            needsRefresh = true;
        }
    };
    /**
     * 后台下载的监听
     */
    private IBBDownload.DownloadCountChangeListener apkListener = new IBBDownload.DownloadCountChangeListener() {
        @Override
        public void onDownloadCountChanged(DownloadInfo.Type downloadType) {
            // Only download-count changes of type APK mark the fragment dirty; every other type is
            // ignored.
            if (downloadType == DownloadInfo.Type.APK) {
                needsRefresh = true;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 应用包名监听
        PackageChangeReceiver.addListener(packageListener);
        // 后台下载
        DownloadManager.addDownloadCountChangeListener2(apkListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // PackageChangeReceiver keeps listeners in a static list, so this removal is what stops
        // the destroyed fragment from being referenced and called.
        PackageChangeReceiver.removeListener(packageListener);
        DownloadManager.removeDownloadCountChangeListener2(apkListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh waits for a resume, so an event that arrives while the fragment is already
        // resumed is handled only at the next onResume.
        if (needsRefresh) {
            refreshData();
            // Cleared only after refreshData returns; if refreshData throws, the flag stays set
            // for the next resume.
            needsRefresh = false;
        }
    }

    /**
     * 刷新数据，子类重写此方法，刷新数据
     */
    protected abstract void refreshData();
}
