/*
 * Callback with a single method that reports a failed load along with a message string.
 */
package com.ralbetec.android.bs1.uiwidgets.magiciv.callback;

public interface LoadCallback {
    void onFail(String msg);
}
