package com.ralbetec.android.game.adapter.account;

/**
 * What an account host that does not say otherwise supports.
 */
final class AccountServiceSendDefaults {

    private AccountServiceSendDefaults() {
    }

    /**
     * Version 1: only showLoginPage.
     */
    static int getVersion(IAccountServiceSend send) {
        return 1;
    }
}
