/*
 * Presenter contract for the recommend page: it exposes the current album detail and loads a tab's
 * data, flagged as pull-down refresh or launch-time jump.
 */
package com.ralbetec.jalnoren.android.recommend.recommend;

import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.base.video.bean.VideoAlbumDetailBean;

public interface RecommendContract$Presenter extends IPresenter<RecommendContract$View> {

    VideoAlbumDetailBean getCurrentAlbumDetail();

    /**
     * 请求数据
     *
     * @param isOnPullDown 是否下拉刷新
     * @param isJumping    是否本次启动时跳转
     */
    void loadData(boolean isOnPullDown, int tab, boolean isJumping);
}
