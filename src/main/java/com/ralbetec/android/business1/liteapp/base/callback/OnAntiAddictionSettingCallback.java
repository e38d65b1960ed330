/*
 * Receives one changed setting, as a key and value, for one lite app id.
 */
package com.ralbetec.android.business1.liteapp.base.callback;

public interface OnAntiAddictionSettingCallback {

    void onSettingChanged(String liteAppId, String key, String value);
}
