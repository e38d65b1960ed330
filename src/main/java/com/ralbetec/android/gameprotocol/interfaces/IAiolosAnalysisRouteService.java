package com.ralbetec.android.gameprotocol.interfaces;

import com.ralbetec.android.gameengine.base.business.ifs.IService;

/**
 * 数据统计接口
 */
public interface IAiolosAnalysisRouteService extends IService {

    /**
     * 统计事件数据上报。
     *
     * @param eventId    事件ID
     * @param event      事件名字
     * @param maps       key-value机制：
     */
    void trackEvent(String eventId, String event, String maps);

    /**
     * Page路由相关埋点
     *
     * @param pageName  Page名称
     * @param pagePrams 各个Page参数
     */
    void trackPage(String pageName, String pagePrams);

    /**
     * Activity的上报标识
     *
     * @param activityName activity name 一般是对应activity的类名
     */
    void reportScreen(String activityName);

}
