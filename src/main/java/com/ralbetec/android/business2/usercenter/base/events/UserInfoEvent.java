package com.ralbetec.android.business2.usercenter.base.events;

import com.ralbetec.android.account.base.bean.UserBean;

/**
 * 用户信息变更事件，退出登录时用户为 null
 */
public class UserInfoEvent {
    private final UserBean userBean;

    public UserInfoEvent(UserBean userBean) {
        this.userBean = userBean;
    }

    public UserBean getUserBean() {
        return userBean;
    }
}
