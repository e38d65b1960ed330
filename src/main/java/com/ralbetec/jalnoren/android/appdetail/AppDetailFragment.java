/*
 * Shows one app's detail page. `initView` reads the app bean and the detail param from the
 * arguments that `newInstance` stores, then fills the summary, the promotional image strip and the
 * video card. It then asks the presenter for recommendations, and `showRecommendations` puts them
 * in a four-column grid. Clicks open the introduction activity, the product image route or the
 * video route; image and video clicks first check the network, and on cellular a parent check can
 * gate playback. The recommendation adapter is kept in a field so that `refreshData` and
 * `onDestroy` can reach it later.
 */
package com.ralbetec.jalnoren.android.appdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.appdetail.adapter.AppImgAdapter;
import com.ralbetec.jalnoren.android.appdetail.adapter.AppRecommendAdapter;
import com.ralbetec.jalnoren.android.appdetail.base.AppDetailParam;
import com.ralbetec.jalnoren.android.appdetail.bean.AppDetailBean;
import com.ralbetec.jalnoren.android.appdetail.bean.AppRecommendBean;
import com.ralbetec.jalnoren.android.appdetail.mvp.AppDetailContract$FraPresenter;
import com.ralbetec.jalnoren.android.appdetail.mvp.AppDetailContract$FraView;
import com.ralbetec.jalnoren.android.appdetail.mvp.AppDetailFraPresenter;
import com.ralbetec.jalnoren.android.appdetail.widgets.NoAutoScrollView;
import com.ralbetec.jalnoren.android.appdetail.widgets.ScrollableContainer;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.core.service.apk.common.CommonDownloadBaseFragment;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用详情Fragment
 */

public class AppDetailFragment extends CommonDownloadBaseFragment<AppDetailContract$FraPresenter, AppDetailContract$FraView> implements ScrollableContainer.ScrollableView, AppDetailContract$FraView {
    /*============================== 组件 ==============================*/
    /**
     * 滚动scrollview
     */
    NoAutoScrollView scrollView;
    /**
     * 宣传图recyclerview
     */
    RecyclerView advertisingList;
    /**
     * 应用推荐
     */
    LinearLayout recommendLayout;
    /**
     * 应用推荐RecyclerView
     */
    RecyclerView recommendList;
    /**
     * 视频预览图
     */
    ImageView videoImage;
    /**
     * 视频CardView
     */
    CardView videoCard;
    /**
     * 应用简介
     */
    TextView summaryText;
    /**
     * 视频预览
     */
    TextView videoPreview;
    /**
     * 详细
     */
    View detailButton;

    /*============================== 数据 ==============================*/
    /**
     * 应用信息
     */
    private AppDetailBean appDetail;
    /**
     * 应用参数
     */
    AppDetailParam detailParam;
    /**
     * 宣传图adapter
     */
    private AppImgAdapter advertisingAdapter;
    /**
     * 应用推荐adapter
     */
    AppRecommendAdapter recommendAdapter;
    /*============================== 逻辑代码 ==============================*/
    @Override
    protected int getLayoutId() {
        return R.layout.appdetail_fragment_app_detail;
    }

    @Override
    protected AppDetailContract$FraPresenter initPresenter() {
        return new AppDetailFraPresenter();
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // The views are looked up first because the click listeners and `bindContent` below use
        // them; `detailButton` and `videoCard` must exist in the layout, or setting their
        // listeners throws.
        scrollView = rootView.findViewById(R.id.appdetail_sv_app_detail);
        advertisingList = rootView.findViewById(R.id.appdetail_rv_app_advertising);
        recommendLayout = rootView.findViewById(R.id.appdetail_ll_app_recommend);
        recommendList = rootView.findViewById(R.id.appdetail_rv_app_recommend);
        videoImage = rootView.findViewById(R.id.appdetail_iv_video_img);
        videoCard = rootView.findViewById(R.id.appdetail_cv_video_content);
        summaryText = rootView.findViewById(R.id.appdetail_tv_app_summary);
        videoPreview = rootView.findViewById(R.id.appdetail_tv_video_preview);
        detailButton = rootView.findViewById(R.id.appdetail_tv_detail);
        //详情介绍
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openIntroduction();
            }
        });
        //播放
        videoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNetworkAndPlay();
            }
        });
        // `getArguments()` holds these keys only when the fragment was built through
        // `newInstance`; `appDetail` must end up non-null, because every bind step dereferences
        // it.
        appDetail = (AppDetailBean) getArguments().getSerializable("app_info");
        detailParam = (AppDetailParam) getArguments().getSerializable("app_detail_param");
        // Binding runs last, after both argument fields are read.
        bindContent();
    }

    /**
     * Left empty; the only data request is `requestDetail`, which `initView` reaches through
     * `bindContent`.
     */
    @Override
    public void loadData() {

    }

    private void bindContent() {
        //简介
        if (appDetail.getAppSummary() != null && !TextUtils.isEmpty(appDetail.getAppSummary())) {
            summaryText.setText(appDetail.getAppSummary());
            summaryText.setVisibility(View.VISIBLE);
        } else {
            summaryText.setVisibility(View.GONE);
        }
        //宣传图
        setupAdvertising();
        //视频
        bindVideo();

        // Recommendations are requested once each time `bindContent` runs, after the local fields
        // are bound.
        requestDetail();
    }

    /**
     * 绑定视频
     */
    private void bindVideo() {
        // The card and its label appear only when both the preview image and the video URL are
        // non-empty; if either one is missing, both are hidden.
        if (appDetail.getAppVideoImg() != null && appDetail.getAppVideoUrl() != null && !TextUtils.isEmpty(appDetail.getAppVideoImg()) && !TextUtils.isEmpty(appDetail.getAppVideoUrl())) {
            videoCard.setVisibility(View.VISIBLE);
            videoPreview.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.appdetail_iv_speial_default)
                    .error(R.drawable.appdetail_iv_speial_default);
            // `Glide.with` rejects a destroyed activity, so the load is skipped then; the card
            // stays visible and shows no loaded image.
            if (ActivityUtils.isActivityAlive(mActivity)) {
                Glide.with(mActivity).load(appDetail.getAppVideoImg())
                        .apply(options)
                        .into(videoImage);
            }
        } else {
            videoCard.setVisibility(View.GONE);
            videoPreview.setVisibility(View.GONE);
        }
    }

    @Override
    protected void refreshData() {
        // `recommendAdapter` stays null until `showRecommendations` receives a non-empty list.
        if (recommendAdapter != null) {
            recommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 创建fragment实例
     */
    public static AppDetailFragment newInstance(AppDetailBean bean, AppDetailParam detailParam) {
        // These keys must match the ones `initView` reads back.
        AppDetailFragment fragment = new AppDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("app_info", bean);
        bundle.putSerializable("app_detail_param", detailParam);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 配置宣传图
     */
    private void setupAdvertising() {
        // The strip is built only for a non-null, non-empty image list.
        if (appDetail.getAppAdvertisingArray() != null && appDetail.getAppAdvertisingArray().size() > 0) {
            // `MyLayoutManager` sizes the strip to the full width and to the height of its first
            // item.
            LinearLayoutManager layoutManager = new MyLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            advertisingList.setLayoutManager(layoutManager);
            // An orientation of 0 selects the landscape item layout with the flag false; any other
            // value, such as 1, selects the vertical layout with the flag true.
            if (appDetail.getAppImgOrientation() == 0) {
                advertisingAdapter = new AppImgAdapter(R.layout.appdetail_item_app_img_landscape, appDetail.getAppAdvertisingArray(), false);
            } else {
                advertisingAdapter = new AppImgAdapter(R.layout.appdetail_item_app_img_vertical, appDetail.getAppAdvertisingArray(), true);
            }

            advertisingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                /**
                 * RecyclerView子Item的点击事件
                 *
                 * @param adapter  宣传图adapter
                 * @param view     子Item的布局
                 * @param position 点击的位置
                 */
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only clicks on the promotion image view react; other child views are
                    // ignored.
                    if (view.getId() == R.id.appdetail_iv_app_promotion) {
                        // With no connection, a toast is shown and neither the event nor the
                        // navigation happens.
                        if (!NetworkUtils.isConnected(mActivity)) {
                            ToastUtil.showShortToast(mActivity, mActivity.getString(R.string.common_no_net));
                            return;
                        }
                        UmengAssistHelper.eventPot("应用详情页点击", "点击应用介绍图片", appDetail.getAppName());
                        Bundle bundle = new Bundle();
                        bundle.putInt("bundle_key_product_image_position", position);
                        bundle.putInt("bundle_key_product_image_orientation", appDetail.getAppImgOrientation());
                        // The cast requires `getAppAdvertisingArray` to return an `ArrayList`; any
                        // other `List` type throws `ClassCastException` here.
                        bundle.putStringArrayList("bundle_key_product_image_list", (ArrayList<String>) appDetail.getAppAdvertisingArray());
                        bundle.putString("sharjah_analysis_tag", "宣传图");
                        // The image route receives the clicked position, the orientation, the full
                        // list and the analysis tag.
                        ModuleRouter.getInstance().build("/appdetail/productimage").with(bundle).navigation();
                    }
                }
            });

            advertisingList.setAdapter(advertisingAdapter);
            advertisingList.setVisibility(View.VISIBLE);
        } else {
            // The strip is hidden when the list is null or empty.
            advertisingList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // The adapter's item holders are released before the base `onDestroy`; the adapter is null
        // when no recommendations were ever shown.
        if (recommendAdapter != null) {
            recommendAdapter.releaseItemHolders();
        }
        super.onDestroy();
    }

    @Override
    public View getScrollView() {
        // Returns the `NoAutoScrollView` as the view that `ScrollableContainer` works with.
        return scrollView;
    }

    /**
     * 请求推荐数据
     */
    public void requestDetail() {
        // Passes the current bean to the presenter; `showRecommendations` is the view method that
        // displays the result.
        mPresenter.loadRecommendations(appDetail);
    }

    @Override
    public void showRecommendations(List<AppRecommendBean> appRecommendBeans) {

        // A null list returns at once, so the current visibility of the section stays as it was.
        if (appRecommendBeans == null) {
            return;
        }
        // An empty list hides both the header layout and the grid.
        if (appRecommendBeans.size() <= 0) {
            recommendLayout.setVisibility(View.GONE);
            recommendList.setVisibility(View.GONE);
        } else {
            recommendLayout.setVisibility(View.VISIBLE);
            recommendList.setVisibility(View.VISIBLE);
            // Each call builds a fresh adapter and layout manager, replacing the earlier ones;
            // with 4 columns, six apps fill one full row and a second row of two.
            GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 4);
            recommendAdapter = new AppRecommendAdapter(mActivity, R.layout.appdetail_item_app_recommend, appRecommendBeans);
            recommendList.setLayoutManager(layoutManager);
            recommendList.setAdapter(recommendAdapter);
        }
    }

    /**
     * 打开详情介绍
     */
    public void openIntroduction() {
        // The event is logged before the activity starts.
        UmengAssistHelper.eventPot("应用详情页点击", "详细介绍-点击", appDetail.getAppName());
        Intent intent = new Intent(mActivity, IntroductionActivity.class);
        // These extra keys match the ones `IntroductionActivity.initWidget` reads.
        intent.putExtra("bundle_key_introduction_detail", appDetail.getAppWebIntroduction());
        intent.putExtra("bundle_key_introduction_app_name", appDetail.getAppName());
        startActivity(intent);
    }

    /**
     * 检查网络并播放
     */
    public void checkNetworkAndPlay() {
        // With no connection, a toast is shown and nothing plays.
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showShortToast(mActivity, mActivity.getString(R.string.common_no_net));
            return;
        }
        // On wifi the settings are not consulted and the player opens directly.
        if (NetworkUtils.isWifiConnected(mActivity)) {
            //wifi情况下可以播放
            openVideoPlayer();
        } else {
            //非wifi且未开启流量播放时，弹出家长验证框
            if (!SettingHelper.getInstance().isCan4G() && !SettingHelper.getInstance().isCanPlayOn4G()) {
                // The parent check appears only when both cellular-play settings are off. A right
                // answer opens the player.
                ParentChecker.Companion.show(mActivity, new ParentCheckArgs("输入答案，继续播放", "check_flow", false),
                        new OnResultCallback() {
                            @Override
                            public void onSuccess(Intent data) {
                                openVideoPlayer();
                            }
                        });
                // The return keeps the player from opening unless `onSuccess` fires.
                return;
            }
            // Reached on cellular when either setting allows playback.
            openVideoPlayer();
        }
    }

    /**
     * 打开视频播放器
     */
    private void openVideoPlayer() {
        // This event is logged every time the player opens, including after a passed parent check.
        UmengAssistHelper.eventPot("应用详情页点击", "点击播放app视频", appDetail.getAppName());
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_detail_video_url", appDetail.getAppVideoUrl());
        // The URL is sent as its own extra and also inside the whole bean.
        bundle.putSerializable("bundle_key_detail_video_bean", appDetail);
        ModuleRouter.getInstance().build("/appdetail/detailvideo").with(bundle).navigation();
    }
}
