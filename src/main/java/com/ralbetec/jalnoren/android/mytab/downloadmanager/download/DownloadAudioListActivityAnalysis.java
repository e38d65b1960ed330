/*
 * Supplies fixed page-record codes for the downloaded-audio album list page: page and section
 * codes, with empty nav and area codes.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.download;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class DownloadAudioListActivityAnalysis implements IPageRecordDot {
    @Override
    public String pageCode() {
        return "我的下载—音频专辑列表页";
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
