/*
 * Carries a collectID with a page index and page size, all assigned once in the constructor; the
 * class declares no getters or setters.
 */
package com.ralbetec.jalnoren.base.pageengine.bean;

import com.ralbetec.android.mvp.BaseModel;

public class CollectBody extends BaseModel {
    private String collectID;
    private int pageIndex;
    private int pageSize;

    public CollectBody(String collectID, int pageIndex, int pageSize) {
        this.collectID = collectID;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
