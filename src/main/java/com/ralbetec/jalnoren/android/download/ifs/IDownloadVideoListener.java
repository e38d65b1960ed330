/*
 * Declares the video download service: adding tasks from album data, saved JSON or restored
 * entries, and starting, stopping, resuming, removing and querying them one at a time or all
 * together. It extends ARouter's IProvider, so an implementation can be obtained as a routed
 * service, and IBBDownload.getDownloadService(int type) returns this type. setPresenter hands the
 * implementation the DownloadServicePresenter it is given.
 */
package com.ralbetec.jalnoren.android.download.ifs;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.service.DownloadServicePresenter;
import com.ralbetec.jalnoren.android.download.state.DownloadState;

public interface IDownloadVideoListener extends IProvider {

    boolean canResumeDownload(DownloadInfo downloadInfo);

    boolean addVideoDownloadTask(DownloadAlbumBean downloadAlbumBean, String albumId, String albumName, String albumCover, String sourceId, String sourceName, int videoId, String videoName, int definition, int quality, int episode, String localPath, String videoUrlForNative);

    void startDownload(DownloadInfo downloadInfo);

    /**
     * Takes both a DownloadState and an int state, so a restored entry carries its status in both
     * forms; position is passed as a String rather than a number.
     */
    void addVideoDownloadFromSource(DownloadAlbumBean downloadAlbumBean, String albumId, String albumName, String albumCover, String sourceId, String sourceName, String atomId, int definition, String atomName, long atomFileSize, int atomTime, DownloadState downloadState, int state, int quality, String position, String url, int language);

    DownloadInfo getDownloadInfoByYoukuId(String youkuId, String videoId);

    /**
     * A task can be matched by sourceId and videoId or by youkuId; freeable is passed through as
     * an extra flag for the check.
     */
    boolean isVideoDownloading(String sourceId, String videoId, String youkuId, boolean freeable);

    void addVideoDownloadFromAction(DownloadAlbumBean albumBean, String parentRowName, String parentColName, String parentColId, String sourceId, String sourceName, int videoId, String videoName, String videoUri, long fileSize, int definition, int quality, DownloadState state, int progress, String videoPath, int episode, String url, String extra, int preSale);

    void addVideoDownloadFromYoukuAction(DownloadAlbumBean albumBean, String parentRowName, String parentColName, String parentColId, String sourceId, String sourceName, int videoId, String videoName, String videoUri, long fileSize, int definition, DownloadState state, int progress, String videoPath, String url, int episode);

    void removeAllVideoDownload();

    void stopAllVideoDownload();

    void stopAllVideoInterrupt();

    /**
     * The deleteFile flag decides whether the local file is removed along with the task record.
     */
    void removeDownload(DownloadInfo downloadInfo, boolean deleteFile);

    void stopDownload(DownloadInfo downloadInfo);

    void stopDownloadInterrupt(DownloadInfo downloadInfo);

    void resumeDownload(DownloadInfo downloadInfo);

    void errorAllDownload(DownloadInfo downloadInfo);

    void resumeAllVideoInterrupt();

    void resumeAllVideoDownload();

    void stopAllDownload();

    void stopAllInterrupt();

    void onDestroy();

    void parseVideoDownloadTask(String json, String sourceId);

    boolean isDownloadFinished(DownloadInfo info);

    void setPresenter(DownloadServicePresenter downloadServicePresenter);
}
