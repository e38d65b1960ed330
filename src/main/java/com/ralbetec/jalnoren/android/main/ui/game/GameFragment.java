/*
 * Defines the game tab as a page-engine fragment. It supplies the page title, page name and
 * layout, and creates a PlayPresenter to load the page. When a navigation item is opened, it
 * reports the click to two analytics helpers, using the current item and its position.
 */
package com.ralbetec.jalnoren.android.main.ui.game;

import com.jalnoren.overseas.superjojo.R;
import com.ralbetec.jalnoren.base.aiolos.LiteAppAiolos;
import com.ralbetec.jalnoren.base.pageengine.mvp.BasePEFragment;
import com.ralbetec.jalnoren.base.pageengine.mvp.BasePEPresenter;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;

import java.util.List;

/**
 * 游戏主页面
 */
public class GameFragment extends BasePEFragment {

    @Override
    protected String getPageTitle() {
        return "游戏页";
    }

    @Override
    protected String getPageName() {
        return "游戏页";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_play_fragment;
    }

    @Override
    protected BasePEPresenter initPresenter() {
        return new PlayPresenter();
    }

    @Override
    public void showData(List data, int pageIndex, boolean hasAreaData, boolean hasMore) {
        super.showData(data,pageIndex,hasAreaData,hasMore);
    }

    /**
     * 上报导航栏点击
     */
    @Override
    protected void openItem() {
        super.openItem();
        // The base openItem runs first. currentBean must be set by now, because both reports read
        // it and getPosition is called on it.
        SharjahUtils.reportClick("游戏导航栏点击", currentBean, null);
        LiteAppAiolos.reportPlayPageClick(String.valueOf(currentBean.getPosition()));
    }

}
