/*
 * Page request values for a topic list: topic ID, sort type and page index. All three are fixed in
 * the constructor and have no accessors.
 */
package com.ralbetec.jalnoren.android.videoplay.bean;

import com.ralbetec.android.mvp.BaseModel;

public class VideoPlayCacheBody extends BaseModel {
    //声明Tag
    public static final String TAG = "VideoPlayCacheBody";

    private int topicId;
    private int SortType;
    private int PageIndex;

    /**
     * Parameters are stored in the order topic, sort type, page index; swapping the two later ints
     * compiles silently.
     */
    public VideoPlayCacheBody(int topicId, int SortType, int PageIndex) {
        this.topicId = topicId;
        this.SortType = SortType;
        this.PageIndex = PageIndex;
    }


}
