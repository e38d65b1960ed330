/*
 * Shows a paged, single-column list of video albums on a "more" page and reports taps on its rows.
 * Settings come from the Bundle built by newInstance, and the same Bundle goes to
 * VideoAlbumPresenter, which fills dataList through the base class. VideoAlbumAdapter always draws
 * that list in more mode. A row tap plays a sound and records a purchase event, then sends one of
 * two click reports depending on the grind_ear flag.
 */
package com.ralbetec.jalnoren.base.pageengine.more.areainfo.videoalbum;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.adapter.BaseMultiItemQuickAdapter;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.utils.PageDataHelper;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.more.areainfo.BaseAreaInfoMoreFragment;
import com.ralbetec.jalnoren.base.utils.SoundMp3Const;
import com.ralbetec.jalnoren.base.utils.SoundUtil;
import com.ralbetec.jalnoren.core.service.route.video.RecommendExtraData;



import report.ClickReporter;
import report.PositionHelper;
import report.PurchaseTracker;

public class VideoAlbumFragment extends BaseAreaInfoMoreFragment<VideoAlbumPresenter> {
    private RecommendExtraData extraData;
    private boolean grindEar;
    private String pageSource;

    public static VideoAlbumFragment newInstance(Bundle args, boolean grindEar) {
        VideoAlbumFragment fragment = new VideoAlbumFragment();
        // The flag is written into the caller's own Bundle, so that object is changed, and
        // parseArguments reads the flag back from it.
        args.putBoolean("grind_ear", grindEar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(@NonNull Bundle arguments) {
        grindEar = arguments.getBoolean("grind_ear");
        // A missing key leaves extraData null, which the click handler checks before cloning.
        extraData = (RecommendExtraData) arguments.getSerializable("videoExtraData");
        pageSource = arguments.getString("KEY_PAGE_SOURCE");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_fragment_area_info_more;
    }


    @NonNull
    @Override
    protected VideoAlbumPresenter createPresenter() {
        // The presenter reads videoExtraData from these same arguments, so the area ID it stamps
        // on items comes from the object this fragment clones for clicks.
        return new VideoAlbumPresenter(getArguments());
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @NonNull
    @Override
    protected GridLayoutManager createLayoutManager() {
        // With one span, each row fills the width, and the span lookup returning 1 keeps it that
        // way.
        return new GridLayoutManager(mActivity, 1);
    }

    @NonNull
    @Override
    protected BaseMultiItemQuickAdapter<DataBean<MainFieldDataBean>, BaseViewHolder> createAdapter() {
        VideoAlbumAdapter videoAlbumAdapter = new VideoAlbumAdapter(dataList, true);
        videoAlbumAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SoundUtil.INSTANCE.play2(SoundMp3Const.INSTANCE.getClickSound());

                // position indexes dataList directly, so the adapter rows and dataList must keep
                // the same order.
                DataBean<MainFieldDataBean> dataBean = dataList.get(position);
                PurchaseTracker.trackPurchase(dataBean.getFieldData().getPrice(), dataBean.getAlbumId(), dataBean.getTitle());

                if (grindEar) {
                    // Label example: pageSource "home" gives "home-更多页", and an empty or null
                    // pageSource sends "". The position key joins the base title with the item
                    // position, so title "A" and position 3 give "A3".
                    ClickReporter.reportMoreClick(!TextUtils.isEmpty(pageSource) ? pageSource + "-" + "更多页" : "",
                            title,
                            title,
                            title + dataBean.getPosition(),
                            PositionHelper.getPosition(title, "", dataBean.getPosition()),
                            "",
                            PageDataHelper.parseSafeInt(dataBean.getId()),
                            dataBean.getTitle(),
                            dataBean.getFieldData().getPrice(),
                            dataBean.getPicUrl(),
                            ClickReporter.ExtraData.from(dataBean));
                } else {
                    // Stays null when no extra data arrived, and the album report then receives
                    // null.
                    RecommendExtraData videoExtraData = null;
                    if (extraData != null) {
                        // 克隆后赋值图片角标
                        try {
                            // The copy gets this row's image index. The shared extraData is not
                            // changed by a tap, so the next tap starts from the original.
                            videoExtraData = extraData.clone();
                            videoExtraData.setImgIndex(dataBean.getFieldData().getImgIndexReal());
                        } catch (CloneNotSupportedException e) {
                            // If cloning fails, the original object is sent as it is, without this
                            // row's image index.
                            videoExtraData = extraData;
                        }
                    }
                    // This branch builds the position key and position from the item's area name,
                    // not from the page title.
                    ClickReporter.reportAlbumClick(!TextUtils.isEmpty(pageSource) ? pageSource + "-" + "更多页" : "",
                            "",
                            dataBean.getCurrentAreaName(),
                            dataBean.getCurrentAreaName() + dataBean.getPosition(),
                            PositionHelper.getPosition("", dataBean.getCurrentAreaName(), dataBean.getPosition()),
                            "",
                            dataBean.getAlbumId(),
                            dataBean.getAlbumName(),
                            dataBean.getItemId(),
                            dataBean.getFieldData().getPrice(),
                            videoExtraData,
                            ClickReporter.ExtraData.from(dataBean),
                            null);
                }
            }
        });
        videoAlbumAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Every row takes the single span.
                return 1;
            }
        });
        return videoAlbumAdapter;
    }
}
