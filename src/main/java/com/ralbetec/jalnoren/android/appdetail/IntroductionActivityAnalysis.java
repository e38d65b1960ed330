/*
 * Reports fixed analytics codes for the introduction sub-page of the app detail page through
 * `IPageRecordDot`. It returns a section code and a page code, with empty area and navigation
 * codes.
 */
package com.ralbetec.jalnoren.android.appdetail;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

/**
 * 页面埋点，应用详情子页面，详细介绍
 */
public class IntroductionActivityAnalysis implements IPageRecordDot {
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
        return "介绍";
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
