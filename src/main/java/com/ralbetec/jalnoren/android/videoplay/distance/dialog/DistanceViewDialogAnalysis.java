/*
 * Returns fixed analytics identifiers for the distance reminder overlay page: literal section and
 * page codes, with empty area and navigation codes.
 */
package com.ralbetec.jalnoren.android.videoplay.distance.dialog;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class DistanceViewDialogAnalysis implements IPageRecordDot {

    /**
     * sectionCode  板块code
     *
     */
    @Override
    public String sectionCode() {
        // The guide page's analytics class shares this section code.
        return "宝宝看";
    }

    /**
     * areaCode  区域code
     *
     */
    @Override
    public String areaCode() {
        return "";
    }

    /**
     * pageCode  页面code
     *
     */
    @Override
    public String pageCode() {
        return "距离提醒遮罩层";
    }

    /**
     * navCode  导航栏code
     *
     */
    @Override
    public String navCode() {
        return "";
    }


}
