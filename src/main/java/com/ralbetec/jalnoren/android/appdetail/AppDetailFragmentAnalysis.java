/*
 * Supplies fixed analytics codes for the app detail page through `IPageRecordDot`: a section code
 * and a page code, with empty area and navigation codes.
 */
package com.ralbetec.jalnoren.android.appdetail;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

/**
 * 应用详情页埋点
 */
public class AppDetailFragmentAnalysis implements IPageRecordDot {
    /**
     * 获取分区代码，用于页面切换
     *
     * @return String
     */
    @Override
    public String sectionCode() {
        return "宝宝学";
    }

    /**
     * 获取页面代码，用于页面切换
     *
     * @return String
     */
    @Override
    public String pageCode() {
        return "应用详情";
    }

    /**
     * 获取区域代码，用于点击切换
     *
     * @return String
     */
    @Override
    public String areaCode() {
        // An empty string means no area code is reported.
        return "";
    }

    /**
     * 获取导航代码，用于点击切换
     *
     * @return String
     */
    @Override
    public String navCode() {
        return "";
    }
}
