package com.ralbetec.android.business2.usercenter.base.events;

/**
 * 登录状态变更事件：true 为登录，false 为退出登录
 */
public class LoginEvent {
    private final boolean login;

    public LoginEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
