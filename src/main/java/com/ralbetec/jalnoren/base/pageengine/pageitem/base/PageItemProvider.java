package com.ralbetec.jalnoren.base.pageengine.pageitem.base;

import androidx.annotation.LayoutRes;

import com.ralbetec.android.adapter.BaseViewHolder;

/**
 * One item style of a page-engine list: the view type it serves, the layout it inflates and the
 * binding of a row. An AbstractPageEngineAdapter registers it with its PageItemManager, which
 * passes on the binding and the attach, detach and recycle callbacks of rows of that type.
 */
public abstract class PageItemProvider<T> {

    public abstract int getItemType();

    @LayoutRes
    public abstract int getLayoutResId();

    public abstract void convert(BaseViewHolder helper, T item);

    public void onViewAttached(BaseViewHolder holder) {
    }

    public void onViewDetached(BaseViewHolder holder) {
    }

    public void onViewRecycled(BaseViewHolder holder) {
    }
}
