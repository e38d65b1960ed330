/*
 * Feeds a ViewPager banner that loops. With two or more items it reports a very large page count
 * and maps each page index back onto the inherited data list by modulo. Each page gets a view
 * built from a holder made by the inherited holder creator.
 */
package com.ralbetec.jalnoren.android.recommend.recommend.scrollbanner;

import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.core.viewpager.BaseViewPagerAdapter;

import com.ralbetec.jalnoren.core.viewpager.ViewPagerHolder;

public class ScrollBannerAdapter extends BaseViewPagerAdapter<Object>{


    protected ScrollBannerAdapter() {
        super();
    }

    private View bindItemView(int position, View convertView, ViewGroup parent) {
        ViewPagerHolder itemViewHolder = null;
        if (convertView == null) {
            itemViewHolder = holderCreator.createHolder();
            convertView = itemViewHolder.createView(parent.getContext());
            convertView.setTag(R.id.common_view_pager_item_tag, itemViewHolder);
        } else {
            itemViewHolder = (ViewPagerHolder) convertView.getTag(R.id.common_view_pager_item_tag);
        }
        // Binding is skipped for empty data. With 3 items, page 7 binds item 7 % 3 = 1.
        if (itemViewHolder != null && dataList != null && dataList.size() > 0) {
            itemViewHolder.bindData(parent.getContext(), position, dataList.get(position % dataList.size()));
        }
        return convertView;
    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Null is passed as convertView, so every instantiated page gets a new holder and view.
        View itemview = bindItemView(position, null, container);
        container.addView(itemview);
        return itemview;
    }

    @Override
    public int getCount() {
        if (dataList.size() <= 1) {
            return dataList.size();
        } else {
            //多于一条数据时返回一个较大的数，使 ViewPager 可以循环滑动
            return 32767;
        }

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager drop and re-create every page on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
