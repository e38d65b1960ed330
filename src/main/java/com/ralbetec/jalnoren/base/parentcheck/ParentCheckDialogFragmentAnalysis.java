/*
 * Gives fixed page-record codes for the parent verification dialog: empty area and nav codes, the
 * dialog's page name, and a fixed section string.
 */
package com.ralbetec.jalnoren.base.parentcheck;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class ParentCheckDialogFragmentAnalysis implements IPageRecordDot {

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
        return "家长验证弹窗";
    }

    @Override
    public String sectionCode() {
        return "好看";
    }
}
