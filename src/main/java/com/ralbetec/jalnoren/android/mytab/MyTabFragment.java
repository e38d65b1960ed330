/*
 * Builds the My tab screen. It finds and configures the page's views, routes taps on its rows to
 * the order, growth report, account deletion and VIP login flows, and fills a two-column grid with
 * play-history and download entries. Lifecycle callbacks drive the shared flags: onVisible and
 * onResume report promotion exposure at most once per visible period, and onInvisible and onStop
 * clear that flag. EventBus registration in initView is paired with unregistration in
 * onDestroyView. Login, account-refresh and VIP-state events end any running pull-to-refresh and
 * log the current VIP config and user, and a logout also closes the video player and order
 * screens.
 */
package com.ralbetec.jalnoren.android.mytab;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.MediaListNavigator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.browser.BBBrowserManager;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.android.mytab.buy.MyBuyActivity;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.download.DownloadActivity;
import com.ralbetec.jalnoren.android.mytab.growth.GrowthReportActivity;
import com.ralbetec.jalnoren.android.mytab.videorecord.VideoRecordActivity;
import com.ralbetec.jalnoren.base.widget.ObservableScrollView;
import com.ralbetec.jalnoren.base.widget.VipStateView;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.globalconfig.settingbannerconfig.SettingBannerConfig;
import com.ralbetec.jalnoren.core.service.login.LoginService;
import com.ralbetec.jalnoren.core.service.ServiceManager;

import com.ralbetec.jalnoren.base.dialog.controll.MultiDialogManager;

import com.ralbetec.jalnoren.android.mytab.bean.MyTabItem;
import tabmodel.VipLoginCallback;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.ralbetec.android.util.DisableQuickClick;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import util.ToolbarHelper;
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import com.ralbetec.jalnoren.android.account.member.callback.LoginCallbackAdapter;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import stat.Analytics;
import com.ralbetec.jalnoren.core.service.util.PromoteAnalytics;
import promo.BannerAnalytics;
import vip.VipAnalytics;
import com.ralbetec.android.business1.compoent.classbase.url.BaseUrlProvider;
import stat.AnalyticsState;
import growthreport.GrowthReportHelper;
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;
import dialog.PopupDialogManager;
import com.ralbetec.jalnoren.android.push.util.PushSPHelper;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.ralbetec.jalnoren.account.event.LoginStateEvent;
import accountevent.AccountRefreshEvent;
import com.ralbetec.android.business2.usercenter.base.events.VipStateEvent;

/**
 * Registered with ARouter under this route path, so other modules can open the tab by path instead
 * of by class; taps on the bound rows all go through onClick below.
 */
@Route(path = "/mytab/main")
public class MyTabFragment extends BaseFragment implements View.OnClickListener {


    private TextView titleTextView;
    private RelativeLayout shareLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout aboutUsLayout;
    private RelativeLayout privacyLayout;
    private ImageView buyIcon;
    private TextView buyText;
    private RelativeLayout buyLayout;
    private LinearLayout buyTitleLayout;
    private RecyclerView recyclerView;
    private RelativeLayout couponLayout;
    private View couponDivider;
    private ImageView couponIcon;
    private TextView couponText;
    private RelativeLayout bookLayout;
    private View bookDivider;
    private ImageView bookIcon;
    private TextView bookText;
    private FrameLayout tabFragmentContainer;
    private VipStateView vipStateView;
    private VipStateView noLoginVipStateView;
    private ObservableScrollView scrollView;
    private View loginLayout;
    private View noLoginLayout;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout toolbar;
    private TextView toolbarTitle;
    private View toolbarBackground;
    private ImageView clockInTagIcon;


    /**
     * Cancelled and cleared in onDestroyView, but only if it is running at that moment.
     */
    private ObjectAnimator pulseAnimator;
    private ObjectAnimator shakeAnimator;
    private boolean pageStarted = false;
    /**
     * Paused in onPause and resumed in onResume; both calls are skipped while it is null.
     */
    private AnimatorSet animatorSet;

    /**
     * Glide options for circular account avatars; the placeholder and the error image are both the
     * default head drawable.
     */
    private RequestOptions accountHeadRequest = RequestOptions.circleCropTransform()
            .placeholder(R.drawable.account_head_default_big)
            .error(R.drawable.account_head_default_big);
    private RequestOptions settingItemRequest = RequestOptions.circleCropTransform()
            .placeholder(R.drawable.setting_item_img_default)
            .error(R.drawable.setting_item_img_default);


    /**
     * Disposed in onDestroyView when set.
     */
    private Disposable disposable;
    /**
     * Set to true at the end of every checkVipState call, and isBannerShown returns it unchanged,
     * so only the first check can reach the popup steps.
     */
    private boolean bannerShown = false;
    private RelativeLayout settingLayout;
    private boolean clickHandled = false;
    private RelativeLayout babyReportLayout;
    private boolean reportStarted = false;
    private String recommendText = "向你推荐app";
    /**
     * Limits reportBannerExposure to one report per visible period; onInvisible and onStop clear
     * it.
     */
    private boolean exposureReported = false;
    /**
     * Static, so one throttle is shared by every instance of this fragment; its check gates the
     * grid item clicks.
     */
    private static final DisableQuickClick QUICK_CLICK = new DisableQuickClick();
    /**
     * Read only by reportBannerExposure; while a config is null, its exposure report is skipped.
     */
    private SettingBannerConfig topBannerConfig;
    private SettingBannerConfig bottomBannerConfig;


    /**
     * 入口区域曝光上报
     */
    private void reportBannerExposure() {

        // Both conditions are needed because onResume and onVisible both call this method, and the
        // flag stops the second call from sending a duplicate report.
        if (mIsVisible && !exposureReported) {
            exposureReported = true;
            if (topBannerConfig != null) {
                PromoteAnalytics.Companion.reportShow(topBannerConfig.getTitle(), "推广位", "我的页", "常规显示");
            }
            if (bottomBannerConfig != null) {
                PromoteAnalytics.Companion.reportShow(bottomBannerConfig.getTitle(), "推广位", "我的页", "常规显示");
            }
        }

    }


    /**
     * Tries three sources in order and takes the first that reports something shown: the cached
     * flag, then isPopupShown, then tryShowPopup. Example: on the first visible call the flag is
     * false and isPopupShown gives false, so tryShowPopup decides; the last line then forces the
     * flag to true, so the next call is settled at the first step.
     */
    private void checkVipState() {
        bannerShown = isBannerShown(true);

        if (!bannerShown) {
            bannerShown = isPopupShown();
        }


        if (!bannerShown) {
            bannerShown = tryShowPopup();
        }

        bannerShown = true;

    }

    /**
     * The argument is not read; the result is the current flag.
     */
    private boolean isBannerShown(boolean clickable) {
        return bannerShown;
    }

    private boolean isPopupShown() {
        return false;
    }

    /**
     * When the dialog manager already holds a popup, the pending push message is marked as not
     * handled, every popup dialog is dismissed and the result is false. Otherwise the result is
     * whether a popup dialog is attached to the activity's fragment manager.
     */
    private boolean tryShowPopup() {
        if (MultiDialogManager.getInstance().hasPopup()) {
            PushSPHelper.getInstance().setPushMsgNoDeal("default_push_msg_no_deal");
            PopupDialogManager.INSTANCE.dismissAll();
            return false;
        }
        return PopupDialogManager.INSTANCE.findDialog(mActivity.getSupportFragmentManager()) != null;
    }

    private void refreshOnVisible() {
    }

    private void onDelayedLoad() {
    }

    /**
     * Runs onDelayedLoad 400 ms later on the refresh layout's message queue; nothing is posted if
     * initViews has not yet found the layout.
     */
    private void scheduleDelayedLoad() {
        if (refreshLayout != null) {
            refreshLayout.postDelayed(() -> onDelayedLoad(), 400);
        }
    }

    private boolean canRequestVip(int from) {
        return true;
    }

    /**
     * Bound to the cache row, which initViews hides with GONE, so it only fires if that row is
     * made visible again.
     */
    private static void onSettingCacheClick(View view) {
        MediaListNavigator.open("");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_fragment_main;
    }

    /**
     * Registers with EventBus before the views are set up, and onDestroyView unregisters.
     * initViews must run before initToolbar, because initToolbar uses the toolbar and scroll view
     * that initViews finds.
     */
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initViews();
        bindClickListeners(rootView);
        initToolbar();
    }

    /**
     * Each listed row sends its tap to onClick on this fragment, which dispatches by view id; a
     * row missing from this list never reaches onClick.
     */
    private void bindClickListeners(View rootView) {
        rootView.findViewById(R.id.my_tab_rl_share).setOnClickListener(this);
        rootView.findViewById(R.id.my_tab_rl_my_setting).setOnClickListener(this);
        rootView.findViewById(R.id.my_tab_rl_buy).setOnClickListener(this);
        rootView.findViewById(R.id.my_tab_rl_clock_in).setOnClickListener(this);
        rootView.findViewById(R.id.my_tab_rl_feedback).setOnClickListener(this);
        rootView.findViewById(R.id.my_tab_rl_about_us).setOnClickListener(this);
        rootView.findViewById(R.id.my_tab_rl_baby_report).setOnClickListener(this);
        rootView.findViewById(R.id.my_tab_rl_privacy).setOnClickListener(this);
        rootView.findViewById(R.id.my_tab_rl_account_unregister).setOnClickListener(this);
        rootView.findViewById(R.id.my_tab_iv_activity_config).setOnClickListener(this);
    }

    private void initToolbar() {
        ToolbarHelper.setupToolbar(toolbar);
        if (toolbarTitle != null) {
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setText("");
            // The title text is blanked and a drawable is shown to its left instead; the bounds
            // must be set by hand because setCompoundDrawables, unlike the WithIntrinsicBounds
            // variant, draws nothing without them.
            Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.replaceable_drawable_toolbar_title_mine);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
            }
            toolbarTitle.setCompoundDrawables(drawable, null, null, null);
        }

        // scrollView is used without a null check, so the layout must contain my_tab_sv.
        scrollView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ObservableScrollView v, int scrollState) {
            }

            @Override
            public void onScrollChanged(ObservableScrollView v, boolean isExceed, int dx, int dy, int scrollX, int scrollY) {
            }
        });

    }

    /**
     * A logged-in user must pass the parent check before the deletion web page opens; a user who
     * is not logged in is sent to login instead, and no page opens.
     */
    void deleteAccount() {

        if (AccountCentre.getInstance().isLogin()) {
            ParentChecker.Companion.show(mActivity, new ParentCheckArgs("请确认您是家长操作", "", false), new OnResultCallback() {
                @Override
                public void onSuccess(Intent data) {
                    BBBrowserManager.open(BaseUrlProvider.getInstance().getBaseUrl() + "OAuthApi/ApplyDeleteAccount", "帐号注销");
                    // onResume sets this back to false when the tab returns to the foreground.
                    AnalyticsState.accountDeleted = true;
                }
            });
        } else {
            LoginService.getInstance().login(null, mActivity, null);
        }
    }

    /**
     * The click event is tagged by login state, but the report screen opens either way; the
     * development history upload and GrowthReportHelper.prepare both run before the activity
     * starts.
     */
    void openGrowthReport() {
        SoundEffectUtil.INSTANCE.playClickSound();
        Analytics.track("宝贝成长报告");
        if (AccountCentre.getInstance().isLogin()) {
            UmengAssistHelper.eventPot("c050", "play_report", "已登录-点击入口");

        } else {
            UmengAssistHelper.eventPot("c050", "play_report", "未登录-点击入口");
        }
        SharjahAssistHelper.uploadDevelopmentHistory();
        GrowthReportHelper.prepare(mActivity);
        Intent intent = new Intent(mActivity, GrowthReportActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * Logged-in users go straight to the order list; others are sent to login with a source tag,
     * and the anonymous callback overrides nothing.
     */
    void openMyOrder() {
        SoundEffectUtil.INSTANCE.playClickSound();
        Analytics.track("我的订单");
        if (AccountCentre.getInstance().isLogin()) {
            Intent getOrderIntent = new Intent(mActivity, MyBuyActivity.class);
            startActivity(getOrderIntent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("login_from_source", "我的页我的订单");
            LoginService.getInstance().login(bundle, mActivity, new LoginCallbackAdapter() {
            });
        }
    }

    /**
     * Entry code 3 marks the activity config icon, and needLogin set to true turns on the network
     * check.
     */
    void openVipLoginDialog() {
        requestVip(true, 3);
    }

    /**
     * from selects the login source tag and the click-tracking labels: 6 is the header sign-up
     * entry, 3 the floating icon and 2 the dialog. Any other value logs in with an empty bundle
     * and sends no click tracking. Example: from 3 while logged out puts the floating-icon source
     * in the bundle, starts login with a VipLoginCallback for 3, then tracks the floating-icon
     * click.
     */
    private void requestVip(boolean needLogin, int from) {

        if (needLogin) {
            //无网
            if (!NetworkUtils.isConnected(BaseApplication.getContext())) {
                ToastUtil.showShortToast(BaseApplication.getContext(), getString(R.string.common_no_net));
                return;
            }
        }
        VipAnalytics.trackVipEntry(from);
        if (!AccountCentre.getInstance().isLogin()) {
            Bundle bundle = new Bundle();
            if (from == 6) {
                bundle.putString("sharjah_analysis_tag", "登录入口");
                bundle.putString("login_from_source", "我的页头部注册领VIP");
            } else if (from == 3) {
                bundle.putString("login_from_source", "我的页注册领VIP右下角浮标");
            } else if (from == 2) {
                bundle.putString("login_from_source", "我的页注册领VIP弹窗");
            }
            LoginService.getInstance().login(bundle, mActivity, new VipLoginCallback(this, from));
        } else {
            canRequestVip(from);
        }


        // Click tracking runs after login has been started or skipped, so it happens whether or
        // not the user was logged in.
        if (from == 3) {
            BannerAnalytics.trackVipClick("VIP浮标", "领取会员", "浮标", "我的页", "常规显示");
        } else if (from == 2) {
            BannerAnalytics.trackVipClick("7天会员", "领取会员", "插屏", "我的页", "常规显示");
        }
    }


    @Override
    public void loadData() {
    }

    /**
     * Two fixed entries at positions 0 and 1, both built with the same first argument. The click
     * listener maps position 0 to play history and position 1 to downloads; any other position
     * does nothing.
     */
    private void initRecyclerView() {
        List<MyTabItem> data;
        data = new ArrayList<>();
        data.add(new MyTabItem(10, 0));
        data.add(new MyTabItem(10, 1));

        BaseQuickAdapter<MyTabItem, BaseViewHolder> adapter;
        adapter = new MyTabAdapter(data);
        // The adapter and its click listener are created even when the grid is missing; they are
        // then never shown.
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                L.debug("myTest", "position " + position);
                // A click that comes too soon after the previous one is dropped here, before any
                // sound or tracking.
                if (!QUICK_CLICK.check()) {
                    return;
                }
                switch (position) {
                    case 0:
                        SoundEffectUtil.INSTANCE.playClickSound();
                        Analytics.track("我的播放");
                        Analytics.track("我的页-入口点击");
                        Intent intent = new Intent(mActivity, VideoRecordActivity.class);
                        // The analysis tag tells the opened screen which entry it came from.
                        intent.putExtra("sharjah_analysis_tag", "我的页_我的播放");
                        startActivity(intent);
                        break;
                    case 1:
                        SoundEffectUtil.INSTANCE.playClickSound();
                        Analytics.track("我的下载");
                        Intent intent2 = new Intent(mActivity, DownloadActivity.class);
                        intent2.putExtra("sharjah_analysis_tag", "我的页_我的下载");
                        startActivity(intent2);
                        break;
                }
            }

        });
    }

    /**
     * Looks up every view from the inherited rootView, so it must run after that field is set.
     * refreshLayout is used without a null check here and in bindEventListener, so the layout must
     * contain it.
     */
    private void initViews() {
        titleTextView = rootView.findViewById(R.id.common_main_toolbar_tv_title);
        shareLayout = rootView.findViewById(R.id.my_tab_rl_share);
        feedbackLayout = rootView.findViewById(R.id.my_tab_rl_feedback);
        aboutUsLayout = rootView.findViewById(R.id.my_tab_rl_about_us);
        privacyLayout = rootView.findViewById(R.id.my_tab_rl_privacy);
        buyIcon = rootView.findViewById(R.id.my_tab_iv_buy);
        buyText = rootView.findViewById(R.id.my_tab_tv_buy);
        buyLayout = rootView.findViewById(R.id.my_tab_rl_buy);
        buyTitleLayout = rootView.findViewById(R.id.my_tab_view_ll_title_buy);
        settingLayout = rootView.findViewById(R.id.my_tab_rl_my_setting);
        babyReportLayout = rootView.findViewById(R.id.my_tab_rl_baby_report);
        vipStateView = rootView.findViewById(R.id.vip_state_view);
        noLoginVipStateView = rootView.findViewById(R.id.vip_state_view_no_login);
        scrollView = rootView.findViewById(R.id.my_tab_sv);
        loginLayout = rootView.findViewById(R.id.my_tab_cl_login);
        noLoginLayout = rootView.findViewById(R.id.my_tab_cl_no_login);
        clockInTagIcon = rootView.findViewById(R.id.my_tab_iv_clock_in_tag);
        refreshLayout = rootView.findViewById(R.id.my_tab_refreshLayout);
        // Only pull-down refresh is enabled: loading more, auto load and over-scroll bounce are
        // off, while over-scroll drag stays on.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(true);
        recyclerView = rootView.findViewById(R.id.my_tab_rv_my_tab);
        couponLayout = rootView.findViewById(R.id.my_tab_rl_my_coupon);
        couponDivider = rootView.findViewById(R.id.my_tab_my_coupon_divider);
        couponIcon = rootView.findViewById(R.id.my_tab_iv_my_coupon);
        couponText = rootView.findViewById(R.id.my_tab_tv_my_coupon);
        bookLayout = rootView.findViewById(R.id.my_tab_rl_my_book);
        bookDivider = rootView.findViewById(R.id.my_tab_my_book_divider);
        bookIcon = rootView.findViewById(R.id.my_tab_iv_my_book);
        bookText = rootView.findViewById(R.id.my_tab_tv_my_book);
        tabFragmentContainer = rootView.findViewById(R.id.fl_tab_fragment);
        toolbarTitle = rootView.findViewById(R.id.common_main_toolbar_tv_title);
        toolbar = rootView.findViewById(R.id.my_tab_toolbar);
        toolbarBackground = rootView.findViewById(R.id.v_toolbar_bg);

        if (recyclerView != null) {
            // Two columns, and every item spans one of them, so the two entries share a single
            // row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    return 1;
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        TextView vipAdText = rootView.findViewById(R.id.my_tab_tv_vip_ad_text);
        initToolbar();
        logUserData();
        initRecyclerView();

        // The cache row is hidden, but it still gets a listener.
        rootView.findViewById(R.id.my_tab_setting_rl_cache).setVisibility(View.GONE);
        rootView.findViewById(R.id.my_tab_setting_rl_cache).setOnClickListener(view -> onSettingCacheClick(view));


    }

    /**
     * 测试 Vip 用户信息
     */
    private void logUserData() {
        // Writes the VIP config and the current user to the log as JSON; this runs at setup and on
        // each login, account-refresh and VIP-state event.
        L.info("TEST_VIP_VipConfigBean：", GsonUtils.toJson(GlobalConfigDataProvider.getInstance().getVipConfig()));
        L.info("TEST_VIP_UserBean：", GsonUtils.toJson(AccountCentre.getInstance().getUser()));
    }

    /**
     * Delivered on the main thread, so it may touch views; any running pull-to-refresh ends first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStateEvent event) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        logUserData();
        // The banner check runs only while the tab is both marked visible and actually shown, and
        // its result is not used.
        if (mIsVisible && isVisible()) {
            isBannerShown(false);
        }
        // On logout, screens tied to the account are closed. The video player is looked up by
        // class name, and a failed lookup or close is caught and printed, so the rest of the
        // handler is unaffected.
        if (!AccountCentre.getInstance().isLogin()) {
            try {
                Class mClass = Class.forName("com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity");
                com.ralbetec.android.modulebase.library.BaseApplication.finishActivity(mClass);
                int code = MyBuyActivity.DEFAULT_STATE;
                com.ralbetec.android.modulebase.library.BaseApplication.finishActivity(MyBuyActivity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        // The only override, onHeaderMoving, has an empty body.
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

            }

        });
    }

    /*
     * 订阅事件，接收传递过来的信息
     */
    @Subscribe
    public void onEventMainThread(AccountRefreshEvent event) {
        // This subscriber sets no thread mode, so EventBus uses its default and calls it on the
        // thread that posted the event, unlike the other two handlers.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        logUserData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VipStateEvent event) {
        // Uses the same visibility check as the login handler, then logs fresh user data after the
        // VIP state change.
        if (mIsVisible && isVisible()) {
            isBannerShown(false);
        }
        logUserData();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id among the rows bound in bindClickListeners. Share, order, growth
        // report, account deletion and the activity config icon have handlers; the other ids fall
        // into empty branches.
        if (view.getId() == R.id.my_tab_rl_share) {
            onShareClick();
        } else if (view.getId() == R.id.my_tab_rl_my_setting) {
        } else if (view.getId() == R.id.my_tab_rl_buy) {
            openMyOrder();
        } else if (view.getId() == R.id.my_tab_rl_clock_in) {
            //打卡
        } else if (view.getId() == R.id.my_tab_rl_feedback) {
        } else if (view.getId() == R.id.my_tab_rl_about_us) {

        } else if (view.getId() == R.id.my_tab_rl_baby_report) {
            openGrowthReport();
        } else if (view.getId() == R.id.my_tab_rl_privacy) {
        } else if (view.getId() == R.id.my_tab_rl_account_unregister) {
            deleteAccount();
        }else if(view.getId() == R.id.my_tab_iv_activity_config){
            openVipLoginDialog();
        }

    }

    void onShareClick() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, this schedules the delayed load, restarts the paused animation, tries an
        // exposure report and clears the account-deleted flag that deleteAccount sets.
        scheduleDelayedLoad();
        if (animatorSet != null) {
            animatorSet.resume();
        }
        reportBannerExposure();
        AnalyticsState.accountDeleted = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (animatorSet != null) {
            animatorSet.pause();
        }
    }

    @Override
    public void onDestroyView() {
        // EventBus is unregistered first so no event handler runs against views being torn down;
        // the disposable and animators are released before the superclass destroys the view.
        EventBus.getDefault().unregister(this);
        if (disposable != null) {
            disposable.dispose();
        }
        ServiceManager.getInstance().release();
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        if (shakeAnimator != null && shakeAnimator.isRunning()) {
            shakeAnimator.cancel();
            shakeAnimator = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // checkVipState runs only when the tab is really on screen; exposure is then reported,
        // subject to the once-per-visible-period flag.
        if (mIsVisible && isVisible()) {
            checkVipState();
        }
        refreshOnVisible();
        reportBannerExposure();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Clearing the flag lets the next onVisible or onResume report exposure again.
        exposureReported = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Same reset as onInvisible, so coming back from another activity counts as a new
        // exposure.
        exposureReported = false;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }


}
