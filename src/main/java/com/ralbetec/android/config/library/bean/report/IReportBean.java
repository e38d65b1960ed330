package com.ralbetec.android.config.library.bean.report;

/**
 * A report that the config module sends on a page's behalf.
 */
public interface IReportBean {
}
