package com.ralbetec.jalnoren.account.event;

/**
 * 登录状态变化事件，isLogin 为变化后的状态
 */
public class LoginStateEvent {
    public boolean isLogin;

    public LoginStateEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
