/*
 * Supplies this download video album page's codes for IPageRecordDot page recording; the area and
 * nav codes are empty strings.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.download;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

/**
 * 我的下载-视频专辑列表页
 */
public class DownloadVideoAlbumFragmentAnalysis implements IPageRecordDot {
    @Override
    public String pageCode() {
        return "我的下载—视频专辑";
    }

    @Override
    public String sectionCode() {
        return "我的";
    }

    @Override
    public String areaCode() {
        return "";
    }

    @Override
    public String navCode() {
        return "";
    }
}
