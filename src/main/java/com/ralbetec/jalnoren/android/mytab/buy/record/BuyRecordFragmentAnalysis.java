/*
 * Supplies fixed analytics labels for the purchase-record page: page code "购买记录-课程" in section
 * "我的", with empty area and navigation codes.
 */
package com.ralbetec.jalnoren.android.mytab.buy.record;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

/**
 * 功能：“我的 - 购买记录”页面埋点
 */
public class BuyRecordFragmentAnalysis implements IPageRecordDot {
    @Override
    public String pageCode() {
        return "购买记录-课程";
    }

    @Override
    public String sectionCode() {
        return "我的";
    }

    @Override
    public String areaCode() {
        // The single case matches the starting empty value and keeps it, so this always returns an
        // empty string; navCode below works the same way.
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
