package com.ralbetec.android.protocolagent.implementation.business;

/**
 * 请求游戏页面显示验证弹窗（EventBus 事件）
 */
public class ShowVerifyEvent {

    /**
     * 强制验证：验证弹窗不可跳过
     */
    private final boolean forceVerify;

    public ShowVerifyEvent(boolean forceVerify) {
        this.forceVerify = forceVerify;
    }

    public boolean isForceVerify() {
        return forceVerify;
    }
}
