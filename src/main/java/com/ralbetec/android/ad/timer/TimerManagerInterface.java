/*
 * Declares the operations a timer manager exposes to the ad code: running and pausing its show,
 * refresh, interval and total-time timers, starting and stopping them, preloading ads, and
 * reporting the place and view visibility.
 */
package com.ralbetec.android.ad.timer;

import androidx.annotation.Keep;

import com.ralbetec.android.ad.bean.AdParamBean;

/**
 * Keeps the interface's name and members through code shrinking.
 */
@Keep
public interface TimerManagerInterface {


    /**
     * 运行显示定时器
     */
    void runShowTimer();

    /**
     * 运行刷新定时器
     */
    void runRefreshTimer();

    /**
     * 运行间隔定时器
     */
    void runIntervalTimer();

    /**
     * 运行总时长定时器
     */
    void runTotalTimer();

    /**
     * 暂停总时长定时器
     */
    void pauseTotalTimer();

    /**
     * 开始总时长定时器
     */
    void startTotalTimer();

    /**
     * 开始定时器
     */
    void startTimer(Object o);

    /**
     * 停止定时器
     */
    void stopTimer();


    /**
     * 预加载
     */
    void preload(int preloadNum);

    /**
     * 初始化广告管理接口
     */
    void initAdManagerInterface(AdParamBean adParamBean);

    /**
     * 获取广告位置
     */
    int getPlace();

    /**
     * 设置广告界面的可见性
     */

    void setVisibility(int position);
}
