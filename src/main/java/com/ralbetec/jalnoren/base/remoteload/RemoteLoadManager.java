/*
 * Wraps one RemoteLoadImpl in a lazily created singleton behind two switches: the flag cached by
 * checkRemoteEnabled and the video prefetch value from the global config. startLoad, stopLoad,
 * setLoadEnabled, reload, refresh and getBundleDownloadInfo reach the implementation only when
 * both switches are on; the other calls are always forwarded. Because the flag starts false,
 * checkRemoteEnabled must run before any gated call has an effect.
 */
package com.ralbetec.jalnoren.base.remoteload;

import android.content.Context;

import com.ralbetec.android.bundle.business.db.BundleInfo;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;
import com.ralbetec.jalnoren.core.service.globalconfig.videoprefetchswitchconfig.VideoPrefetchSwitchConfigBean;

public class RemoteLoadManager implements IRemoteLoad {
    private static volatile RemoteLoadManager remoteLoadManager;
    /**
     * Static and false until checkRemoteEnabled sets it; every gated method reads it together with
     * isVideoPrefetchEnabled.
     */
    private static volatile boolean remoteLoadEnabled;

    public static RemoteLoadManager getInstance() {
        if (remoteLoadManager == null) {
            synchronized (RemoteLoadManager.class) {
                if (remoteLoadManager == null) {
                    remoteLoadManager = new RemoteLoadManager();
                }
            }
        }
        return remoteLoadManager;
    }

    /**
     * Read from the global config on every call; a missing config or any value other than 1 counts
     * as disabled.
     */
    public static boolean isVideoPrefetchEnabled() {
        VideoPrefetchSwitchConfigBean config = GlobalConfigDataProvider.getInstance().getVideoPrefetchSwitchConfig();
        return config != null && config.getIsVideoPrefetch() == 1;
    }


    private IRemoteLoad remoteLoad;

    private RemoteLoadManager() {
        remoteLoad = new RemoteLoadImpl();
    }


    @Override
    public boolean checkRemoteAvailable(Context context) {
        return remoteLoad.checkRemoteAvailable(context);
    }

    @Override
    public void startLoad() {
        if (remoteLoadEnabled && isVideoPrefetchEnabled()) {
            remoteLoad.startLoad();
        }
    }

    @Override
    public void stopLoad() {
        if (remoteLoadEnabled && isVideoPrefetchEnabled()) {
            remoteLoad.stopLoad();
        }
    }

    @Override
    public void addAlbum(DownloadAlbumBean bean) {
        remoteLoad.addAlbum(bean);
    }

    @Override
    public void setLoadEnabled(boolean fileLoadEnabled) {
        if (remoteLoadEnabled && isVideoPrefetchEnabled()) {
            remoteLoad.setLoadEnabled(fileLoadEnabled);
        }
    }

    @Override
    public void setRetryCount(int count) {
        remoteLoad.setRetryCount(count);
    }

    @Override
    public void reload() {
        if (remoteLoadEnabled && isVideoPrefetchEnabled()) {
            remoteLoad.reload();
        }
    }

    @Override
    public BundleInfo getBundleDownloadInfo(String bundleId) {
        // Returns null while either switch is off, so callers must handle null.
        if (remoteLoadEnabled && isVideoPrefetchEnabled()) {
            return remoteLoad.getBundleDownloadInfo(bundleId);
        }
        return null;
    }

    @Override
    public void onDownloadUpdate(String bundleId, DownloadInfo downloadInfo) {
        remoteLoad.onDownloadUpdate(bundleId, downloadInfo);
    }

    @Override
    public boolean checkRemoteEnabled(Context context) {
        // Caches the result for all later gated calls; a false result keeps them disabled until
        // this method is called again.
        remoteLoadEnabled = remoteLoad.checkRemoteEnabled(context);
        return remoteLoadEnabled;
    }

    @Override
    public void refresh() {
        if (remoteLoadEnabled && isVideoPrefetchEnabled()) {
            remoteLoad.refresh();
        }
    }

    @Override
    public void onDestroy() {
        remoteLoad.onDestroy();
    }

}
