/*
 * Provides a paged purchase list built on a SmartRefreshLayout and RecyclerView, leaving the
 * actual request to subclasses through fetchPage. Refresh, the load-more drag, scrolling near the
 * end and loadData all go through load, which drops calls while a page is in flight.
 * showContentView or showErrorView must end each page to clear that flag and stop the layout's
 * animations. Alongside paging, the fragment tracks whether it is really on screen by combining
 * its parent's visibility (or its own started state), isVisible and the user-visible hint, and
 * passes each change to registered listeners.
 */
package com.ralbetec.jalnoren.android.mytab.buy.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.buy.bean.OrderInfo;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.baseview.BaseVisibilityFragment;
import com.ralbetec.jalnoren.core.widget.CommonFooter;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.ralbetec.jalnoren.core.service.util.ToastUtil;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.ralbetec.jalnoren.core.service.baseview.OnParentVisibilityChangedListener;

import com.ralbetec.android.base.util.L;

public abstract class BaseBuyFragment<P extends IPresenter<V>, V extends IBaseView>
        extends BaseFragment<P, V>
        implements View.OnAttachStateChangeListener, OnParentVisibilityChangedListener, BaseContract.View {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    CommonFooter footer;
    protected List<OrderInfo> orderList = new ArrayList<>();
    /**
     * Used both as the page size and as the prefetch distance in the scroll listener.
     */
    private int pageSize = 7;
    /**
     * Pre-incremented before each append and reset to 0 by refresh, so it always holds the page
     * most recently requested.
     */
    private int pageIndex = 0;
    /**
     * Set by load from needMore to record whether the current request appends to the list.
     */
    private boolean loadMore = false;
    /**
     * True from load until showContentView or showErrorView; while set, every further load is
     * ignored.
     */
    private boolean loading = false;
    /**
     * Gates refresh and scroll-triggered loads; when false, a refresh only ends its animation
     * after 200 ms.
     */
    private boolean canLoadMore = true;
    /**
     * Mirrors onStart/onStop and stands in for parent visibility when there is no visibility
     * parent.
     */
    private boolean started = false;
    /**
     * Last visibility value dispatched to listeners; updateVisibility notifies only when the
     * computed value differs from it.
     */
    private boolean visible = false;
    private BaseVisibilityFragment visibilityParent;
    private List<OnParentVisibilityChangedListener> visibilityListeners = new ArrayList<>();

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_fragment_buy_base;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.refresh_layout_buy);
        recyclerView = view.findViewById(R.id.recycler_view_buy);
        footer = view.findViewById(R.id.footer_buy);
        // Pull-to-refresh and auto load-more are off, so new pages come from the load-more drag
        // and the scroll listener.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setReboundDuration(500);
        refreshLayout.setEnableOverScrollDrag(true);
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Offline, the refresh is ended at once so the header does not keep spinning, and
                // nothing is requested.
                if (!NetworkUtils.isConnected(mActivity)) {
                    ToastUtil.showShortToast(mActivity, getResources().getString(R.string.common_no_net));
                    BaseBuyFragment.this.refreshLayout.finishRefresh();
                    return;
                }

                // Resetting the footer and the no-more-data flag before loading page 0 lets
                // load-more work again after an earlier end of list.
                if (canLoadMore) {
                    pageIndex = 0;
                    footer.reset();
                    BaseBuyFragment.this.refreshLayout.setNoMoreData(false);
                    BaseBuyFragment.this.refreshLayout.setFooterMaxDragRate(2.0F);
                    load(pageIndex, false, false);
                } else {
                    BaseBuyFragment.this.refreshLayout.finishRefresh(200);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!NetworkUtils.isConnected(mActivity)) {
                    ToastUtil.showShortToast(mActivity, getResources().getString(R.string.common_no_net));
                    BaseBuyFragment.this.refreshLayout.finishLoadMore();
                    return;
                }

                // The index is only advanced when a load will actually start, so a dropped call
                // cannot skip a page.
                if (!loading) {
                    load(++pageIndex, false, true);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Assumes the RecyclerView uses a LinearLayoutManager; any other manager or none
                // makes this cast or the next call throw.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int total = layoutManager.getItemCount();
                int position = layoutManager.findLastVisibleItemPosition();
                boolean isNetworkError = !NetworkUtils.isConnected(mActivity);

                // Prefetches before the end: with 14 items and pageSize 7, reaching last visible
                // position 7 (7 >= 14 - 7) requests the next page.
                if (canLoadMore && !loading && position >= total - pageSize && !isNetworkError) {
                    loadMore = true;
                    load(++pageIndex, false, true);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Stores the started state before recomputing, because updateVisibility reads it when there is
     * no visibility parent.
     */
    protected void setStarted(boolean started) {
        this.started = started;
        updateVisibility(started);
    }

    @Override
    public void loadData() {
        // The offline toast is only a warning; load still runs with the current page index and
        // needRefresh true.
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showShortToast(mActivity, getResources().getString(R.string.common_no_net));
        }
        load(pageIndex, true, false);
    }

    /**
     * Implementations must end each request in showContentView or showErrorView, otherwise loading
     * stays true and every later load is dropped.
     */
    protected abstract void fetchPage(int cursor, boolean needRefresh);

    /**
     * Single entry point for page loads: a call made while loading is true is dropped. loading
     * stays set until the page ends in showContentView or showErrorView.
     */
    protected void load(int cursor, boolean needRefresh, boolean needMore) {
        if (loading) {
            return;
        }
        loading = true;
        loadMore = needMore;
        fetchPage(cursor, needRefresh);
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        loading = false;
        // Passing false marks the refresh and load-more as failed, so the header and footer show a
        // failure state instead of success.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
    }

    @Override
    public void showContentView() {
        super.showContentView();
        // A page that arrived unlocks loading as a failed one does.
        loading = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * The argument only serves as an early exit when it matches the dispatched state; otherwise
     * the value is rebuilt from all three sources, so one true input cannot make the fragment
     * visible alone.
     */
    private void updateVisibility(boolean parentVisible) {
        if (parentVisible == visible) return;

        // This local visible shadows the field; the field is updated only if it differs, as in the
        // check below.
        boolean parent = visibilityParent == null ? started : visibilityParent.isFragmentVisible(),
                superVisible = super.isVisible(),
                userVisibleHint = getUserVisibleHint(),
                visible = parent && superVisible && userVisibleHint;

        logLifecycle(String.format("==> checkVisibility = %s  ( parent = %s, super = %s, hint = %s )",
                visible,
                parent,
                superVisible,
                userVisibleHint));

        if (visible != this.visible) {

            this.visible = visible;
            dispatchVisibilityChanged(this.visible);
        }
    }

    protected void dispatchVisibilityChanged(boolean visible) {
        logLifecycle("==> onFragmentVisibilityChanged = " + visible);
        // Listeners are called in the order they were added.
        if (visibilityListeners == null) {
            return;
        }
        for (OnParentVisibilityChangedListener listener : visibilityListeners) {
            listener.onParentVisibilityChanged(visible);
        }
    }

    @Override
    public void onAttach(Context context) {
        logLifecycle("onAttach");
        super.onAttach(context);
        Fragment parent = getParentFragment();
        // Only a BaseVisibilityFragment parent is followed; with any other parent, or none,
        // started acts as the parent's visibility.
        if (parent != null && parent instanceof BaseVisibilityFragment) {
            visibilityParent = (BaseVisibilityFragment) parent;
            visibilityParent.addOnVisibilityChangedListener(this);
        }
        // Recomputed on attach, since the parent or user hint may already be visible before
        // onStart.
        updateVisibility(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        logLifecycle("onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        logLifecycle("onStart");
        super.onStart();
        setStarted(true);
    }

    @Override
    public void onDetach() {
        logLifecycle("onDetach");
        if (visibilityParent != null) {
            visibilityParent.addOnVisibilityChangedListener(null);
        }
        super.onDetach();
        // Runs after super.onDetach and before the parent is cleared, so the last check still sees
        // the parent's state.
        updateVisibility(false);
        visibilityParent = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is added for each created view and removed when that view is destroyed, so
        // it does not pile up across view recreations.
        view.addOnAttachStateChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        // getView is read before super.onDestroyView because the view is no longer available once
        // the superclass has torn it down.
        View view = getView();
        if (view != null) {
            view.removeOnAttachStateChangeListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        logLifecycle("onStop");
        super.onStop();
        setStarted(false);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        logLifecycle("onViewAttachedToWindow");
        updateVisibility(true);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        logLifecycle("onViewDetachedFromWindow");
        updateVisibility(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden is inverted because updateVisibility takes a shown-or-not value.
        updateVisibility(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        logLifecycle("setUserVisibleHint = " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility(isVisibleToUser);
    }

    /**
     * Lets a visibility parent push its changes here, which trigger a full recomputation.
     */
    @Override
    public void onParentVisibilityChanged(boolean visible) {
        updateVisibility(visible);
    }

    private void logLifecycle(String message) {
        // Tags each log line with the class name and hash code so entries from several instances
        // of the same fragment can be told apart.
        L.log(getClass().getSimpleName() + " (" + hashCode() + ")", message);
    }

    /**
     * The same listener added twice is stored twice and notified twice per change; no removal
     * method exists.
     */
    public void addOnVisibilityChangedListener(OnParentVisibilityChangedListener listener) {
        visibilityListeners.add(listener);
    }
}
