package com.ralbetec.android.game.adapter.exception;

import com.ralbetec.android.base.AppContextHolder;

import java.util.Map;

import bridge.ExceptionReporter;

/**
 * Throwables go to the "bugly" service when present. Extra messages are ignored. Subclasses handle
 * render-process loss.
 */
public abstract class BugglyExceptionReporter implements ExceptionReporter {
    private crash.CrashReportService bug;
    private String msgPr;


    public BugglyExceptionReporter(String msgPr) {
        this.msgPr = msgPr;
        // Looked up once; if absent now, every later report is skipped.
        bug = (crash.CrashReportService) AppContextHolder.getService("bugly");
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
