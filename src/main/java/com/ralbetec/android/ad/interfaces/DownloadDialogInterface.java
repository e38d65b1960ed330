/*
 * Callback for the confirm or cancel choice in a download dialog.
 */
package com.ralbetec.android.ad.interfaces;

public interface DownloadDialogInterface {
    void onConfirm();

    void onCancel();
}
