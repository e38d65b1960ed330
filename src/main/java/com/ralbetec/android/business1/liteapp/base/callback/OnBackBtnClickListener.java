/*
 * Notified of a back click, together with the activity and the package name.
 */
package com.ralbetec.android.business1.liteapp.base.callback;

import android.app.Activity;

public interface OnBackBtnClickListener {
    void onBackClicked(Activity activity, String pkgName);
}
