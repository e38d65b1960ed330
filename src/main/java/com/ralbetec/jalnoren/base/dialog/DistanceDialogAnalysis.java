/*
 * Supplies fixed page-tracking codes for the distance reminder dialog: constant section and page
 * labels, with empty nav and area codes.
 */
package com.ralbetec.jalnoren.base.dialog;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

/**
 * 距离提醒说明弹窗的页面埋点信息
 */
public class DistanceDialogAnalysis implements IPageRecordDot {
    @Override
    public String navCode() {
        return "";
    }

    @Override
    public String sectionCode() {
        return "设置";
    }

    @Override
    public String areaCode() {
        return "";
    }

    @Override
    public String pageCode() {
        return "距离提醒";
    }

}
