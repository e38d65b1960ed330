/*
 * Supplies fixed page and section codes to the page-recording interface for the album-video
 * purchase page.
 */
package com.ralbetec.jalnoren.android.mytab.buy.albumvideo;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class AlbumVideoFragmentAnalysis implements IPageRecordDot {

    @Override
    public String areaCode() {
        return "";
    }

    @Override
    public String navCode() {
        return "";
    }

    @Override
    public String pageCode() {
        return "我的购买-视频专辑";
    }

    @Override
    public String sectionCode() {
        return "我的";
    }
}
