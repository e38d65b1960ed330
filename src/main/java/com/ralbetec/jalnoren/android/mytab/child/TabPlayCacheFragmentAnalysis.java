/*
 * Supplies fixed analytics labels for the cache page: page code "我的缓存" in section "我的", with empty
 * area and navigation codes.
 */
package com.ralbetec.jalnoren.android.mytab.child;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class TabPlayCacheFragmentAnalysis implements IPageRecordDot {
    @Override
    public String pageCode() {
        return "我的缓存";
    }

    @Override
    public String sectionCode() {
        return "我的";
    }

    @Override
    public String areaCode() {
        // The only case matches the initial empty value and keeps it, so both this method and
        // navCode return an empty string.
        String sName = "";
        switch (sName) {
            case "":
                sName = "";
                break;
        }
        return sName;
    }

    @Override
    public String navCode() {
        String sName = "";
        switch (sName) {
            case "":
                sName = "";
                break;
        }
        return sName;
    }
}
