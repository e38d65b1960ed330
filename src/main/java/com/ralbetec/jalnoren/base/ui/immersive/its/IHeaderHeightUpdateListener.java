package com.ralbetec.jalnoren.base.ui.immersive.its;

/**
 * 头部高度更新改变的事件
 */
public interface IHeaderHeightUpdateListener {

    /**
     * The top bar's height (head height plus status bar) changed; the page resizes its head space.
     */
    void onHeaderHeightUpdate(float tabHeight);
}
