package com.ralbetec.jalnoren.base.ui.immersive.its;

/**
 * 头部高度更新改变的事件
 */
public interface IHeaderHeightUpdateListener {
}
