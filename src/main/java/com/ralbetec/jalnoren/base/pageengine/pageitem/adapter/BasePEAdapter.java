/*
 * Adapter for the page engine's main list of DataBean<MainFieldDataBean> rows. The constructor
 * installs a grid span lookup and registers thirteen item providers through the base class, which
 * hands binding and view lifecycle events to them. Each row's id comes from its hashCode.
 */
package com.ralbetec.jalnoren.base.pageengine.pageitem.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cg.ClickListenerBuilder;
import cg.SpanSizeResolver;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.pageitem.base.AbstractPageEngineAdapter;

import fg.ItemProvider1;
import fg.ItemProvider10;
import fg.ItemProvider11;
import fg.ItemProvider12;
import fg.ItemProvider13;
import fg.ItemProvider2;
import fg.ItemProvider3;
import fg.ItemProvider4;
import fg.ItemProvider5;
import fg.ItemProvider6;
import fg.ItemProvider7;
import fg.ItemProvider8;
import fg.ItemProvider9;

import java.util.Collection;
import java.util.List;

/**
 * 类描述：此页面的主要adapter
 */
public class BasePEAdapter extends AbstractPageEngineAdapter<DataBean<MainFieldDataBean>> {

    /**
     * data becomes the base adapter's mData. builder is passed only to ItemProvider2 and
     * ItemProvider8.
     */
    public BasePEAdapter(List<DataBean<MainFieldDataBean>> data, ClickListenerBuilder builder) {
        super(data);

        // The lookup resolves against mData, so a different list given to setNewData later is
        // what it resolves against.
        setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The span is computed when the layout asks for it, not captured here, so every
                // position gets its width from the row data at that moment.
                return SpanSizeResolver.resolve(mData, position);
            }
        });

        initDefaults();
        //添加可能用到的模块样式
        addItemProvider(new ItemProvider1());
        addItemProvider(new ItemProvider2(builder));
        addItemProvider(new ItemProvider3());
        addItemProvider(new ItemProvider4());
        addItemProvider(new ItemProvider5());
        addItemProvider(new ItemProvider6());
        addItemProvider(new ItemProvider7());
        addItemProvider(new ItemProvider8(builder));
        addItemProvider(new ItemProvider9());
        addItemProvider(new ItemProvider10());
        addItemProvider(new ItemProvider11());
        addItemProvider(new ItemProvider12());
        addItemProvider(new ItemProvider13());
    }

    private void initDefaults() {
    }

    @Override
    public long getItemId(int position) {
        // The row's hashCode serves as its id while position indexes mData. An empty list, or a
        // position past the data, falls back to the base id. Rows whose hashCodes collide share an
        // id.
        return CollectionUtils.isNotEmpty(mData) && position < mData.size() ? mData.get(position).hashCode() : super.getItemId(position);
    }

    @Override
    public void addData(@NonNull Collection<? extends DataBean<MainFieldDataBean>> newData) {
        super.addData(newData);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void setNewData(@Nullable List<DataBean<MainFieldDataBean>> newData) {
        super.setNewData(newData);
    }
}
