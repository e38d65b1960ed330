/*
 * Base screen that shows a paged list of page-engine items in a RecyclerView, with the presenter
 * supplied by subclasses. loadData asks for page 0, and loadPage sets the loading flag and calls
 * the presenter. Results arrive through showData, which resets the list on page 0, appends later
 * pages, creates the adapter on the first data and clears the flag 300 ms later. Scrolling near
 * the end requests the next page while hasMore holds. Taps store selectedBean and go through
 * openDetail to data-code handling and click reports. Exposure of fully visible items is recorded
 * on idle scroll and resume, and flushed on pause and page 0.
 */
package com.ralbetec.jalnoren.base.pageengine.mvp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listener.ClickListenerBuilder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.utils.PageEngineUtils;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.column.ColumnBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.pageitem.adapter.BasePEAdapter;
import com.ralbetec.jalnoren.base.pageengine.pageitem.decoration.CommonGridItemDecoration;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckHelper;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckListener;
import com.ralbetec.jalnoren.base.utils.ColumnClickReporter;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.base.weaknet.WeakNetTip;
import com.ralbetec.jalnoren.base.widget.MainPageFooter;
import com.ralbetec.jalnoren.core.ui.BaseActivity;

import preprocess.DataPreprocessor;
import attach.AttachHelper;
import stateview.RetryListener;
import stateview.StateViewManager;
import exposure.ExposureUtils;
import click.ClickUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bus.EventBusHelper;
import bus.SubscribeEvent;

import log.LogUtils;

import event.PageEngineEvent;

import org.greenrobot.eventbus.ThreadMode;

import error.ErrorInfo;

import callback.ResultCallback;

import parse.DataParseCallback;

/**
 * 页面引擎的通用Activity
 */
public abstract class BasePEActivity<P extends BasePEPresenter>
        extends BaseActivity<BasePEContract$Presenter, BasePEContract$View>
        implements BasePEContract$View {
    private static final String TAG = "BasePEActivity";
    protected RecyclerView recyclerView;
    protected MainPageFooter footer;
    protected SmartRefreshLayout refreshLayout;
    protected FrameLayout snackbarHolder;
    protected String title;
    protected String pageId;

    private GridLayoutManager gridLayoutManager;
    protected BasePEAdapter adapter;

    /**
     * Backing list handed to the adapter itself; showData clears it for page 0 and appends later
     * pages, so reportVisibleItems and the click handlers index the same items the adapter shows.
     */
    private List<DataBean<MainFieldDataBean>> dataList = new ArrayList<>();

    /**
     * Exposure records gathered by ExposureUtils.record; clearExposure flushes and empties it.
     */
    private Map<String, String> exposedMap = new HashMap<>();
    /**
     * Item most recently tapped; openDetail and the data-code callbacks read it.
     */
    protected DataBean<MainFieldDataBean> selectedBean;

    /**
     * Index of the last page shown; the scroll preload asks for this plus one.
     */
    private int pageIndex = 0;
    private boolean isLoadingMore = false;
    /**
     * Blocks a second request while one is in flight. It is set in loadPage and cleared 300 ms
     * after showData, or at once in showErr.
     */
    protected boolean loading = false;
    private boolean hasMore = true;
    /**
     * Preload distance in items. With 40 items and the last fully visible at position 36, the gap
     * is 40 - 36 = 4, which is under 5 and triggers the next page; at position 35 the gap is 5 and
     * nothing happens.
     */
    private int preloadThreshold = 5;
    /**
     * 是否底部已经出现无更多数据了
     */
    private boolean isFooterShown = false;

    /**
     * Subclasses return the presenter here; initPresenter hands it to the base activity.
     */
    protected abstract @NonNull P createPresenter();

    @Override
    protected BasePEPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Hook run at the end of initWidget, after the list views are found and the grid and
     * decoration are set up.
     */
    protected void onWidgetsInitialized(Bundle savedInstanceState){

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(AttachHelper.getInstance().wrapContext(newBase, this));
    }

    @Override
    public void doBeforeShowData(List<DataBean<MainFieldDataBean>> data, int pageindex, boolean isFromNet, boolean isWeakNet) {
        // Passes each batch, with this activity, to DataPreprocessor before display.
        DataPreprocessor.process(this, data, pageindex, isFromNet, isWeakNet);
    }

    @Override
    protected boolean isUseFragment() {
        return false;
    }

    @Override
    protected boolean isUseToolbar() {
        return false;
    }

    @Override
    public void loadData() {
        // Starts over from page 0 as a refresh; the error views' retry also comes here.
        requestPage( 0, true, false);
    }

    @SubscribeEvent(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PageEngineEvent e) {

    }

    @NonNull
    private BasePEAdapter createAdapter(List<DataBean<MainFieldDataBean>> dataList) {
        // Three click routes reach openDetail: the builder's item listener gets the bean directly,
        // while the adapter's item and child listeners look it up in dataList by position. Each
        // drops taps that isFastClick reports as too quick.
        BasePEAdapter adapter = new BasePEAdapter(dataList,
                new ClickListenerBuilder().setItemClickListener((bean, position, v) -> onBeanClicked(bean, position, v)));
        adapter.setHasStableIds(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils2.isFastClick()) {
                    return;
                }
                selectedBean = dataList.get(position);
                openDetail();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils2.isFastClick()){
                    return;
                }
                selectedBean = dataList.get(position);
                openDetail();
            }
        });
        return adapter;
    }

    private void onBeanClicked(DataBean bean, int position, View view) {
        if (ClickUtils2.isFastClick()) {
            return;
        }
        selectedBean = bean;
        openDetail();
    }

    /**
     * 请求页面
     *
     * @param pageIndex  页码
     * @param isRefresh  是否刷新
     * @param isLoadMore 是否加载更多
     * @param isWeakNet  是否是弱网
     */
    private void loadPage(int pageIndex, boolean isRefresh, boolean isLoadMore, boolean isWeakNet) {
        // Ignores the call while a request is pending, so a burst of preload scroll events sends
        // only one request.
        if (loading) {
            return;
        }
        loading = true;
        isLoadingMore = isLoadMore;
        LogUtils.d(TAG, "load pageIndex = " + pageIndex + ", loadMore = " + isLoadMore);
        mPresenter.requestData(isRefresh, pageIndex, isWeakNet);
    }

    private void handleDataCode() {
        // Hands selectedBean and the column to PageEngineUtils.parseDataCode. The callback
        // subclass adds a column click report after the default handling, runs the parent check,
        // and sends a click report with this screen's source tag.
        PageEngineUtils.parseDataCode(selectedBean, new DataParseCallback(selectedBean, getColumnBean()){


            @Override
            public void onHandled() {
                super.onHandled();
                SharjahUtils.reportColumnItemClick(getColumnBean(), selectedBean);
            }

            @Override
            public void onParentCheck(@Nullable String dataCode, @Nullable ResultCallback resultCallback, @Nullable String ACTION_CODE, @Nullable String dataURL) {
                // Runs the parent check and relays its outcome to resultCallback as true or false;
                // with a null callback the outcome is dropped.
                ParentCheckHelper.INSTANCE.check(BasePEActivity.this, null, new ParentCheckListener() {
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
            public void onReport(String dataCode, String ACTION_CODE, String dataURL) {
                ColumnClickReporter.report(getColumnBean(),"",selectedBean,dataCode,getSourceTag(),dataURL);

            }
        });
    }

    /**
     * 清空所有的曝光信息
     */
    private void clearExposure() {
        // Flushes before clearing so the records made so far are passed on and the next round
        // starts empty.
        ExposureUtils.flush(exposedMap);
        exposedMap.clear();
    }

    /**
     * 统计可见Item的曝光
     */
    private void reportVisibleItems() {
        if (getLayoutManager() == null || dataList == null) {
            return;
        }
        // Both positions are raised to at least 0, so when nothing is fully visible (-1) only
        // index 0 is recorded, if the list has items. With first 2 and last 5, items 2 to 5 are
        // recorded; indices past dataList's end are skipped.
        int i = Math.max(0, getLayoutManager().findFirstCompletelyVisibleItemPosition());
        int j = Math.max(0, getLayoutManager().findLastCompletelyVisibleItemPosition());
        if (j < 0) {
            return;
        }
        LogUtils.d("模块曝光", "i=" + i + "_" + j);
        for (; i <= j; i++) {
            if (i < dataList.size()) {
                ExposureUtils.record(dataList.get(i), getPageTitle(), exposedMap);
            }
        }
    }

    /**
     * Reads the layout manager from the RecyclerView on each call and returns null if it is
     * missing or not a grid.
     */
    protected GridLayoutManager getLayoutManager() {
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return (GridLayoutManager) recyclerView.getLayoutManager();
        }
        return null;
    }

    protected void readIntentExtras() {
        // Missing extras leave title or pageId null; subclasses may override this to read more
        // before the content view is set.
        title = getIntent().getStringExtra("title");
        pageId = getIntent().getStringExtra("page_id");
    }

    /**
     * Does nothing without a selection; otherwise it runs the data-code handling, then reports the
     * click with the page title and id.
     */
    protected void openDetail() {
        if (selectedBean == null) {
            return;
        }
        handleDataCode();
        SharjahUtils.reportPageItemClick("专题详情页点击", selectedBean, title, pageId);
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        readIntentExtras();
    }

    @Override
    protected void bindEventListener() {
        // Without a RecyclerView no scroll handling is installed.
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Exposure is counted only when scrolling stops, not on every scroll step.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        reportVisibleItems();
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Once the no-more footer is shown, scrolling neither preloads nor touches the
                    // footer again.
                    if (isFooterShown) {
                        return;
                    }
                    //如果还有数据，检查是否需要预加载下一页
                    if (hasMore) {
                        if (gridLayoutManager == null) {
                            return;
                        }
                        // The request goes through loadPage, whose loading guard stops repeats
                        // while this condition stays true during a scroll.
                        if (gridLayoutManager.getItemCount()
                                - gridLayoutManager.findLastCompletelyVisibleItemPosition() < preloadThreshold) {
                            requestPage(pageIndex + 1, false, true);
                        }
                    } else {
                        // With no more pages, the footer switches to its no-more state once, and
                        // isFooterShown then stops further checks.
                        if (footer != null) {
                            footer.setNoDataMore(refreshLayout);
                            isFooterShown = true;
                        }
                    }
                }
            });
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // Registration is guarded so the activity is not subscribed twice; onDestroy removes it.
        if (!EventBusHelper.getDefault().isRegistered((this))) {
            EventBusHelper.getDefault().register(this);
        }
        recyclerView = findViewById(R.id.common_pe_recyclerView);
        footer = findViewById(R.id.common_pe_recyclerView_footer);
        refreshLayout = findViewById(R.id.common_pe_refresh_layout);
        snackbarHolder = findViewById(R.id.viewSnackbarHolder);
        // The manager is kept in a field for the preload check in onScrolled, while
        // getLayoutManager reads it back from the RecyclerView.
        gridLayoutManager = new GridLayoutManager(this, 60);
        recyclerView.setLayoutManager(gridLayoutManager);
        CommonGridItemDecoration decoration = new CommonGridItemDecoration();
        decoration.setClientFirstEnabled(false);
        recyclerView.addItemDecoration(decoration);
        onWidgetsInitialized(savedInstanceState);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AttachHelper.getInstance().onActivityCreate(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen flushes the exposure gathered so far; onResume records the visible
        // items again.
        clearExposure();
    }

    @Override
    public void onResume() {
        super.onResume();
        reportVisibleItems();
    }

    @Override
    public void showData(List<DataBean<MainFieldDataBean>> data, int pageIndex, boolean hasMore, boolean isWeakNet) {
        LogUtils.d(TAG, "showData pageIndex = " + pageIndex + ", loadMore = " + isLoadingMore);
        // hasMore and pageIndex come from the latest response and drive the preload in onScrolled.
        this.hasMore = hasMore;
        this.pageIndex = pageIndex;
        //不再有更多
        if (!hasMore && adapter != null) {
            adapter.notifyItemChanged(adapter.getItemCount());
        }
        //弱网提示
        if (!NetworkUtils.isConnected(mActivity)) {
            // The tip appears whenever the device is offline. The last argument is the page title
            // for weak-network data and a fixed label otherwise.
            WeakNetTip.WeakNetTipView.show(snackbarHolder, mActivity.getString(R.string.common_no_net), isWeakNet ? getPageTitle() : "无网页");
        }
        //重新刷新列表
        if (pageIndex == 0) {
            // Page 0 replaces the list: old items and their exposure records are dropped before
            // the new batch is added.
            dataList.clear();
            clearExposure();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // An empty batch adds nothing, so on page 0 the list then stays empty.
        if (CollectionUtils.isNotEmpty(data)) {
            dataList.addAll(data);
            if (adapter == null) {
                // The adapter is created on the first non-empty batch around dataList itself;
                // later batches pass the same list to setNewData.
                adapter = createAdapter(dataList);
                if (recyclerView != null) {
                    recyclerView.setAdapter(adapter);
                }
            } else {
                adapter.setNewData(dataList);
            }
        }

        // 加载更多完毕
        isLoadingMore = false;
        //结束刷新和加载
        refreshLayout.k(300, true, !this.hasMore);
        //如果没有更多的数据，底部显示无更多数据
        if (!this.hasMore) {
            refreshLayout.D(3.0F);
            footer.setNoDataMore(refreshLayout);
        }
        // 列表贴图重新曝光
        // 延迟300ms后再重新上报曝光
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
                reportVisibleItems();
            }
        }, 300);

    }

    @Override
    public void showEmptyView(int emptyType) {
        // Every empty type shows the same footer text, read from the application context.
        showEmptyViewDefault(AppContextHolder.getContext().getString(R.string.srl_footer_nothing), false);
    }

    @Override
    public void showErr(ErrorInfo errorInfo) {
        // Returns early when the activity is no longer alive.
        if (!ActivityUtils.isActivityAlive(mActivity)) {
            return;
        }
        String message = mActivity.getResources().getString(R.string.common_no_net);
        WeakNetTip.WeakNetTipView.show(snackbarHolder, message, "无网页");
        if (refreshLayout != null) {
            refreshLayout.l(false);
        }
        // Clearing both flags lets the next scroll or retry send a new request.
        loading = false;
        isLoadingMore = false;
    }

    @Override
    public void showErrorView() {
        if (!TextUtils.isEmpty(getPageTitle())) {
            StateViewManager.getInstance().showErrorWithTitle(
                    mStateView, "", getPageTitle(), new RetryListener() {
                        @Override
                        public void onRetry() {
                            loadData();
                        }
                    });
        } else {
            StateViewManager.getInstance().showError(
                    mStateView, "", new RetryListener() {
                        @Override
                        public void onRetry() {
                            loadData();
                        }
                    });
        }
    }

    @Override
    public void showErrorView(String message) {
        if (!TextUtils.isEmpty(getPageTitle())) {
            StateViewManager.getInstance().showErrorWithTitle(
                    mStateView, message, getPageTitle(), new RetryListener() {
                        @Override
                        public void onRetry() {
                            loadData();
                        }
                    });
        } else {
            StateViewManager.getInstance().showError(mStateView,message, new RetryListener() {
                @Override
                public void onRetry() {
                    loadData();
                }
            });
        }
    }

    @Override
    public void showErrorView(ErrorInfo errorInfo) {
        if (!TextUtils.isEmpty(getPageTitle())) {
            StateViewManager.getInstance().showErrorWithTitle(
                    mStateView, errorInfo.message, getPageTitle(), new RetryListener() {
                        @Override
                        public void onRetry() {
                            loadData();
                        }
                    });
        } else {
            StateViewManager.getInstance().showError(mStateView, errorInfo.message, new RetryListener() {
                @Override
                public void onRetry() {
                    loadData();
                }
            });
        }
    }

    /**
     * Source tag sent with click reports from onReport; it is empty unless a subclass overrides
     * it.
     */
    protected String getSourceTag() {
        return "";
    }

    /**
     * Builds a new column on each call with an empty ID, the second_activity action code and the
     * page title; the data-code handling and its reports use it.
     */
    protected ColumnBean getColumnBean() {
        ColumnBean columnBean = new ColumnBean();
        columnBean.setColumnID("");
        columnBean.setColumnActionCode("second_activity");
        columnBean.setColumnName(title);
        return columnBean;
    }

    protected String getPageTitle() {
        return title;
    }

    private void requestPage(int pageIndex, boolean isRefresh, boolean isLoadMore) {
        // Every request from this class goes through here with the weak-network flag false.
        loadPage(pageIndex, isRefresh, isLoadMore, false);
    }
}
