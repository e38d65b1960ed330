/*
 * Extends VipPackageActivity with intent keys for H5-supplied retention dialog text (title,
 * content, buy and cancel labels) and for the H5 callback token and function name. It overrides
 * onLogin to go through LoginHelper.
 */
package com.ralbetec.jalnoren.base.browser.vippackage;

import com.ralbetec.jalnoren.base.pay.VipPackageActivity;

import login.LoginHelper;

public class BrowserVipPackageActivity extends VipPackageActivity {

    /**
     * H5传递vip相关数据
     */
    public static final String DETENTION_TITLE = "detentionTitle";
    public static final String DETENTION_CONTENT = "detentionContent";
    public static final String DETENTION_BUY = "detentionBuy";
    public static final String DETENTION_CANCEL = "detentionCancel";

    /**
     * H5回调方法
     */
    public static final String CALL_BACK_TOKEN = "CALL_BACK_TOKEN";
    public static final String CALL_BACK_FUN = "CALL_BACK_FUN";

    @Override
    public void onLogin() {
        LoginHelper.login(this);
    }
}
