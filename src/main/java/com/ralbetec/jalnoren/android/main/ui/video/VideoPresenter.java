/*
 * Points the base page-engine presenter at the "Oversea/MediaV2/GetRecommendPage" endpoint.
 */
package com.ralbetec.jalnoren.android.main.ui.video;

import com.ralbetec.jalnoren.base.pageengine.mvp.BasePEPresenter;

/**
 * 通过PageEngine引擎接口获取推荐页数据
 */
public class VideoPresenter extends BasePEPresenter {

    @Override
    protected String getPageUrl() {
        return "Oversea/MediaV2/GetRecommendPage";
    }

}
