/*
 * Answers login, VIP and user queries by delegating each one to the UserCenterHelper singleton,
 * with no state of its own. It is registered under an ARouter path for lookup by route. init does
 * nothing, and isAuthenticated returns the same VIP-active flag as isVip.
 */
package com.ralbetec.jalnoren.android.account;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.jalnoren.account.IAccountCentre;
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper;

/**
 * description：账号接口实现类
 * 直接获取账号中心的账号和VIP相关信息
 */

@Route(path = "/account/provider/centre")
public class AccountCentreProvider implements IAccountCentre {
    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isLogin() {
        return UserCenterHelper.Companion.getInstance().isLogin();
    }

    @Override
    public boolean isVip() {
        return UserCenterHelper.Companion.getInstance().isVipActive();
    }

    @Override
    public boolean isAuthenticated() {
        return UserCenterHelper.Companion.getInstance().isVipActive();
    }

    @Override
    public UserBean getUser() {
        return UserCenterHelper.Companion.getInstance().getUserBean();
    }
}
