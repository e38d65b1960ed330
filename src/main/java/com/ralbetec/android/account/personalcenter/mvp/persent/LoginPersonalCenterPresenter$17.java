/*
 * Runnable that starts a round of QR login polling by calling presenter.loginWithToken with the
 * stored account and callback.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILoginCallBack;

class LoginPersonalCenterPresenter$17 implements Runnable {
    LoginPersonalCenterPresenter presenter;
    ILoginCallBack callback;
    String account;

    @Override
    public void run() {
        presenter.loginWithToken(account, callback);
    }
}
