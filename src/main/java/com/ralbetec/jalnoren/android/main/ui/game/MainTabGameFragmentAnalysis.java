/*
 * Supplies fixed analysis labels for the game tab: its own page code, a shared home section code,
 * and empty area and nav codes.
 */
package com.ralbetec.jalnoren.android.main.ui.game;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class MainTabGameFragmentAnalysis implements IPageRecordDot {
    @Override
    public String pageCode() {
        return "游戏TAB";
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
