package com.ralbetec.jalnoren.ad.apibase.interfaces;

/**
 * 下载确认框的回调：弹出、确认下载、取消
 */
public interface DownloadDialogInterface {
    void onShow();

    void onConfirm();

    void onCancel();
}
