/*
 * Holds the settings for an activity entry on the video playback page: name, picture, route, album
 * IDs, subtitle, audio file and parent-check mode. Each value is stored and returned without
 * checks, and every field except parentCheckType is a String that stays null until set.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.videoPageQiMengConfig;

import com.ralbetec.android.mvp.BaseModel;

/**
 * 描述: 视频播放页面新增接力父母启蒙
 */
public class VideoPageQiMengConfig extends BaseModel {

    //活动名称
    private String activeName;
    //活动图片
    private String picUrl;
    //跳转路由
    private String routeUrl;
    //专辑的id
    private String albumIDs;
    //  1:需要家长验证   2：不需要家长验证
    private int parentCheckType;
    // 副标题
    private String subTitle;
    //播放音频地址
    private String mp3File;

    public String getActiveName() {
        return activeName;
    }

    /**
     * albumIDs is a single String rather than a list, and this class does not split it into
     * separate IDs.
     */
    public String getAlbumIDs() {
        return albumIDs;
    }

    public String getMp3File() {
        return mp3File;
    }

    /**
     * Returns the raw int. The documented values are 1 and 2, and an unset instance returns 0, so
     * the value cannot be read as a boolean flag.
     */
    public int getParentCheckType() {
        return parentCheckType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public void setAlbumIDs(String albumIDs) {
        this.albumIDs = albumIDs;
    }

    public void setMp3File(String mp3File) {
        this.mp3File = mp3File;
    }

    public void setParentCheckType(int parentCheckType) {
        this.parentCheckType = parentCheckType;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
