package com.ralbetec.android.config.library.report;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.config.library.bean.report.IReportBean;

/**
 * Writes the config reports to the log under the "config" tag; the config server takes no
 * reports here.
 */
public class BBReportImpl implements IBBReport {

    @Override
    public void reportSystem(IReportBean model) {
        L.d("config", "reportSystem " + model);
    }

    @Override
    public void reportSystemConfigByShow(String name) {
        L.d("config", "reportSystemConfigByShow " + name);
    }

    @Override
    public void reportSystemConfigByClick(String name) {
        L.d("config", "reportSystemConfigByClick " + name);
    }
}
