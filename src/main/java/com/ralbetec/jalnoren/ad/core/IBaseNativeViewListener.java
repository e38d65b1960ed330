package com.ralbetec.jalnoren.ad.core;

/**
 * 自渲染视图的事件：曝光、点击、关闭、渲染失败，以及平台的其他事件
 */
public interface IBaseNativeViewListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdRenderFail(int code, String message);

    void onEventCallBack(int eventType);
}
