package com.ralbetec.jalnoren.base.video.bean;

import com.ralbetec.android.adapter.entity.MultiItemEntity;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;

/**
 * One row of the offline (downloaded) list: 2 an album, 3 a video, 4 the "more albums" row.
 */
public class VideoOfflineBean implements MultiItemEntity {
    private final int itemType;
    private VideoDetailBean videoDetailBean;
    private DownloadAlbumBean downloadAlbumBean;
    private boolean selected;
    private boolean firstVideo;

    public VideoOfflineBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public VideoDetailBean getVideoDetailBean() {
        return videoDetailBean;
    }

    public VideoOfflineBean setVideoDetailBean(VideoDetailBean videoDetailBean) {
        this.videoDetailBean = videoDetailBean;
        return this;
    }

    public DownloadAlbumBean getDownloadAlbumBean() {
        return downloadAlbumBean;
    }

    public VideoOfflineBean setDownloadAlbumBean(DownloadAlbumBean downloadAlbumBean) {
        this.downloadAlbumBean = downloadAlbumBean;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isFirstVideo() {
        return firstVideo;
    }

    public VideoOfflineBean setFirstVideo(boolean firstVideo) {
        this.firstVideo = firstVideo;
        return this;
    }
}
