package com.ralbetec.jalnoren.core.service.route;

/**
 * 
 * @desc 协议分发
 * 
 * 
 */
public interface IRouteProtocol {
    /**
     * 
     * @desc 解析错误
     */
    void onResolveError(String action, String info);

    /**
     * 
     * @desc 未知操作
     */
    void onUnknownRoute(String action, String info);

    /**
     * @desc 专题模式
     */
    void onSubjectEducate(String title, String pageId);

    /**
     * @desc 专题
     */
    void onSubjectDetail(String title, String pageId);

    /**
     * 
     * @desc 游乐园
     */
    void onAmusementPark();

    /**
     * 
     * @desc 切换tab
     */
    void onSwitchToTab(String tabCode, String columnId);

    /**
     * 
     * @desc 宝宝小程序
     */
    void onBabyMiniProgram(String title, String appId, String direction);

    /**
     * @desc 视频
     */
    void onVideoAlbum(String topicId, String videoId);
}
