/*
 * Supplies fixed section and page codes, with empty nav and area codes, for page analytics of the
 * downloaded audio album list.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.download;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

/**
 * 页面埋点记录类
 */
public class DownloadAudioListFragmentAnalysis implements IPageRecordDot {
    @Override
    public String sectionCode() {
        return "我的";
    }

    @Override
    public String navCode() {
        return "";
    }

    @Override
    public String pageCode() {
        return "我的下载—音频专辑列表页";
    }

    @Override
    public String areaCode() {
        return "";
    }
}
