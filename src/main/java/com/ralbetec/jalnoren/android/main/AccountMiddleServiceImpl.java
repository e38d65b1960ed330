/*
 * Exposes the account centre's login and authentication state through the account middle service;
 * init keeps no state and does nothing.
 */
package com.ralbetec.jalnoren.android.main;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.core.service.componentbase.AccountMiddleService;

@Route(path = "/provider/accountMiddle")
public class AccountMiddleServiceImpl implements AccountMiddleService {
    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isLogin() {
        return AccountCentre.getInstance().isLogin();
    }

    @Override
    public boolean isAccountActive() {
        // Active here means authenticated in the account centre, which is a separate check from
        // being logged in.
        return AccountCentre.getInstance().isAuthenticated();
    }
}
