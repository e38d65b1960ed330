/*
 * Binds rows of the my tab list by using each item's position as an index into two parallel
 * arrays. Position 0 gives the play icon and title, and position 1 gives the download ones. Only
 * item type 10 is registered, with my_tab_item_main, and only that type is bound.
 */
package com.ralbetec.jalnoren.android.mytab;

import androidx.annotation.Nullable;

import com.ralbetec.android.adapter.BaseMultiItemQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.base.AppContextHolder;

import com.ralbetec.jalnoren.android.mytab.bean.MyTabItem;

import java.util.List;

import com.ralbetec.android.base.util.L;

public class MyTabAdapter extends BaseMultiItemQuickAdapter<MyTabItem, BaseViewHolder> {
    private int[] iconIds = {R.drawable.my_tab_my_play, R.drawable.my_tab_my_download};
    /**
     * Resolved once, when the adapter is built, from the application context held by
     * AppContextHolder.
     */
    private String[] titles = {AppContextHolder.getContext().getResources().getString(R.string.my_tab_play), AppContextHolder.getContext().getResources().getString(R.string.my_tab_download)};

    public MyTabAdapter(@Nullable List<MyTabItem> data) {
        super(data);
        addItemType(10, R.layout.my_tab_item_main);

    }

    @Override
    protected void convert(BaseViewHolder helper, MyTabItem item) {
        int position = item.getPosition();
        // A position outside either array, such as -1 or 2, binds nothing and takes the error
        // branch. Any unknown type also binds nothing.
        if(position >= 0 && position < iconIds.length && position < titles.length){
            switch (item.getItemType()) {
                case 10:
                    bindItem(helper,item,position);
                    break;
                default:
                    break;
            }
        }else{
            L.error("myTest", "MyTabAdapter 数组越界");
        }

    }

    private void bindItem(BaseViewHolder helper , MyTabItem item, int positionInArray){
        helper.setImageResource(R.id.my_tab_iv_main,iconIds[positionInArray]);
        helper.setText(R.id.my_tab_tv_main,titles[positionInArray]);
        // Taps on the parent layout go to the adapter's child-click listener rather than being
        // handled here.
        helper.addOnClickListener(R.id.my_tab_cl_parent_layout);
    }
}
