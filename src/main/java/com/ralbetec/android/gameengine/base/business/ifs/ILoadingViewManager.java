/*
 * Contract for driving a loading screen: show or reset it, update its progress, message and
 * background image path, and take it away through separate hide, dismiss and clear calls.
 */
package com.ralbetec.android.gameengine.base.business.ifs;

public interface ILoadingViewManager {

    /**
     * 设置loading进度
     */
    void setProgress(int progress);

    /**
     * 重置loading界面
     */
    void resetLoadingView();

    /**
     * 设置loading界面描述文案
     */
    void setLoadingText(String message);

    /**
     * 隐藏loading界面
     */
    void hideLoadingView();

    /**
     * 关闭loading界面
     */
    void dismissLoadingView();

    /**
     * 清除loading界面
     */
    void clearLoadingView();

    /**
     * 设置loading界面背景图
     */
    void setLoadingBackground(String path);

    /**
     * 显示loading界面
     */
    void showLoadingView();
}
