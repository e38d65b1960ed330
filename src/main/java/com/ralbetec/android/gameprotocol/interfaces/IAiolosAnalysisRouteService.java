package com.ralbetec.android.gameprotocol.interfaces;

import com.ralbetec.android.gameengine.base.business.ifs.IService;

/**
 * 数据统计接口
 */
public interface IAiolosAnalysisRouteService extends IService {

    /**
     * 统计事件数据上报，只有事件ID
     *
     * @param eventId 事件ID
     */
    void sendEvent(String eventId);

    /**
     * 统计事件数据上报，带一个值
     *
     * @param eventId 事件ID
     * @param value   事件值
     */
    void sendEventWithValue(String eventId, String value);

    /**
     * 统计事件数据上报，带键和值
     *
     * @param eventId 事件ID
     * @param key     事件键
     * @param value   事件值
     */
    void sendEventWithKeyValue(String eventId, String key, String value);

}
