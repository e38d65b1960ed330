/*
 * Shows the recommend tab as a page-engine fragment that does not use lazy loading. Most overrides
 * defer to the base class. It also forwards scroll deltas to the scroll listener when that
 * listener is a ScrollStateListener. A RefreshEvent is posted after the first page is shown and
 * after every load failure. Slow-load and failure events are reported unless the weak-network tip
 * view says reporting should be skipped. Navigation clicks are reported with the current item's
 * position.
 */
package com.ralbetec.jalnoren.android.main.ui.recommend;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.overseas.superjojo.R;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.base.aiolos.LiteAppAiolos;
import com.ralbetec.jalnoren.base.pageengine.mvp.BasePEFragment;
import com.ralbetec.jalnoren.base.pageengine.mvp.BasePEPresenter;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.base.weaknet.WeakNet;

import errors.ErrorInfo;

import events.EventBusHelper;

import homeevents.RefreshEvent;

import java.util.List;

import scroll.ScrollStateListener;

import tracking.Reporter;

/**
 * 推荐
 */
public class RecommendFragment extends BasePEFragment {

    @Override
    protected String getPageTitle() {
        return "推荐页";
    }

    @Override
    protected String getPageName() {
        return "推荐页";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_recommend_fragment;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
    }


    @Override
    protected void onRecyclerScrolled(RecyclerView recyclerView, int dy) {
        super.onRecyclerScrolled(recyclerView, dy);
        // A null listener fails instanceof, so nothing is forwarded when no listener is set or the
        // listener has another type.
        if (getScrollListener() instanceof ScrollStateListener) {
            ((ScrollStateListener) getScrollListener()).onScrollStateChange(recyclerView, dy);
        }
    }

    @Override
    protected BasePEPresenter initPresenter() {
        // The inherited firstLoad flag is cleared at the point where the presenter is created.
        firstLoad=false;
        return new RecommendPresenter();
    }

    @Override
    public void showData(List data, int pageIndex, boolean hasAreaData, boolean hasMore) {
        super.showData(data, pageIndex, hasAreaData, hasMore);
        // Only a first-page result (pageIndex 0) triggers the RefreshEvent, so results for later
        // pages do not. The event is posted on the UI thread 100 ms after the base showData has
        // run.
        if (pageIndex == 0) {
            Utils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBusHelper.getInstance().post(new RefreshEvent());
                }
            }, 100L);
        }
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        reportLoadFailure();
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
        // The slow-load report is dropped whenever the weak-network tip view says reporting should
        // be skipped. The loading view itself is still shown.
        if (!WeakNet.WeakNetTipView.shouldSkipReport()){
            Reporter.instance.report("好看页_加载过慢", "好看页");
        }
    }

    @Override
    public void showErrorView(String reason) {
        super.showErrorView(reason);
        reportLoadFailure();
    }

    @Override
    public void showErrorView(ErrorInfo errorInfo) {
        // This overload delegates to the no-argument showErrorView, so it also runs
        // reportLoadFailure once. The ErrorInfo itself is not used.
        showErrorView();
    }

    /**
     * 上报加载失败
     */
    private void reportLoadFailure() {
        // Every error-view path clears the inherited loading flag. The RefreshEvent below is
        // posted whether or not the report is skipped, and without the delay used in showData.
        loading = false;
        if (!WeakNet.WeakNetTipView.shouldSkipReport()){
            Reporter.instance.report("首页未成功加载", "好看页");
        }
        EventBusHelper.getInstance().post(new RefreshEvent());
    }

    /**
     * 上报导航栏点击
     */
    @Override
    protected void openItem() {
        super.openItem();
        // currentBean must be non-null here, since its position is read for the second report.
        SharjahUtils.reportClick("推荐导航栏点击", currentBean, null);
        LiteAppAiolos.reportPlayPageClick(String.valueOf(currentBean.getPosition()));
    }



}
