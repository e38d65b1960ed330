package com.ralbetec.jalnoren.android.listen.recent;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

/**
 * Page record codes for the fragment. They are identical to RecentActivityAnalysis, so both report
 * the same page.
 */
public class RecentFragmentAnalysis implements IPageRecordDot {
    @Override
    public String sectionCode() {
        return "宝宝听";
    }

    @Override
    public String areaCode() {
        return "";
    }

    @Override
    public String pageCode() {
        return "最近播放";
    }

    @Override
    public String navCode() {
        return "";
    }


}
