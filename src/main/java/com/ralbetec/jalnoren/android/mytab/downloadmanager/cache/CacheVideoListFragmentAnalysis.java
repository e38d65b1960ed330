/*
 * Supplies fixed tracking codes for the cached album video list page.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.cache;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class CacheVideoListFragmentAnalysis implements IPageRecordDot{
    @Override
    public String navCode() {
        // No nav or area code is given; both return an empty string.
        return "";
    }

    @Override
    public String sectionCode() {
        return "我的";
    }

    @Override
    public String pageCode() {
        return "我的缓存—视频专辑列表页";
    }

    @Override
    public String areaCode() {
        return "";
    }
}
