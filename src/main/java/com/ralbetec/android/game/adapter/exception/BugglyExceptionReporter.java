/*
 * Base reporter that forwards thrown exceptions to the "bugly" service, which it looks up once at
 * construction, and does nothing when that service is absent. Message reports are accepted and
 * ignored, and subclasses must supply the render-process-gone handling.
 */
package com.ralbetec.android.game.adapter.exception;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.bugly.BBBugger;

import java.util.Map;

import com.ralbetec.jalnoren.game.ExceptionReporter;

public abstract class BugglyExceptionReporter implements ExceptionReporter {
    private BBBugger bug;
    private String msgPr;


    public BugglyExceptionReporter(String msgPr) {
        this.msgPr = msgPr;
        bug = (BBBugger) AppContextHolder.getService("bugly");
    }


    @Override
    public void reportException(Throwable e) {
        if (bug != null) {
            bug.reportException(e);
        }
    }

    @Override
    public void reportExceptionMessage(String message, String extraInfo, Map<String, String> extraMap) {

    }

    @Override
    public abstract void reportWebviewRenderProcessGone(boolean isRender);
}
