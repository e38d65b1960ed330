package com.ralbetec.jalnoren.core.service.login;

import android.app.Activity;
import android.os.Bundle;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILoginCallBack;
import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.core.service.ModuleRouter;

/**
 * Entry to the login page for pages that ask the user to log in ("login_from_source", "title" and
 * the like travel in the bundle). A user who is already logged in is not sent to the page: the
 * callback hears onLoginSuccess at once.
 */
public class LoginService {

    private static final String LOGIN_PATH = "/account/login";

    private static final LoginService INSTANCE = new LoginService();

    public static LoginService getInstance() {
        return INSTANCE;
    }

    public void login(Bundle bundle, Activity activity, ILoginCallBack callback) {
        AccountCentre accountCentre = AccountCentre.getInstance();
        if (accountCentre.isLogin()) {
            UserBean user = accountCentre.getUser();
            if (callback != null) {
                callback.onLoginSuccess(user);
            }
            return;
        }
        ModuleRouter.getInstance().build(LOGIN_PATH)
                .with(bundle != null ? bundle : new Bundle())
                .navigation(activity);
    }

    public void startLogin(Bundle bundle, Activity activity, ILoginCallBack callback) {
        login(bundle, activity, callback);
    }
}
