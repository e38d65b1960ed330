/*
 * Supplies page record codes for the cache's album video list page: a page code, the section code
 * 我的, and empty nav and area codes.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.cache;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class CacheVideoListActivityAnalysis implements IPageRecordDot {

    @Override
    public String pageCode() {
        return "我的缓存—视频专辑列表页";
    }

    @Override
    public String sectionCode() {
        return "我的";
    }

    @Override
    public String navCode() {
        return "";
    }

    @Override
    public String areaCode() {
        return "";
    }
}
