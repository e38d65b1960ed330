/*
 * Supplies fixed page-record codes for the orders fragment through IPageRecordDot, with a page and
 * section code and empty navigation and area codes.
 */
package com.ralbetec.jalnoren.android.mytab.buy;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class MyBuyFragmentAnalysis implements IPageRecordDot{
    @Override
    public String pageCode() {
        return "我的订单";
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
