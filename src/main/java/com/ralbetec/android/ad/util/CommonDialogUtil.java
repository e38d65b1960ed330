/*
 * Shows a two-button confirm dialog, either reusing the caller's AlertDialog or building a new
 * one, and passes the chosen button to CommonDialogInterface before dismissing.
 */
package com.ralbetec.android.ad.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import com.ralbetec.android.ad.interfaces.CommonDialogInterface;

/**
 * 通用确认对话框
 */

public class CommonDialogUtil{

    public static void showDialog(Context context, String message, AlertDialog dialog, final CommonDialogInterface commonDialogInterface, boolean isTemp){

        // The parameter is reassigned only locally, so a dialog built here is not handed back, and
        // each call made with null builds a new one.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context,5).create();
        }
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (commonDialogInterface != null) {
                    // The callback runs before dismiss, here for confirm and below for cancel.
                    commonDialogInterface.onConfirm();
                }
                dialog.dismiss();
            }
        });

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (commonDialogInterface != null) {
                    commonDialogInterface.onCancel();
                }
                dialog.dismiss();
            }
        });
        // Only the two buttons can close the dialog; the back key and outside touches are ignored.
        dialog.setCancelable(false);

        Window window = null;
        if (isTemp) {
            window = dialog.getWindow();
            if (window  != null) {
                // For isTemp, the window is kept non-focusable while show() runs; after that, the
                // window is passed to VirtualKeyUtil.hideVirtualKeyWindow.
                window .setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }

        dialog.show();
        if (isTemp && window != null) {
            VirtualKeyUtil.hideVirtualKeyWindow(window);
            // Clearing the flag after show lets the dialog take focus and button input again.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

    }

}
