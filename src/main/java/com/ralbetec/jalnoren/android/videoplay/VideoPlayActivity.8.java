package com.ralbetec.jalnoren.android.videoplay;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.android.analysis.sharjah.annotation.ClassFilter;
import com.ralbetec.android.apt_annotation.Analyse;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.business1.playmodepolicy.PlayModePolicy;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IVideoPolicyInterruptInterface;
import com.ralbetec.android.util.DisableQuickClick;
import com.ralbetec.android.video.widget.SimpleExoPlayerView;
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;
import com.ralbetec.jalnoren.android.videoplay.ad.VideoActionInterface;
import com.ralbetec.jalnoren.android.videoplay.dialog.VideoPlayDialogManager;
import com.ralbetec.jalnoren.android.videoplay.mvp.VideoContract;
import com.ralbetec.jalnoren.android.videoplay.mvp.VideoPresenter;
import com.ralbetec.jalnoren.android.videoplay.widget.LongTouchLockView;
import com.ralbetec.jalnoren.android.videoplay.widget.VideoPlayDownloadWidget;
import com.ralbetec.jalnoren.android.videoplay.widget.VideoRelativeLayout;
import com.ralbetec.jalnoren.base.aiolos.VideoAiolos;
import com.ralbetec.jalnoren.base.download.VideoDownloadHelper;
import com.ralbetec.jalnoren.base.guide.DownloadGuidePageVideoPlay;
import com.ralbetec.jalnoren.base.offline.OfflineResourceProcessManager;
import com.ralbetec.jalnoren.base.offline.ifs.IOfflineResDownload;
import com.ralbetec.jalnoren.base.packagegame.GameDownloadManager;
import com.ralbetec.jalnoren.base.packagegame.ifs.IGameDownloadCallback;
import com.ralbetec.jalnoren.base.tips.GlobalMp3Player;
import com.ralbetec.jalnoren.base.utils.AppScreenUtil;
import com.ralbetec.jalnoren.base.utils.PushUtil;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.base.video.itfs.AbstractVideoPolicyDialogInterrupt;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;
import com.ralbetec.jalnoren.core.service.trace.infocollect.ErrorInfoCollector;
import com.ralbetec.jalnoren.core.service.trace.infocollect.PackageGameDownloadExitAnalyseErrorInfoCollector;
import com.ralbetec.jalnoren.core.service.util.ChannelUtil;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.core.service.video.cache.IVideoCacheListener;
import com.ralbetec.jalnoren.core.service.video.cache.IVideoCacheService;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/videoplay/main")
@Analyse
@ClassFilter
public class VideoPlayActivity extends BaseActivity<VideoContract.Presenter, VideoContract.View> implements VideoContract.View, IVideoCacheListener, IVideoPolicyInterruptInterface, VideoActionInterface, View.OnClickListener {
    private int albumId;
    private String coverUrl;
    private SimpleExoPlayerView exoPlayerView;
    private boolean debugLogEnabled = false;
    private boolean isPlayerPrepared = false;
    ViewGroup controlLayout;
    ViewGroup errorContainer2;
    ViewGroup endToolLayout;
    ViewGroup downloadGuideLayout;
    ViewGroup actionToolLayout;
    ImageView backButton;
    TextView controlLayout3;
    ImageView downloadButton;
    ImageView lockButton;
    LongTouchLockView lockView;
    ImageView lockIcon;
    private int currentDefinition2 = 1;
    private int currentVideoIndex;
    RecyclerView videoListView;
    /**
     * Raw list; trackEvent casts its items to VideoDetailBean.
     */
    private ArrayList videoList = new ArrayList();
    private int currentProgressSeconds = -1;
    private String initPlayLang;
    private PlayModePolicy playModePolicy;
    private float playbackSpeed = 1.0f;
    private boolean isScreenLocked = false;
    private boolean autoPlay;
    ViewGroup bottomControls;
    ViewGroup contentLayout;
    ViewGroup loadingLayout;
    SVGAImageView loadingAnimView;
    ViewGroup bufferingLayout;
    SVGAImageView bufferingAnimView;
    FixHeightTextView albumNameView;
    ViewGroup adLayout;
    private boolean isVideoEnded = false;
    private boolean isOnPlaying = true;
    private boolean isAdShowing3 = false;
    ViewGroup adContainer;
    private boolean isExitDialogShown = false;
    private boolean isLoaded;
    TextView debugText;
    /**
     * Also used as the tick interval in startPlayTimer; a value of 0 would make the modulo there
     * throw.
     */
    private int maxRetryCount = 10;
    private int retryCount = 0;
    private List pendingItems = new ArrayList();
    private long playStartMillis = 0;
    private int pendingSkipSeconds = 0;
    private DownloadGuidePageVideoPlay downloadGuide;
    private Disposable subscription;
    /**
     * The handler is built with this activity, so messages still queued reach it after finish.
     */
    private Handler popActionHandler = new PopActionHandler(this);
    ViewGroup bottomBar;
    LinearLayout controlLayout2;
    TextView countText;
    ImageView coverImage;
    ViewGroup bottomBarLayout;
    ViewGroup errorContainer;
    View controlsView;
    View failedChildRoot;
    private String pageName;
    private String albumName2;
    TextView networkSettingView;
    ViewGroup failedLayout;
    TextView networkReloadView;
    private DisableQuickClick quickClickGuard;
    TextView errorText;
    TextView errorTitleView;
    TextView errorHintView;
    private SettingHelper settingHelper;
    private IVideoCacheService cacheService;
    private boolean cacheReady = false;
    private boolean cacheFailed;
    private boolean hasEnoughSpace;
    private boolean hasPendingPlayToast;
    private long audioDuration;
    TextView durationText;
    ViewGroup failedEmptyLayout;
    ImageView fullscreenIcon;
    TextView durationView;
    TextView timeView;
    SeekBar seekBar;
    VideoRelativeLayout rootLayout;
    View overlayView;
    CardView cardView;
    private boolean isBackgrounded;
    private VideoHandler videoHandler;
    VideoPlayDownloadWidget downloadWidget;
    ViewGroup bottomBar2;

    // Downloads may run unless this page is in the foreground with caching enabled.
    private IOfflineResDownload offlineDownloadCallback = new IOfflineResDownload() {
        @Override
        public boolean canDownload() {
            // isInForeground here returns the cacheReady flag. So downloads are held back only
            // while cacheReady is true and the cache setting is on.
            return !isInForeground(VideoPlayActivity.this) || !SettingHelper.getInstance().isCanCache();
        }
    };
    /**
     * Same rule as the offline callback; keep the two in step so both kinds of download pause
     * together.
     */
    private IGameDownloadCallback gameDownloadCallback = new IGameDownloadCallback() {
        @Override
        public boolean canDownload() {
            return !isInForeground(VideoPlayActivity.this) || !SettingHelper.getInstance().isCanCache();
        }
    };

    /**
     * Builds text only when debug logging is on and the view is bound. It dereferences
     * playModePolicy, so it must not run before setupPlayModePolicy.
     */
    private void updateDebugInfo(String subtitle, String definitionInfo, String fps, String speedInfo) {
        if (debugLogEnabled && debugText != null) {
            StringBuilder tipBuilder = new StringBuilder();
            tipBuilder.append(subtitle);
            tipBuilder.append("\n 页面引擎指定语言：");
            tipBuilder.append(initPlayLang);
            if (buildCurrentVideoDetail() != null) {
                tipBuilder.append("\n 播放语言(defaultLang)：");
                tipBuilder.append(buildCurrentVideoDetail().getDefaultLang());
            }
            if (playModePolicy.getVideoUrlBean() != null) {
                tipBuilder.append("\n 真实播放语言：");
                tipBuilder.append(playModePolicy.getVideoUrlBean().getLang());
            }
            tipBuilder.append("\n").append("分辨率：").append(fps).append("\n").append(definitionInfo).append(speedInfo).append("\n 全屏倒计时:0");
            debugText.setText(tipBuilder.toString());
        }
    }

    static DisableQuickClick getQuickClickGuard(VideoPlayActivity videoPlayActivity) {
        return videoPlayActivity.quickClickGuard;
    }

    /**
     * Writes autoPlay.
     */
    static void setPaused(VideoPlayActivity videoPlayActivity, boolean z) {
        videoPlayActivity.autoPlay = z;
    }

    static void applyPlayMode(VideoPlayActivity videoPlayActivity, int i) {
        videoPlayActivity.playVideoAt(i);
    }

    private boolean isCacheAvailable() {
        // Cache use needs a non-zero album id, both cache settings, a cache service, and
        // hasEnoughSpace false. An intent without "topic_id" leaves albumId at 0 and turns caching
        // off.
        return albumId != 0 && settingHelper.isCanCache() && settingHelper.isCanCacheOnSDAvailSize() && cacheService != null && !hasEnoughSpace;
    }

    /**
     * Shows at most one toast per pending flag. The flag is cleared even when the definition is
     * neither 2 nor 3, so in that case the toast is dropped.
     */
    private void showPendingPlayToast() {
        if (hasPendingPlayToast) {
            if (currentDefinition2 == 2) {
                showCachedToast("播放缓存好的视频");
            } else if (currentDefinition2 == 3) {
                showCachedToast("播放下载好的视频");
            }
            hasPendingPlayToast = false;
        }
    }

    static DownloadGuidePageVideoPlay getDownloadGuidePage(VideoPlayActivity videoPlayActivity) {
        return videoPlayActivity.downloadGuide;
    }

    static void setExitDialogShown(VideoPlayActivity videoPlayActivity, boolean z) {
        videoPlayActivity.isExitDialogShown = z;
    }

    static void showPlayTipMessage(VideoPlayActivity videoPlayActivity, int i, String str) {
        videoPlayActivity.reportPlayEvent(i, str);
    }

    /**
     * Switches the screen to mode 1 over 400 ms before resuming playback.
     */
    private void resetAutoHide() {
        switchScreen(1, 400);
        onPlaybackResume();
    }

    private boolean isInterceptVisible() {
        // 0 is View.VISIBLE.
        return controlLayout != null && controlLayout.getVisibility() == 0;
    }

    private void showVipIntercept() {
        trackEvent("订阅提醒-出现");
        if (controlLayout != null) {
            controlLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns maxRetryCount, which the play timer uses as its tick interval.
     */
    static int getReportInterval(VideoPlayActivity videoPlayActivity) {
        return videoPlayActivity.maxRetryCount;
    }

    static void setVideoEnded(VideoPlayActivity videoPlayActivity, boolean z) {
        videoPlayActivity.isVideoEnded = z;
    }

    static void onPlayerStateChange(VideoPlayActivity videoPlayActivity) {
        videoPlayActivity.restoreMemoryPosition();
    }

    private void exitPage() {
        finish();
    }

    /**
     * beginDelayedTransition must come before the visibility change, or the hide is not animated.
     * A null view skips both.
     */
    private void hideMemoryTips(Transition transition) {
        if (durationText == null) {
            return;
        }
        TransitionManager.beginDelayedTransition((ViewGroup) durationText.getParent(), transition);
        durationText.setVisibility(View.GONE);
    }

    private void showPolicyDialog() {
        VideoPlayDialogManager.companion.showRestDialog(this, null, new AbstractVideoPolicyDialogInterrupt() {
            @Override
            public void onPolicyDialogShow() {
                AppScreenUtil.setKeepScreenOn(VideoPlayActivity.this.getWindow());
            }

            @Override
            public void onPolicyDialogDismiss() {
                applyPageName(VideoPlayActivity.this, "休息提醒页-点击返回");
                // Dismiss sends 1003 and confirm sends 1002 to the pop handler; the two paths must
                // keep these distinct codes.
                getPopHandler(VideoPlayActivity.this).sendEmptyMessage(1003);
                AppScreenUtil.setKeepScreenOn(VideoPlayActivity.this.getWindow());
            }

            @Override
            public void onPolicyDialogConfirm() {
                getPopHandler(VideoPlayActivity.this).sendEmptyMessage(1002);
                AppScreenUtil.setKeepScreenOn(VideoPlayActivity.this.getWindow());
                PushUtil.initPush(VideoPlayActivity.this);
            }

            @Override
            public void reportDownload(String str, int i, int i2) {
                applyPageName(VideoPlayActivity.this, str);
            }
        });
        // Keep-screen-on is cleared while the rest dialog is up. Each dialog callback sets it
        // again.
        AppScreenUtil.clearKeepScreenOn(getWindow());
        trackEvent("休息提醒页-出现");
    }

    /**
     * Returns the cacheFailed flag.
     */
    static boolean isPolicyInterrupted(VideoPlayActivity videoPlayActivity) {
        return videoPlayActivity.cacheFailed;
    }

    /**
     * Writes isOnPlaying.
     */
    static void setAutoPlay(VideoPlayActivity videoPlayActivity, boolean z) {
        videoPlayActivity.isOnPlaying = z;
    }

    static void tickPlayTimer(VideoPlayActivity videoPlayActivity) {
        videoPlayActivity.updateFullScreenCountdown();
    }

    private void trackEvent(String str) {
        int i;
        // Reports -1 as the video id when the list is null or the index is outside it. An empty
        // list or index -1 both give -1.
        if (currentVideoIndex < 0 || videoList == null || currentVideoIndex >= videoList.size()) {
            i = -1;
        } else {
            i = ((VideoDetailBean) videoList.get(currentVideoIndex)).getID();
        }
        SharjahUtils.reportVideoPlayPageClick(str, i, albumId);
    }

    /**
     * The hint toast appears only while the static flag on VideoDownloadHelper is false. Setting
     * it here suppresses the hint for later lock actions too.
     */
    private void lockScreen() {
        trackEvent("锁屏");
        trackEvent("锁屏界面-进入");
        isScreenLocked = true;
        switchScreen(0, 400);
        if (!VideoDownloadHelper.wifiPromptShown) {
            ToastUtil.showTimedToast(mActivity, getString(R.string.video_screen_locked));
            VideoDownloadHelper.wifiPromptShown = true;
        }
    }

    /**
     * Does nothing if a dialog is already showing. Posting runs the dialog after the current
     * message finishes.
     */
    private void requestPolicyDialog() {
        if (!VideoPlayDialogManager.companion.isDialogShowing(this)) {
            VideoPlayActivity videoPlayActivity = this;
            popActionHandler.post(() -> videoPlayActivity.showPolicyDialog());
        }
    }

    /**
     * Returns the cacheReady flag, which the download callbacks treat as the foreground state.
     */
    static boolean isInForeground(VideoPlayActivity videoPlayActivity) {
        return videoPlayActivity.cacheReady;
    }

    static void setBackgrounded(VideoPlayActivity videoPlayActivity, boolean z) {
        videoPlayActivity.isBackgrounded = z;
    }

    static void refreshPlayState(VideoPlayActivity videoPlayActivity) {
        videoPlayActivity.showProgressMemory();
    }

    private void bindViews() {
        rootLayout = findViewById(R.id.root);
        overlayView = findViewById(R.id.root_bg);
        cardView = findViewById(R.id.cv_video_child);
        bottomControls = findViewById(R.id.rl_video_content_holder);
        contentLayout = findViewById(R.id.video_play_status_holder);
        loadingLayout = findViewById(R.id.video_ll_video_player_loading);
        loadingAnimView = findViewById(R.id.video_iv_video_player_loading);
        bufferingLayout = findViewById(R.id.video_ll_video_player_buffering);
        bufferingAnimView = findViewById(R.id.video_iv_video_player_buffering);
        albumNameView = findViewById(R.id.video_tv_video_player_album);
        videoListView = findViewById(R.id.video_rv_video_list);
        adLayout = findViewById(R.id.fl_video_list);
        errorContainer2 = findViewById(R.id.video_rl_video_player_top_tool);
        endToolLayout = findViewById(R.id.video_player_end_tool);
        downloadGuideLayout = findViewById(R.id.fl_download_guide);
        actionToolLayout = findViewById(R.id.video_rl_action_tool);
        backButton = findViewById(R.id.video_iv_video_player_back);
        controlLayout3 = findViewById(R.id.video_tv_video_player_name);
        downloadButton = findViewById(R.id.video_play_iv_download);
        lockButton = findViewById(R.id.video_play_iv_lock);
        lockView = findViewById(R.id.video_play_long_unlock);
        lockIcon = findViewById(R.id.video_iv_video_player_play_state);
        fullscreenIcon = findViewById(R.id.video_iv_video_player_play_mode);
        durationText = findViewById(R.id.tvVideoPlayMemoryTips);
        seekBar = findViewById(R.id.video_seekBar);
        timeView = findViewById(R.id.video_tv_show_time);
        failedLayout = findViewById(R.id.llVideoPlayFailedParent);
        bottomBarLayout = findViewById(R.id.llVideoPlayFailedChildCommon);
        errorContainer = findViewById(R.id.llVideoPlayFailedChildNetwork);
        failedEmptyLayout = findViewById(R.id.llVideoPlayFailedChildEmptyContent);
        controlLayout = findViewById(R.id.video_play_intercept);
        controlsView = findViewById(R.id.tv_failed_cover_with_download_widget);
        failedChildRoot = findViewById(R.id.flFailedChildRoot);
        networkSettingView = findViewById(R.id.tvVideoPlayFailedNetworkSetting);
        networkReloadView = findViewById(R.id.tvVideoPlayFailedNetworkReload);
        errorTitleView = findViewById(R.id.tv_failed_common_refresh);
        errorHintView = findViewById(R.id.tvFailedCommonFeedback);
        durationView = findViewById(R.id.video_tv_video_player_failed);
        adContainer = findViewById(R.id.video_play_fl_ad);
        debugText = findViewById(R.id.tv_show_policy);
        bottomBar = findViewById(R.id.video_list_error);
        controlLayout2 = findViewById(R.id.ll_video_list_error);
        errorText = findViewById(R.id.tv_list_error_refresh);
        countText = findViewById(R.id.tv_vip_intercept_title);
        coverImage = findViewById(R.id.iv_list_error_loading);
        downloadWidget = findViewById(R.id.video_play_download_widget);
        bottomBar2 = findViewById(R.id.fl_light_bg);
    }

    private void logPlayStartTime() {
        L.log("ListenBeforeSleep", " logPlayStartTime ");
        // Wall-clock time, so a change to the device clock shifts any interval computed from it.
        playStartMillis = System.currentTimeMillis();
    }

    // Ticks once a second while the video list is shown and nothing blocks playback.
    private void startPlayTimer() {
        // Returns early while a live subscription exists, so repeated calls never stack a second
        // one-second interval.
        if (!isVideoPlaying() || (subscription != null && !subscription.isDisposed())) {
            return;
        }
        updateFullScreenCountdown();
        Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.c()).unsubscribeOn(Schedulers.c()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // The disposable is stored before the first tick, so the guard above sees the
                // running timer at once.
                setSubscription(VideoPlayActivity.this, disposable);
                VideoPlayActivity videoPlayActivity = VideoPlayActivity.this;
                // The counter read by getCurrentVideoId advances once on subscribe as well as on
                // each allowed tick.
                setCurrentProgressSeconds(videoPlayActivity, getCurrentVideoId(videoPlayActivity) + 1);
                tickPlayTimer(VideoPlayActivity.this);
            }

            @Override
            public void onNext(Long l) {
                if (!isListLoading(VideoPlayActivity.this) && VideoPlayActivity.this.isShowVideoList() && !VideoPlayActivity.this.isShowFailed() && !VideoPlayActivity.this.isShowLoading() && !VideoPlayActivity.this.isShowBuffering()) {
                    VideoPlayActivity videoPlayActivity = VideoPlayActivity.this;
                    setCurrentProgressSeconds(videoPlayActivity, getCurrentVideoId(videoPlayActivity) + 1);
                    // Calls updateSeekRange when the counter is a multiple of getReportInterval
                    // (maxRetryCount, 10 by default): at 10, 20, 30 and so on. maxRetryCount must
                    // stay non-zero, or the modulo throws ArithmeticException on every tick.
                    if (getCurrentVideoId(VideoPlayActivity.this) % getReportInterval(VideoPlayActivity.this) == 0) {
                        updateSeekRange(VideoPlayActivity.this, 0, 400);
                    }
                    tickPlayTimer(VideoPlayActivity.this);
                }
            }

            @Override
            public void onError(Throwable th) {
                // Errors are only printed. The stream ends there, and the guard lets a later call
                // start a new interval because the old disposable is disposed.
                th.printStackTrace();
            }
        });
    }

    /**
     * Taps are ignored while the video list is shown. When locked, message 2 goes to videoHandler
     * instead of showing the controls.
     */
    void onLoadingClick() {
        if (!isShowVideoList()) {
            if (isScreenLocked) {
                videoHandler.sendEmptyMessage(2);
            } else {
                switchScreen(1, 400);
            }
        }
    }

    void onActionToolClick() {
    }

    @Override
    protected void beforeSetContentView() {
        // Stops any global MP3 before the base class sets up the content view, so it does not play
        // over the video.
        GlobalMp3Player.stop();
        super.beforeSetContentView();
        AppScreenUtil.setKeepScreenOn(getWindow());
        ChannelUtil.init();
    }

    @Override
    protected VideoContract.Presenter initPresenter() {
        // Reads the intent extras before the presenter is built, because the presenter takes the
        // initial language. That language may be null if the extra is absent.
        albumId = getIntent().getIntExtra("topic_id", 0);
        initPlayLang = getIntent().getStringExtra("init_play_lang");
        return new VideoPresenter(initPlayLang);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Any touch hides the download guide, and the event is still dispatched normally.
        if (downloadGuide != null) {
            downloadGuide.hideGuide();
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_activity_video_player;
    }

    public float getScaleValue() {
        return playbackSpeed;
    }

    @Override
    public AdMediaBean getVideoParams() {
        VideoDetailBean currentVideoDetail = buildCurrentVideoDetail();
        // Without a current video, the id and name are empty strings; the first argument is always
        // 0.
        String valueOf = currentVideoDetail != null ? String.valueOf(currentVideoDetail.getID()) : "";
        return new AdMediaBean(0, String.valueOf(albumId), albumName2, valueOf, currentVideoDetail != null ? currentVideoDetail.getName() : "");
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        VideoAiolos.resetLoadTimer();
        ErrorInfoCollector.INSTANCE.getUserBehavior().reset();
        PackageGameDownloadExitAnalyseErrorInfoCollector.INSTANCE.getUserBehavior().reset();
        // Views must be bound first, because later init steps and the cardView.addView below use
        // these fields.
        bindViews();
        onDestroyPlayback();
        initVideoList();
        // Download callbacks are registered only if caching is enabled when the page starts. A
        // later settings change does not register them.
        if (SettingHelper.getInstance().isCanCache()) {
            OfflineResourceProcessManager.companion.addCallback(offlineDownloadCallback);
            GameDownloadManager.instance.addCallback(gameDownloadCallback);
        }
        initNetworkListeners();
        updateSmallVideoLayout();
        setupPlayModePolicy();
        initPageIndexHelper();
        initComponents();
        parseIntentExtras();
        initAdManager();
        initLoadingState();
        initPlayerAndSeekBar();
        initCountDownTimer();
        initLockControls();
        initDownloadGuide2();
        // Inflated with a null parent, so the layout root's layout_ attributes are dropped.
        // addView then gives it the card's default layout params.
        exoPlayerView = (SimpleExoPlayerView) View.inflate(this, R.layout.video_player_native_layout,
                null);
        cardView.addView(exoPlayerView);
        exoPlayerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the player surface restarts playback via restartPlayback2.
                restartPlayback2(VideoPlayActivity.this);
            }
        });
        startCountDown();
        initAudioFocus();
        // Runs last, after the list and player are set up. If no video is selected yet, the event
        // carries id -1.
        trackEvent("进入视频播放页");
    }
}
