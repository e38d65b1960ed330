/*
 * Contract for a component that loads remote content and downloads. Callers switch loading on and
 * off and set retries, feed it albums and download status updates, query availability and bundle
 * download info, and release it with onDestroy.
 */
package com.ralbetec.jalnoren.base.remoteload;

import android.content.Context;

import com.ralbetec.android.bundle.business.db.BundleInfo;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadInfo;

public interface IRemoteLoad {

    /**
     * 开始装载。
     */
    public void startLoad();

    /**
     * 停止装载。
     */
    public void stopLoad();


    /**
     * 加入list
     */
    void addAlbum(DownloadAlbumBean albumBean);
    /**
     * 是否允许装载
     */
    public void setLoadEnabled(boolean enabled);

    /**
     * 设置重加载次数。
     */
    public void setRetryCount(int count);


    public void reload();

    public boolean checkRemoteAvailable(Context context);

    public boolean checkRemoteEnabled(Context context);

    public void refresh();

    public void onDestroy();

    public BundleInfo getBundleDownloadInfo(String bundleName);

    void onDownloadUpdate(String status,DownloadInfo downloadInfo);
}
