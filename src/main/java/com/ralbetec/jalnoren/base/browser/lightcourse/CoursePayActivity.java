/*
 * A translucent activity that can show and hide a single login LoadingDialog. The dialog is
 * created on first use and reused afterwards. Its back handling simply finishes the activity.
 */
package com.ralbetec.jalnoren.base.browser.lightcourse;

import android.os.Bundle;

import androidx.annotation.Nullable;

import loading.LoadingDialog;

import com.ralbetec.jalnoren.base.utils.BaseTranslucentActivity;

public class CoursePayActivity extends BaseTranslucentActivity{

    private LoadingDialog loadingDialog;
    private boolean loginInProgress = false;
    private boolean shouldCheckLogin = true;

    public void dismissLoginLoading() {
        // The null check covers a dismiss that arrives before any show, when no dialog exists yet.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoginLoading() {
        // Created once on first show and kept in the field, so repeated shows reuse the same
        // dialog.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
        }
        // The isShowing check keeps a second show call from showing the dialog again.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void finishOnBack() {
        finish();
    }
}
