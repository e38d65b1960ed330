package com.ralbetec.android.config.library.bean;

/**
 * Gray-release prompt: an update prompt shown to a percentage of devices, at most notifyCount
 * times.
 */
public class GrayReleaseConfigBean extends UpdateConfigBean {
    private int showPersent;
    private int notifyCount;

    public int getShowPersent() {
        return showPersent;
    }

    public int getNotifyCount() {
        return notifyCount;
    }
}
