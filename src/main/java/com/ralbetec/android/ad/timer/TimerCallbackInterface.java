package com.ralbetec.android.ad.timer;

import androidx.annotation.Keep;

import com.ralbetec.android.ad.bean.AdParamBean;

/**
 * 倒计时回调接口
 */
@Keep
public interface TimerCallbackInterface {


    /**
     * 显示时间
     */
    void onShowTime(int time);

    /**
     * 计时结束
     */
    void onTimeOut();

    /**
     * 初始化广告管理接口
     */
    void initAdManagerInterface(AdParamBean adParamBean);

    /**
     * 预加载
     */
    void preload(int preloadNum);

    /**
     * 释放广告管理接口
     */
    void releaseAdManagerInterface(boolean needReport);
}
