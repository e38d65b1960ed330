/*
 * Callback for the confirm, cancel and dismiss outcomes of a dialog.
 */
package com.ralbetec.android.ad.interfaces;

public interface CommonDialogInterface {
    void onConfirm();

    void onCancel();

    void onDismiss();
}
