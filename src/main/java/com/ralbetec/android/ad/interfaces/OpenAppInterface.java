/*
 * Callback invoked when opening another app fails.
 */
package com.ralbetec.android.ad.interfaces;

//唤起应用
public interface OpenAppInterface {
    void onFailed();
}
