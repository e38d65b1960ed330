/*
 * Supplies fixed tracking codes: a constant page code string and section label, with empty area
 * and navigation codes.
 */
package com.ralbetec.jalnoren.android.recommend.recommend;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

/**
 * 数据埋点
 */
public class RecommendFragmentAnalysis implements IPageRecordDot {

    @Override
    public String pageCode() { //返回页面代码
        return "*getColumnName";
    }

    @Override
    public String sectionCode() { //返回Tab代码
        return "宝宝看";
    }

    @Override
    public String areaCode() { //返回区域名称
        return "";
    }

    @Override
    public String navCode() { //返回导航代码
        return "";
    }

}
