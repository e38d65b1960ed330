/*
 * Models a list of audio-page activity entries, each with a title, image, link, album id string,
 * optional parent check type, an mp3 file and a start and end time. The outer class only holds the
 * list, and each entry is an inner class whose fields are bound to JSON keys through Gson's
 * @SerializedName. Nothing here filters entries by their time window; callers read startTime and
 * endTime and decide.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.audioactive;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;

import java.util.List;

public class AudioPageActiveList extends BaseModel {

    private List<AudioPageActiveConfig> list;

    /**
     * May be null if no list was set, so callers should check before iterating.
     */
    public List<AudioPageActiveConfig> getList() {
        return list;
    }

    public void setList(List<AudioPageActiveConfig> list) {
        this.list = list;
    }

    public class AudioPageActiveConfig extends BaseModel {
        /**
         * 标题
         */
        @SerializedName("title")
        private String title;

        /**
         * 图片地址
         */
        @SerializedName("picUrl")
        private String picUrl;

        /**
         * 跳转url
         */
        @SerializedName("targetUrl")
        private String targetUrl;

        /**
         * 专辑ID列表
         */
        @SerializedName("albumIDs")
        private String albumIDs;

        /**
         * 父母验证方式，可空
         */
        @SerializedName("parentCheckType")
        private Integer parentCheckType;

        /**
         * mp3文件
         */
        @SerializedName("mp3File")
        private String mp3File;

        /**
         * 配置生效的开始时间
         */
        @SerializedName("startTime")
        private long startTime;

        /**
         * 配置失效的结束时间
         */
        @SerializedName("endTime")
        private long endTime;

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public String getAlbumIDs() {
            return albumIDs;
        }

        /**
         * Boxed as Integer so that an absent value stays null rather than 0. Unbox it only after a
         * null check, or a NullPointerException follows.
         */
        public Integer getParentCheckType() {
            return parentCheckType;
        }

        public String getMp3File() {
            return mp3File;
        }

        /**
         * A primitive long, so a missing time reads as 0 rather than null. The unit is not fixed
         * by this class.
         */
        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public void setAlbumIDs(String albumIDs) {
            this.albumIDs = albumIDs;
        }

        public void setParentCheckType(Integer parentCheckType) {
            this.parentCheckType = parentCheckType;
        }

        public void setMp3File(String mp3File) {
            this.mp3File = mp3File;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        @Override
        public String toString() {
            // Strings are quoted, while parentCheckType prints as a bare null when unset.
            return "AudioPageActiveConfig{" +
                    "title='" + title + '\'' +
                    ", picUrl='" + picUrl + '\'' +
                    ", targetUrl='" + targetUrl + '\'' +
                    ", albumIDs='" + albumIDs + '\'' +
                    ", parentCheckType=" + parentCheckType +
                    ", mp3File='" + mp3File + '\'' +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    '}';
        }
    }
}
