package com.ralbetec.android.adapter.loadmore;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

/**
 * 加载更多底部视图的布局描述：一个布局里的加载中、加载失败、没有更多三块视图。
 */
public abstract class LoadMoreView {

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    protected abstract int getLoadingViewId();

    @IdRes
    protected abstract int getLoadFailViewId();

    @IdRes
    protected abstract int getLoadEndViewId();
}
