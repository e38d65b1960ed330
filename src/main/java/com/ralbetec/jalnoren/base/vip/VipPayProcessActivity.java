/*
 * Routed screen at /advip/payvip that inherits VipPackageActivity, so it closes once its widgets
 * are set up; it also defines more extra key constants.
 */
package com.ralbetec.jalnoren.base.vip;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.jalnoren.base.pay.VipPackageActivity;

import com.ralbetec.jalnoren.base.LoginHelper;

/**
 * Vip支付流程
 */
@Route(path = "/advip/payvip")
public class VipPayProcessActivity extends VipPackageActivity {

    public static final String TAG = "VipPayProcessActivity";
    public static final String POST_EXTRA_MSG = "postExtraMsg";
    public static final String IS_BASE = "isBase";
    public static final String FROM_SOURCE = "formSource";
    /**
     * Behaves the same as the inherited onLogin.
     */
    @Override
    public void onLogin() {
        LoginHelper.launchLogin(this);
    }

}
