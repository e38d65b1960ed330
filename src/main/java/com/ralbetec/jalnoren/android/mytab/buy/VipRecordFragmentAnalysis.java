/*
 * Supplies fixed page-record codes for the VIP purchase-record page through IPageRecordDot, with a
 * page and section code and empty navigation and area codes.
 */
package com.ralbetec.jalnoren.android.mytab.buy;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class VipRecordFragmentAnalysis implements IPageRecordDot{
    @Override
    public String pageCode() {
        return "购买记录-会员";
    }
    @Override
    public String sectionCode() {
        return "我的";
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
