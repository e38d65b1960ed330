/*
 * Contains a nested PushClickReportModelService interface that declares no methods.
 */
package com.ralbetec.jalnoren.android.push.report;

public class PushClickReportModel {

    public interface PushClickReportModelService {
    }
}
