/*
 * Holds album page request values, set only by the constructor; it has no accessors.
 */
package com.ralbetec.jalnoren.android.recommend.payview.bean;

import com.ralbetec.android.mvp.BaseModel;

public class VideoAlbumBody extends BaseModel{

    private int IsInit;
    private int topicID;
    private int columnID;
    private int pageSize;
    private int pageIndex;
    private String sourceArea;

    /**
     * The argument order differs from the field order: topic, page index, page size, init flag,
     * column, source area.
     */
    public VideoAlbumBody(int topicID, int pageIndex, int pageSize, int isInit, int columnID, String sourceArea) {
        this.topicID = topicID;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.IsInit = isInit;
        this.columnID = columnID;
        this.sourceArea = sourceArea;
    }
}
