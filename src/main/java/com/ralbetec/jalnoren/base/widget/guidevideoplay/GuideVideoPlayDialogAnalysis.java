/*
 * Supplies fixed analytics codes for the page-record interface: constant text for the page and
 * section codes, and empty navigation and area codes.
 */
package com.ralbetec.jalnoren.base.widget.guidevideoplay;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

/**
 * 视频播放页退屏引导弹窗埋点
 *
 */
public class GuideVideoPlayDialogAnalysis implements IPageRecordDot {
    @Override
    public String navCode() {
        return "";
    }

    @Override
    public String pageCode() {
        return "视频播放页退屏引导弹窗";
    }

    @Override
    public String areaCode() {
        return "";
    }

    @Override
    public String sectionCode() {
        return "好看";
    }
}
