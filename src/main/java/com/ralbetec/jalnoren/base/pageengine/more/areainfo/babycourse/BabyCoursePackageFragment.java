/*
 * Hosts the course 'more' list. It builds the presenter and adapter, lays rows out in a single
 * column and, when a content row is tapped, plays the click sound and routes to that row's data.
 * The presenter fills dataList with interleaved content and divider rows, and the adapter reads
 * that same list.
 */
package com.ralbetec.jalnoren.base.pageengine.more.areainfo.babycourse;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ralbetec.android.adapter.BaseMultiItemQuickAdapter;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.more.areainfo.BaseAreaInfoMoreFragment;
import com.ralbetec.jalnoren.base.utils.SoundMp3Const;
import com.ralbetec.jalnoren.base.utils.SoundUtil;


import pagehelper.ItemRouter;

public class BabyCoursePackageFragment extends BaseAreaInfoMoreFragment<BabyCoursePackagePresenter> {

    /**
     * The stored arguments are not read afterwards, because parseArguments ignores them.
     */
    public static BabyCoursePackageFragment newInstance(Bundle data) {
        BabyCoursePackageFragment fg = new BabyCoursePackageFragment();
        fg.setArguments(data);
        return fg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_fragment_area_info_more;
    }

    /**
     * Nothing is read from the arguments for this page.
     */
    @Override
    protected void parseArguments(@NonNull Bundle data) {

    }

    @NonNull
    @Override
    protected BabyCoursePackagePresenter createPresenter() {
        return new BabyCoursePackagePresenter();
    }

    @NonNull
    @Override
    protected BaseMultiItemQuickAdapter<DataBean<MainFieldDataBean>, BaseViewHolder> createAdapter() {
        BaseMultiItemQuickAdapter<DataBean<MainFieldDataBean>, BaseViewHolder> adapter = new BabyCoursePackageAdapter(dataList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SoundUtil.INSTANCE.play2(SoundMp3Const.INSTANCE.getClickSound());
                // The position indexes dataList, dividers included; only content rows attach the
                // click, so the element fetched here is always a content item.
                ItemRouter.open(dataList.get(position));
            }
        });

        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // With a span count of 1, each row takes the full width.
                return 1;
            }
        });
        return adapter;
    }

    @Override
    protected GridLayoutManager createLayoutManager() {
        return new GridLayoutManager(mActivity, 1);
    }
}
