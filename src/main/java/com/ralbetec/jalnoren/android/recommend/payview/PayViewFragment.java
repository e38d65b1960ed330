/*
 * Shows a paid album's detail page: a header with cover, name, episode count and description, a
 * two-column list of episodes and recommended albums, a purchase tool bar and an optional
 * promotion banner. The presenter loads the first page into onAlbumLoaded, which stores the album
 * and items, binds the tool bar and header, and builds the adapter once. Later pages arrive in
 * onMoreLoaded and are appended to the same list. The purchase state lives in the purchased and
 * priceType fields. refreshPayState recomputes them and pushes them to the badge, tool bar and
 * adapter. Actions that need an account go through requireLogin, which marks loggingIn and passes
 * a PendingAction to LoginResultCallback; onPayStateLoaded runs any action it receives and clears
 * loggingIn.
 */
package com.ralbetec.jalnoren.android.recommend.payview;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import addcourse.AddCourseManager;

import banner.CourseBannerManager;

import stat.MediaListNavigator;
import stat.SensorsTrackUtils;
import stat.TraceInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.base.AppHolder;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.mvp.BaseMvpActivity;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.android.recommend.payview.bean.RecomendListBean;
import com.ralbetec.jalnoren.android.recommend.payview.bean.VideoAlbumBean;
import com.ralbetec.jalnoren.android.recommend.payview.widget.PayToolView;
import com.ralbetec.jalnoren.base.sevendayvip.SevenDayVipTrial;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.ServiceRouter;
import com.ralbetec.jalnoren.core.service.addcourse.AddCourseListBean;
import com.ralbetec.jalnoren.core.service.globalconfig.coursepagebannel.CoursePageBannelBean;
import com.ralbetec.jalnoren.core.service.login.LoginService;
import com.ralbetec.jalnoren.core.service.util.navigation.NavigationResultUtil;
import com.ralbetec.jalnoren.core.service.viplead.VipLeadHelper;
import com.ralbetec.jalnoren.core.widget.CommonFooter;
import com.ralbetec.jalnoren.network.RequestHandle;

import errors.ApiError;

import event.EventTracker;

import loading.LoadingDialog;

import payaction.PendingAction;

import paycore.LoginResultCallback;
import paycore.PriceTypeProvider;

import paydialog.PurchaseDialog;

import payhelper.PayClickHelper;

import payitem.PayViewItem;

import paypolicy.PayPolicyChecker;

import promote.PromoteStat;

import router.UrlRouter;

import java.util.ArrayList;
import java.util.List;

import q8.f_2;

import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil;
import utils.ParseUtils;
import utils.ScreenUtils;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import utils.ToolbarHelper;

import s8.e_2;
import s8.g_2;

import vipretain.ExitRetainManager;
import vipretain.VipResultNotifier;

import viptrial.VipTrialManager;

public class PayViewFragment extends BaseFragment<IPayViewPresenter,IPayView> implements View.OnClickListener,IPayView{
    /**
     * Null until onAlbumLoaded receives a non-null album; bindAlbumInfo, refreshPayState,
     * getStatKey and checkPayAndReport all read it without a null check.
     */
    private VideoAlbumBean album;
    ImageView headerImage;
    TextView nameView;
    ImageView bannerImage;
    TextView countView;
    TextView descView;
    TextView titleView;
    ImageView backButton;
    RecyclerView recyclerView;
    RelativeLayout doPayLayout;
    com.ralbetec.jalnoren.android.recommend.payview.widget.PayToolView payTool;


    TextView payedView;
    ImageView discountImage;
    ScrollView scrollView;

    private PayViewAdapter adapter;
    /**
     * The same list object the adapter holds. The item click handler and the span lookup index
     * into it by adapter position, so it is only appended to, never rebuilt behind the adapter's
     * back.
     */
    private List<PayViewItem> items = new ArrayList<>();
    RelativeLayout toolbar;
    com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    com.ralbetec.jalnoren.core.widget.CommonFooter footer;
    private PayClickHelper payHelper;
    /**
     * Reads the priceType field on every call, so payTool and the adapter see a recomputed price
     * type without being rebound.
     */
    PriceTypeProvider modeProvider ;
    private int topicId     ;
    private boolean grindEar;
    private boolean blueFilter;
    /**
     * While true, the scroll listener ignores header movement. Set on pull-to-refresh, cleared one
     * second after a non-empty album load or at once by showErr.
     */
    private boolean loading = false;
    private String recommendUrl;
    /**
     * Alpha from the previous scroll event; it is compared with the new one to detect when the
     * toolbar crosses full opacity.
     */
    private int scrollAlpha;
    private boolean purchased = false;
    /**
     * Comes from PayPolicyChecker. In the shown code, 2 selects the limited-free badge and the
     * login-then-play path, 5 and 6 select the VIP badge, and 5 also gates the exit dialog.
     */
    private int priceType = 1;
    private RequestHandle requestHandle;
    /**
     * Set when the pay-state request fails, so the next loadData re-requests the pay state instead
     * of reloading the first page.
     */
    private boolean needReload = false;
    /**
     * True from the moment requireLogin starts a login until the pay-state result or failure
     * arrives. While it is set, onAccountChanged does not re-check the purchase.
     */
    private boolean loggingIn = false;
    private AddCourseListBean courseList;
    private String analysisTag;
    //是否正准备退出（仅在价格类型为 5 时使用）
    private boolean pendingExit=false;

    ViewGroup vipLeadHint;

    private String purchaseSource;

    RequestOptions imageOptions = new RequestOptions()
            .error(R.drawable.replaceable_drawable_image_default_angle)
            .placeholder(R.drawable.replaceable_drawable_image_default_angle);

    RequestOptions bannerOptions = new RequestOptions()
            .error(R.drawable.common_promote_default)
            .placeholder(R.drawable.common_promote_default);

    public PayViewFragment () {
        // The anonymous provider captures the fragment and reads priceType on every call, instead
        // of copying the value at construction.
        modeProvider = new PriceTypeProvider() {
            @Override
            public int getPriceType() {
                return priceType;
            }
        };
    }

    public static PayViewFragment newInstance(Bundle b){
        PayViewFragment f = new PayViewFragment();
        f.setArguments(b);
        return f;
    }


    private void addCourse( final boolean showToast ) {
        // With no connection, the add-course request is never sent and only the no-network toast
        // is shown.
        if(!NetworkUtils.isConnected(mActivity)){
            ToastUtil.showShortToast(mActivity, getString(R.string.recommend_payview_add_course_no_net));
            return;
        }

        LoadingDialog.show( mActivity );

        // The handle is kept so onDestroy can release a request that is still running.
        requestHandle = AddCourseManager.addCourse(1, topicId + "", 2 , new AddCourseManager.Callback() {

            @Override
            public void onFail() {
                LoadingDialog.dismiss(mActivity);
                if ( showToast ) {
                    ToastUtil.showShortToast(mActivity,getString(R.string.recommend_payview_add_course_no_net));
                }
            }

            @Override
            public void onSuccess() {
                if ( showToast ) {
                    ToastUtil.showShortToast(mActivity,getString(R.string.recommend_payview_add_course_finish));
                }
                // The pay state is refreshed before the loading dialog closes, so the badge and
                // tool bar already reflect the new course-list state when the dialog goes away.
                refreshPayState();
                LoadingDialog.dismiss(mActivity);
            }
        });
    }


    /*
     * 单独购买处理
     */
    private void purchaseSingle() {
        // An owner only gets a toast. A VIP whose VIP price is zero or less gets nothing, and
        // every other user goes straight to a single purchase.
        if (purchased) {
            ToastUtil.showShortToast(mActivity,getString(R.string.base_course_already_buy));
        } else if (isVip()) {
            if (payTool.getVipPrice() <= 0) {
                return;
            }
            startPurchase(false);
        } else {
            startPurchase(false);
        }
    }

    private void purchaseWithVip() {
        // Same guards as purchaseSingle, but a non-VIP user is sent to the VIP page instead of
        // buying the album alone.
        if (purchased) {
            ToastUtil.showShortToast(mActivity,getString(R.string.base_course_already_buy));
        } else if (isVip()) {
            if (payTool.getVipPrice() <= 0) {
                return;
            }
            startPurchase(true);
        } else {
            navigateToPay();
        }
    }

    private void navigateToPay() {
        // The entry title and stat key are worked out before navigation, so the VIP page receives
        // the labels of the album as it was at the time of the click.
        String remark = getVipEntryTitle();
        String localFile = getStatKey();
        BaseMvpActivity activity = mActivity;
        NavigationResultUtil.ResultCallback callBack = new NavigationResultUtil.ResultCallback()
        {
            @Override
            public void onResult(Intent data)
            {
                // This runs when the VIP page returns. A user who is now VIP, on an album that
                // still has a positive VIP price, is told they already hold VIP. The app context
                // is used for the string and the toast.
                if (isVip() && payTool.getVipPrice() > 0)
                {
                    ToastUtil.showShortToast(AppHolder.getApp(),
                            AppHolder.getApp().getString(R.string.replaceable_string_account_pay_detail_already_vip));
                }
            }
        };
        MediaListNavigator.openVipPage(remark,localFile,activity,callBack);
    }

    private void startPurchase(final boolean vipBuy) {
    }


    private String getVipEntryTitle(){
        // With no album, an empty title is returned. A VIP price of exactly 0 picks the free-entry
        // label; any other value picks the special-price label.
        if ( album == null ){
            return "";
        }
        boolean isVipBuy = album.getVipPrice() == 0;
        return isVipBuy ? "课程列表页VIP免费入口" : "课程列表页VIP特价入口";
    }

    // 已登录返回 true；未登录时发起登录并返回 false
    private boolean requireLogin(PendingAction action) {
        // Callers return at once on false, so the action runs later, after login, instead of now.
        // The login bundle tags this page as the source.
        boolean ret = true;
        if (!AccountCentre.getInstance().isLogin()) {

            loggingIn = true;
            Bundle bundle = new Bundle();
            bundle.putString("login_from_source", "付费专辑详情页模块");
            LoginService.getInstance().login(bundle, mActivity, new LoginResultCallback(this, action));
            ret = false;
        }
        return ret;
    }

    private void openVideoPlay() {
        // Uses adapter, when present, for the last watched id. It exists only after a non-empty first load.
        Bundle bundle = new Bundle(16);
        bundle.putInt("topic_id", topicId);
        // Without an adapter, video_id is left out of the bundle, and the player gets only the
        // topic.
        if (adapter != null) {
            bundle.putInt("video_id", adapter.getLastWatchedId());
        }

        ServiceRouter.getInstance().build("/videoplay/main").with(bundle).navigation();
    }




    private void bindAlbumInfo(){
        // The cover falls back step by step: the album's bgUrl, then the album_recommend_url
        // argument, then the album image. For example, an empty bgUrl and a null recommendUrl end
        // with album.getImg().
        String imgUrl = TextUtils.isEmpty(album.getBgUrl()) ? recommendUrl : album.getBgUrl();
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = album.getImg();
        }

        // Glide is only started while the activity is alive. The text fields below are set either
        // way.
        if ( ActivityUtils.isActivityAlive(mActivity) ) {
            Glide.with(mActivity)
                    .load(imgUrl)
                    .apply(imageOptions).into(headerImage);
        }
        nameView.setText(album.getName());
        // An isComplete of 1 shows the total with the complete suffix, for example 30 + "集全".
        // Anything else shows "更新至" + count + "集".
        if (album.getIsComplete() == 1) {
            countView.setText(album.getMediaCount() + "集全");
        } else {
            countView.setText("更新至" + album.getMediaCount() + "集");
        }
        descView.setText(album.getInfo());
        titleView.setText(album.getName());

        // The banner is looked up by the topic id as a string. With no entry, the image is hidden,
        // and onResume then skips the banner impression.
        CoursePageBannelBean coursePageBannelBean = CourseBannerManager.getInstance().getBanner(topicId + "");
        if ( coursePageBannelBean != null ) {
            bannerImage.setVisibility(View.VISIBLE);
            if ( ActivityUtils.isActivityAlive(mActivity) ) {
                Glide.with(mActivity)
                        .load(coursePageBannelBean.getPicUrl())
                        .apply(bannerOptions)
                        .into(bannerImage);
            }
            bannerImage.setOnClickListener( v -> {
                onBannerClick(coursePageBannelBean,v);
            });
        }else{
            bannerImage.setVisibility(View.GONE);
        }
    }

    /**
     * 点击推广图以后的动作
     */
    private void onBannerClick( final CoursePageBannelBean coursePageBannelBean , View view ) {
        // The click is logged with the target URL first, then the URL is opened with a trace that
        // carries the topic id and the promotion labels.
        EventTracker.onEvent("c127",
                "learn_course",coursePageBannelBean.getTargetUrl());
        TraceInfo traceBean=new TraceInfo(topicId+"")
                .setType("PROMOTE_COMMON")
                .setModule("推广位")
                .setSource("付费推广位");
        UrlRouter.open(
                coursePageBannelBean.getTargetUrl(),traceBean);
    }

    private void bindPayTool(){
        // Called on each onAlbumLoaded, so the tool bar is rebound to the newest album and its
        // listener is replaced.
        payTool.bind(album,topicId,modeProvider);

        payTool.setOnClick(new PayToolView.ToolClickListener(){

            @Override
            public void onLinkClick(String s) {
                payHelper.onLinkClick();
                UrlRouter.open(s, new TraceInfo("付费专辑详情页"));
            }

            @Override
            public void onPlayClick() {
                openVideoPlay();
            }

            @Override
            public void onVipClick() {
                payHelper.onVipClick();
                // If login is needed, the deferred buyWithVip goes through purchaseWithVip. That
                // way the purchased and VIP checks run again after login instead of opening the
                // VIP page blindly.
                if (!requireLogin(this::buyWithVip)) {
                    return;
                }
                navigateToPay();
            }

            @Override
            public void onFreeClick() {
                SensorsTrackUtils.pageFreeClick(getStatKey());
                // A logged-in user gets only the click tracking here. After a login, the deferred
                // action also logs a free-buy event.
                requireLogin(this::reportIfLoggedIn);
            }

            @Override
            public void onAddCourseClick() {
                SensorsTrackUtils.pageCollectClick(getStatKey());
                addCourse(true);
            }

            @Override
            public void onBuyClick(final boolean vipBuy) {
                purchaseSource = "底部单独购买";
                // After a login, buyByMode goes through the purchase guards. An already logged-in
                // user goes straight to startPurchase and then notifies payHelper.
                if (!requireLogin(() -> buyByMode(vipBuy))) {
                    return;
                }
                startPurchase(vipBuy);
                payHelper.onBuyClick();
            }

            private void buyWithVip() {
                PayViewFragment.this.purchaseWithVip();
            }

            private void reportIfLoggedIn() {
                if (PayViewFragment.this.isLoggedIn()) {
                    SensorsTrackUtils.pageFreeBuy(PayViewFragment.this.getStatKey());
                }
            }

            private void buyByMode(boolean vipBuy) {
                if (vipBuy) {
                    PayViewFragment.this.purchaseWithVip();
                } else {
                    PayViewFragment.this.purchaseSingle();
                }
            }
        });
    }

    private void onInitDone(){

    }

    private void onViewReady(){

    }

    private void onAccountChanged(final boolean isLogin) {
        // The isLogin value is not used. Any account change re-checks the purchase, unless a login
        // started by this page is still pending; that path re-checks through onPayStateLoaded.
        if (!loggingIn) {
            checkPurchaseStatus();
        }
    }

    private void initHelper() {
        payHelper = new PayClickHelper(this);
    }

    @Override
    protected IPayViewPresenter initPresenter() {
        // The topic id is read here as well because the presenter captures it when it is built.
        // Missing arguments leave it at 0.
        if ( getArguments()!= null ) {
            topicId = getArguments().getInt("topic_id");
        }
        // The lambda passes account changes reported by the presenter to onAccountChanged.
        return new PayViewPresenter(topicId,mActivity, isLogin -> {
            onAccountChanged( isLogin );
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recommend_fragment_payview;
    }

    @Override
    protected void bindEventListener() {
        refreshLayout.b(true);
        refreshLayout.P(new g_2() {
            @Override
            public void h(f_2 refreshLayout) {
                // The pull-to-refresh callback. With no connection, it shows a toast, calls r() on
                // the layout and returns before any request is made.
                if(!NetworkUtils.isConnected(mActivity)){
                    ToastUtil.showShortToast(mActivity,getResources().getString(R.string.common_no_net));
                    PayViewFragment.this.refreshLayout.r();
                    return;
                }
                // Setting loading first keeps the toolbar fade from reacting while the list is
                // reloaded.
                loading = true;
                footer.w();
                PayViewFragment.this.refreshLayout.M(false);
                PayViewFragment.this.refreshLayout.K(2);
                mPresenter.loadFirstPage(topicId,false);
                // The pay state is only requested again for a logged-in user; its completion
                // callback does nothing.
                if ( AccountCentre.getInstance().isLogin() ) {
                    mPresenter.requestPay(topicId,false,() -> {

                    });
                }
            }
        });
        refreshLayout.D(true);
        refreshLayout.N(new e_2() {
            @Override
            public void s(f_2 refreshLayout) {
                // The load-more callback only asks the presenter for the next page. The result
                // arrives in onMoreLoaded or showErr.
                mPresenter.loadMore(topicId);
            }
        });

        // The null listener leaves the toolbar with no click handler.
        toolbar.setOnClickListener(null);
        headerImage.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (loading) return;
                // If headerImage is null, location stays {0, 0}, so the alpha works out to 0.
                int[] location = new int[2];

                if (headerImage != null) {
                    headerImage.getLocationInWindow(location);
                }

                int headerTop = location[1];
                // The fade distance is 5/9 of the screen width. For example, 1080 px gives 600.
                int maxTrans = ( ScreenUtils.getScreenWidth(mActivity) * 5 / 9);

                // Alpha grows as the header moves above the window top. With maxTrans 600 and
                // headerTop -75, this gives 75 * 8 / 600 * 255 = 255, so the toolbar is fully
                // opaque after one eighth of the fade distance.
                int alpha = (int) (-headerTop * 8.0 / maxTrans * 255);
                if (toolbar != null) {
                    // The value is capped at 255. The same capped alpha also fades the title text
                    // in.
                    toolbar.getBackground().mutate().setAlpha(Math.min(alpha, 255));
                    titleView.setTextColor(Color.argb(Math.min(alpha, 255), 51, 51, 51));

                    // The back icon is swapped only when the alpha crosses 255 relative to the
                    // previous event, so it is not reloaded on every scroll step.
                    if (alpha >= 255 && scrollAlpha <= 255) {
                        backButton.setImageResource(R.drawable.replaceable_drawable_back);
                    } else if (alpha <= 255 && scrollAlpha >= 255) {
                        backButton.setImageResource(R.drawable.replaceable_drawable_back_black);
                    }
                }
                scrollAlpha = alpha;
            }
        });
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // 初始化view
        bindBackClick(v);
        // The back button's listener is set through bindBackClick before the views are looked up,
        // so clicks go to onClick.
        recyclerView = v.findViewById(R.id.payview_rv);
        refreshLayout = v.findViewById(R.id.payview_srl);
        nameView = v.findViewById(R.id.payview_tv_name);
        titleView = v.findViewById(R.id.payview_tv_title);
        countView = v.findViewById(R.id.payview_tv_count);
        descView = v.findViewById(R.id.payview_tv_desc);
        backButton = v.findViewById(R.id.payview_iv_back);
        headerImage = v.findViewById(R.id.payview_iv_header);

        payedView = v.findViewById(R.id.payview_tv_payed);
        discountImage = v.findViewById(R.id.payview_iv_price_discount);

        scrollView = v.findViewById(R.id.payview_sv);
        toolbar = v.findViewById(R.id.payview_rl_toolbar);

        doPayLayout = v.findViewById(R.id.payview_rl_do_pay);
        footer = v.findViewById(R.id.payview_recyclerView_footer);

        payTool = v.findViewById(R.id.payview_pay_tool);
        vipLeadHint = v.findViewById(R.id.payview_ll_vip_lead_hint);
        bannerImage = v.findViewById(R.id.iv_banner);

        initHelper();
        // Missing arguments leave the defaults: topic 0, both filters false, and a null
        // recommendUrl. The analysis tag defaults to an empty string.
        if ( getArguments() != null ) {
            topicId = getArguments().getInt("topic_id");
            blueFilter = getArguments().getBoolean("blue_filter");
            grindEar = getArguments().getBoolean("grind_ear");
            recommendUrl = getArguments().getString("album_recommend_url");
            analysisTag = getArguments().getString("sharjah_analysis_tag", "");
        }

        refreshLayout.C(false);
        refreshLayout.E(true);
        refreshLayout.H(true);

        refreshLayout.Q(500);
        footer.t(200);

        ToolbarHelper.fitStatusBar(toolbar);
        // The toolbar starts fully transparent, which matches an alpha of 0 from the scroll
        // listener while the header is still at the top.
        toolbar.getBackground().mutate().setAlpha(0);

        onInitDone();
        onViewReady();
    }

    public void setToolbarVisibility(int visibility)
    {
        // This has an effect only when the host is PayViewActivity; any other host ignores the
        // call.
        if (this.mActivity instanceof PayViewActivity) {
            ((PayViewActivity) this.mActivity).setToolbarVisibility(visibility);
        }
    }

    /**
     * 加载网络数据
     */
    @Override
    public void loadData() {
        // After a failed pay-state request, the next load only retries the pay state and keeps the
        // list already shown.
        if(needReload){
            mPresenter.requestPay(topicId,true,() -> {

            });
        }else {
            mPresenter.loadFirstPage(topicId,true);
        }
    }

    public  void exitPage(){
        SoundEffectUtil.playClickSound();
        // The activity closes only when no retain dialog was shown.
        if (!showExitDialog()) {
            mActivity.finish();
        }

    }

    public boolean showExitDialog(){
        // The retain dialog is only tried for price type 5 with an exit pending. The flag is
        // cleared first, so one pending exit tries the dialog at most once.
        if (priceType == 5 && pendingExit) {
            pendingExit = false;
            return ExitRetainManager.INSTANCE.tryShow(getFragmentManager());
        }
        return false;
    }



    // 点击事件处理
    @Override
    public void onClick(View view) {
        // The only view registered with this listener is the back button.
        int i = view.getId();
        if ( i == R.id.payview_iv_back ) {
            exitPage();
        }
    }

    public void showVipTrial(String tag, String tabId){
        // When the trial dialog calls back, the purchase status is re-checked. The show condition
        // passed to the manager always allows the dialog.
        SevenDayVipTrial vipTryDialog = new SevenDayVipTrial(mActivity.getSupportFragmentManager(), () -> checkPurchaseStatus(), false, 1) {};
        VipTrialManager.INSTANCE.show(tag, vipTryDialog, () -> {return true;});
    }

    @Override
    public void onDestroy() {
        // This releases the add-course request if one was started.
        if(requestHandle != null ){
            requestHandle.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The banner impression is logged only while the banner is visible. The purchase is
        // re-checked on every resume, and that check does nothing until an album has loaded.
        super.onResume();
        if (bannerImage.getVisibility() == View.VISIBLE) {
            PromoteStat.onShow("付费推广位","推广位",topicId+"","常规显示");
        }
        checkPurchaseStatus();
    }


    private void bindBackClick(View view) {
        view.findViewById(R.id.payview_iv_back).setOnClickListener(this);
    }

    private void resetRefreshState(){
        // Callers reach this when the list has ended, after a short page or a short first load.
        if ( refreshLayout == null ){
            return;
        }
        refreshLayout.p(true);
        if ( footer != null ) {
            footer.x();
        }
        if ( refreshLayout != null ) {
            refreshLayout.K(3);
            refreshLayout.M(true);
        }

    }

    @Override
    public void onMoreLoaded(List<PayViewItem> items) {
        // A missing connection only produces a toast. The page is still handled below.
        if(!NetworkUtils.isConnected(mActivity)){
            ToastUtil.showShortToastRes(mActivity,R.string.common_no_net);
        }
        // A page holds 20 items. A null, empty or shorter page means the list has ended. For
        // example, 12 items are appended, the last one is marked, and the presenter's extra items
        // follow.
        if ( items == null || items.isEmpty() || items.size() < 20 ) {
            if ( items != null ) {
                // A null page skips the append and the notify, and only resets the refresh state.
                // An empty page still marks the current last item.
                this.items.addAll(items);
                if(this.items.size() > 0){
                    this.items.get(this.items.size() - 1).setLast(true);
                }
                this.items.addAll(mPresenter.getItems());
                adapter.notifyDataSetChanged();
            }
            resetRefreshState();
        } else {
            // A full page of 20 or more keeps load-more open for the next page.
            this.items.addAll(items);
            adapter.notifyDataSetChanged();
            refreshLayout.p(true);
        }
    }

    private void refreshPayState() {
        // Needs a non-null album. It re-reads the course list, recomputes priceType from the
        // album's prices, then updates the badge, the tool bar, the adapter's lock and
        // last-watched state, and the VIP hint.
        courseList = AddCourseManager.getCourseList(topicId+"",1);

        priceType = PayPolicyChecker.getInstance().getPriceType(album.getPrice(), album.getVipPrice(), album.getPriceInfo());
        updateBadge();
        payTool.update(purchased);
        if ( adapter != null ) {
            adapter.setLockEnabled(purchased);
            adapter.loadLastWatched();
            adapter.notifyDataSetChanged();
        }
        showVipLead();
    }

    private void checkPurchaseStatus() {
        if ( album == null ) return;
        // The branches leave purchased equal to newValue. refreshPayState runs even when nothing
        // changed.
        boolean newValue = PayPolicyChecker.getInstance().isPurchased(topicId);
        if ( newValue && !purchased ){
            purchased = true;
        } else if ( !newValue && purchased ){
            purchased = false;
        }
        refreshPayState();
    }

    private void updateBadge(){
        // Ownership overrides the price type: an owned album always shows the purchased badge.
        if ( purchased ) {
            payedView.setVisibility(View.VISIBLE);
            payedView.setTextColor( getResources().getColor(R.color.recommend_color_pay_payed));
            payedView.setText("已购买");
            payedView.setBackgroundResource(R.drawable.recommend_payview_lock_bg_yellow_hollow);
            return;
        }

        // 2 shows the limited-free badge, 5 and 6 show the VIP badge, and any other type hides the
        // badge.
        switch (priceType) {
            case 2: {
                payedView.setVisibility(View.VISIBLE);
                payedView.setTextColor(getResources().getColor(R.color.recommend_color_pay_limit_free));
                payedView.setText("限时免费");
                payedView.setBackgroundResource(R.drawable.recommend_payview_lock_bg_green_hollow);
                break;
            }

            case 5:
            case 6: {
                payedView.setVisibility(View.VISIBLE);
                payedView.setTextColor(getResources().getColor(R.color.recommend_color_vip_free));
                payedView.setText("VIP");
                payedView.setBackgroundResource(R.drawable.recommend_payview_lock_bg_orage_hollow);
                break;
            }
            default: {
                payedView.setVisibility(View.GONE);
            }
        }
    }

    private void openRecommend( RecomendListBean bannerBean ){
        Bundle bundle = new Bundle();
        bundle.putString("page","付费专辑详情");
        bundle.putBoolean("is_off_line_page",false);
        // The string id is parsed with ParseUtils.toInt, both for the bundle and for the paid
        // check below.
        bundle.putInt("topic_id", ParseUtils.toInt(bannerBean.getID()));
        bundle.putString("album_name" ,bannerBean.getName());
        bundle.putString("album_recommend_url", bannerBean.getImg());
        bundle.putBoolean("can_play_next",false);
        bundle.putString("sharjah_analysis_tag", analysisTag);
        //根据价格判断打开付费详情页还是播放页
        if (PayPolicyChecker.getInstance().isPayAlbum(ParseUtils.toInt(bannerBean.getID()), bannerBean.getPrice())) {
            ServiceRouter.getInstance().build("/recommend/payview").with(bundle).navigation();
        } else {
            ServiceRouter.getInstance().build("/videoplay/main").with(bundle).navigation();
        }
    }

    protected void checkPayAndReport(final int topicId, final int mediaId, final int mediaNo, final String mediaName, final String recommendUrl, double refPrice) {
        // Rights are checked against this page's topicId, while playback uses the topicId
        // parameter.
        boolean isPurchased = PayPolicyChecker.getInstance().hasRight(this.topicId, album.getPrice(), album.getVipPrice(), album.getPriceInfo());
        // For limited-free albums, a logged-in user falls through to playback. Otherwise the
        // deferred trackPayDetail plays the episode after login.
        if ( priceType == 2 ){
            SensorsTrackUtils.pageFreeClick(getStatKey());
            if (!requireLogin(() -> trackPayDetail(topicId, mediaId, mediaNo, mediaName))) {
                return;
            }
        }else if ( album != null && !isPurchased && refPrice > 0 ) {
            if (isVip()) {
                SensorsTrackUtils.pageVipBuy(getStatKey());
                startPurchase(true);
            } else {
                showPurchaseDialog(PayPolicyChecker.getInstance().getSinglePrice(album.getPrice(), album.getPriceInfo()), album.getVipPrice());
            }
            return;
        }else if ( refPrice <= 0 ) {
            SensorsTrackUtils.pageVipPlay(getStatKey());
        }

        MediaListNavigator.playMedia("付费详情页", topicId, mediaId, mediaNo, mediaName, getArguments());
    }

    public String getStatKey(){
        // Joins the id and the album name, for example 42 and "Math" give "42_Math". It needs a
        // loaded album.
        return topicId + "" + "_" + album.getName();
    }

    private void trackPayDetail(final int topicId, final int mediaId, final int mediaNo, final String mediaName) {
        // Reached after a login. The free-buy event is logged only if the login succeeded;
        // playback happens either way.
        if (isLoggedIn()) {
            SensorsTrackUtils.pageFreeBuy(getStatKey());
        }

        MediaListNavigator.playMedia("付费详情页", topicId, mediaId, mediaNo, mediaName, getArguments());
    }


    public PayToolView  getPayTool(){
        return payTool;
    }
    public boolean isLoggedIn() {
        return AccountCentre.getInstance().isLogin();
    }
    public boolean isVip() {
        return AccountCentre.getInstance().isVip();
    }

    private void showPurchaseDialog(final double price, final double vipPrice) {
        // A VIP price of 0 gives the free-with-VIP label; otherwise, for example, 9.9 gives
        // "VIP特价9.9元". A price of 19.9 gives "19.9元单独购买".
        String vipPriceString = vipPrice == 0 ? "开通VIP免费看" : "VIP特价" + vipPrice + "元";
        String singlePriceString = price + "元单独购买";
        PurchaseDialog dialog = new PurchaseDialog(mActivity, vipPriceString, singlePriceString, payTool.getVipPrice() == 0, new PurchaseDialog.OnChoiceListener() {
            @Override
            public void onVipClick() {
                payHelper.onDialogVipClick();
                // After a login, purchaseWithVip re-checks the state. A user who is already logged
                // in goes straight to the VIP page.
                if (!requireLogin(() -> vipBuy())) {
                    return;
                }
                navigateToPay();
            }

            @Override
            public void onSingleClick() {
                payHelper.onDialogSingleClick();
                purchaseSource = "弹窗单独购买";
                // After a login, purchaseSingle re-checks ownership before buying.
                if (!requireLogin(() -> singleBuy())) {
                    return;
                }
                startPurchase(false);
            }

            private void singleBuy() {
                PayViewFragment.this.purchaseSingle();
            }


            private void vipBuy() {
                PayViewFragment.this.purchaseWithVip();
            }
        });
        dialog.show();
    }

    private void showVipLead(){
        // The hint appears only when the tool bar says the user is not VIP, the album has a
        // positive price and the VIP price is exactly 0.
        if (payTool != null && !payTool.isVip() && payTool.getPrice() > 0 && payTool.getVipPrice() == 0 ) {
            VipLeadHelper.show(vipLeadHint,"payview_list");
        }
    }

    @Override
    public void onPayStateLoaded(final boolean purchased, final PendingAction action) {
        // The state is set before refreshPayState so the badge and tool bar reflect it. The
        // pending action runs next, and only after that are the reload and login flags cleared.
        this.purchased = purchased;
        LoadingDialog.dismiss(mActivity);
        refreshPayState();
        if ( action != null ){
            action.call();
        }
        needReload = false;
        loggingIn = false;
    }

    @Override
    public void onPayStateFailed() {
        // Shows the error view and arms needReload, so the next loadData retries only the pay
        // state.
        LoadingDialog.dismiss(mActivity);
        showErrorView();
        needReload = true;
        loggingIn = false;
    }

    @Override
    public void onAlbumLoaded(VideoAlbumBean  album, List<PayViewItem> items) {
        // The toast is only a warning; loading goes on. The host toolbar is hidden even if the
        // album turns out to be null.
        if(!NetworkUtils.isConnected(mActivity)){
            ToastUtil.showShortToastRes(mActivity,R.string.common_no_net);
        }
        setToolbarVisibility(View.GONE);
        if ( album == null ) {
            return;
        }
        EventTracker.onEvent("L060", "courselist_display ", topicId + "_" + album.getName());
        this.items = items;
        this.album = album;
        // The tool bar is bound and priceType and purchased are worked out before bindAlbumInfo,
        // and before the adapter is built with that priceType.
        bindPayTool();
        priceType = PayPolicyChecker.getInstance().getPriceType(album.getPrice(), album.getVipPrice(), album.getPriceInfo());
        purchased = PayPolicyChecker.getInstance().isPurchased(topicId);
        bindAlbumInfo();



        if ( items != null && !items.isEmpty() ){
            refreshPayState();
            // The adapter, its click handler and the grid are built only once. Later first-page
            // loads only replace the data through setNewData.
            if ( adapter == null ) {
                SensorsTrackUtils.pageShow(topicId, album.getName());
                adapter = new PayViewAdapter(items,priceType,topicId, modeProvider);
                adapter.setLockEnabled(purchased);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        SoundEffectUtil.playClickSound();
                        PayViewItem item = PayViewFragment.this.items.get(position);
                        // Type 1 is an episode and goes through the payment check. Type 2 is a
                        // recommended album and opens that album. Items of either type with no
                        // bean are ignored.
                        if ( item.getItemType() == 1 ) {
                            VideoDetailBean videoListBean = item.getVideo();
                            if (videoListBean == null) {
                                return ;
                            }
                            if (videoListBean.getRefPrice() <= 0) {
                                SensorsTrackUtils.pageOtherVideoClick(topicId, PayViewFragment.this.album.getName());
                            }
                            PayViewFragment.this.checkPayAndReport(topicId, videoListBean.getID(), videoListBean.getNo(), videoListBean.getName(), recommendUrl, videoListBean.getRefPrice());
                        } else if ( item.getItemType() == 2 ) {
                            RecomendListBean recomendListBean = item.getRecommend();
                            if (recomendListBean == null) {
                                return ;
                            }
                            EventTracker.onEvent("L061", "courselist_recommend ", recomendListBean.getID() + "_" + recomendListBean.getName());
                            PayViewFragment.this.openRecommend(recomendListBean);
                        }
                    }
                });
                //创建2列的GridLayoutManager
                GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
                //为GridLayoutManager设置SpanSizeLookup：推荐项占一列，其余占整行
                adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                        PayViewItem item = PayViewFragment.this.items.get(position);
                        // The grid has two columns. Recommended albums (type 2) take one column
                        // each, and every other item takes the full row.
                        switch (item.getItemType()) {
                            case 2: {
                                return 1;
                            }
                            default: {
                                return 2;
                            }
                        }
                    }
                });
                recyclerView.setLayoutManager(manager);
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(adapter);
                recyclerView.addItemDecoration(new PayviewGridItemDecoration());
            } else {
                adapter.setNewData(items);
            }

            refreshLayout.u(true);
            // A first page shorter than 20 is the whole list: the last item is marked, the
            // presenter's extra items are appended and load-more is closed.
            if (this.items.size() < 20) {
                if (this.items.size() > 0) {
                    PayViewFragment.this.items.get(this.items.size() - 1).setLast(true);
                }
                PayViewFragment.this.items.addAll(mPresenter.getItems());
                resetRefreshState();
            }

            // The scroll listener is re-enabled only 1000 ms after the data is bound.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loading = false;
                }
            }, 1000);
        } else {
            refreshLayout.u(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void showErr(ApiError exception) {
        // The message depends on connectivity: a weak-network hint while connected, a no-network
        // hint otherwise.
        if (NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showShortToast(mActivity, getResources().getString(R.string.common_weak_net_check));
        } else {
            ToastUtil.showShortToast(mActivity, getResources().getString(R.string.recommend_no_net_check));
        }
        // loading is cleared so the toolbar fade works again, and any load-more in progress is
        // marked complete on the adapter.
        loading = false;
        refreshLayout.u(false);
        refreshLayout.p(false);
        if ( adapter != null ) {
            adapter.loadMoreComplete();
        }
    }


    @Override
    public void showErrorView() {
        // Shows the host activity's toolbar, the reverse of onAlbumLoaded hiding it.
        super.showErrorView();
        setToolbarVisibility(View.VISIBLE);
    }



    /**
     * 挽留弹窗入口点击事件
     */
    public void showRetainDialog(){
        // Opens the VIP page with the retain-dialog entry label. If the user is VIP when the page
        // returns, VipResultNotifier is told that VIP was opened.
        MediaListNavigator.openVipPage("课程列表页挽留弹窗入口", getStatKey(), mActivity, new NavigationResultUtil.ResultCallback() {
            @Override
            public void onResult(Intent data) {
                if (isVip()) {
                    VipResultNotifier.INSTANCE.onVipOpened(true,"");
                }
            }
        });
    }
}
