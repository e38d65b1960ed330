package com.ralbetec.android.game.adapter.exception;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.util.GsonUtils;

import crash.CrashReportService;

import bridge.InvokeResult;
import bridge.MethodCallHandler;

public class ExceptionReporterService implements MethodCallHandler {

    @Override
    public void onMethodCall(String method, String data, InvokeResult result) {
        // Looked up on every call. Both known methods reply success even without a service or
        // report. Unknown methods get no reply at all.
        CrashReportService bug = (CrashReportService) AppContextHolder.getService("bugly");
        switch (method) {
            case "reportException":
                if (bug != null) {
                    ExceptionReporterBean bean = GsonUtils.fromJson(data, ExceptionReporterBean.class);
                    bug.reportException(bean.getCatchedThrowable());
                }
                result.success(null);
                break;

            case "reportExceptionMessage":
                if (bug!=null){
                    ExceptionExtraMessageBean bean = GsonUtils.fromJson(data, ExceptionExtraMessageBean.class);
                    bug.reportExceptionMessage(bean.getMessage(),bean.getExtraInfo());
                }
                result.success(null);

                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {

    }
}
