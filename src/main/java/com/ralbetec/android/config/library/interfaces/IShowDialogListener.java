package com.ralbetec.android.config.library.interfaces;

/**
 * 实现该类监听Dialog是否显示
 */
public interface IShowDialogListener {
    /**
     * 实现该类监听Dialog是否显示
     */
    void onDialogShown(int showDialog);
}
