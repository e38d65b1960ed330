/*
 * Supplies fixed page-analytics codes for the cache screen: section "我的" and page "我的缓存", with
 * empty nav and area codes.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.cache;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class CacheFragmentAnalysis implements IPageRecordDot {
    @Override
    public String navCode() {
        return "";
    }

    @Override
    public String sectionCode() {
        return "我的";
    }

    @Override
    public String areaCode() {
        return "";
    }

    @Override
    public String pageCode() {
        return "我的缓存";
    }
}
