package com.ralbetec.jalnoren.android.push.callback;

import androidx.annotation.Keep;

/**
 * 厂商推送回调，推送弹窗界面需要进行界面刷新
 */
@Keep
public interface PushCallback{
    /**
     * 结束推送弹窗界面
     */
    void finishPushPopupActivity();

    /**
     * 透明推送弹窗界面
     */
    void transparentPushPopup();

    /**
     * 隐藏推送弹窗界面内容
     */
    void hidePushPopupContent();
}
