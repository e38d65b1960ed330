/*
 * Supplies page-tracking codes for the main activity through IPageRecordDot. Each method returns a
 * fixed string constant, so every call yields the same codes.
 */
package com.ralbetec.jalnoren.android.main;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

/**
 * <p>
 * <b> 页面埋点记录统计 </b>
 * </p>
 */
public class MainActivityAnalysis implements IPageRecordDot {

    /**
     * 通用埋点,点击点位编号
     */
    @Override
    public String areaCode() {
        return "";
    }

    /**
     * 导航代码
     */
    @Override
    public String navCode() {
        return "%ViewsMonitor%";
    }

    /**
     * 页面编号
     */
    @Override
    public String pageCode() {
        return "首页";
    }

    /**
     * 频道编号
     */
    @Override
    public String sectionCode() {
        return "首页频道";
    }
}
