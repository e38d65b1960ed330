/*
 * Supplies page record codes for the cached-video page: a page code and the section code 我的, with
 * empty nav and area codes.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.cache;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class CacheVideoFragmentAnalysis implements IPageRecordDot {

    @Override
    public String pageCode() {
        return "我的缓存—视频";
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
