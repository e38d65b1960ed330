package com.ralbetec.jalnoren.base.ui.immersive.its;

/**
 * 用于监听recyclerview的滚动
 */
public interface IOnScrollListener {
    /**
     * 当前的recyclerview滚动到了哪个位置，返回出来
     */
    void onScrolled(int skipY);
}
