/*
 * Base fragment for one recommendation column shown as a grid list. The presenter fetches pages,
 * showData merges them into mData and binds or refreshes the adapter, and a SmartRefreshLayout
 * drives pull-to-refresh and load-more. Visibility callbacks, idle scrolls and each delivered page
 * trigger an exposure check that walks the visible rows and records modules in moduleExposeList;
 * that map is cleared when the page hides or pauses. A head space view is sized to the immersive
 * header plus the status bar and is resized when the header height changes. Subclasses supply the
 * span count, the data change strategy and the adapter.
 */
package com.ralbetec.jalnoren.android.recommend.columnbase.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.ralbetec.android.ad.interfaces.CommonDialogInterface;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.utils.PageEngineUtils;
import com.ralbetec.android.util.BarUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.android.recommend.columnbase.mvp.ColumnListContract;
import com.ralbetec.jalnoren.android.recommend.columnbase.mvp.ColumnListPresenter;
import com.ralbetec.jalnoren.android.recommend.columnbase.report.ColumnLoadRecorder;
import com.ralbetec.jalnoren.android.recommend.columnbase.util.BaseColumnListAdapter;
import com.ralbetec.jalnoren.android.recommend.strategy.change.DataChangeStrategy;
import com.ralbetec.jalnoren.base.column.BaseColumnFragment;
import com.ralbetec.jalnoren.base.column.ColumnBean;
import com.ralbetec.jalnoren.base.pageengine.base.PageClickListener;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.ui.immersive.ImmersiveRecyclerView;
import com.ralbetec.jalnoren.base.ui.immersive.PageImmersiveManager;
import com.ralbetec.jalnoren.base.ui.immersive.its.IHeaderHeightUpdateListener;
import com.ralbetec.jalnoren.base.ui.immersive.its.IPageVisibilityObserver;
import com.ralbetec.jalnoren.base.weaknet.WeakNetHelper;
import com.ralbetec.jalnoren.base.weaknet.WeakNetToastEvent;
import com.ralbetec.jalnoren.base.widget.DefaultFooterView;
import com.ralbetec.jalnoren.base.widget.MainPageFooter;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import collection.ListUtils;

import common.LazyLoadConfig;

import expose.ModuleExposeHelper;

import listener.ImmersiveStateListener;

import navigation.ArgumentBundleUtils;

import com.ralbetec.android.base.util.L;

import preload.PreloadManager;

import theme.ColumnTheme;
import theme.ThemeUtils;

public abstract class ColumnListFragment<T extends BaseColumnListAdapter> extends BaseColumnFragment<ColumnListContract.Presenter, ColumnListContract.View>
        implements ColumnListContract.View, IPageVisibilityObserver, IHeaderHeightUpdateListener, ImmersiveStateListener {

    // 刷新
    SmartRefreshLayout refreshLayout;
    // recycleview
    ImmersiveRecyclerView recyclerView;
    /**
     * Created in init with the subclass span count; checkModuleExposed reads visible positions
     * from it and returns early while it is still null.
     */
    private GridLayoutManager gridLayoutManager;
    MainPageFooter footer;
    // 适配
    protected T adapter;
    //- 是否加载过数据
    private boolean isDataLoaded;
    //- 数据
    private final List<DataBean<MainFieldDataBean>> mData = new ArrayList<>();
    /**
     * 已曝光的模块
     */
    private Map<String, String> moduleExposeList = new HashMap<>();
    /**
     * 是否被内部代理调用
     */
    private boolean isAutoSelected;
    /**
     * Footer added by showErr after a failed load; it stays null while no such footer is attached.
     */
    private DefaultFooterView fitTabFooter;
    /**
     * 是否被外部切换在外部可见
     */
    protected boolean isFragmentVisible;
    /**
     * 头部占位图
     */
    View headSpaceView;

    @Override
    protected int getLayoutId() {
        return R.layout.recommend_fragment_column_list;
    }

    /**
     * Marks the column as selected by the pager itself, so a later doVisibleWork also runs the
     * exposure check.
     */
    @Override
    public void autoColumnSelected(String preColumnID) {
        super.autoColumnSelected(preColumnID);
        isAutoSelected = true;
        if(recyclerView!=null){
            // Posted so the check runs after pending layout. Visibility is tested again inside
            // because the page may have been hidden before the runnable executes.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if(recyclerView!=null && isFragmentVisible){
                        checkAppExposed();
                    }
                }
            });
        }
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.recommend_refreshLayout);
        recyclerView = view.findViewById(R.id.recommend_recyclerView);
        footer = view.findViewById(R.id.recommend_song_recyclerView_footer);
        headSpaceView = view.findViewById(R.id.recommend_page_head_space_view);
        float tabHeight = getResources().getDimension(R.dimen.common_immersive_head_height) + BarUtils.getStatusBarHeight(); //- 顶部tab栏的高度（头部高度+状态栏高度）
        headSpaceView.getLayoutParams().height = (int) tabHeight;
        recyclerView.setHeadSpaceView(headSpaceView);
        recyclerView.setPageVisibilityObserver(this);
        //- 注册沉浸式状态监听事件
        PageImmersiveManager.getInstance().addOnHeaderHeightUpdateListener(this);
        gridLayoutManager = new GridLayoutManager(mActivity, getAllSpan());
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Number of grid columns for the layout manager; GridLayoutManager rejects values below 1.
     */
    protected abstract int getAllSpan();

    @Override
    public void onResume() {
        super.onResume();
        // Exposure is reported on resume only after doVisibleWork has marked the page visible.
        if (isFragmentVisible) {
            checkAppExposed();
        }
    }

    @Override
    public void doVisibleWork() {
        isFragmentVisible = true;
        // When the column was not auto-selected, exposure is left to onResume, idle scrolls and
        // showData.
        if (isAutoSelected) {
            checkAppExposed();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        isFragmentVisible = false;
        removeModuleExposed();
    }

    @Override
    public void onPause() {
        super.onPause();
        removeModuleExposed();
    }

    @Override
    public void invisibleAfterPause() {
        checkAppExposed();
    }

    /**
     * Wraps the exposure walk so that any exception from it is printed instead of propagating out
     * of lifecycle callbacks or posted runnables.
     */
    private void checkAppExposed() {
        try {
            checkModuleExposed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the current record to ModuleExposeHelper and then empties it, so the next check starts
     * fresh.
     */
    private void removeModuleExposed() {
        if (moduleExposeList != null) {
            ModuleExposeHelper.removeExposed(moduleExposeList);
            moduleExposeList.clear();
        }
    }

    /**
     * Adapter positions are used directly as mData indices; positions at or past mData.size(),
     * such as an added footer, are skipped. With an empty list both finders return -1, which is
     * clamped to 0, so the loop visits only index 0 and the size guard then skips it.
     */
    private void checkModuleExposed() {
        if (gridLayoutManager == null || mData == null) {
            return;
        }

        int first = gridLayoutManager.findFirstVisibleItemPosition(); // 第一项
        int last = gridLayoutManager.findLastVisibleItemPosition(); // 最后一项

        first = Math.max(0, first);
        last = Math.max(0, last);
        if (last < 0) {
            return;
        }
        L.d("模块曝光", "i=" + first + "_" + last);

        for (int i = first; i <= last; i++) {
            if (i < mData.size()) {
                // Each visible item is checked against the shared map, which ModuleExposeHelper
                // uses to track modules already reported.
                ModuleExposeHelper.checkExposed(mData.get(i), "好看页-" + getColumnName(), moduleExposeList);
            }
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        load(getColumnBean().getPageID(), false, true);
    }

    /**
     * The parameter order differs from the presenter's, which takes readCache first.
     */
    private void load(String pageID, boolean pullToRefresh, boolean readCache) {
        mPresenter.loadData(readCache, pullToRefresh, pageID);
    }

    @Override
    protected boolean isLazyLoad() {
        return LazyLoadConfig.isEnabled();
    }

    @Override
    protected ColumnListContract.Presenter initPresenter() {
        // The subclass strategy is handed to the presenter, which decides how new data changes the
        // list.
        return new ColumnListPresenter(getDataChangeStrategy());
    }

    protected abstract DataChangeStrategy getDataChangeStrategy();

    @Override
    protected void bindEventListener() {

        // 下拉隐藏沉浸式头
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader refreshHeader, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // While the header is pulled down the immersive head hides; back at rest it shows.
                if (recyclerView != null && recyclerView.isImmersive() && isPageVisible()) {
                    // An offset of zero or less means the header is back at rest, so the immersive
                    // head is shown; any pull hides it.
                    PageImmersiveManager.getInstance().dispatchHeadState(percent <= 0);
                }
            }
        });
        // 滚动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so exposure is rechecked only when
                // scrolling stops, not on every scroll frame.
                if (newState == 0) {
                    checkModuleExposed();
                }
            }
        });
        // Pull-to-refresh undoes the end-of-list state set by showData, which includes a 3.0 drag
        // rate, and then loads fresh data without reading the cache.
        refreshLayout.setOnRefreshListener(layout -> {
            footer.resetNoDataMore(refreshLayout);
            refreshLayout.setNoMoreData(false);
            refreshLayout.setFooterMaxDragRate(2.0f);
            load(getColumnBean().getPageID(), true, false);
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more also skips the cache; the page number comes from the presenter, not
                // from this fragment.
                load(getColumnBean().getPageID(), false, false);
            }
        });
    }

    @Override
    public View getHeadSpaceView() {
        return headSpaceView;
    }

    /**
     * setHeadSpaceView is called again after the new height is set, so the recycler view picks up
     * the changed layout params.
     */
    @Override
    public void onHeaderHeightUpdate(float tabHeight) {
        if(headSpaceView!=null && headSpaceView.getLayoutParams()!=null && recyclerView!=null){
            headSpaceView.getLayoutParams().height = (int) tabHeight;
            recyclerView.setHeadSpaceView(headSpaceView);
        }
    }

    @NonNull
    @Override
    public ColumnBean getColumnBeanFormView() {
        return getColumnBean();
    }

    @Override
    public void showData(List<? extends DataBean<MainFieldDataBean>> data, int pageNo, boolean hasList) {
        // Data may arrive while offline, for example from cache, so a weak-network toast event is
        // still posted.
        if (!NetworkUtils.isConnected(BaseApplication.getContext())) {
            EventBus.getDefault().post(new WeakNetToastEvent(mActivity.getString(R.string.common_no_net), "好看页"));
        }

        if (!hasList) {
            ListUtils.recycle(mData);
        }
        // A first page resets the list, the recycler's scroll and immersive state, and the
        // exposure record before new items are added.
        if (pageNo == 0) {
            mData.clear();
            if (recyclerView != null) {
                recyclerView.reset();
            }
            removeModuleExposed();
        }
        // This must run before addAll, because its emptiness check looks at mData before the new
        // page is added.
        removeFirstDivider(data);
        mData.addAll(data);
        // Removes the error footer that showErr may have added now that data has arrived.
        removeTabFooter();

        // The adapter is created only once, on the first delivered page. The column theme color is
        // then applied to both the recycler view and the refresh layout.
        if (adapter == null) {
            adapter = initRecommendAdapter(mData);
            //- 获取主题皮肤
            ColumnTheme columnTheme = ThemeUtils.getTheme(getColumnBean().getDataValueBean());
            int backgroundColor = columnTheme.color;
            //- 设置背景色
            if(recyclerView!=null) {
                recyclerView.setAdapter(adapter);
                recyclerView.setBackgroundColor(backgroundColor);
            }
            adapter.setTheme(columnTheme);
            refreshLayout.setBackgroundColor(backgroundColor);
            adapter.setOnItemClickListener((a, view, position) -> {
                // The bounds check guards against stale positions. A subclass may consume the
                // click, and otherwise the item's page is opened.
                if (position >= 0 && position < mData.size() && !onItemClickAndInterrupted(mData.get(position), view)) {
                    parseDataCode(mData.get(position));
                }
            });
        } else {
            // Later pages reuse the same adapter and point it at the shared mData list.
            adapter.setNewData(mData);
            adapter.notifyDataSetChanged();
        }

        // Both finish calls use a 300 ms delay. The load-more call reports success and passes the
        // no-more-data flag as !hasList.
        if (pageNo == 0) {
            //- 头部复位
            refreshLayout.finishRefresh(300);
        } else {
            //- 底部加载数据完成
            refreshLayout.finishLoadMore(300, true, !hasList);
        }
        if (hasList) {
            //- 底部还有更多数据
            refreshLayout.setNoMoreData(false);
        } else {
            //- 底部加载无更多数据
            refreshLayout.setFooterMaxDragRate(3.0f);
            refreshLayout.setNoMoreData(true);
            footer.setNoDataMore(refreshLayout);
        }
        //- 检查模块曝光
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                checkAppExposed();
            }
        });
        // Setting this stops onDestroy from recording a failed load.
        isDataLoaded = true;
    }


    /**
     * 当第一项是分割线且当前数据为空（第一项没有内容）时，删除第一项分割线
     */
    private void removeFirstDivider(List<? extends DataBean<MainFieldDataBean>> data) {
        // Drops the new page's first item when it has type 20 and the list is still empty. The
        // removal changes the caller's list in place.
        if ((mData == null || mData.size() == 0) && data.size() > 0) {
            int firstItemType = data.get(0).getItemType();
            if (firstItemType == 20) {
                data.remove(0);
            }
        }
    }


    private void removeTabFooter() {
        // Clearing the reference afterwards lets addTabFooter attach a new footer after a later
        // error.
        DefaultFooterView.remove(adapter, fitTabFooter);
        fitTabFooter = null;
    }

    private void addTabFooter() {
        // Ensures at most one error footer is attached, however many errors occur.
        if (fitTabFooter == null) {
            fitTabFooter = DefaultFooterView.add(mActivity, adapter);
        }
    }

    @Override
    public void showErr(ErrorEntity errorInfo) {
        String msg = mActivity.getResources().getString(R.string.common_no_net);
        EventBus.getDefault().post(new WeakNetToastEvent(msg, "无网页"));
        if (refreshLayout != null) {
            //- 头部复位
            refreshLayout.finishRefresh(false);
            //- 底部复位
            refreshLayout.finishLoadMore(false);
            addTabFooter();
        }

        isDataLoaded = true;
    }

    @Override
    public void showErrorView(String errMessage) {
        super.showErrorView(errMessage);
        // Shows the no-network toast on the fragment's root view, which must be a ViewGroup for
        // this cast to succeed.
        WeakNetHelper.Companion.showNoNetToast((ViewGroup) rootView, mActivity.getString(R.string.common_no_net), "好看栏目页");
    }

    protected T initRecommendAdapter(List<DataBean<MainFieldDataBean>> data) {
        return initRecommendAdapter(data, recyclerView);
    }

    protected abstract T initRecommendAdapter(List<DataBean<MainFieldDataBean>> data, RecyclerView recyclerView);

    protected String getSectionPage() {
        // Reads the source value from the fragment arguments and passes it to PageClickListener as
        // the section page.
        return ArgumentBundleUtils.getSource(getArguments());
    }

    protected void parseDataCode(DataBean<MainFieldDataBean> dataBean) {
        // Builds a new click listener for each item, so navigation carries that item's data and
        // this column.
        PageEngineUtils.parseDataCode(dataBean, getPageClickListener(dataBean));
    }

    /**
     * A tapped item goes to its page unless this returns true (the subclass handled it).
     */
    protected boolean onItemClickAndInterrupted(DataBean<MainFieldDataBean> item, View view) {
        // The default returns false, so every click goes on to parseDataCode.
        return false;
    }

    /** Ad callbacks of a column whose list carries an ad; no ad by default. */
    public void onDialogShow(int position, Dialog dialog, CommonDialogInterface commonDialog) {
    }

    /**
     * Empty hooks that a column carrying an ad can override.
     */
    public void onAdFailed(int position, String errorMessage) {
    }

    public void onAdDismiss(int type, int position) {
    }

    protected PageClickListener getPageClickListener(DataBean<MainFieldDataBean> dataBean) {
        return new PageClickListener(dataBean, getColumnBean(), getSectionPage(), "", mController);
    }

    /**
     * 获取当前rv的滚动位置
     */
    @Override
    public int getCurrentScrolledY() {
        // Returns 0 before the view is bound.
        if (recyclerView != null) {
            return recyclerView.getScrolledY();
        }
        return 0;
    }


    /**
     * 是否处于沉浸式状态,注意，要与子列表区分
     */
    @Override
    public boolean isImmersiveState() {
        boolean isPageInImmersiveState = isPageInImmersiveState();
        L.print("沉浸式->其他 isImmersiveState>>> : " + isPageInImmersiveState);
        return isPageInImmersiveState;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public boolean isPageVisible() {
        return isFragmentVisible;
    }

    /**
     * 当前页面是否处于沉浸式状态
     */
    @Override
    public boolean isPageInImmersiveState() {
        // True only while the list view exists and reports itself immersive.
        return recyclerView != null && recyclerView.isImmersive();
    }

    @Override
    public boolean isPreload() {
        // Asks PreloadManager whether this column's ID was preloaded.
        return PreloadManager.getInstance().isPreloaded(getColumnID());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When neither showData nor showErr ran, a failed load is recorded for this column. The
        // adapter is then removed as a lifecycle observer.
        if (!isDataLoaded) {
            ColumnLoadRecorder.getInstance().recordLoad("BabySee", getColumnID(), getColumnName(), false);
        }
        if(adapter!=null){
            getLifecycle().removeObserver(adapter);
        }

    }
}
