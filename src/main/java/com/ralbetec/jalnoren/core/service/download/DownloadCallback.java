package com.ralbetec.jalnoren.core.service.download;

/**
 * Told how a tap on an offered app went (AppDownloadHelper.download / startDownload). Every step
 * has an empty default, so a page overrides only the ones it reports.
 */
public interface DownloadCallback {

    /** The tap was taken (before anything else happens). */
    default void onClick() {
    }

    /** Nothing was started: the parent check was left, or there is no package address. */
    default void onCancel() {
    }

    /**
     * The app's package is on its way: fromNet is true when it is fetched from the network, false
     * when a finished package is handed to the installer.
     */
    default void onStart(boolean fromNet) {
    }

    /** The download step ended: succ is false when nothing could be started. */
    default void onDownload(boolean succ) {
    }
}
