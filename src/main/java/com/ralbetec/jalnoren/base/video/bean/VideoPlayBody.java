/*
 * Request body for fetching an album's play data. It names the album, the video, the default play
 * language, the source area and the kind of request, along with a page size and, in one form, a
 * sort order and page index. All fields are private, are set only by the two constructors and have
 * no accessors here.
 */
package com.ralbetec.jalnoren.base.video.bean;

import com.ralbetec.android.mvp.BaseModel;

public class VideoPlayBody extends BaseModel {

    private int topicID;//专辑id
    private int mediaID;//视频id
    private String initPlayLang;//默认播放的语言
    private String sourceArea;//来源区域
    private int IsInit;// 0-进入详情请求，1-初始化请求
    private int pageSize;//每页的视频数量
    private int sortType;// 排序方式 1-播放量正序 2-播放量倒序 3-播放时间正序 4-播放时间倒序，进入视频详情首次请求时不需要该字段
    private int pageIndex;// 页码 进入视频详情首次请求时不需要该字段
    /**
     * Neither constructor assigns pushID, so it always stays 0 on objects built here.
     */
    private long pushID;//推送记录的id
    

    // 不带排序和页码的请求
    public VideoPlayBody(int topicID, int mediaID,String initPlayLang, String sourceArea, int isInit, int pageSize) {
        // Leaves sortType and pageIndex at 0, matching the first request made on entering details,
        // which per the field notes needs neither. Note that initPlayLang comes before sourceArea
        // in the parameter list.
        this.topicID = topicID;
        this.mediaID = mediaID;
        this.sourceArea = sourceArea;
        IsInit = isInit;
        this.pageSize = pageSize;
        this.initPlayLang = initPlayLang;
    }

    // 带排序和页码的请求
    public VideoPlayBody(int topicID, int mediaID,String initPlayLang, String sourceArea, int isInit, int sortType, int pageIndex, int pageSize) {
        // The parameter order differs from the field order, because sortType and pageIndex come
        // before pageSize. Callers passing three ints in a row must follow the constructor's order
        // or the values land in the wrong fields.
        this.topicID = topicID;
        this.mediaID = mediaID;
        this.sourceArea = sourceArea;
        IsInit = isInit;
        this.sortType = sortType;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.initPlayLang = initPlayLang;
    }
}
