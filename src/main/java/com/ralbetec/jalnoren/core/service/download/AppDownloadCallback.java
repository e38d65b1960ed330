package com.ralbetec.jalnoren.core.service.download;

public interface AppDownloadCallback {
    /**
     * Nothing could be opened: no link, no installed app, no download address.
     */
    void onCancel();

    /**
     * @param installed true when the installed app was opened, false when its download was opened
     */
    void onResult(boolean installed);
}
