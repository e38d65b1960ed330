/*
 * Lets a page report through one boolean query whether it is currently visible.
 */
package com.ralbetec.jalnoren.base.ui.immersive.its;

/**
 * 监听当前的fragment的的切换显示。防止pageadapter中的fragment不可见的时候，界面还试图做相应的变化*
 */
public interface IPageVisibilityObserver {
    boolean isPageVisible();
}
