package com.ralbetec.jalnoren.android.main.ui.video;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class MainTabVideoFragmentAnalysis implements IPageRecordDot {
    @Override
    public String pageCode() {
        return "视频TAB";
    }

    @Override
    public String sectionCode() {
        return "首页";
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
