package com.ralbetec.android.analysis.interfaces;

/**
 * Codes that place a page in the analytics page path: section, area, page and navigation.
 */
public interface IPageRecordDot {

    String sectionCode();

    String areaCode();

    String pageCode();

    String navCode();
}
