package com.ralbetec.android.engine.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 页面引擎的页面数据
 */
@Keep
public class PageServerBean<T extends FieldDataBean, S extends StyleFieldDataBean> {

    private String pageID;
    private List<AreaDataBean<T, S>> areaData;

    public String getPageID() {
        return pageID;
    }

    public void setPageID(String pageID) {
        this.pageID = pageID;
    }

    public List<AreaDataBean<T, S>> getAreaData() {
        return areaData;
    }

    public void setAreaData(List<AreaDataBean<T, S>> areaData) {
        this.areaData = areaData;
    }

}
