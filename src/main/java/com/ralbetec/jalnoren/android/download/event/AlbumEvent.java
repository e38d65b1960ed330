package com.ralbetec.jalnoren.android.download.event;

/**
 * 已下载专辑变化的事件
 */
public class AlbumEvent {

    /**
     * 变化类型，1 表示专辑记录已更新
     */
    private final int status;
    /**
     * 0 视频专辑，1 其它（音频）专辑
     */
    private final int type;
    private final int albumId;
    private final String language;

    public AlbumEvent(int status, int type, int albumId, String language) {
        this.status = status;
        this.type = type;
        this.albumId = albumId;
        this.language = language;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getAlbumId() {
        return albumId;
    }

    public String getLanguage() {
        return language;
    }
}
