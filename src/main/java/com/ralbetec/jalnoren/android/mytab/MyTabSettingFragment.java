/*
 * Runs a settings screen in a fragment: initView finds the views, wires the click and switch
 * listeners, shows the current cache size and shows at most one promotional banner taken from
 * global config. Turning the distance switch on starts a chain of steps: an optional confirm
 * dialog, a camera permission request through RxPermissions, and then either an immediate enable
 * or a download whose progress and failure callbacks are moved onto the UI thread. Clearing cache
 * either opens a one-step dialog or starts a separate screen, depending on which of the cache and
 * download sizes are non-zero. onDestroyView disposes the Rx subscriptions, releases the detector
 * and cancels any download. handleBackPressed lets the host intercept back presses while the
 * download view is showing.
 */
package com.ralbetec.jalnoren.android.mytab;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralbetec.android.base.AppContext;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.browser.BBBrowserManager;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.modulebase.library.bean.SettingProviderBean;
import com.ralbetec.android.modulebase.library.helper.SettingProvider;
import com.ralbetec.android.modulebase.library.widget.SwitchView;
import com.ralbetec.android.protocolagent.implementation.base.permission.PermissionUtil;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.android.util.DisableQuickClick;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.RomUtils;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.jalnoren.ad.apibase.util.VirtualKeyUtil;
import com.ralbetec.jalnoren.android.download.DownloadConfig;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.mytab.helper.PromoteBannerClickListener;
import com.ralbetec.jalnoren.android.mytab.widget.distanceguide.DistanceGuideView;
import com.ralbetec.jalnoren.base.DistanceSwitchManager;
import com.ralbetec.jalnoren.base.dialog.CommonDialog;
import com.ralbetec.jalnoren.base.dialog.DialogButton;
import com.ralbetec.jalnoren.base.dialog.DistanceDialog;
import com.ralbetec.jalnoren.base.dialog.DistanceOpenTipDialog;
import com.ralbetec.jalnoren.base.distance.DistanceCallback;
import com.ralbetec.jalnoren.base.distance.DistanceDetector;
import com.ralbetec.jalnoren.base.distance.DistanceLoadingView;
import com.ralbetec.jalnoren.base.distance.DistanceManager;
import com.ralbetec.jalnoren.base.storage.DownloadDialogLauncher;
import com.ralbetec.jalnoren.base.utils.AnalyseDataBuilder;
import com.ralbetec.jalnoren.base.utils.PathHelper;
import com.ralbetec.jalnoren.base.utils.ClearCacheUtil;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.bbmarket.util.DefaultMarketJumper;
import com.ralbetec.jalnoren.base.widget.ObservableScrollView;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;
import com.ralbetec.jalnoren.core.service.globalconfig.settingpromotebannerconfig.SettingPromoteBannerConfig;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.core.service.util.PromoteAnalytics;
import com.ralbetec.jalnoren.core.widget.dialog.DialogClickListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Settings page. Each switch row mirrors one stored setting: the listeners write changes to
 * SettingHelper or preferences, and onResume reads every stored value back into the switches.
 */
public class MyTabSettingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in initView and read by every switch listener and by onResume, so those need initView to
     * have run first.
     */
    private SettingHelper settings;

    SwitchView cacheSwitch;
    SwitchView mobileDataSwitch;
    SwitchView mobileDownloadSwitch;
    SwitchView soundSwitch;
    SwitchView blueFilterSwitch;
    /**
     * sdView and sdLayout are shown in onResume only when a removable storage volume is reported,
     * and hidden otherwise.
     */
    View sdView;
    RelativeLayout sdLayout;
    SwitchView sdSwitch;
    SwitchView pushSwitch;
    /**
     * A click on this row opens the instruction page, while touches on the inner switchLayout go
     * to distanceSwitch instead.
     */
    ConstraintLayout distanceLayout;

    ConstraintLayout switchLayout;
    SwitchView distanceSwitch;
    ImageView distanceMark;
    View distanceLine;

    TextView cacheSizeText;
    private ObservableScrollView scrollView;
    private SmartRefreshLayout refreshLayout;
    ImageView errorBackButton;
    /**
     * Visible only while the distance download is running; handleBackPressed uses its visibility
     * to decide whether a back press is consumed.
     */
    DistanceLoadingView distanceLoading;
    ImageView bannerImage;
    ConstraintLayout bannerLayout;
    /**
     * Set to the banner chosen in loadPromoteBanner; it stays null when no config has index 0, and
     * then onResume sends no show report.
     */
    private SettingPromoteBannerConfig promoteBanner;
    /**
     * Cached clear-confirm dialog, kept together with cacheClearDialogStep, the step it was built
     * for (0 for cache, 1 for downloads); -1 means no dialog has been built yet.
     */
    private com.ralbetec.jalnoren.core.widget.dialog.CommonDialog cacheClearDialog;
    private int cacheClearDialogStep = -1;

    private SpUtil preferences;
    /**
     * One throttle serves both openInstructions and onClearCacheClick; each returns early when
     * check() returns false.
     */
    private final DisableQuickClick quickClick = new DisableQuickClick();
    /**
     * Read from the "fromSource" argument with an empty default; newInstance puts no such key, so
     * a fragment made there keeps "".
     */
    private String fromSource = "";

    /**
     * requestCameraPermission and showPermissionDialog both assign permissionDisposable, and
     * onDestroyView disposes whichever handle each field holds at that point.
     */
    private Disposable distanceDisposable, permissionDisposable;
    /**
     * Set back to true on every attempt to turn the switch on; during a download, the first back
     * press clears it and only shows a hint, and the second cancels the download.
     */
    private boolean showDistanceHint = true;

    public static MyTabSettingFragment newInstance() {
        Bundle args = new Bundle();
        MyTabSettingFragment fragment = new MyTabSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_fragment_setting;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        RelativeLayout rlSleep = view.findViewById(R.id.my_tab_setting_rl_sleep);
        RelativeLayout rlWatch = view.findViewById(R.id.my_tab_setting_rl_watch_time);
        cacheSwitch = view.findViewById(R.id.my_tab_setting_sv_cache);
        mobileDataSwitch = view.findViewById(R.id.my_tab_setting_sv_4g);
        mobileDownloadSwitch = view.findViewById(R.id.my_tab_setting_sv_4g_download);
        soundSwitch = view.findViewById(R.id.my_tab_setting_sv_voice);
        blueFilterSwitch = view.findViewById(R.id.my_tab_setting_sv_blue_filter);
        sdView = view.findViewById(R.id.my_tab_setting_view_sd);
        sdLayout = view.findViewById(R.id.my_tab_setting_rl_sd);
        sdSwitch = view.findViewById(R.id.my_tab_setting_sv_sd);
        pushSwitch = view.findViewById(R.id.my_tab_setting_sv_push);
        RelativeLayout clearCache = view.findViewById(R.id.my_tab_setting_rl_clear_cache);
        RelativeLayout permissionManager = view.findViewById(R.id.my_tab_setting_rl_permission_manager);
        LinearLayout llTop = view.findViewById(R.id.my_tab_ll_top);
        distanceLayout = view.findViewById(R.id.my_tab_setting_rl_distance);
        switchLayout = view.findViewById(R.id.cl_switch);
        distanceSwitch = view.findViewById(R.id.my_tab_setting_sv_distance);
        distanceMark = view.findViewById(R.id.my_tab_setting_iv_distance_mark);
        distanceLine = view.findViewById(R.id.my_tab_setting_distance_line);
        TextView tvDistance = view.findViewById(R.id.my_tab_setting_distance_text);
        cacheSizeText = view.findViewById(R.id.my_tab_setting_tv_clear_cache_size);
        errorBackButton = view.findViewById(R.id.my_tab_iv_error_back);
        distanceLoading = view.findViewById(R.id.distance_download_loading);
        bannerImage = view.findViewById(R.id.my_tab_setting_iv_banner_1);
        bannerLayout = view.findViewById(R.id.my_tab_setting_cl_banner_1);
        DistanceGuideView distanceGuideView = view.findViewById(R.id.distance_guide_view);
        if (getArguments() != null) {
            fromSource = getArguments().getString("fromSource", "");
        }

        rlSleep.setOnClickListener(this);
        rlWatch.setOnClickListener(this);
        permissionManager.setOnClickListener(this);
        clearCache.setOnClickListener(this);

        preferences = SpUtil.getDefaultInstance();
        settings = SettingHelper.getInstance();
        // Called before loadPromoteBanner reads banner configs from the same provider at the end
        // of this method.
        GlobalConfigDataProvider.getInstance().reload();

        // The switch's return value tells the row whether the gesture was consumed.
        switchLayout.setOnTouchListener((view1, motionEvent) -> {
            return onSwitchTouch(view1, motionEvent);
        });
        initBackButton();
        initSwitchListeners();
        refreshCacheSize();
        initRefreshLayout();
        loadPromoteBanner();
    }

    // Touches on the whole switch row are handed to the distance switch
    private boolean onSwitchTouch(View v, MotionEvent event) {
        return distanceSwitch.onTouchEvent(event);
    }

    @Override
    public void loadData() {
    }

    @Override
    protected IPresenter initPresenter() {
        // This screen uses no presenter, so null is handed to the base class.
        return null;
    }

    /**
     * Scans the configured banners and uses the first one whose index is 0; the break ignores any
     * later match. With no match, the banner layout keeps whatever visibility it already had and
     * gets no click listener.
     */
    private void loadPromoteBanner() {
        List<SettingPromoteBannerConfig> bannerList = GlobalConfigDataProvider.getInstance().getSettingPromoteBanners();
        for (int i = 0, count = bannerList.size(); i < count; i++) {
            SettingPromoteBannerConfig config = bannerList.get(i);
            if (config.getIndex() == 0) {
                // Corners are rounded by 3dp converted to pixels, and the same default drawable
                // serves as the placeholder while loading and as the image on error.
                BaseRequestOptions<?> options = new RequestOptions()
                        .transform(new RoundedCorners(DensityUtils.dp2px(3.0F)));
                options = options.placeholder(R.drawable.setting_item_ad_banner_default).error(R.drawable.setting_item_ad_banner_default);
                bannerLayout.setVisibility(View.VISIBLE);
                // Glide starts only while the activity is alive, but the click listener and the
                // promoteBanner reference are set either way.
                if (ActivityUtils.isActivityAlive(mActivity)) {
                    Glide.with(mActivity).load(config.getPicUrl()).
                            apply(options)
                            .into(bannerImage);
                }
                // The tracker goes to the click listener with a fixed key and category, and with a
                // title made of a fixed prefix plus the config title.
                AnalyseDataBuilder tracker = new AnalyseDataBuilder("设置页");
                tracker.withKey("PROMOTE_MINE_SETTING");
                tracker.setCategory("推广位");
                tracker.withTitle("推广位_" + config.getTitle());
                bannerLayout.setOnClickListener(new PromoteBannerClickListener(config.getTargetUrl(), config.getTitle(), tracker));
                promoteBanner = config;
                break;
            }
        }
    }

    /**
     * When ClearCacheUtil reports the size string as zero, the label is left empty instead of
     * showing the size.
     */
    private void refreshCacheSize() {
        String cacheSize = ClearCacheUtil.getTotalCacheSize();
        if (ClearCacheUtil.isZeroSize(cacheSize))
            cacheSizeText.setText("");
        else
            cacheSizeText.setText(cacheSize);
    }

    /**
     * Hands DistanceManager a false flag and the detector's default config; it is called just
     * before the feature is enabled, on both the downloaded path and the already-available path.
     */
    private void syncDistanceConfig() {
        DistanceManager.getInstance().applySetting(false, DistanceDetector.getDefaultConfig());
    }

    /**
     * Sets the refresh layout to pure scroll mode with refresh and load-more off, so over-scroll
     * drag is its only effect; the scroll listener's callbacks are empty.
     */
    private void initRefreshLayout() {
        scrollView = rootView.findViewById(R.id.my_tab_setting_sv);
        scrollView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ObservableScrollView view, int scrollState) {
            }

            @Override
            public void onScrollChanged(ObservableScrollView view, boolean isBottom, int scrollDelatY, int totalRange, int topRange, int bottomRange) {
            }
        });

        refreshLayout = rootView.findViewById(R.id.my_tab_setting_refreshLayout);
        refreshLayout.setEnablePureScrollMode(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);

        distanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInstructions();
            }
        });
    }

    /**
     * Most listeners follow the same steps: report an event, set the visible state with
     * toggleSwitch, then write the value to storage. The blue filter and distance switches depart
     * from this when turned on.
     */
    private void initSwitchListeners() {
        cacheSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(SwitchView view) {
                logEvent("边播边缓存-切换到关闭");
                cacheSwitch.toggleSwitch(false);
                settings.setCanCache(false);
            }

            @Override
            public void toggleToOn(SwitchView view) {
                logEvent("边播边缓存-切换到开启");
                cacheSwitch.toggleSwitch(true);
                settings.setCanCache(true);
            }
        });

        mobileDataSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(SwitchView view) {
                logEvent("使用流量播放-切换到关闭");
                mobileDataSwitch.toggleSwitch(false);
                settings.setCan4G(false);
            }

            @Override
            public void toggleToOn(SwitchView view) {
                logEvent("使用流量播放-切换到开启");
                mobileDataSwitch.toggleSwitch(true);
                settings.setCan4G(true);
            }
        });

        mobileDownloadSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(SwitchView view) {
                logEvent("使用流量下载-切换到关闭");

                mobileDownloadSwitch.toggleSwitch(false);
                settings.setCanDownloadWholeAppOn4G(false);
                // The dirty flag is cleared together with the mobile-download flag; if the device
                // is on mobile data right now, all video and audio downloads are stopped as well.
                settings.setDirty(false);
                if (NetworkUtils.isMobilePhoneFlow()) {
                    DownloadManager.stopAllVideoInterrupt2();
                    DownloadManager.stopAllAudioInterrupt2();
                }
            }

            @Override
            public void toggleToOn(SwitchView view) {
                logEvent("使用流量下载-切换到开启");
                mobileDownloadSwitch.toggleSwitch(true);
                settings.setCanDownloadWholeAppOn4G(true);
            }
        });

        soundSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(SwitchView view) {
                logEvent("音效-切换到关闭");
                soundSwitch.toggleSwitch(false);
                settings.setCanVoice(false);
            }

            @Override
            public void toggleToOn(SwitchView view) {
                logEvent("音效-切换到开启");
                soundSwitch.toggleSwitch(true);
                settings.setCanVoice(true);
            }
        });

        blueFilterSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(SwitchView view) {
                logEvent("夜间模式-切换到关闭");
                blueFilterSwitch.toggleSwitch(false);
                // The value is stored through SettingProvider, and a local broadcast then carries
                // the new state in the blueFilter extra to receivers in the app.
                SettingProvider.setSettingProviderBeanByBlueFilter(mActivity, false);
                LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("com.ralbetec.android.action.SWITCH_BLUE_FILTER")
                        .putExtra("blueFilter", false));
            }

            @Override
            public void toggleToOn(SwitchView view) {
                // If the comment prompt is enabled and has not yet been accepted, the switch stays
                // off, off is stored, and the comment dialog opens instead. Once the dialog button
                // calls setBlueFilterChecked(true), later attempts turn the filter on normally.
                if (!isBlueFilterChecked() && isBlueFilterNeedShow()) {
                    blueFilterSwitch.toggleSwitch(false);
                    SettingProvider.setSettingProviderBeanByBlueFilter(mActivity, false);
                    showCommentDialog();
                } else {
                    logEvent("夜间模式-切换到开启");
                    blueFilterSwitch.toggleSwitch(true);
                    SettingProvider.setSettingProviderBeanByBlueFilter(mActivity, true);
                    LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("com.ralbetec.android.action.SWITCH_BLUE_FILTER")
                            .putExtra("blueFilter", true));
                }
            }
        });

        sdSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(SwitchView view) {
                UmengAssistHelper.eventPot("c006", "setting_page", "SD卡优先存储关闭");
                sdSwitch.toggleSwitch(false);
                // In both directions the flag is stored first, and then the current video path is
                // written to preferences and to DownloadConfig.
                settings.setCanSDFirst(false);
                saveVideoPath();
            }

            @Override
            public void toggleToOn(SwitchView view) {
                UmengAssistHelper.eventPot("c006", "setting_page", "SD卡优先存储开启");
                sdSwitch.toggleSwitch(true);
                settings.setCanSDFirst(true);
                saveVideoPath();
            }
        });

        pushSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(SwitchView view) {
                // Turning push off or on shows a toast confirming the new state.
                SharjahUtils.reportFamilyCenterClick("个性化推送关闭");
                pushSwitch.toggleSwitch(false);
                settings.setPushOrienteering(false);
                ToastUtil.showShortToast(mActivity, "已关闭个性化推送");
            }

            @Override
            public void toggleToOn(SwitchView view) {
                SharjahUtils.reportFamilyCenterClick("个性化推送开启");
                pushSwitch.toggleSwitch(true);
                settings.setPushOrienteering(true);
                ToastUtil.showShortToast(mActivity, "已开启个性化推送");
            }
        });

        distanceSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(SwitchView view) {
                SharjahUtils.reportFamilyCenterClick("距离提醒关闭");
                distanceSwitch.toggleSwitch(false);
                // Turning off stores the preference and turns the reminder off in DistanceSwitchManager.
                preferences.putBoolean("video_open_distance", false);
                DistanceSwitchManager.getInstance().setDistanceOpen(false);
            }

            // The switch is not turned on here. Only the end of the permission and download chain
            // turns it on, and every failure branch along the way turns it off.
            @Override
            public void toggleToOn(SwitchView view) {
                SharjahUtils.reportFamilyCenterClick("距离提醒开启");
                showDistanceHint = true;
                showDistanceDialog();
            }
        });

        distanceMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInstructions();
            }
        });

        errorBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the path held by PathHelper before finishing the host activity.
                SoundEffectUtil.INSTANCE.playClickSound();
                SharjahUtils.reportFamilyCenterClick("点击返回");
                PathHelper.INSTANCE.setPath("");
                mActivity.finish();
            }
        });
    }

    private void initBackButton() {
        // The bounds are set to the drawable's minimum size before it is placed in the ImageView.
        Drawable drawableArrow = ContextCompat.getDrawable(mActivity, R.drawable.replaceable_drawable_back);
        drawableArrow.setBounds(0, 0, drawableArrow.getMinimumWidth(), drawableArrow.getMinimumHeight());
        errorBackButton.setImageDrawable(drawableArrow);
    }

    /**
     * Both comment-prompt keys default to false. This class never writes
     * isBlueFilterCommentNeedShow, so the prompt appears only when that key has been set to true
     * in preferences.
     */
    private boolean isBlueFilterChecked() {
        return preferences.getBoolean("isBlueFilterCommentChecked", false);
    }

    private boolean isBlueFilterNeedShow() {
        return preferences.getBoolean("isBlueFilterCommentNeedShow", false);
    }

    private void setBlueFilterChecked(boolean checked) {
        preferences.putBoolean("isBlueFilterCommentChecked", checked);
    }

    /**
     * Any dialog already tagged "comment" is removed in the same transaction and dismissed before
     * the new one is shown. The title and message come from preferences, with string resources as
     * fallbacks.
     */
    private void showCommentDialog() {
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        CommonDialog prev = (CommonDialog) mActivity.getSupportFragmentManager().findFragmentByTag("comment");
        if (prev != null) {
            ft.remove(prev);
            prev.dismiss();
        }
        CommonDialog commentDialog = new CommonDialog();
        DialogButton commentTip = new DialogButton(mActivity, getString(R.string.my_tab_comment_right_now));
        commentTip.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the prompt as accepted, dismisses the dialog and opens the market page for
                // this app's own package name.
                UmengAssistHelper.eventPot("c015", "market_ comment2", "评论点击");
                setBlueFilterChecked(true);
                commentDialog.dismiss();
                DefaultMarketJumper.jumpByPackageName(mActivity, mActivity.getPackageName());
            }
        });

        String title = preferences.getString("blueFilterTitle", getString(R.string.my_tab_comment_tip_title));
        String content = preferences.getString("blueFilterContent", getString(R.string.my_tab_comment_tip));
        commentDialog.setTitle(title);
        commentDialog.setMessage(content);
        commentDialog.addButtons(Collections.singletonList(commentTip));
        commentDialog.show(ft, "comment");
    }

    private void showDistanceDialog() {
        // On API 23 and above, except on the ROMs that either RomUtils check matches, a camera
        // permission already granted (0 is PERMISSION_GRANTED) clears the confirm flag, so the
        // confirm dialog is skipped.
        if (Build.VERSION.SDK_INT >= 23 && !RomUtils.isXiaomi() && !RomUtils.isOppo()) {
            if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) == 0)
                preferences.putBoolean("dialog_distance_confirm_tag", false);
        }

        // The flag defaults to true, so the confirm dialog appears until it is confirmed once.
        // Confirming stores false and passes true to requestCameraPermission, which then sends its
        // analytics events.
        if (preferences.getBoolean("dialog_distance_confirm_tag", true)) {
            DistanceDialog distanceDialog = new DistanceDialog();
            distanceDialog.show(Objects.requireNonNull(getFragmentManager()), "dialog_distance_confirm_tag");
            // Pending transactions run at once so the dialog is added before its listener is set.
            getFragmentManager().executePendingTransactions();
            distanceDialog.setActionListener(new DistanceDialog.ActionListener() {
                @Override
                public void onConfirm() {
                    preferences.putBoolean("dialog_distance_confirm_tag", false);
                    dismissDistanceConfirmDialog();
                    requestCameraPermission(true);
                }

                @Override
                public void onClose() {
                    // Closing leaves the flag at true, so the dialog shows again the next time,
                    // and the switch goes back to off.
                    dismissDistanceConfirmDialog();
                    distanceSwitch.toggleSwitch(false);
                }
            });
        } else {
            requestCameraPermission(false);
        }
    }

    /**
     * firstOpenApp only decides whether the analytics events are sent. With permission granted and
     * the feature available, downloadIfNeeded decides between showing the loading view and
     * enabling at once. With permission denied, or granted but unavailable, the feature is stored
     * as off, the switch is turned off and the permission tip dialog is queued.
     */
    private void requestCameraPermission(final boolean firstOpenApp) {
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        permissionDisposable = new RxPermissions(activity)
                .request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            if (DistanceSwitchManager.getInstance().isDistanceAvailable()) {
                                if (firstOpenApp) {
                                    UmengAssistHelper.eventPot("c024", "camera_permission_window", "权限成功");
                                }

                                // If this returns true, the loading view is shown when the network
                                // is connected; when it is not, a toast appears and the switch is
                                // turned off. If it returns false, the feature is enabled right
                                // away.
                                if (DistanceManager.getInstance().downloadIfNeeded(new DistanceCallback() {
                                    @Override
                                    public void onProgress(final long progress) {
                                        // Progress and failure callbacks are posted to the UI
                                        // thread before they touch any view.
                                        mActivity.runOnUiThread(() -> showProgress(progress));
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        mActivity.runOnUiThread(() -> showLoadFailed());
                                    }

                                    private void showLoadFailed() {
                                        // The null check protects the view fields; the failure
                                        // toast is shown whether or not the loading view exists.
                                        if (distanceLoading != null) {
                                            distanceLoading.setVisibility(View.GONE);
                                            distanceLoading.reset();
                                            distanceSwitch.toggleSwitch(false);
                                        }
                                        ToastUtil.showShortToast(BBModuleManager.getContext(), "Failed to load function. Please try again.");
                                    }

                                    private void showProgress(long progress) {
                                        if (distanceLoading != null) {
                                            distanceLoading.updateProgress(progress);
                                            // Completion is detected only by an exact progress of
                                            // 100. The steps after it repeat the no-load branch:
                                            // sync config (the detector takes its settings
                                            // there), enable, then turn the switch on.
                                            if (progress == 100) {
                                                syncDistanceConfig();
                                                distanceLoading.setVisibility(View.GONE);
                                                DistanceSwitchManager.getInstance().setDistanceOpen(true);
                                                distanceSwitch.toggleSwitch(true);
                                                ToastUtil.showShortToast(BBModuleManager.getContext(), "Function loaded successfully");
                                            }
                                        }
                                    }
                                })) {
                                    // Connectivity is checked only after downloadIfNeeded has
                                    // returned true.
                                    if (NetworkUtils.isConnected(BBModuleManager.getContext())) {
                                        distanceLoading.reset();
                                        distanceLoading.setVisibility(View.VISIBLE);
                                    } else {
                                        ToastUtil.showShortToast(BBModuleManager.getContext(), "网络未连接，请检查网络设置");
                                        distanceSwitch.toggleSwitch(false);
                                    }
                                } else {
                                    syncDistanceConfig();
                                    DistanceSwitchManager.getInstance().setDistanceOpen(true);
                                    distanceSwitch.toggleSwitch(true);
                                }
                            } else {
                                if (firstOpenApp) {
                                    UmengAssistHelper.eventPot("c024", "camera_permission_window", "权限失败");
                                }

                                // This branch is taken when permission is granted but
                                // isDistanceAvailable is false, and it ends the same way as a
                                // denial.
                                DistanceSwitchManager.getInstance().setDistanceOpen(false);
                                distanceSwitch.toggleSwitch(false);
                                showPermissionDialog();
                            }
                        } else {
                            if (firstOpenApp) {
                                UmengAssistHelper.eventPot("c024", "camera_permission_window", "权限失败");
                            }
                            DistanceSwitchManager.getInstance().setDistanceOpen(false);
                            distanceSwitch.toggleSwitch(false);
                            showPermissionDialog();
                        }
                    }
                });
    }

    /**
     * Finds the confirm dialog by its tag, dismisses it, and removes it with
     * commitAllowingStateLoss, which does not throw when the state has already been saved.
     */
    private void dismissDistanceConfirmDialog(){
        Fragment prev = Objects.requireNonNull(getFragmentManager()).findFragmentByTag("dialog_distance_confirm_tag");
        if (prev != null) {
            ((DistanceDialog) prev).dismiss();
            getFragmentManager().beginTransaction().remove(prev).commitAllowingStateLoss();
        }
    }

    /**
     * This tag differs from the confirm dialog's tag, including in letter case, so the two dialogs
     * are found separately.
     */
    private void dismissDistancePermissionDialog(){
        Fragment prev = Objects.requireNonNull(getFragmentManager()).findFragmentByTag("dialog_distance_Permission_tag");
        if (prev != null) {
            ((DistanceOpenTipDialog) prev).dismiss();
            getFragmentManager().beginTransaction().remove(prev).commitAllowingStateLoss();
        }
    }

    /**
     * Waits 100 ms on a timer, then shows the tip dialog on the main thread. Any exception while
     * showing it is caught and printed. Cancel stores the feature as off, and confirm opens the
     * app's system settings; both then dismiss the dialog.
     */
    private void showPermissionDialog() {
        permissionDisposable = Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                try {
                    DistanceOpenTipDialog tipDialog = new DistanceOpenTipDialog();
                    tipDialog.show(getFragmentManager(), "dialog_distance_Permission_tag");
                    getFragmentManager().executePendingTransactions();
                    tipDialog.setListener(new DistanceOpenTipDialog.ChoiceListener() {
                        @Override
                        public void onCancel() {
                            DistanceSwitchManager.getInstance().setDistanceOpen(false);
                            dismissDistancePermissionDialog();
                        }

                        @Override
                        public void onConfirm() {
                            PermissionUtil.openSettings(mActivity);
                            dismissDistancePermissionDialog();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends each of the four rows registered in initView to its handler by view id; any other id
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_tab_setting_rl_watch_time) {
            openTimeControl();
        } else if (v.getId() == R.id.my_tab_setting_rl_permission_manager) {
            onPermissionManagerClick();
        } else if (v.getId() == R.id.my_tab_setting_rl_sleep) {
            onSleepClick();
        } else if (v.getId() == R.id.my_tab_setting_rl_clear_cache) {
            onClearCacheClick();
        }
    }

    @Override
    public void onDestroyView() {
        if (distanceDisposable != null && !distanceDisposable.isDisposed()) {
            distanceDisposable.dispose();
        }
        if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
        }
        DistanceDetector.getInstance().release();
        DistanceManager.getInstance().cancelDownload();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Each switch gets the same stored value through both setOpened and toggleSwitch. This
        // runs on every resume, so changes made on other screens show up here.
        super.onResume();
        LogUtil.debug("SettingFragment", "onResume");
        cacheSwitch.setOpened(settings.isCanCache());
        cacheSwitch.toggleSwitch(settings.isCanCache());
        mobileDataSwitch.setOpened(settings.isCan4G());
        mobileDataSwitch.toggleSwitch(settings.isCan4G());
        mobileDownloadSwitch.setOpened(settings.isCanDownloadWholeAppOn4G());
        mobileDownloadSwitch.toggleSwitch(settings.isCanDownloadWholeAppOn4G());
        soundSwitch.setOpened(settings.isCanVoice());
        soundSwitch.toggleSwitch(settings.isCanVoice());
        SettingProviderBean providerBean = SettingProvider.getSettingProviderBean(mActivity);
        // The filter counts as on only when the bean is non-null and its value is exactly 1.
        boolean blueFilterOn = providerBean != null && providerBean.getBlueFilter() == 1;
        blueFilterSwitch.setOpened(blueFilterOn);
        blueFilterSwitch.toggleSwitch(blueFilterOn);
        List<SDCardUtils.StorageBean> data = SDCardUtils.getStorageData(BBModuleManager.getContext(), SDCardUtils.Type.REMOVABLE);
        // The SD switch is refreshed only when a removable volume exists; otherwise the row is
        // hidden and the switch keeps its old state.
        if (data != null && !data.isEmpty()) {
            sdView.setVisibility(View.VISIBLE);
            sdLayout.setVisibility(View.VISIBLE);
            sdSwitch.setOpened(settings.isCanSDFirst());
            sdSwitch.toggleSwitch(settings.isCanSDFirst());
        } else {
            sdView.setVisibility(View.GONE);
            sdLayout.setVisibility(View.GONE);
        }
        pushSwitch.setOpened(settings.isPushOrienteering());
        pushSwitch.toggleSwitch(settings.isPushOrienteering());
        distanceSwitch.setOpened(DistanceSwitchManager.getInstance().isDistanceOpen());
        distanceSwitch.toggleSwitch(DistanceSwitchManager.getInstance().isDistanceOpen());
        refreshCacheSize();
        // A show report is sent on every resume while the banner is visible and one was chosen.
        if (bannerLayout.getVisibility() == View.VISIBLE && promoteBanner != null) {
            PromoteAnalytics.Companion.reportShow(promoteBanner.getTitle(), "推广位", "设置页", "常规显示");
        }
    }

    private void openTimeControl() {
        startActivity(new Intent(mActivity, TimeControlActivity.class));
    }

    /**
     * Writes the path to the DB_CONFIG_DB_NAME preferences, opened with mode 0, and to
     * DownloadConfig, keeping the two in step.
     */
    private void saveVideoPath() {
        String videoPath = DownloadDialogLauncher.getVideoPath();
        SpUtil.getInstance("DB_CONFIG_DB_NAME", 0)
                .putString("DB_CONFIG_VIDEO_PATH", videoPath);
        DownloadConfig.getInstance().setVideoPath(videoPath);
    }

    /**
     * Sends one click event through SharjahUtils; most switch listeners use it.
     */
    private void logEvent(String event) {
        SharjahUtils.reportFamilyCenterClick(event);
    }

    /**
     * Step 0 clears all cache and step 1 clears downloads. Each message joins a string resource,
     * the current size and a closing mark; each confirm shows a toast and refreshes the size
     * label. Any other step returns null, and the shown callers pass only 0 or 1.
     */
    private ConfirmCallback createClearDialogData(int step) {
        if (step == 0)
            return new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    ClearCacheUtil.clearAllCache();
                    SharjahUtils.reportFamilyCenterClick("完成缓存数据清除");
                    ToastUtil.showShortToast(AppContext.getContext(), "缓存清除成功");
                    refreshCacheSize();
                }

                @Override
                public String getMessage() {
                    return mActivity.getResources().getString(R.string.my_tab_local_cache) + ClearCacheUtil.getTotalCacheSize() + "）?";
                }
            };
        else if (step == 1)
            return new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    ClearCacheUtil.clearDownloads();

                    SharjahUtils.reportFamilyCenterClick("完成下载数据清除");
                    ToastUtil.showShortToast(AppContext.getContext(), "下载清除成功");
                    refreshCacheSize();
                }

                @Override
                public String getMessage() {
                    return mActivity.getResources().getString(R.string.my_tab_local_download) + ClearCacheUtil.getDownloadSize() + "）?";
                }
            };
        return null;
    }

    /**
     * The message is read once, when the dialog is built. When forceHideNavigationKey is true, the
     * window is made not focusable while it is shown, the virtual keys are hidden, and focus is
     * then allowed again. The callers shown always pass false.
     */
    private void showCacheClearDialog(int step, boolean forceHideNavigationKey) {
        // The dialog and its callback are built on the first call and rebuilt whenever the step
        // changes. Otherwise they are reused.
        if (cacheClearDialog == null || cacheClearDialogStep != step) {
            cacheClearDialogStep = step;
            ConfirmCallback data = createClearDialogData(step);
            cacheClearDialog = new com.ralbetec.jalnoren.core.widget.dialog.CommonDialog(mActivity, getString(R.string.common_cancel), getString(R.string.common_confirm),
                    data.getMessage(), new DialogClickListener() {
                @Override
                public void onConfirm() {
                    data.onConfirm();
                }

                @Override
                public void onDismiss(boolean clicked) {
                }

                @Override
                public void onCancel() {
                }
            }, true, true, false, false, 0.8f);
        }
        Window window = null;
        if (forceHideNavigationKey) {
            window = cacheClearDialog.getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
        cacheClearDialog.show();
        if (forceHideNavigationKey) {
            VirtualKeyUtil.hideVirtualKeyWindow(window);
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
    }

    /**
     * Throttled by quickClick. Any exception while reading the instruction URL, for example a
     * missing distance config, is printed and ends the method without opening anything.
     */
    private void openInstructions() {
        if (!quickClick.check()) {
            return;
        }
        UmengAssistHelper.eventPot("c024", "function_page");
        String instructionsUrl = "";
        try {
            instructionsUrl = GlobalConfigDataProvider.getInstance().getDistanceConfig().getInstructionUrl();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Without a network connection, a toast is shown in place of the browser.
        if (!NetworkUtils.isConnected(getActivity())) {
            ToastUtil.showShortToast(getActivity(), getActivity().getString(R.string.common_no_net));
        } else
            BBBrowserManager.open(instructionsUrl, getResources().getString(R.string.base_parent_distance_info));
    }

    /**
     * The two size strings select one of four paths: both zero shows a "nothing cached" toast;
     * only cache non-zero opens the step 0 dialog; only downloads non-zero opens the step 1
     * dialog; both non-zero starts ClearCacheActivity.
     */
    void onClearCacheClick() {
        if (!quickClick.check())
            return;
        SharjahUtils.reportFamilyCenterClick("点击一键清除缓存");
        String cacheSize = ClearCacheUtil.getTotalCacheSize();
        String downloadSize = ClearCacheUtil.getDownloadSize();
        LogUtil.info("myTest", "cacheSize " + cacheSize + " downloadSize " + downloadSize);
        if (ClearCacheUtil.isZeroSize(cacheSize) && ClearCacheUtil.isZeroSize(downloadSize)) {
            ToastUtil.showShortToast(AppContext.getContext(), "暂无缓存");
        } else if (!ClearCacheUtil.isZeroSize(cacheSize) && ClearCacheUtil.isZeroSize(downloadSize)) {
            showCacheClearDialog(0, false);
        } else if (ClearCacheUtil.isZeroSize(cacheSize) && !ClearCacheUtil.isZeroSize(downloadSize)) {
            showCacheClearDialog(1, false);
        } else {
            Intent intent = new Intent(mActivity, ClearCacheActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Reports the click, then opens this app's system settings page.
     */
    void onPermissionManagerClick() {
        SharjahUtils.reportFamilyCenterClick("权限管理");
        PermissionUtil.openSettings(mActivity);
    }

    /**
     * Starts SleepActivity with no extras.
     */
    void onSleepClick() {
        Intent intent = new Intent(mActivity, SleepActivity.class);
        startActivity(intent);
    }

    /**
     * Returns true when the back press is consumed. With the loading view visible, the first
     * press, while showDistanceHint is still true, only shows a hint. The next press hides the
     * view, cancels the download and turns the switch off. Without the loading view, it returns
     * false so the host handles back.
     */
    public boolean handleBackPressed() {
        // First press while the distance feature is loading only shows a hint
        if (showDistanceHint && distanceLoading != null && distanceLoading.getVisibility() == View.VISIBLE) {
            showDistanceHint = false;
            ToastUtil.showShortToast(AppContext.getContext(), getString(R.string.common_distance_download_hint));
            return true;
        }
        if (distanceLoading != null && distanceLoading.getVisibility() == View.VISIBLE) {
            distanceLoading.setVisibility(View.GONE);
            DistanceManager.getInstance().cancelDownload();
            distanceSwitch.toggleSwitch(false);
            return true;
        }
        return false;
    }
}
