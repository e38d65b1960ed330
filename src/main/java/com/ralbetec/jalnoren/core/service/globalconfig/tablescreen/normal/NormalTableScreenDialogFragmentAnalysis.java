/*
 * Supplies analytics page-record codes for the normal table-screen dialog: empty area and
 * navigation codes, with fixed page and section names.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.normal;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class NormalTableScreenDialogFragmentAnalysis implements IPageRecordDot {
    @Override
    public String areaCode() {
        return "";
    }

    @Override
    public String navCode() {
        return "";
    }

    @Override
    public String pageCode() {
        return "通用插屏";
    }

    @Override
    public String sectionCode() {
        return "插屏";
    }

}
