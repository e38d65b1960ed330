/*
 * Pager adapter for a banner that can cycle: it builds each page from a holder made by the
 * inherited holderCreator, binds the item at position modulo the list size, and reports page
 * clicks to an optional listener. With two or more items, getCount returns a large fixed count, so
 * pages far from zero still map back onto the short list.
 */
package com.ralbetec.jalnoren.base.widget.banner;

import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.core.viewpager.ViewPagerHolder;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.viewpager.BaseViewPagerAdapter;

import java.util.List;

/**
 * 自定义Banner  Adapter
 *
 */
public class BannerAdapter<T> extends BaseViewPagerAdapter<T> {

    private OnBannerClickListener<T> clickListener;

    /**
     * Reuses the holder stored in the view's tag when a view is passed in, and otherwise creates
     * one and stores it. instantiateItem always passes null, so each page gets a new holder.
     * Binding is skipped when the list is null or empty.
     */
    private View bindView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewPagerHolder holder = null;
        if (convertView == null) {
            holder = holderCreator.createHolder();
            view = holder.createView(parent.getContext());
            view.setTag(R.id.common_view_pager_item_tag, holder);
        } else {
            view = convertView;
            holder = (ViewPagerHolder) convertView.getTag(R.id.common_view_pager_item_tag);
        }
        if (holder != null && dataList != null && dataList.size() > 0) {
            holder.bindData(parent.getContext(), position, dataList.get(position % dataList.size()));
        }
        return view;
    }

    public List<T> getDataList() {
        return dataList;
    }

    @Override
    public Object instantiateItem(ViewGroup parent, final int position) {
        View view = bindView(position, null, parent);
        parent.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page position is reduced to a list index, so with three items page 7 reports
                // index 1.
                int index = position % dataList.size();
                T data = (T) dataList.get(index);
                if (clickListener != null) {
                    clickListener.onBannerClick(data, index, v);
                }
            }
        });
        return view;
    }

    @Override
    public int getCount() {
        // 被持有数小于或等于1时，不开启无限循环
        if (dataList.size() <= 1) {
            return dataList.size();
        } else {
            return 32767;
        }
    }

    public void setOnBannerClickListener(OnBannerClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 点击监听器
     *
     * @param <T>
     */
    public interface OnBannerClickListener<T> {
        void onBannerClick(T data, int pos, View view);
    }
}
