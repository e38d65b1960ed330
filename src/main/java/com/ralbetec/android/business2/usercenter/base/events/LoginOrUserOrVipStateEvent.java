package com.ralbetec.android.business2.usercenter.base.events;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录、用户信息、VIP状态事件的统一抛出口，为 null 的事件不抛出
 */
public final class LoginOrUserOrVipStateEvent {

    private LoginOrUserOrVipStateEvent() {
    }

    public static void post(LoginEvent loginEvent, VipStateEvent vipStateEvent, UserInfoEvent userInfoEvent) {
        EventBus eventBus = EventBus.getDefault();
        if (loginEvent != null) {
            eventBus.post(loginEvent);
        }
        if (vipStateEvent != null) {
            eventBus.post(vipStateEvent);
        }
        if (userInfoEvent != null) {
            eventBus.post(userInfoEvent);
        }
    }
}
