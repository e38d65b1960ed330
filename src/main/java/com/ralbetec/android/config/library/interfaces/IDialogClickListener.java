/*
 * Receives a dialog's four string results and the checked state of its two choices.
 */
package com.ralbetec.android.config.library.interfaces;

/**
 * 实现该接口，监听Dialog的点击事件
 */
public interface IDialogClickListener {
    void onDialogResult(String value1, String value2, String value3, String value4);
    void onFirstChoice(boolean checked);
    void onSecondChoice(boolean checked);
}
