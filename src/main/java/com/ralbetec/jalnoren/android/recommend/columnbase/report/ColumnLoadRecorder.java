package com.ralbetec.jalnoren.android.recommend.columnbase.report;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;

/**
 * Reports whether a column page loaded, under the tab's page code: key "<columnId>-<columnName>",
 * value "success" or "fail".
 */
public class ColumnLoadRecorder {
    private static final ColumnLoadRecorder INSTANCE = new ColumnLoadRecorder();

    public static ColumnLoadRecorder getInstance() {
        return INSTANCE;
    }

    public void recordLoad(String page, String columnId, String columnName, boolean success) {
        UmengAssistHelper.eventPot(page, columnId + "-" + columnName, success ? "success" : "fail");
    }
}
