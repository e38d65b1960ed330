/*
 * Lazily created singleton that forwards account queries to a provider looked up once, through the
 * router path, when the instance is built. If that lookup throws, every query falls back to a
 * default: a null user and false for each flag.
 */
package com.ralbetec.jalnoren.account;

import android.content.Context;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.jalnoren.core.service.ActivityRouter;

public class AccountCentre implements IAccountCentre {

    public static AccountCentre getInstance() {
        return AccountCentre.AccountHolder.getInstance();
    }

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialized, on the first
     * getInstance call, and class initialization runs only once.
     */
    private static class AccountHolder {
        private final static AccountCentre INSTANCE = new AccountCentre();

        static AccountCentre getInstance() {
            return AccountCentre.AccountHolder.INSTANCE;
        }
    }

    private IAccountCentre provider;

    private AccountCentre() {
        try {
            // A provider of another type makes the cast throw; the catch then leaves provider
            // null.
            provider = (IAccountCentre) ActivityRouter.getInstance().buildPostcard("/account/provider/centre").navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing; the provider is resolved in the constructor.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public UserBean getUser() {
        if (provider != null) {
            return provider.getUser();
        }
        return null;
    }

    @Override
    public boolean isAuthenticated() {
        if (provider != null) {
            return provider.isAuthenticated();
        }
        return false;
    }

    @Override
    public boolean isLogin() {
        if (provider != null) {
            return provider.isLogin();
        }
        return false;
    }

    @Override
    public boolean isVip() {
        if (provider != null) {
            return provider.isVip();
        }
        return false;
    }
}
