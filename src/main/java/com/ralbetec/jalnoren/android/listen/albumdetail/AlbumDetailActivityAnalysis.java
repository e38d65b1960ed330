/*
 * Supplies the page-record identifiers for the album detail screen: fixed section and page codes,
 * with empty navigation and area codes.
 */
package com.ralbetec.jalnoren.android.listen.albumdetail;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class AlbumDetailActivityAnalysis implements IPageRecordDot {
    @Override
    public String sectionCode() {
        return "宝宝听";
    }

    @Override
    public String pageCode() {
        return "专辑详细页";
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
