/*
 * Supplies fixed analytics labels for the download page: page code "我的下载" in section "我的", with
 * empty area and navigation codes.
 */
package com.ralbetec.jalnoren.android.mytab.child;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class TabPlayDownloadFragmentAnalysis implements IPageRecordDot {
    @Override
    public String pageCode() {
        return "我的下载";
    }

    @Override
    public String sectionCode() {
        return "我的";
    }

    @Override
    public String areaCode() {
        // The single case leaves the empty starting value unchanged, so this method and navCode
        // both return an empty string.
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
