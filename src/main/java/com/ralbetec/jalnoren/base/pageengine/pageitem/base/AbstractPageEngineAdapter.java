/*
 * Multi-type adapter base that keeps a PageItemManager of item providers. addItemProvider
 * registers each provider with the manager and maps its item type to its layout. Binding, attach,
 * detach and recycle callbacks are forwarded to the manager after the base adapter's own handling.
 */
package com.ralbetec.jalnoren.base.pageengine.pageitem.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.android.adapter.BaseMultiItemQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.adapter.entity.MultiItemEntity;

import java.util.List;

/**
 * 抽象adapter
 */
public abstract class AbstractPageEngineAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    /**
     * Owned by this adapter; every registered provider goes here, and it is the one place bind and
     * lifecycle events are sent.
     */
    private final PageItemManager<T> engineHelper = new PageItemManager<>();

    public AbstractPageEngineAdapter(@Nullable List<T> data) {
        super(data);
    }

    /**
     * 添加itemProvider
     */
    protected void addItemProvider(PageItemProvider<T> provider) {
        // A null provider is ignored outright: it is neither registered nor given an item type.
        if (provider == null) {
            return;
        }
        //注册内部监听
        if (engineHelper != null) {
            engineHelper.register(provider);
        }
        //adapter添加
        super.addItemType(provider.getItemType(), provider.getLayoutResId());
    }


    @Override
    protected void convert(BaseViewHolder helper, T item) {
        if (helper == null) {
            return;
        }
        if (engineHelper != null) {
            // Binding is left entirely to the manager, which gets both the holder and the row;
            // this adapter draws nothing itself.
            engineHelper.convert(helper, item);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        // In each of the three lifecycle callbacks, the base adapter runs first and the manager is
        // told afterwards.
        super.onViewDetachedFromWindow(holder);
        if (engineHelper != null) {
            engineHelper.onViewDetached(holder);
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        if (engineHelper != null) {
            engineHelper.onViewRecycled(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (engineHelper != null) {
            engineHelper.onViewAttached(holder);
        }
    }

}
