/*
 * Grid adapter for the collection screen with one item type, 49, laid out with the third
 * mini-program item layout. convert fills each row through MiniProgramItemBinder and registers the
 * image as a child-click target for the activity's listener. Rows of any other type are left
 * unbound.
 */
package com.ralbetec.jalnoren.android.play.more;

import com.ralbetec.android.adapter.BaseMultiItemQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.android.play.R;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;

import java.util.List;

import binder.MiniProgramItemBinder;

public class LiteAppCollectAdapter extends BaseMultiItemQuickAdapter<DataBean<MainFieldDataBean>, BaseViewHolder> {
    public LiteAppCollectAdapter(List<DataBean<MainFieldDataBean>> dataList) {
        super(dataList);
        //样式3
        addItemType(49,
                R.layout.play_page_item_mini_program_3);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataBean<MainFieldDataBean> item) {
        switch (item.getItemType()) {
            // 小程序样式3
            case 49:
                MiniProgramItemBinder.bind(helper, item);
                helper.addOnClickListener(R.id.iv_mini_program);
                break;
        }
    }
}
