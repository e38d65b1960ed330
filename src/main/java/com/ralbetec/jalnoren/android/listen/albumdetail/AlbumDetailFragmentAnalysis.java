/*
 * Supplies fixed page-record codes for the album detail page: the section and page codes are fixed
 * strings, while the navigation and area codes are empty strings.
 */
package com.ralbetec.jalnoren.android.listen.albumdetail;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class AlbumDetailFragmentAnalysis implements IPageRecordDot {

    @Override
    public String navCode() {//一级页中层级
        return "";
    }

    @Override
    public String sectionCode() {//二级页code 所属分区（模块）
        return "宝宝听";
    }

    @Override
    public String areaCode() {//区块code（模块）
        return "";
    }

    @Override
    public String pageCode() {//页面code 当前页面编码
        return "专辑详细页";
    }
}
