/*
 * Declares the intent extra keys an H5 page uses to pass goods-package order JSON and a callback
 * token and function name. The activity closes as soon as its widgets are initialised: it has no
 * layout (id 0) and no presenter, and loadData is empty. Login goes through LoginHelper, and the
 * login loading hooks do nothing.
 */
package com.ralbetec.jalnoren.base.browser.goodpackage;

import android.os.Bundle;

import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseActivity;

import login.LoginHelper;
import login.LoginView;

public class BrowserGoodPackageActivity extends BaseActivity implements LoginView {

    /**
     * h5传递订单参数
     */
    public static final String ORDER_BEAN_JSON = "ORDER_BEAN_JSON";
    /**
     * H5回调token
     */
    public static final String CALL_BACK_TOKEN = "CALL_BACK_TOKEN";
    /**
     * H5回调方法名称
     */
    public static final String CALL_BACK_FUN = "CALL_BACK_FUN";


    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // Finishing here ends the activity during setup, so nothing from this class stays on
        // screen.
        finish();
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    public void loadData() {
    }

    public void onLogin() {
        LoginHelper.login(this);
    }

    public void showLoginLoading() {

    }

    public void dismissLoginLoading() {

    }
}
