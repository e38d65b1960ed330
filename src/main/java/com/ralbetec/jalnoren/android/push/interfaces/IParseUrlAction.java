/*
 * Callback set for a parsed push target, with one method per jump kind: web pages inside or
 * outside the app, the album and course screens, app detail or download, badge clearing, route
 * info, mini program, or no jump at all. An implementation handles each kind in its own method.
 */
package com.ralbetec.jalnoren.android.push.interfaces;

public interface IParseUrlAction {
    /**
     * 默认跳转动作
     */
    void onDefaultAction();

    /**
     * 扩展Action跳转
     */
    void onBussionCustomAction();

    /**
     * 跳转到内部H5页面
     */
    void onTargetInnerUrl();

    /**
     * 跳转到外部WEB链接
     */
    void onTargetOutUrl();

    /**
     * 跳转到推荐专辑
     */
    void onRecommend();

    /**
     * 跳转到评论
     */
    void onTargetComment();

    /**
     * 跳转到单曲专辑
     */
    void onSongAlbum();

    /**
     * 跳转到故事专辑
     */
    void onStory();

    /**
     * 跳转到课程
     */
    void onCourse();

    /**
     * 跳转到音频专辑
     */
    void onAudioAlbum();

    /**
     * 跳转到单曲更新
     */
    void onSongAlbumUpdate();

    /**
     * 跳转到应用详情
     */
    void onAppDetail();

    /**
     * 跳转到应用下载
     */
    void onAppDownload();

    /**
     * 跳转到清除红点，不带其他动作
     */
    void onBadge();

    /**
     * 跳转到百川前往详情
     */
    void onBceAppInfo();

    /**
     * 强制更新
     */
    void onSoftUpdate();

    /**
     * 带路由信息
     */
    void onRouteInfo();

    /**
     * 跳转到宝宝时光机
     */
    void onBabyTime();

    /**
     * 跳转到宝宝幼儿英语
     */
    void onBabyEnglishCourse();

    /**
     * 无跳转动作
     */
    void onNoInterAction();

    /**
     *打开小程序
     */
    void onBabyMiniProgram();
}
