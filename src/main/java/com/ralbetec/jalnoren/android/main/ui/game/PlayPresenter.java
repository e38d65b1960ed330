/*
 * Gives the base page-engine presenter the relative endpoint path from which the game page is
 * loaded.
 */
package com.ralbetec.jalnoren.android.main.ui.game;

import com.ralbetec.jalnoren.base.pageengine.mvp.BasePEPresenter;

/**
 * 推荐
 */
public class PlayPresenter extends BasePEPresenter {

    @Override
    protected String getPageUrl() {
        return "Oversea/PlayV3/GetRecommendPage";
    }

}
