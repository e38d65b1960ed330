/*
 * Answers two reporting calls from the game side by parsing their JSON into beans and passing them
 * to the "bugly" service, fetched anew on every call. Both known methods reply success(null)
 * whether or not the service exists or the data parses, so callers never see a reporting failure.
 * Any other method name returns without touching result.
 */
package com.ralbetec.android.game.adapter.exception;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.util.GsonUtils;

import com.ralbetec.android.bugly.BBBugger;

import com.ralbetec.jalnoren.game.InvokeResult;
import com.ralbetec.jalnoren.game.MethodCallHandler;

public class ExceptionReporterService implements MethodCallHandler {

    @Override
    public void onMethodCall(String method, String data, InvokeResult result) {
        BBBugger bug = (BBBugger) AppContextHolder.getService("bugly");
        switch (method) {
            case "reportException":
                if (bug != null) {
                    ExceptionReporterBean bean = GsonUtils.fromJson(data, ExceptionReporterBean.class);
                    if (bean != null) {
                        bug.reportException(bean.getCatchedThrowable());
                    }
                }
                result.success(null);
                break;

            case "reportExceptionMessage":
                if (bug!=null){
                    ExceptionExtraMessageBean bean = GsonUtils.fromJson(data, ExceptionExtraMessageBean.class);
                    if (bean != null) {
                        // Only the bean's message and extra info are taken from the call; the 5
                        // and the two nulls are fixed and go to the service unchanged.
                        bug.reportExceptionMessage(5, bean.getMessage(), bean.getExtraInfo(), null, null);
                    }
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
