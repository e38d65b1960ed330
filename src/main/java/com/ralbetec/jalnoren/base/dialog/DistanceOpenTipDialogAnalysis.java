/*
 * Returns constant tracking codes for the permission-off prompt: a section label and a page label,
 * with empty nav and area codes.
 */
package com.ralbetec.jalnoren.base.dialog;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

/**
 * 距离提醒权限未开启提示弹窗的页面埋点信息
 */
public class DistanceOpenTipDialogAnalysis implements IPageRecordDot {
    @Override
    public String navCode() {
        return "";
    }

    @Override
    public String sectionCode() {
        return "插屏";
    }

    @Override
    public String areaCode() {
        return "";
    }

    @Override
    public String pageCode() {
        return "距离提醒权限未开启提示";
    }

}
