/*
 * Declares a one-method listener that receives an xUtils DbManager and four DownloadInfo lists in
 * one call.
 */
package com.ralbetec.jalnoren.android.download.ifs;

import com.ralbetec.jalnoren.android.download.DownloadInfo;

import java.util.List;

import org.xutils.DbManager;

public interface IOnManagerListener {
    /**
     * The four lists arrive together, so an implementer gets every group at once.
     */
    void onDownloadListsLoaded(DbManager dbManager, List<DownloadInfo> downloadInfos, List<DownloadInfo> downloadedInfos, List<DownloadInfo> hasNetInfos, List<DownloadInfo> noNetInfos);
}
