/*
 * Fixed page-tracking codes for a dialog: page code "距离引导" and section code "弹窗", with empty nav
 * and area codes.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.distancealert;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class NewDistanceDialogFragmentAnalysis implements IPageRecordDot {

    @Override
    public String navCode() {
        // Empty string rather than null, so callers joining the four codes get no null values.
        return "";
    }

    @Override
    public String pageCode() {
        return "距离引导";
    }

    @Override
    public String sectionCode() {
        return "弹窗";
    }

    @Override
    public String areaCode() {
        return "";
    }
}
