/*
 * Holds a column ID with a page index and page size; all three are set once by the constructor,
 * and this class declares no accessors.
 */
package com.ralbetec.jalnoren.base.pageengine.bean;

import com.ralbetec.android.mvp.BaseModel;

public class AlbumBody extends BaseModel {
    private String columnID;

    private int pageIndex;
    private int pageSize;

    public AlbumBody(String columnID, int pageIndex, int pageSize) {
        this.columnID = columnID;

        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
