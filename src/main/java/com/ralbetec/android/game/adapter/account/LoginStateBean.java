package com.ralbetec.android.game.adapter.account;

import java.util.Map;

/**
 * The login state sent to a game, as JSON.
 */
public class LoginStateBean {
    private boolean alreadyLoggedIn;
    private String type;
    private String user;
    private String token;
    private int status;
    private boolean socialLogin;
    private boolean isRegister;
    private AccountHeaderBean accountHeader;

    public LoginStateBean(boolean alreadyLoggedIn, String type, String user, String token, int status,
                          boolean socialLogin, boolean isRegister, AccountHeaderBean accountHeader) {
        this.alreadyLoggedIn = alreadyLoggedIn;
        this.type = type;
        this.user = user;
        this.token = token;
        this.status = status;
        this.socialLogin = socialLogin;
        this.isRegister = isRegister;
        this.accountHeader = accountHeader;
    }

    /**
     * The account headers the game needs to call the account service itself.
     */
    public static class AccountHeaderBean {
        private Map<String, String> headers;

        public AccountHeaderBean(Map<String, String> headers) {
            this.headers = headers;
        }
    }
}
