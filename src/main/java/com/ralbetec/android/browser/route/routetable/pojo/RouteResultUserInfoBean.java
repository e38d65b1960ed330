package com.ralbetec.android.browser.route.routetable.pojo;

/**
 * 登录用户信息，转成 JSON 交给 H5
 */
public class RouteResultUserInfoBean {
    private String accountId;
    private String avatarUrl;
    private String phone;
    private String nickName;

    public RouteResultUserInfoBean(String accountId, String avatarUrl, String phone, String nickName) {
        this.accountId = accountId;
        this.avatarUrl = avatarUrl;
        this.phone = phone;
        this.nickName = nickName;
    }
}
