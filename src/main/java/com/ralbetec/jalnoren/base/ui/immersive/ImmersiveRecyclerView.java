/*
 * Keeps a running vertical scroll offset and decides whether the list is immersive from the first
 * item of a BaseQuickAdapter. That item's module code must be non-empty and accepted by
 * PageImmersiveManager.isImmersiveModule. An AdapterChangeObserver is registered in setAdapter and
 * again on attach, and each data change re-runs updateImmersiveState. That method shows or hides
 * headSpaceView and pushes the head state to PageImmersiveManager. Scroll offsets reach
 * PageImmersiveManager only while the state is immersive and the IPageVisibilityObserver reports
 * the page visible, so nothing is dispatched until setPageVisibilityObserver has been called.
 */
package com.ralbetec.jalnoren.base.ui.immersive;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;

import java.util.List;

import com.ralbetec.jalnoren.base.ui.immersive.its.IPageVisibilityObserver;

public class ImmersiveRecyclerView extends RecyclerView {
    @Nullable
    private DataBean<MainFieldDataBean> moduleBean;
    @Nullable
    private IPageVisibilityObserver pageVisibilityObserver;
    @Nullable
    View headSpaceView;
    /**
     * 上下滚动的累计距离
     */
    private int scrolledY = 0;
    /**
     * Starts false, so no scroll is dispatched until a data change or an attach has run
     * updateImmersiveState.
     */
    private boolean immersiveEnabled;
    private AdapterChangeObserver dataObserver = new AdapterChangeObserver();
    @Nullable
    private Adapter observedAdapter;

    public ImmersiveRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ImmersiveRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImmersiveRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        //dy>0 向下滚动,  dy<0向上滚动, 仅统计Y轴滚动
        scrolledY += dy;
        //通知全局沉浸状态
        if (immersiveEnabled && isPageVisible()) {
            // The accumulated sum is sent, not dy: scrolling down 30, down 50, then up 20
            // dispatches 30, 80 and finally 60.
            PageImmersiveManager.getInstance().dispatchScroll(scrolledY);
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Unregistering first keeps the replaced adapter from calling back into this view.
        stopObservingAdapter();
        super.setAdapter(adapter);
        observeAdapter(adapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach dropped the observer, so reattaching registers it again with the current adapter,
        // which also re-runs updateImmersiveState.
        if (observedAdapter == null) {
            observeAdapter(getAdapter());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopObservingAdapter();
    }

    private void observeAdapter(@Nullable Adapter adapter) {
        // Only a BaseQuickAdapter is observed, because updateImmersiveState reads its getData();
        // other adapters never change the immersive state.
        if (adapter instanceof BaseQuickAdapter) {
            adapter.registerAdapterDataObserver(dataObserver);
            observedAdapter = adapter;
            //更新沉浸
            updateImmersiveState();
        }
    }

    private void stopObservingAdapter() {
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
            observedAdapter = null;
        }
    }

    private void updateImmersiveState() {
        boolean dealt = false;
        try {
            Adapter adapter = getAdapter();
            if (adapter == null || !(adapter instanceof BaseQuickAdapter)) {
                return;
            }
            //检查模块编号数据
            List<DataBean<MainFieldDataBean>> data = ((BaseQuickAdapter) adapter).getData();
            if (CollectionUtils.isNotEmpty(data)) {
                DataBean<MainFieldDataBean> bean = data.get(0);
                // Same object as last time: return before any view or manager update, so changes
                // made inside that object go unnoticed.
                if (moduleBean != null && moduleBean == bean) {
                    //相同引用，等待变为不同引用
                    return;
                } else {
                    moduleBean = bean;
                }
                dealt = true;
                immersiveEnabled =
                        moduleBean != null && !TextUtils.isEmpty(moduleBean.getModuleCode())
                                && PageImmersiveManager.getInstance().isImmersiveModule(
                                moduleBean.getModuleCode());
            } else {
                //数据为空后也要重置
                immersiveEnabled = false;
                moduleBean = null;
                dealt = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the early returns were taken, or an exception was thrown before dealt was set, the
        // head view and the manager keep their last state.
        if (dealt) {
            //主动隐藏顶部空间
            if (headSpaceView != null) {
                headSpaceView.setVisibility(immersiveEnabled ? View.GONE : View.VISIBLE);
            }
            //更新临时沉浸
            if (isPageVisible()) {
                PageImmersiveManager.getInstance().dispatchHeadState(immersiveEnabled);
            }
        }
    }

    /**
     * Static entry that AdapterChangeObserver uses to run the private update on its outer view.
     */
    static void refreshFromObserver(ImmersiveRecyclerView immersiveRecyclerView) {
        immersiveRecyclerView.updateImmersiveState();
    }

    public boolean isPageVisible() {
        return pageVisibilityObserver != null && pageVisibilityObserver.isPageVisible();
    }

    /**
     * 当前是否处于沉浸式状态（首个模块是全局沉浸模块）
     */
    public boolean isImmersive() {
        return immersiveEnabled;
    }

    /**
     * 列表数据从头加载时，滚动距离从零重新累计
     */
    public void reset() {
        // Only the offset is zeroed; moduleBean and immersiveEnabled stay as they are.
        scrolledY = 0;
    }

    public int getScrolledY() {
        return scrolledY;
    }

    public void setHeadSpaceView(View headSpaceView) {
        this.headSpaceView = headSpaceView;
    }

    public void setPageVisibilityObserver(IPageVisibilityObserver pageVisibilityObserver) {
        this.pageVisibilityObserver = pageVisibilityObserver;
    }

    /**
     * Every callback, whatever its range or payload, re-checks the first item, since inserts,
     * removals, moves and changes can all replace it.
     */
    class AdapterChangeObserver extends AdapterDataObserver {


        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            refreshFromObserver(ImmersiveRecyclerView.this);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            refreshFromObserver(ImmersiveRecyclerView.this);
        }

        @Override
        public void onChanged() {
            refreshFromObserver(ImmersiveRecyclerView.this);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refreshFromObserver(ImmersiveRecyclerView.this);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            refreshFromObserver(ImmersiveRecyclerView.this);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refreshFromObserver(ImmersiveRecyclerView.this);
        }
    }

}
