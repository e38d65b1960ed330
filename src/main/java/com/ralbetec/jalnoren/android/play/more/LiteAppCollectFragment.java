/*
 * Shows a paged grid of items from one collection, named by the collectID argument, with
 * pull-to-refresh and load-more. load asks the presenter for a page, and the presenter answers
 * through showData, showErr or showErrorView. Those methods update the list, the refresh layout's
 * finish state and the isLoading guard. The fields page, hasMore and loadMore carry state from one
 * response into the next request: handleLoadMore asks for page + 1 while hasMore holds, and a
 * response with nextPage 0 replaces the list instead of appending. Item clicks open the item
 * through ItemRouter and send two analytics reports.
 */
package com.ralbetec.jalnoren.android.play.more;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.base.log.LogUtil;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.jalnoren.android.play.R;
import com.ralbetec.jalnoren.base.aiolos.LiteAppAiolos;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.pageitem.decoration.PlayGridItemDecoration;
import com.ralbetec.jalnoren.base.widget.MainPageFooter;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import common.SimpleObserver;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import pagehelper.ItemRouter;

/**
 * Description :  轻应用合集界面
 */
public class LiteAppCollectFragment extends BaseFragment<ILiteAppCollectPresenter, ILiteAppCollectView> implements ILiteAppCollectView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MainPageFooter footer;

    /**
     * Created by initAdapter on the first showData and bound to dataList, which this class fills
     * and clears itself.
     */
    protected LiteAppCollectAdapter adapter;
    protected List<DataBean<MainFieldDataBean>> dataList = new ArrayList<>();

    /**
     * Holds the last nextPage reported by showData. A load-more requests page + 1, for example
     * page 2 after a response with nextPage 1.
     */
    private int page = 0;
    /**
     * Set by load and cleared by showData, showErr and showErrorView, so load ignores calls while
     * a request is pending.
     */
    private boolean isLoading = false;
    /**
     * Records whether the pending request is a load-more, which decides whether showData finishes
     * the refresh or the load-more footer.
     */
    private boolean loadMore = false;
    /**
     * Starts true so the first load-more is allowed; each showData overwrites it.
     */
    private boolean hasMore = true;
    private String collectId;

    @Override
    protected void initDataBinding() {
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout_play_lite_app_collect);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_play_lite_app_collect);
        footer = rootView.findViewById(R.id.footer_play_lite_app_collect);
    }

    @Override
    protected void unDataBinding() {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getString("page");
            bundle.getString("dataCode");
            // Only collectID is kept, and load reaches the presenter only when it is present.
            collectId = bundle.getString("collectID");
        }
    }

    /**
     * The page parameter shadows the field; the field changes only when showData reports nextPage.
     */
    protected void load(final int page, boolean showDialog, final boolean loadMore) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        this.loadMore = loadMore;
        if (collectId != null) {
            isLoading = true;
            mPresenter.loadCollectData(collectId, page, showDialog);
        }
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh clears the footer's no-more state and the drag rate set at the
                // end of paging, then reloads page 0 without a dialog.
                footer.resetNoDataMore(LiteAppCollectFragment.this.refreshLayout);
                LiteAppCollectFragment.this.refreshLayout.setNoMoreData(false);
                LiteAppCollectFragment.this.refreshLayout.setFooterMaxDragRate(2.0F);
                load(0, false, false);
            }
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> handleLoadMore(refreshLayout));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtil.d(TAG, "onScrollStateChanged = " + recyclerView.getScrollState() + ":" + newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Once paging has ended, the footer's no-more state is applied again each
                        // time scrolling stops.
                        if (!hasMore) {
                            footer.setNoDataMore(refreshLayout);
                        }
                        break;
                }
            }
        });
    }

    private void handleLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (hasMore) {
            load(page + 1, false, true);
        } else {
            // No request is made; the footer is finished in its no-more-data state.
            this.refreshLayout.finishLoadMoreWithNoMoreData();
        }

    }

    private void initAdapter() {
        // Runs only once: later calls from showData do nothing because the adapter already exists.
        if (adapter == null) {
            adapter = new LiteAppCollectAdapter(dataList);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    SoundEffectUtil.INSTANCE.playClickSound();
                    // position indexes dataList directly, which is the same list the adapter was
                    // built with.
                    DataBean<MainFieldDataBean> itemObj = dataList.get(position);
                    if (itemObj == null) {
                        return;
                    }
                    ItemRouter.open(itemObj);
                    LiteAppAiolos.reportPlayPageClick(String.valueOf(itemObj.getPosition()));
                    reportItemClick(itemObj);
                }
            });

            // With 60 spans and every item taking 20, each row holds three items.
            GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 60);
            recyclerView.setLayoutManager(layoutManager);
            adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {

                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    return 20;
                }
            });
            recyclerView.addItemDecoration(new PlayGridItemDecoration());
            recyclerView.setAdapter(adapter);
        }
    }

    private void reportItemClick(DataBean<MainFieldDataBean> itemObj) {
        if (itemObj == null) {
            return;
        }
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("AppID", itemObj.getId());
        eventMap.put("Name", itemObj.getTitle());
        // Position is a fixed label for this screen, not the item's index.
        eventMap.put("Position", "更多");
        SharjahAssistHelper.customReport("好玩页点击", eventMap);
    }

    @Override
    public void showData(List<DataBean<MainFieldDataBean>> response, int nextPage, boolean hasMore) {
        // Paging state is stored first, so the next handleLoadMore sees the new page and hasMore.
        this.hasMore = hasMore;
        page = nextPage;
        if (!hasMore && adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showToast(mActivity, mActivity.getString(com.ralbetec.jalnoren.base.R.string.common_no_net));
        }
        // nextPage 0 marks a first page or a refresh, so old items are dropped before the new ones
        // are appended.
        if (nextPage == 0) {
            dataList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // A null or empty response leaves dataList as it is, apart from the clearing above.
        if (response != null && !response.isEmpty()) {
            dataList.addAll(response);
            if (adapter == null) {
                initAdapter();
            } else {
                adapter.setNewData(dataList);
            }
        }
        // finishRefresh and finishLoadMore both wait 300 ms. On the last page the footer switches
        // to its no-more state and allows a larger drag rate.
        if (!loadMore) {
            refreshLayout.finishRefresh(300);
        } else {
            loadMore = false;
            refreshLayout.finishLoadMore(300, true, !hasMore);
            if (!hasMore) {
                refreshLayout.setFooterMaxDragRate(3.0F);
                footer.setNoDataMore(refreshLayout);
            }
        }

        // Clears isLoading again on the main thread after the same 300 ms.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    protected void onNext() {
                        isLoading = false;
                    }

                    @Override
                    protected void onSubscribed(Disposable disposable) {
                        LogUtil.d(com.ralbetec.android.mvp.BaseFragment.TAG, "delay 300ms set isLoading false");
                    }
                });

        // Builds the adapter even when the response was empty, so the grid is attached after the
        // first answer.
        initAdapter();

        isLoading = false;
    }

    @Override
    public void showEmptyView(int code) {
        showEmptyViewDefault("无最近上新", false);
    }

    @Override
    public void showErr(ErrorEntity err) {
        // Shows the weak-network message when connected and the no-network message otherwise.
        if (NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showToast(mActivity, getResources().getString(R.string.common_weak_net_check));
        } else {
            ToastUtil.showToast(mActivity, getResources().getString(R.string.common_no_net));
        }
        // Clears the guard so the next refresh or load-more can run, and ends both indicators as
        // failed.
        isLoading = false;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.play_collect_info_fragment;
    }

    @Override
    public void loadData() {
        // Only warns when offline; the first page is still requested, with a dialog.
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showToast(mActivity, getResources().getString(R.string.common_no_net));
        }
        load(0, true, false);
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        isLoading = false;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    protected ILiteAppCollectPresenter initPresenter() {
        return new LiteAppCollectPresenter();
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void showContentView() {
        super.showContentView();
    }

}
