/*
 * Request body for one video's address, covering its source url, album and video ids, duration,
 * definition level, languages, supported definition standards, retry count and network state. The
 * single constructor sets every field, and no accessors are declared.
 */
package com.ralbetec.jalnoren.base.video.bean;

import com.ralbetec.android.mvp.BaseModel;

public class VideoUrlBody extends BaseModel {
    private String url;//视频地址
    private int albumID;// 专辑ID
    private int videoID;//视频ID
    private String Duration;//视频时长
    private int level;//清晰度 超清:1080  高清:720     标清:480   流畅:360  默认为高清
    private String defaultLang;//默认播放的语言
    private String lang;//当前播放的语言,下载用的时候才需要传
    private String standardTypes;//视频支持的所有清晰度标准，多个以逗号分隔，用于动态调整可播放的清晰度

    private int retryCount;//重试次数
    private int netState;//当前网络状态 0-wifi 1-流量

    /**
     * The parameter order differs from the field order: retryCount and netState come before level,
     * and lang comes before defaultLang. Swapping the two language strings or the three ints still
     * compiles, so callers must follow this order exactly.
     */
    public VideoUrlBody(String url, int albumID, int videoID, int retryCount, int netState, int level, String duration,String lang,String defaultLang, String standardTypes) {
        this.url = url;
        this.albumID = albumID;
        this.videoID = videoID;
        this.retryCount = retryCount;
        this.netState = netState;
        Duration = duration;
        this.level = level;
        this.lang = lang;
        this.defaultLang = defaultLang;
        this.standardTypes = standardTypes;
    }
}
