/*
 * A translucent activity that runs an app login on behalf of an H5 page and then closes. onResume
 * works in two passes tied by loginRequested. On the first resume, if the user is logged out, it
 * sets the flag and starts LoginService with a source label. When the activity resumes after the
 * login screen, it clears the flag, refreshes the browser only if login succeeded, and finishes
 * either way. If the user is already logged in on the first pass, it shows a toast and finishes at
 * once.
 */
package com.ralbetec.jalnoren.base.browser.login;

import android.os.Bundle;

import loading.LoadingDialog;

import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.base.browser.BrowserUtils;
import com.ralbetec.jalnoren.base.utils.BaseTranslucentActivity;
import com.ralbetec.jalnoren.core.service.login.LoginService;

import com.ralbetec.android.util.ToastUtil;

public class BrowserLoginActivity extends BaseTranslucentActivity {
    public static final String TAG = "BrowserLoginActivity";
    private boolean loginRequested = false;  // 标记是否已经请求过登录
    private LoadingDialog loadingDialog;

    /**
     * Empty override, so this class adds no finish on back; the activity closes only through
     * onResume.
     */
    @Override
    protected void finishOnBack() {

    }

    /**
     * Safe to call before any show: without a dialog, nothing happens.
     */
    public void dismissLoginLoading() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loginRequested) {
            // 已经请求过登录，检查登录结果
            loginRequested = false;
            if (AccountCentre.getInstance().isLogin()) {
                // The browser is refreshed only on success; a cancelled login still reaches finish
                // below.
                BrowserUtils.refreshBrowser();
            }
            // 登录完成后结束当前Activity
            finish();
        } else {
            // 首次进入，直接请求登录
            if (!AccountCentre.getInstance().isLogin()) {
                loginRequested = true;
                // The "login_from_source" extra labels this login as coming from an in-app H5
                // campaign.
                Bundle bundle = new Bundle();
                bundle.putString("login_from_source", "H5营销活动APP内");
                LoginService.getInstance().login(bundle, this, null);
            } else {
                ToastUtil.showToast(this, "已登录");
                finish();
            }
        }
    }

    /**
     * Creates the dialog on first use and skips show when it is already visible.
     */
    public void showLoginLoading() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

}
