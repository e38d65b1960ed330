/*
 * Holds the list of VIP marketing popups shown inside the player. Each entry carries an alert
 * content type, content, two picture URLs, an MP3 file, an int show index, a target URL and a
 * title. Every field has a plain getter and setter, with no logic or defaults.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.vipplayernotify;

import com.ralbetec.android.mvp.BaseModel;

import java.util.List;

/**
 * 播放器内的会员营销弹窗
 */
public class VipPlayerNotifyListBean extends BaseModel {
    /**
     * Null until setList runs, since no empty list is created up front.
     */
    private List<VipPlayerNotifyBean> list;

    public List<VipPlayerNotifyBean> getList() {
        return list;
    }

    public void setList(List<VipPlayerNotifyBean> list) {
        this.list = list;
    }


    /**
     * This is a static nested class, so entries can be built without an enclosing
     * VipPlayerNotifyListBean instance.
     */
    public static class VipPlayerNotifyBean extends BaseModel {
        private int alertContentType;
        private String content;
        private String darkPicUrl;
        private String mp3File;
        private String picUrl;
        /**
         * This is a single int, whereas VipMarketingConfig keeps its show index as a
         * comma-separated string. It reads as 0 when never set.
         */
        private int    showindex;
        private String targetUrl;
        private String title;

        public int getAlertContentType() {
            return alertContentType;
        }

        public String getContent() {
            return content;
        }

        public String getDarkPicUrl() {
            return darkPicUrl;
        }

        public String getMp3File() {
            return mp3File;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getShowindex() {
            return showindex;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setAlertContentType(int alertContentType) {
            this.alertContentType = alertContentType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDarkPicUrl(String darkPicUrl) {
            this.darkPicUrl = darkPicUrl;
        }

        public void setMp3File(String mp3File) {
            this.mp3File = mp3File;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setShowindex(int showindex) {
            this.showindex = showindex;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


}
