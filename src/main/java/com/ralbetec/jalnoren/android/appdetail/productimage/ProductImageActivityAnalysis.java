/*
 * Supplies fixed page and section labels for page-view analytics of the image activity; the area
 * and nav codes are empty.
 */
package com.ralbetec.jalnoren.android.appdetail.productimage;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

/**
 * Description：ProductImageActivityAnalysis
 */
public class ProductImageActivityAnalysis implements IPageRecordDot {

    @Override
    public String pageCode() {
        return "宣传图页面";
    }

    @Override
    public String areaCode() {
        return "";
    }

    @Override
    public String navCode() {
        return "";
    }

    @Override
    public String sectionCode() {
        return "宝宝学";
    }

}
