/*
 * Supplies fixed page-tracking codes for the cache page: Chinese page and section labels, with
 * empty area and navigation codes.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.cache;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class CacheActivityAnalysis implements IPageRecordDot {
    @Override
    public String areaCode() {
        return "";
    }

    @Override
    public String navCode() {
        return "";
    }

    @Override
    public String pageCode() {
        return "我的缓存";
    }

    @Override
    public String sectionCode() {
        return "我的";
    }
}
