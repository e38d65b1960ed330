package com.ralbetec.jalnoren.android.videoplay.guide;

/**
 * 引导回调, 各引导只回调自己用到的事件
 */
public interface GuideCallback {
    /** 引导结束 */
    default void onGuideFinish() {
    }

    /** 点击了引导的操作按钮 */
    default void onAction() {
    }

    /** 引导要求切到播放 tab */
    default void onJumpToPlayTab() {
    }

    /** 点击了引导指向的 tab */
    default void onTabClick() {
    }
}
