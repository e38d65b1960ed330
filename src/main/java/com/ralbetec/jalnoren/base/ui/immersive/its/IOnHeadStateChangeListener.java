package com.ralbetec.jalnoren.base.ui.immersive.its;

/**
 * 监听整个头的状态改变*
 */
public interface IOnHeadStateChangeListener {
    /**
     * 头显示出来了
     */
    void onHeadStateShown();

    /**
     * 头隐藏了
     */
    void onHeadStateHidden();
}
