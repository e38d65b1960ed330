/*
 * Shows a paged grid of page-engine items, asks the presenter for pages and appends them as the
 * user nears the end of the list. Loading starts from onResume with page 0, either once or on
 * every resume when isAutoRefresh returns true. The scroll listener then asks for pageIndex + 1,
 * and the loading flag blocks overlapping requests until 300 ms after showData. The presenter
 * answers through doBeforeShowData, showData or showErr; page 0 replaces the list, later pages
 * append to it, and the adapter is built on the first non-empty data. Item taps set currentBean
 * and hand it to PageEngineUtils for parsing, parent checks and click reporting. Visible items are
 * collected for exposure after each load, when scrolling stops and on resume, and the collected
 * params are uploaded and cleared on pause and on every page-0 load.
 */
package com.ralbetec.jalnoren.base.pageengine.mvp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.utils.PageEngineUtils;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.ClickUtils;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.StringUtils;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.column.ColumnBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.pageitem.adapter.BasePEAdapter;
import com.ralbetec.jalnoren.base.pageengine.pageitem.decoration.CommonGridItemDecoration;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckHelper;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckListener;
import com.ralbetec.jalnoren.base.utils.ColumnClickReporter;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.base.utils.SpacingUtils;
import com.ralbetec.jalnoren.base.weaknet.WeakNetEvent;
import com.ralbetec.jalnoren.base.widget.BaseAppRecyclerview;
import com.ralbetec.jalnoren.base.widget.MainPageFooter;
import com.ralbetec.jalnoren.base.widget.recyclerview.TopBgLayout2CanvasDecoration;
import com.ralbetec.jalnoren.core.service.BaseFragment;

import mainpage.AppbarHost;
import mainpage.ExposureUtils;

import clicks.ClickTracker;
import clicks.ClickUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import preprocess.DataPreprocessor;
import listener.ClickListenerBuilder;
import bus.EventBusHelper;
import bus.SubscribeEvent;
import events.PageEvent;
import lang.RtlConfig;
import log.LogUtils;
import errors.ErrorInfo;
import callback.ResultCallback;
import parse.DataParseCallback;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePEFragment extends BaseFragment<BasePEContract.Presenter, BasePEContract.View> implements BasePEContract.View {

    /**
     * Value passed to showEmptyView when the first page comes back empty.
     */
    private static final int FOOTER_HIDE = 0;

    /**
     * List of every item shown so far, handed to the adapter; it is cleared on page 0, appended
     * for later pages, and indexed by adapter position in the click listeners and reportExposure.
     */
    private List<DataBean<MainFieldDataBean>> dataList = new ArrayList<>();
    /**
     * Item last tapped; each click path sets it before openItem, and the callbacks in
     * handleDataCode read it for reporting.
     */
    protected DataBean<MainFieldDataBean> currentBean;
    protected BaseAppRecyclerview recyclerView;
    private BasePEAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Index of the last page shown, set from showData; the scroll listener requests the page after
     * it.
     */
    private int pageIndex = 0;
    private boolean loadingMore = false;
    /**
     * Request guard set in requestPage and cleared 300 ms after showData, or at once in showErr;
     * while it is true, requestPage returns without asking the presenter.
     */
    protected boolean loading = false;
    /**
     * Set from each response; when false, scrolling applies the no-more footer instead of
     * requesting another page.
     */
    private boolean hasMore = true;
    protected MainPageFooter footer;
    protected SmartRefreshLayout refreshLayout;
    private ViewGroup loadingParent;//公共加载布局
    private View loadingView;
    private ImageView toTopView;
    private boolean footerVisible = true;
    /**
     * Load the next page when fewer than this many items remain after the last fully visible one;
     * e.g. 40 items with the last fully visible at 36 gives 40 - 36 = 4 < 5, so a load starts.
     */
    private int preloadThreshold = 5;

    /**
     * Hook for subclasses, called on every scroll-state change after any idle-state exposure
     * report; the second argument is the new scroll state.
     */
    protected void onRecyclerScrolled(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void showEmptyMessage(String s, boolean b) {
        super.showEmptyMessage(s, b);
        // Also shows the shared loading container in its empty state, on the pages
        // updateLoadingView accepts.
        showStateView("empty");
    }

    @Override
    protected void bindEventListener() {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Exposure is collected only once scrolling settles, so items that fly past
                    // during a fling are not collected at that point.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        reportExposure();
                    }
                    onRecyclerScrolled(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (!footerVisible) return;
                    // 加载更多
                    if (hasMore) {
                        if (layoutManager == null) return;
                        // onScrolled fires many times per gesture; requestPage drops every repeat
                        // while a request is in flight, so only one page request goes out.
                        if (layoutManager.getItemCount() - layoutManager.findLastCompletelyVisibleItemPosition() < preloadThreshold) {
                            loadPage(pageIndex + 1, false, true);
                        }
                    } else {
                        // 没有更多数据
                        if (footer != null) {
                            // With no more data, each scroll re-applies the no-more footer state.
                            footer.setNoDataMore(refreshLayout);
                            footerVisible = true;
                        }
                    }
                    // Runs on every scroll step so the back-to-top button follows the top tab
                    // leaving or entering the screen.
                    updateToTopVisibility();
                }
            });
        }
        if (refreshLayout != null) {
            refreshLayout.w(true);
            refreshLayout.y(true);
        }
        if (toTopView != null) {
            // Taps are debounced with an 800 ms window.
            ClickUtils.applyGlobalDebouncing(toTopView, 800L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackToTopClick();
                    SharjahUtils.reportPageClick(getPageName(), "点击返回顶部");
                    // Expands the host's app bar first so the top tab comes back, then jumps to
                    // position 0 without animation.
                    if (getPageContainer() instanceof AppbarHost) {
                        ((AppbarHost) getPageContainer()).expandAppbarLayout();
                    }
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }
                }
            });
        }
    }

    /**
     * Wires three click paths that all set currentBean and call openItem: the bean listener passed
     * into BasePEAdapter, whole-item clicks and child-view clicks. Each path is dropped when
     * ClickUtils2.isFastClick reports a fast click.
     */
    @NonNull
    private BasePEAdapter createAdapter(List<DataBean<MainFieldDataBean>> dataBeans) {
        BasePEAdapter adapter = new BasePEAdapter(dataBeans, new ClickListenerBuilder().build((data, viewType, view) -> onBeanClick(data, viewType, view)));
        adapter.setHasStableIds(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils2.isFastClick()) {
                    return;
                }
                // The adapter position is used directly as the dataList index.
                currentBean = dataList.get(position);
                openItem();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils2.isFastClick()) {
                    return;
                }
                currentBean = dataList.get(position);
                openItem();
            }
        });
        return adapter;
    }

    /**
     * Receives the clicked bean itself (the parameter named position holds the bean), so no lookup
     * by index is needed.
     */
    private void onBeanClick(DataBean position, int type, View view) {
        if (ClickUtils2.isFastClick()) {
            return;
        }
        currentBean = position;
        openItem();
    }

    /**
     * getColumnBean never returns null, so a missing config argument does not throw here.
     */
    public String getColumnTitle() {
        return getColumnBean().getColumnName();
    }

    private void showStateView(String state) {
        updateLoadingView(true, state);
    }

    /**
     * Reads the column config parceled under the key column_config_bean; when there are no
     * arguments or no entry, a fresh ColumnBean is returned, so callers need no null check.
     */
    protected ColumnBean getColumnBean() {
        ColumnBean column = null;
        if (getArguments() != null) {
            column = getArguments().getParcelable("column_config_bean");
        }
        if (null == column) {
            column = new ColumnBean();
        }
        return column;
    }

    /**
     * Returns null before initView sets a layout manager, or when it is not a grid; reportExposure
     * relies on this to skip early calls.
     */
    protected GridLayoutManager getGridLayoutManager() {
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return (GridLayoutManager) recyclerView.getLayoutManager();
        }
        return null;
    }

    /**
     * Subclasses override this to name the page. The name decides whether updateLoadingView acts,
     * tags exposure and click reports, and labels the weak-network event for cached data.
     */
    protected String getPageName() {
        return "";
    }

    @Override
    public void doBeforeShowData(List list, int pageIndex, boolean hasMore, boolean fromCache) {
        // The presenter calls this with the same arguments just before showData.
        DataPreprocessor.process(this, list, pageIndex, hasMore, fromCache);
    }

    @Override
    protected BasePEPresenter initPresenter() {
        return new BasePEPresenter();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Guarded so the fragment is registered only once; onDestroy unregisters it.
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this);
        }

        recyclerView = rootView.findViewById(R.id.common_pe_recyclerView);
        toTopView = rootView.findViewById(R.id.common_pe_iv_to_top);
        footer = rootView.findViewById(R.id.common_pe_recyclerView_footer);
        refreshLayout = rootView.findViewById(R.id.common_pe_refresh_layout);
        loadingParent = rootView.findViewById(R.id.load_sir_parent);
        loadingView = rootView.findViewById(R.id.view_loadsir);
        recyclerView.addItemDecoration(new CommonGridItemDecoration());
        recyclerView.addItemDecoration(new TopBgLayout2CanvasDecoration(getContext()));
        recyclerView.setHasFixedSize(true);
        // Grid of 60 spans whose layout direction follows RtlConfig rather than the view's own
        // direction.
        layoutManager = new GridLayoutManager(getContext(), 60) {
            @Override
            protected boolean isLayoutRTL() {
                return RtlConfig.INSTANCE.isRtl();
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // Sets the back-to-top button's first state before any scroll happens.
        updateToTopVisibility();
    }

    @Override
    public void loadData() {
        // Always starts again at page 0 with the loading view shown; showData then clears the old
        // list.
        loadPage(0, true, false);
        LogUtils.d(com.ralbetec.android.mvp.BaseFragment.TAG, "loadData pageIndex: 0");
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    private void loadPage(int pageIndex, boolean showLoading, boolean isLoadMore) {
        requestPage(pageIndex, showLoading, isLoadMore, false);
    }

    /**
     * 加载
     *
     * @param pageIndex
     * @param showLoading
     * @param isLoadMore  是否是加载更多
     */
    private void requestPage(int pageIndex, boolean showLoading, boolean isLoadMore, boolean isColdLaunch) {
        if (loading) return;
        loading = true;
        // Records whether this request appends; showData and showErr reset it.
        loadingMore = isLoadMore;
        LogUtils.d(com.ralbetec.android.mvp.BaseFragment.TAG, "load pageIndex = " + pageIndex + ", loadMore = " + isLoadMore);
        // The presenter answers later through showData, showErr or the empty and error views.
        mPresenter.requestData(showLoading, pageIndex, isColdLaunch);
    }

    /**
     * 处理跳转 点击item 通用问题
     */
    protected void openItem() {
        if (currentBean == null) return;
        handleDataCode();
    }

    private void handleDataCode() {

        // PageEngineUtils parses currentBean with the column config and calls back here. The
        // callbacks add tracking and reporting, and onParentCheck runs the parent check and passes
        // its outcome to resultCallback (true on pass, false on fail).
        PageEngineUtils.parseDataCode(currentBean, new DataParseCallback(currentBean, getColumnBean()) {
            @Override
            public void onParentCheck(@Nullable String bpNoId, @Nullable ResultCallback resultCallback, @Nullable String moduleName, @Nullable String title) {
                ClickTracker.trackItemClick();
                // No intent is passed; when resultCallback is null, the outcome of the check is
                // dropped.
                ParentCheckHelper.INSTANCE.check(mActivity, null, new ParentCheckListener() {
                    @Override
                    public void onCheckFailed(@Nullable Intent intent) {
                        if (resultCallback != null) {
                            resultCallback.onResult(false);
                        }
                    }

                    @Override
                    public void onCheckPassed(@Nullable Intent intent) {
                        if (resultCallback != null) {
                            resultCallback.onResult(true);
                        }
                    }
                });

            }

            @Override
            public void onJump(String moduleName, String bpNoId, String title) {
                // A module named None is not tracked as an item click, but the column click is
                // still reported.
                if (!"None".equals(moduleName)) {
                    ClickTracker.trackItemClick();
                }
                ColumnClickReporter.report(getColumnBean(), "", currentBean, moduleName, getColumnTitle(), title);
            }

            @Override
            public void onClicked() {
                // Keeps the base click handling before adding the page report.
                super.onClicked();
                SharjahUtils.reportItemClick(getColumnBean(), currentBean);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With isAutoRefresh, every resume reloads page 0; otherwise only the first resume loads,
        // because firstLoad is cleared here.
        if (isAutoRefresh()) {
            loadData();
        } else if (firstLoad) {// 首次会在onResume中调用，否则不要轻易加载数据
            firstLoad = false;
            loadData();
        }
        // Collects exposure for the items visible on return to the page.
        reportExposure();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uploads the exposure collected so far and empties the map when the page is left.
        clearRequestParams();
    }

    /**
     * 当前Tab是否需要每次onResume都刷新数据
     */
    protected boolean isAutoRefresh() {
        return false;
    }

    @Override
    public void showData(List<DataBean<MainFieldDataBean>> dataBeans, int pageIndex, boolean hasMore, boolean fromCache) {
        LogUtils.d(com.ralbetec.android.mvp.BaseFragment.TAG, "showData pageIndex = " + pageIndex + ", loadMore = " + loadingMore);
        // hasMore arrives from the presenter as whether the raw response had any area data.
        this.hasMore = hasMore;
        this.pageIndex = pageIndex;
        if (hasMore == false && adapter != null) {
            adapter.notifyItemChanged(adapter.getItemCount());
        }
        // When offline, posts a weak-network event labelled with the page name if the data came
        // from cache, or with a fixed label otherwise.
        if (!NetworkUtils.isConnected(mActivity)) {
            EventBusHelper.getDefault().post(new WeakNetEvent(mActivity.getString(R.string.common_no_net), fromCache ? getPageName() : "无网页"));
        }
        // Page 0 replaces the content: the list is cleared, pending exposure is uploaded and
        // cleared, and the adapter is refreshed before new items are added.
        if (pageIndex == 0) {
            dataList.clear();
            clearRequestParams();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        if (CollectionUtils.isNotEmpty(dataBeans)) {
            dataList.addAll(dataBeans);
            // The adapter is built on the first non-empty page, so a first page with no items
            // leaves the RecyclerView without an adapter.
            if (adapter == null) {
                adapter = createAdapter(dataList);
                if (recyclerView != null) {
                    recyclerView.setAdapter(adapter);
                }
            } else {
                adapter.setNewData(dataList);
            }
            if (pageIndex == 0) {
                // On a non-empty first page, the shared loading container loses its child views so
                // they no longer cover the list.
                loadingParent.removeAllViews();
            }
        } else {
            // An empty later page keeps what is already shown; only an empty page 0 shows the
            // empty view.
            if (pageIndex == 0) {
                showEmptyView(FOOTER_HIDE);
            }
        }

        loadingMore = false;
        refreshLayout.k(300, true, !this.hasMore);
        if (!this.hasMore) {
            footer.setNoDataMore(refreshLayout);
        }

        if (recyclerView != null) {
            // loading is released only 300 ms later, so scrolls inside that window cannot request
            // another page; exposure is then collected for what became visible.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loading = false;
                    reportExposure();
                }
            }, 300);
        }

    }

    @Override
    public void showErr(ErrorInfo e) {
        // Errors that arrive after the activity is gone are ignored, because the resource lookup
        // below needs the activity.
        if (!ActivityUtils.isActivityAlive(mActivity)) {
            return;
        }
        String noNetText = mActivity.getResources().getString(R.string.common_no_net);
        // The weak-network event is skipped for the first error and posted for every later one.
        if (!firstError) {
            EventBusHelper.getDefault().post(new WeakNetEvent(noNetText, "无网页"));
        }
        firstError = false;
        // Releases the guard at once, so the next scroll asks again for the page after pageIndex,
        // which is the page that just failed.
        loading = false;
        loadingMore = false;
        if (refreshLayout != null) {
            refreshLayout.l(false);
        }
    }

    /**
     * Cleared by the first onResume that loads.
     */
    protected boolean firstLoad = true;
    private boolean firstError = true;

    /**
     * Receives PageEvent on the main thread; the body is empty here and subclasses can override
     * it.
     */
    @SubscribeEvent(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PageEvent event) {
    }

    /**
     * Collects each item from the first to the last visible adapter position into requestParams,
     * skipping positions past the end of dataList; e.g. visible positions 3 to 7 with 6 items
     * collect items 3, 4 and 5. A negative position is clamped to 0.
     */
    private void reportExposure() {
        if (getGridLayoutManager() == null || dataList == null) {
            return;
        }
        int firstVisiblePosition = Math.max(0, getGridLayoutManager().findFirstVisibleItemPosition());
        int lastVisiblePosition = Math.max(0, getGridLayoutManager().findLastVisibleItemPosition());
        if (lastVisiblePosition < 0) return;
        LogUtils.d("模块曝光", "i=" + firstVisiblePosition + "_" + lastVisiblePosition);
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            if (i < dataList.size()) {
                ExposureUtils.collect(dataList.get(i), getPageName(), requestParams);
            }
        }
    }

    /**
     * Exposure data gathered between uploads; reportExposure fills it and clearRequestParams
     * flushes it.
     */
    private Map<String, String> requestParams = new HashMap<>();

    private void clearRequestParams() {
        ExposureUtils.upload(requestParams);
        requestParams.clear();
    }

    /**
     * Acts only for three fixed page names, so other pages never show or hide the shared container
     * here. The loading state pulls the view up by a negative margin dimension, and every other
     * state resets that margin to 0.
     */
    private void updateLoadingView(boolean isShow, String state) {
        if (!(StringUtils.equals(getPageName(), "视频页") || StringUtils.equals(getPageName(), "推荐页") || StringUtils.equals(getPageName(), "游戏页"))) {
            return;
        }
        if (loadingParent != null) {
            int marginTop = 0;
            if (StringUtils.equals("loading", state)) {
                marginTop = SpacingUtils.getDimen(R.dimen.common_home_act_tab_height_include_margin_negative);
            }
            SpacingUtils.setMargin(loadingView, Gravity.TOP, marginTop);
            loadingParent.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showContentView() {
        super.showContentView();
        updateLoadingView(false, "content");
    }

    @Override
    protected int setLoadingLayoutId() {
        // Identifies the loading view inside the shared container.
        return R.id.view_loadsir;
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
        showStateView("loading");
    }

    @Override
    public void showEmptyView(int leftImage) {
        // Shows the list footer's nothing-more string as the empty message, whatever leftImage is.
        showEmptyMessage(AppContextHolder.getApp().getString(R.string.srl_footer_nothing), false);
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        // Each error variant also shows the shared container in its error state.
        showStateView("error");
    }

    @Override
    public void showErrorView(String s) {
        super.showErrorView(s);
        showStateView("error");
    }

    @Override
    public void showErrorView(ErrorInfo error) {
        super.showErrorView(error);
        showStateView("error");
    }

    /**
     * 根据顶部Tab是否在屏幕内，控制toTopView的显示或者隐藏
     */
    private void updateToTopVisibility() {
        // The button shows only when the container is an AppbarHost whose top tab is off screen;
        // any other container hides it.
        if (toTopView == null) {
            return;
        }

        boolean shouldShow = false;
        if (getPageContainer() instanceof AppbarHost) {
            AppbarHost recyclerViewAppBarLayout = (AppbarHost) getPageContainer();
            boolean topTabVisibleInScreen = recyclerViewAppBarLayout.isTopTabVisibleInScreen();
            shouldShow = !topTabVisibleInScreen;
        } else {
            shouldShow = false;
        }

        if (shouldShow) {
            // Skips setVisibility when the button is already visible, since this runs on every
            // scroll callback.
            int visibility = toTopView.getVisibility();
            if (visibility != View.VISIBLE) {
                toTopView.setVisibility(View.VISIBLE);
            }
        } else {
            toTopView.setVisibility(View.GONE);
        }
    }
}
