/*
 * Base screen with a translucent layout and no presenter, which finishes itself as soon as its
 * widgets are initialised. It gives subclasses intent key constants and a login entry point they
 * can override, and its login loading hooks do nothing.
 */
package com.ralbetec.jalnoren.base.pay;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.service.BaseActivity;

import com.ralbetec.jalnoren.base.LoginHelper;

public abstract  class VipPackageActivity extends BaseActivity implements VipView{
    public static final String TAG = "VipPackageActivity";
    public static final String  PROCESS_ID = "PROCESS_ID";
    public static final String  PACKAGE_ID = "PACKAGE_ID";
    public static final String   PROCESS_OBJECT_ID = "PROCESS_OBJECT_ID";
    public static final String   IS_ONLY_CHANNEL = "IS_ONLY_CHANNEL";
    public static final String   IS_PARENT_CHECK = "IS_PARENT_CHECK";

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_translucent;
    }

    @Override
    protected void initWidget(@Nullable Bundle savedInstanceState) {
        // The screen closes as soon as its widgets are set up, so its empty layout is never shown.
        // Subclasses behave the same unless they override this.
        finish();
    }
    @Override
    public void loadData() {

    }

    /**
     * Opens the login flow through LoginHelper, passing this activity as the caller.
     */
    public void onLogin() {
        LoginHelper.launchLogin(this);
    }

    /**
     * This and showLoginLoading are empty, so calling them has no visible effect unless a subclass
     * overrides them.
     */
    public void dismissLoginLoading() {

    }

    public void showLoginLoading() {

    }
}
