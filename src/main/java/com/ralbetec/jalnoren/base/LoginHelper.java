package com.ralbetec.jalnoren.base;

import android.app.Activity;

import com.ralbetec.jalnoren.core.service.login.LoginService;

/**
 * Login for the VIP package pages: the login page opens over the given page (a signed-in user is
 * not sent there).
 */
public class LoginHelper {

    public static void launchLogin(Activity activity) {
        LoginService.getInstance().login(null, activity, null);
    }
}
