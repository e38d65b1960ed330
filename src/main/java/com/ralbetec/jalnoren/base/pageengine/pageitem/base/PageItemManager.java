package com.ralbetec.jalnoren.base.pageengine.pageitem.base;

import android.util.SparseArray;

import com.ralbetec.android.adapter.BaseViewHolder;

/**
 * Keeps the item providers of one adapter by view type and hands each row to the provider of its
 * type. Rows of a type no provider serves are left alone.
 */
public class PageItemManager<T> {

    private final SparseArray<PageItemProvider<T>> providers = new SparseArray<>();

    public void register(PageItemProvider<T> provider) {
        providers.put(provider.getItemType(), provider);
    }

    public void convert(BaseViewHolder helper, T item) {
        PageItemProvider<T> provider = providers.get(helper.getItemViewType());
        if (provider != null) {
            provider.convert(helper, item);
        }
    }

    public void onViewAttached(BaseViewHolder holder) {
        PageItemProvider<T> provider = providers.get(holder.getItemViewType());
        if (provider != null) {
            provider.onViewAttached(holder);
        }
    }

    public void onViewDetached(BaseViewHolder holder) {
        PageItemProvider<T> provider = providers.get(holder.getItemViewType());
        if (provider != null) {
            provider.onViewDetached(holder);
        }
    }

    public void onViewRecycled(BaseViewHolder holder) {
        PageItemProvider<T> provider = providers.get(holder.getItemViewType());
        if (provider != null) {
            provider.onViewRecycled(holder);
        }
    }
}
