/*
 * Supplies fixed page-record codes for the ad splash page: constant page and section names, with
 * the area and navigation codes returned as empty strings.
 */
package com.ralbetec.jalnoren.android.main;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

/**
 * desc : 闪屏界面打点<br>
 */
public class AdSplashFragmentAnalysis implements IPageRecordDot {
    @Override
    public String pageCode() {
        //广告闪屏页
        return "广告闪屏页";
    }

    @Override
    public String areaCode() {
        return "";
    }

    @Override
    public String sectionCode() {
        //启动页
        return "启动页";
    }

    @Override
    public String navCode() {
        return "";
    }
}
