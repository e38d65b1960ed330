/*
 * Adapts a list to a ViewPager: each page view comes from a holder made by holderCreator, stored
 * as a view tag under a fixed id so it can be read back. instantiateItem builds, binds and adds a
 * view, and destroyItem removes it. holderCreator must be set before any page is created.
 */
package com.ralbetec.jalnoren.core.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ralbetec.android.business1.compoent.classbase.R;

import java.util.List;

public class BaseViewPagerAdapter<T> extends PagerAdapter {
    protected List dataList;
    protected ViewPagerHolderCreator holderCreator;

    /**
     * instantiateItem passes null for convertView, so each call creates a new holder and view; the
     * else branch reads the holder back from the view's tag.
     */
    private View getItemView(int position, View convertView, ViewGroup parent){
        View view = null;
        ViewPagerHolder holder = null;
        if (convertView == null) {
            holder = holderCreator.createHolder();
            view = holder.createView(parent.getContext());
            view.setTag(R.id.common_view_pager_item_tag, holder);
        } else {
            view = convertView;
            holder = (ViewPagerHolder) (convertView.getTag(R.id.common_view_pager_item_tag));
        }
        // Binding is skipped for a null or empty list; otherwise position must be a valid index.
        if (holder != null && dataList != null && dataList.size() > 0) {
            holder.bindData(parent.getContext(), position, dataList.get(position));
        }
        return view;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getItemView(position, null, container);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
