package com.ralbetec.android.analysis.sharjah.bean;

/**
 * How the Sharjah module runs: which event server (abroad or at home), debug logging, how many
 * stored events go in one upload, whether every event is sent at once, and which package prefix
 * marks the app's own pages (empty: the package of the class on show).
 */
public class SharjahAnalysisConfigBean {
    private boolean abroad = true;
    private boolean debugMode;
    private int analyticeOnceUploadMaxNum = 50;
    private boolean foreImmediately;
    private String prefixPageNameFilter;

    public boolean isAbroad() {
        return abroad;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public int getAnalyticeOnceUploadMaxNum() {
        return analyticeOnceUploadMaxNum;
    }

    public boolean isForeImmediately() {
        return foreImmediately;
    }

    public String getPrefixPageNameFilter() {
        return prefixPageNameFilter;
    }
}
