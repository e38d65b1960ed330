/*
 * Returns fixed analytics identifiers for the permission dialog page: a section code and a page
 * code as literal strings, with empty area and navigation codes.
 */
package com.ralbetec.jalnoren.android.videoplay.distance.dialog;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class DistanceOpenPermissionDialogAnalysis implements IPageRecordDot {

    /**
     * sectionCode  板块code
     *
     */
    @Override
    public String sectionCode() {
        return "插屏";
    }

    /**
     * areaCode  区域code
     *
     */
    @Override
    public String areaCode() {
        // An empty string here and in navCode means this page reports no area or navigation code.
        return "";
    }

    /**
     * pageCode  页面code
     *
     */
    @Override
    public String pageCode() {
        return "播放页权限弹窗";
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
