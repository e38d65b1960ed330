package com.ralbetec.android.config.library.report;

import com.ralbetec.android.config.library.bean.report.IReportBean;

/**
 * Reports about config-driven content: a report object, or that a configured item was shown or
 * clicked.
 */
public interface IBBReport {
    void reportSystem(IReportBean model);

    void reportSystemConfigByShow(String name);

    void reportSystemConfigByClick(String name);
}
