package com.ralbetec.android.account.personalcenter.bean;

/**
 * 第三方登录请求
 */
public class ThirdLoginReq {
    //第三方登录类型
    private int OAuthProvider;

    public int getOAuthProvider() {
        return OAuthProvider;
    }
}
