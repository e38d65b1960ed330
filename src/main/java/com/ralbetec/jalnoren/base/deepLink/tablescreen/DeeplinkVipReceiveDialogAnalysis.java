/*
 * Supplies fixed analytics codes for IPageRecordDot: a constant page code and section code, with
 * the navigation and area codes left as empty strings.
 */
package com.ralbetec.jalnoren.base.deepLink.tablescreen;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class DeeplinkVipReceiveDialogAnalysis implements IPageRecordDot {
    @Override
    public String pageCode() {
        return "登录领VIP";
    }

    @Override
    public String sectionCode() {
        return "插屏";
    }

    @Override
    public String navCode() {
        return "";
    }

    @Override
    public String areaCode() {
        return "";
    }
}
