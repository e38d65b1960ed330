/*
 * Shows a single-column list of paid video courses on a "more" page, reusing the baby course
 * package presenter and adapter. No arguments are read, so the presenter loads without extra
 * settings. Each row tap plays a click sound, records a purchase event and sends a course click
 * report under the fixed category 好学.
 */
package com.ralbetec.jalnoren.base.pageengine.more.areainfo.videoalbumpay;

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
import com.ralbetec.jalnoren.base.pageengine.more.areainfo.babycourse.BabyCoursePackageAdapter;
import com.ralbetec.jalnoren.base.pageengine.more.areainfo.babycourse.BabyCoursePackagePresenter;
import com.ralbetec.jalnoren.base.utils.SoundMp3Const;
import com.ralbetec.jalnoren.base.utils.SoundUtil;


import report.ClickReporter;
import report.PositionHelper;
import report.PurchaseTracker;

//精品视频课更多页
public class MediaAlbumPayFragment extends BaseAreaInfoMoreFragment<BabyCoursePackagePresenter> {

    public static MediaAlbumPayFragment newInstance(Bundle args) {
        // The Bundle is stored unchanged; unlike the video album page, no flag is added.
        MediaAlbumPayFragment fragment = new MediaAlbumPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Left empty, so nothing in the arguments affects this page.
     */
    @Override
    protected void parseArguments(@NonNull Bundle arguments) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_fragment_area_info_more;
    }

    @NonNull
    @Override
    protected BabyCoursePackagePresenter createPresenter() {
        // Built without arguments, so loading does not depend on the Bundle.
        return new BabyCoursePackagePresenter();
    }

    @NonNull
    @Override
    protected GridLayoutManager createLayoutManager() {
        // One span, together with the span lookup returning 1, puts one row on each line.
        return new GridLayoutManager(mActivity, 1);
    }

    @NonNull
    @Override
    protected BaseMultiItemQuickAdapter<DataBean<MainFieldDataBean>, BaseViewHolder> createAdapter() {
        BabyCoursePackageAdapter babyCoursePackageAdapter = new BabyCoursePackageAdapter(dataList);
        babyCoursePackageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SoundUtil.INSTANCE.play2(SoundMp3Const.INSTANCE.getClickSound());
                // position indexes dataList directly, so it must match the adapter's row order.
                DataBean<MainFieldDataBean> dataBean = dataList.get(position);
                PurchaseTracker.trackPurchase(dataBean.getFieldData().getPrice(), dataBean.getAlbumId(), dataBean.getTitle());
                // The position key joins the base title with the item position, so title "A" and
                // position 5 give "A5". The source label is always empty.
                ClickReporter.reportCourseClick(
                        "",
                        "好学",
                        dataBean.getCurrentAreaName(),
                        title + dataBean.getPosition(),
                        PositionHelper.getPosition("好学", title, dataBean.getPosition()),
                        "",
                        dataBean.getAlbumId(),
                        dataBean.getTitle(),
                        dataBean.getFieldData().getPrice(),
                        dataBean.getPicUrl(),
                        dataBean.getModuleCode(),
                        null,
                        ClickReporter.ExtraData.from(dataBean),
                        null);
            }
        });

        babyCoursePackageAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Every row takes the full single span.
                return 1;
            }
        });
        return babyCoursePackageAdapter;
    }

}
