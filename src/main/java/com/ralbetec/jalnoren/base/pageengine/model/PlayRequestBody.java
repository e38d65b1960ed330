/*
 * Mutable paging parameters: a numeric category ID, page index and page size, each read and
 * written through plain getters and setters. Unset fields stay at Java's default of 0.
 */
package com.ralbetec.jalnoren.base.pageengine.model;

import com.ralbetec.android.mvp.BaseModel;

public class PlayRequestBody extends BaseModel {
    private int cateID;
    private int pageIndex;
    private int pageSize;

    public int getCateID() {
        return cateID;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setCateID(int cateID) {
        this.cateID = cateID;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
