package com.ralbetec.android.game.account;

/**
 * The host's account, as far as game pages need it.
 */
public interface IBusinessAccountService {

    boolean isLogin();

    /**
     * Opens the host's login page for a game page; the result comes back to that activity with
     * requestCode.
     */
    void toLogin(String gamePackageName, String mainPackageName, String activityClassName, int requestCode);
}
