package com.ralbetec.jalnoren.android.videoplay;
import android.animation.ValueAnimator;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.android.analysis.sharjah.annotation.ClassFilter;
import com.ralbetec.android.apt_annotation.Analyse;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.business1.playmodepolicy.PlayModePolicy;
import com.ralbetec.android.business1.playmodepolicy.bean.audio.OwnAudioUrlRetryBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoPlayInfoBean;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IVideoPolicyInterruptInterface;
import com.ralbetec.android.business1.playmodepolicy.interfaces.PlayModePolicyInterface;
import com.ralbetec.android.business1.playmodepolicy.policy.VideoWatchTimePolicy;
import com.ralbetec.android.util.DisableQuickClick;
import com.ralbetec.android.video.interfaces.IVideoPlayCallback;
import com.ralbetec.android.video.manager.wrapper.VideoPlayerWrapper;
import com.ralbetec.android.video.widget.SimpleExoPlayerView;
import com.ralbetec.jalnoren.android.videoplay.ad.VideoActionInterface;
import com.ralbetec.jalnoren.android.videoplay.ad.VideoAdManager;
import com.ralbetec.jalnoren.android.videoplay.adapter.VideoPlayListAdapter;
import com.ralbetec.jalnoren.android.videoplay.bean.VideoPlayBean;
import com.ralbetec.jalnoren.android.videoplay.bean.VideoViewAnimationParams;
import com.ralbetec.jalnoren.android.videoplay.mvp.VideoContract;
import com.ralbetec.jalnoren.android.videoplay.util.PageIndexUtil;
import com.ralbetec.jalnoren.android.videoplay.util.VideoPlayAnalysis;
import com.ralbetec.jalnoren.android.videoplay.widget.LongTouchLockView;
import com.ralbetec.jalnoren.android.videoplay.widget.VideoPlayDownloadWidget;
import com.ralbetec.jalnoren.android.videoplay.widget.VideoRelativeLayout;
import com.ralbetec.jalnoren.base.aiolos.VideoAiolos;
import com.ralbetec.jalnoren.base.download.DownloadStrategyManager;
import com.ralbetec.jalnoren.base.guide.DownloadGuidePageVideoPlay;
import com.ralbetec.jalnoren.base.network.report.RequestVideoPlayHelper;
import com.ralbetec.jalnoren.base.offline.ifs.IOfflineResDownload;
import com.ralbetec.jalnoren.base.packagegame.ifs.IGameDownloadCallback;
import com.ralbetec.jalnoren.base.pe.bean.PriceInfoBean;
import com.ralbetec.jalnoren.base.pe.business.VideoSingleBean;
import com.ralbetec.jalnoren.base.pe.proxy.medialive.bean.MediaLivePlayInfoBean;
import com.ralbetec.jalnoren.base.remoteload.RemoteLoadManager;
import com.ralbetec.jalnoren.base.utils.AppIpcHelper;
import com.ralbetec.jalnoren.base.utils.AudioFocusManager;
import com.ralbetec.jalnoren.base.utils.UIUtils;
import com.ralbetec.jalnoren.base.video.bean.VideoAlbumDetailBean;
import com.ralbetec.jalnoren.base.widget.scroll.CenterLayoutManager;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.core.service.video.VideoItemDownloadPolicyBean;
import com.ralbetec.jalnoren.core.service.video.VideoItemDownloadPolicyHelper;
import com.ralbetec.jalnoren.core.service.video.cache.IVideoCacheListener;
import com.ralbetec.jalnoren.core.service.video.cache.IVideoCacheService;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

import io.reactivex.disposables.Disposable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import playmode.PlayModePolicyDefaults;

@ClassFilter
@Route(path = "/videoplay/main")
@Analyse
public class VideoPlayActivity extends BaseActivity<VideoContract.Presenter, VideoContract.View>
        implements VideoContract.View, IVideoCacheListener, IVideoPolicyInterruptInterface,
        VideoActionInterface, View.OnClickListener {

    public static final int FULL_SCREEN = 0;

    public static final int LOCK = 2;

    public static final int LOCK_DISMISS = 3;

    public static final int SCALE_ANIM_DURATION = 400;

    public static final int SMALL_SCREEN = 1;

    public static final int VIDEO_POLICY_NETWORK = 3;

    public static final int VIDEO_POLICY_WATCH = 0;

    /**
     * Static, so the value is shared by every instance of this activity and outlives any single
     * one.
     */
    public static boolean isPlaying;
    public static boolean isPlayingOnBackground;

    TextView durationView;
    private boolean autoPlay;
    private String pageName;
    SeekBar seekBar;
    private String analysisPage;
    private String pageSource;
    TextView timeView;
    private String coverUrl;
    ViewGroup endToolLayout;
    private int backgroundColor;
    TextView durationText;
    private String currentDefinition;
    private String errorMessage;
    TextView debugText;
    private int albumId;
    private boolean forceRestart;
    ViewGroup actionToolLayout;
    private boolean isAutoPlayOn;
    private boolean hasEnoughSpace;
    ViewGroup controlLayout;
    private int orientation;
    private VideoAdManager adManager;
    ViewGroup contentLayout;
    private boolean isBuffering;
    ViewGroup adContainer;
    private VideoPlayInfoBean playInfo;
    private boolean hasPendingPlayToast;
    View overlayView;
    private boolean isCached;
    private boolean canPlayNext;
    View controlsView;
    private String lastAlbumId;
    private boolean intentParsed;
    TextView errorText;
    private SettingHelper settingHelper;
    TextView errorTitleView;
    private IVideoCacheService cacheService;
    private int pageSize;
    TextView errorHintView;
    private VideoPlayerWrapper playerWrapper;
    private int lastPageIndex;
    ViewGroup loadingLayout;
    private VideoWatchTimePolicy watchTimePolicy;
    private String albumImageUrl;
    private IVideoPlayCallback playCallback;
    private PlayModePolicy playModePolicy;
    private MediaLivePlayInfoBean liveInfo;
    private DisableQuickClick quickClickGuard;
    private CountDownTimer countDownTimer;
    private VideoPlayBean currentPlayBean;
    private boolean isBackgrounded;
    private String albumName;
    private int downloadProgress;
    TextView networkSettingView;
    private boolean cacheFailed;
    ViewGroup downloadGuideLayout;
    private boolean pausedByUser;
    LinearLayout bottomBar;
    private boolean adShowing;
    TextView countText;
    private AudioFocusManager audioFocusManager;
    TextView hintTextView;
    ImageView backButton;
    private PageIndexUtil pageIndexHelper;
    VideoRelativeLayout rootLayout;
    private boolean isLoaded;
    View failedChildRoot;
    private VideoPlayDownloadWidget downloadWidget;
    private boolean isFirstLoad;
    CardView cardView;
    private SimpleExoPlayerView exoPlayerView;
    private VideoViewAnimationParams animationParams;
    ViewGroup failedLayout;
    private VideoPlayListAdapter listAdapter;
    ViewGroup failedEmptyLayout;
    private CenterLayoutManager layoutManager;
    private int videoId;
    SVGAImageView loadingAnimView;
    private VideoAlbumDetailBean albumDetail;
    private String currentVideoUrl;
    ViewGroup adLayout;
    private VideoHandler videoHandler;
    SVGAImageView bufferingAnimView;
    private int errorCode;
    FixHeightTextView albumNameView;
    private boolean isPlayerPrepared;
    private long audioDuration;
    RecyclerView videoListView;
    private VideoAiolos aiolos;
    ViewGroup errorContainer;
    private String lastPlayUrl;
    private VideoPlayAnalysis playAnalysis;
    ViewGroup bufferingLayout;
    private long elapsedTime;
    ViewGroup networkErrorLayout;
    ViewGroup bottomToolLayout;
    private String initPlayLang;
    private Disposable subscription;
    ViewGroup bottomControls;
    private ValueAnimator animator;
    ImageView lockButton;
    private boolean isAnimating;
    ViewGroup topToolLayout;
    private boolean hasReportedSuccess;
    private boolean cacheReady;
    TextView statusTextView;
    private boolean needPause;
    ImageView lockIcon;
    private DownloadGuidePageVideoPlay downloadGuide;
    ImageView downloadButton;
    LongTouchLockView lockView;
    ViewGroup lockLayout;
    ImageView fullscreenIcon;
    private String pendingUrl;
    ImageView coverImage;
    private boolean isDeepLink;
    private long startTime;
    private boolean isInitialSeekDone = false;
    private boolean isPlayingBeforeBreak = false;
    private boolean hasPendingPlay = false;
    private int cursorIndex = 0;

    /**
     * Resolved at construction through the module manager's context, so that context must be set
     * before this activity is instantiated.
     */
    private String[] playModeNames = {BBModuleManager.getContext().getResources().getString(R.string.video_play_repeat_playlist), BBModuleManager.getContext().getResources().getString(R.string.video_play_single_repeat)};

    private ArrayList videoList = new ArrayList<>();
    private int currentIndex = -1;
    private int startProgress = 0;
    private int currentProgressSeconds = -1;
    private long playStartMillis = 0L;
    private float playbackSpeed = 1.0F;
    private boolean isScreenLocked = false;
    private boolean isDownloaded = false;
    private boolean cachePlayable = false;
    private boolean isAutoPlayNext = false;
    private boolean isOnPlaying = true;
    private boolean isCacheSupported = false;
    private boolean isExitDialogShown = false;
    private int playModeIndex = 1;
    private String errorDetail = "";
    private boolean isInitialized = false;
    private boolean isLoadFailed = false;
    private int maxRetryCount = 10;
    /**
     * Starts at -1 and returns to -1 whenever the subscription is disposed.
     */
    private int currentVideoId = -1;
    private boolean isAutoPlayEnabled = true;
    private int retryCount = 0;
    private List pendingItems = new ArrayList<>();
    private long lastReportTime = 0L;
    private int pendingSkipSeconds = 0;
    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity
     * reachable.
     */
    private Handler popActionHandler = new PopActionHandler(this);
    private boolean hasShownPlayToast = false;
    private boolean isTvMode = false;
    private String linkSource = "";
    private boolean playOnResume = true;
    private boolean isAdPlaying = false;
    private boolean wasPlayingBeforeAd = false;
    private boolean isReadyToPlay = false;
    private boolean alertShowing = false;
    private IOfflineResDownload offlineDownloadCallback = new IOfflineResDownload() {
        @Override
        public boolean isDownloadComplete() {
            // Reports the download as complete whenever this activity is not in the foreground or
            // caching is disallowed. The caller then treats it as finished in those states.
            return !isInForeground(VideoPlayActivity.this) || !SettingHelper.getInstance().isCanCache();
        }
    };
    private IGameDownloadCallback gameDownloadCallback = new IGameDownloadCallback() {
        @Override
        public boolean isDownloadCancelled() {
            // Reports cancellation under the same two conditions as the offline download callback
            // above.
            return !isInForeground(VideoPlayActivity.this) || !SettingHelper.getInstance().isCanCache();
        }
    };
    private boolean debugLogEnabled = false;

    /**
     * Receives the play mode policy's results: cache, download, online, audio and error paths.
     * Each one updates this activity's state and then refreshes the list and playback.
     */
    PlayModePolicyInterface policyCallback = new PlayModePolicyInterface() {

        @Override
        public void handlePlayPcdnFaliedPolicy(int retryCount) {
            VideoPlayActivity.showPlayTipMessage(VideoPlayActivity.this, 0, String.format("请求策略-%s次失败", retryCount));
            VideoPlayActivity.applyIndex(VideoPlayActivity.this, retryCount);
        }

        @Override
        public boolean isFromLocalPlayPage() {
            return VideoPlayActivity.isPendingPlay(VideoPlayActivity.this);
        }

        @Override
        public void handlePlayAudioOnError(Throwable throwable) {

        }

        @Override
        public void handleOnStop() {
            VideoPlayActivity.refreshControls(VideoPlayActivity.this);
        }

        // Cached playback uses play mode 2. Request info and the play info are cleared, and the
        // cached flag is set, before the beans are applied. The list is refreshed before playback.
        @Override
        public void handlePlayCache(VideoDetailBean videoDetailBean) {
            L.d("test", "playVideoByCache");
            L.b("视频播放网络FB埋点", "handlePlayCache>>> : ");
            RequestVideoPlayHelper.Companion.setRequestInfo(null);
            VideoPlayBean mainBean = VideoPlayActivity.toPlayBean(VideoPlayActivity.this, videoDetailBean);
            VideoPlayActivity.setCached(VideoPlayActivity.this, true);
            VideoPlayActivity.setAlertShowing(VideoPlayActivity.this, false);
            DownloadStrategyManager.INSTANCE.resumeDownloadsIfConnected();
            VideoPlayActivity.setPlayMode(VideoPlayActivity.this, 2);
            VideoPlayActivity.setPlayInfo(VideoPlayActivity.this, null);
            VideoPlayActivity.applyPlayBeans(VideoPlayActivity.this, videoDetailBean, mainBean);
            VideoPlayActivity.showPlayTipMessage(VideoPlayActivity.this, 0, "视频播放开始-缓存");
            VideoPlayActivity.refreshPlayList(VideoPlayActivity.this);
            VideoPlayActivity.refreshPlayback(VideoPlayActivity.this);
        }

        @Override
        public void handlePlayAudioPolicy(OwnAudioUrlRetryBean ownAudioUrlRetryBean) {
            L.f("test", "playAudioByPolicy audioUrl = " + ownAudioUrlRetryBean.getUrl());
            VideoPlayActivity.setAudioPolicyId(VideoPlayActivity.this, String.valueOf(ownAudioUrlRetryBean.getPolicyID()));
            VideoPlayActivity.setAudioRate(VideoPlayActivity.this, String.valueOf(ownAudioUrlRetryBean.getRate()));
            VideoPlayActivity.getVideoPlayerWrapper(VideoPlayActivity.this).change2AudioMode();
            VideoPlayActivity.getVideoPlayerWrapper(VideoPlayActivity.this).playPrepare(ownAudioUrlRetryBean.getUrl(), 0);
            VideoPlayActivity.refreshAudioUi(VideoPlayActivity.this);
            VideoPlayActivity.refreshPlayList(VideoPlayActivity.this);
        }

        // Same sequence as the cache path, but with play mode 3. It keeps the current play bean
        // instead of converting the detail bean.
        @Override
        public void handlePlayDownload(VideoDetailBean videoDetailBean) {
            VideoPlayBean mainBean = VideoPlayActivity.getCurrentPlayBean(VideoPlayActivity.this);
            VideoPlayActivity.setCached(VideoPlayActivity.this, true);
            VideoPlayActivity.setAlertShowing(VideoPlayActivity.this, false);
            DownloadStrategyManager.INSTANCE.resumeDownloadsIfConnected();
            VideoPlayActivity.setPlayMode(VideoPlayActivity.this, 3);
            L.b("视频播放网络FB埋点", "handlePlayDownload>>> : ");
            RequestVideoPlayHelper.Companion.setRequestInfo(null);
            VideoPlayActivity.setPlayInfo(VideoPlayActivity.this, null);
            VideoPlayActivity.applyPlayInfoBeans(VideoPlayActivity.this, videoDetailBean, mainBean);
            VideoPlayActivity.showPlayTipMessage(VideoPlayActivity.this, 0, "视频播放开始-下载");
            VideoPlayActivity.refreshPlayList(VideoPlayActivity.this);
            VideoPlayActivity.refreshPlayback(VideoPlayActivity.this);
        }

        @Override
        public void handlePostRequestAnalysis(String videoSource) {

        }

        @Override
        public void handlePlayPolicy(VideoPlayInfoBean videoPlayInfoBean, VideoDetailBean videoDetailBean) {
            if (!SettingHelper.getInstance().isCanCache()) {
                DownloadStrategyManager.INSTANCE.resumeDownloadsIfConnected();
            }
            // When the VIP feature is on, a paid video for a user without active VIP stops here
            // after refreshing the video state. No play info is applied in that case.
            if (AppIpcHelper.isVipFeatureOn()) {
                if (VideoPlayActivity.getAlbumDetail(VideoPlayActivity.this) != null && videoDetailBean != null
                        && !UserCenterHelper.Companion.getInstance().isVipActive()
                        && VideoSingleBean.Companion.isNeedPay(PriceInfoBean.Companion.fromEnginePriceInfoBean(VideoPlayActivity.getAlbumDetail(VideoPlayActivity.this).getPriceInfo())
                        , videoDetailBean.getPrice()
                        , videoDetailBean.getRefPrice())) {
                    VideoPlayActivity.refreshVideoState(VideoPlayActivity.this);
                    return;
                }
            }
            // Returns without applying the play info when no policy is held.
            if (VideoPlayActivity.getPlayModePolicy(VideoPlayActivity.this) == null) {
                return;
            }
            VideoPlayActivity.applyPlayInfoBean(VideoPlayActivity.this, videoPlayInfoBean, false);
            VideoPlayActivity.refreshPlayList(VideoPlayActivity.this);
            L.f("CompareDefinition", " 4. isCanPlayLocal is false, get definition from net is no same, so play net");
            VideoPlayActivity.showPlayTipMessage(VideoPlayActivity.this, 0, "请求策略-成功");
            VideoPlayActivity.showPlayTipMessage(VideoPlayActivity.this, 0, "视频播放开始-在线");
        }


        @Override
        public void handleOnError(Throwable e) {
            // The retry count falls back to 0 when no policy is held, so the tip message still
            // formats.
            int retryCount = VideoPlayActivity.getPlayModePolicy(VideoPlayActivity.this) != null
                    ? VideoPlayActivity.getPlayModePolicy(VideoPlayActivity.this).getRetryCount() : 0;
            VideoPlayActivity.showPlayTipMessage(VideoPlayActivity.this, 0, String.format("请求策略-%s次失败", retryCount));

            L.d("zzzz", "playPrepare 源1取地址错误 onError " + e.getMessage());
            // A cached URL is tried first, and the play error of type 1 is shown after it.
            VideoPlayActivity.playUrlFromCache(VideoPlayActivity.this, "取策略2地址也失败，提示用户看其他视频");
            VideoPlayActivity.showPlayError(VideoPlayActivity.this, 1, "未获取到播放地址");
        }

        @Override
        public boolean isFromDownloadPage() {
            // A download page is recognised only by these two exact referrer strings. Any other
            // referrer, including null, returns false.
            if ("本地下载页".equals(VideoPlayActivity.getPageReferrer(VideoPlayActivity.this))
                    || "本地下载专辑页".equals(VideoPlayActivity.getPageReferrer(VideoPlayActivity.this))) {
                return true;
            }

            return false;
        }

        @Override
        public boolean isPlaySucceed() {
            // Always reports that playback has not succeeded.
            return false;
        }

        @Override
        public VideoDetailBean getCurrentVideoDetailBean() {
            VideoDetailBean bean = VideoPlayActivity.getCurrentVideoDetail(VideoPlayActivity.this);
            return bean;
        }

        @Override
        public boolean isAlbumLimitFree(double v, com.ralbetec.android.engine.bean.PriceInfoBean priceInfo) {
            return PlayModePolicyDefaults.isAlbumLimitFree(this, v, priceInfo);
        }

        @Override
        public boolean isPayedOrVipFreeForVideoTopic(int i, double v, double v1) {
            return false;
        }

        @Override
        public boolean isFromCachePage() {
            return false;
        }

        @Override
        public boolean isShow4GDialog() {
            return VideoPlayActivity.shouldShow4GDialog(VideoPlayActivity.this);
        }

        @Override
        public boolean isEnterAudioModeAndChange2AudioControl(VideoDetailBean videoDetailBean) {
            return false;
        }

        // Returns null when no download policy is stored for the video. The source argument is not
        // consulted.
        @Override
        public String getPolicyIdForDownload(int videoId, String source) {

            VideoItemDownloadPolicyBean byVideoId = VideoItemDownloadPolicyHelper.findByVideoId(videoId);
            if (byVideoId != null) {
                return byVideoId.getDownloadPolicyId();
            }

            return null;
        }
    };

    /**
     * Static accessors take the activity as an argument. The anonymous and nested classes here use
     * them to read and write its private state.
     */
    static boolean isAdShowing(VideoPlayActivity activity) {
        return activity.adShowing;
    }

    static void setNeedPause(VideoPlayActivity activity, boolean needPause) {
        activity.needPause = needPause;
    }

    static void updatePlayerViews(VideoPlayActivity activity) {
        activity.updatePlayerViews();
    }

    static boolean isPausedByUser(VideoPlayActivity activity) {
        return activity.pausedByUser;
    }

    static void setHasReportedSuccess(VideoPlayActivity activity, boolean hasReportedSuccess) {
        activity.hasReportedSuccess = hasReportedSuccess;
    }

    static void showPlayError(VideoPlayActivity activity, int type, String message) {
        activity.showPlayError(type, message);
    }

    static boolean isPlayOnResume(VideoPlayActivity activity) {
        return activity.playOnResume;
    }

    static void setCached(VideoPlayActivity activity, boolean cached) {
        activity.isCached = cached;
    }

    static void showPlayErrorWithDetail(VideoPlayActivity activity, int type, String message, String detail) {
        activity.showPlayErrorWithDetail(type, message, detail);
    }

    static boolean isCanPlayNext(VideoPlayActivity activity) {
        return activity.canPlayNext;
    }

    /**
     * Capped at half the animation start X. With startX 600 and a dimension of 400 px, the result
     * is min(300, 400) = 300.
     */
    private int getDownloadPopupWidth() {
        int maxWidth = animationParams.getStartX() / 2;
        return Math.min(maxWidth, UIUtils.getDimenPixel(R.dimen.video_play_download_popup_width));
    }

    /**
     * Only play types 0 and 2 are routed through the cache proxy. Other types, or a missing cache
     * service, use the definition string directly.
     */
    private String getPlayUrl(VideoPlayBean bean) {
        String url = bean.getDefinition();
        if (cacheService != null) {
            if ((bean.getPlayType() == 0) || (bean.getPlayType() == 2)) {
                url = cacheService.getProxyUrl("", url);
            }
        }
        return url;
    }

    /**
     * This only adds FLAG_SECURE, which blocks screenshots of the window. Nothing in this method
     * clears it.
     */
    private void applySecureFlag() {
        if (isCannotScreenShot(buildCurrentVideoDetail())) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    private void releaseResources() {

    }

    /**
     * Number of whole pages between the position and the start (direction 0)
     * or the end of the list, never below 0.
     */
    private int calculatePageOffset(int direction, int position, int total) {
        // pageSize must be above zero. With zero, the float division gives Infinity and the int
        // cast yields a huge offset instead of 0. With pageSize 10, direction 0 and position 25,
        // the result is ceil(2.5) - 1 = 2. Position 10 gives ceil(1.0) - 1 = 0. With any other
        // direction, total 35 and position 10, it is floor(25 / 10) = 2.
        int offset;
        if (direction == 0) {
            if (position != 0) {
                offset = (int) Math.ceil((float) position / pageSize) - 1;
            } else {
                offset = 0;
            }
        } else if (total != 0 && position != 0) {
            offset = (int) Math.floor((float) (total - position) / pageSize);
        } else {
            offset = 0;
        }
        // A negative position or total can make the offset negative, so it is clamped to 0 here.
        if (offset < 0) {
            return 0;
        }
        return offset;
    }

    /**
     * The checks run in a fixed order. An already parsed intent stops first. Then a downloaded or
     * cache-playable video stops, because it needs no network. Then the remote-available branch
     * only resumes a failed cache and returns. Only the remote-enabled branch reaches the mobile
     * data checks.
     */
    private void checkPlayPolicy() {

        if (intentParsed) {
            L.f("test", " isAllowNetWorkIntercept ");
            return;
        }
        if (isDownloaded || cachePlayable) {
            L.f("test", "videoPolicyInterrupt isDownloaded = " + isDownloaded + " isCached = " + cachePlayable);
            return;
        }
        if (RemoteLoadManager.getInstance().checkRemoteAvailable(mActivity)) {
            if (cacheFailed) {
                IVideoCacheService cacheService = this.cacheService;
                if (cacheService != null) {
                    cacheService.resume();
                    cacheFailed = false;
                    return;
                }
                return;
            }
            return;
        }
        if (RemoteLoadManager.getInstance().checkRemoteEnabled(mActivity)) {
            if (cacheFailed) {
                IVideoCacheService cacheService2 = this.cacheService;
                if (cacheService2 != null) {
                    cacheService2.resume();
                    cacheFailed = false;
                }
            }
            // Playback state is saved before the permission check, so it is captured before any
            // prompt about mobile data appears.
            if (!settingHelper.isCan4G() && !settingHelper.isCanPlayOn4G()) {
                savePlaybackState();
                checkMobileDataPermission();
            } else if (settingHelper.is4gPlayToastShown()) {
                ToastUtil.showShortToast(getApplicationContext(), getResources().getString(R.string.common_toast_play_video_on_4g));
                settingHelper.set4gPlayToastShown(false);
            }
        }
    }

    /**
     * currentVideoId is reset to -1 even when there is no subscription to dispose.
     */
    private void disposeSubscription() {
        Disposable disposable = subscription;
        if (disposable != null) {
            disposable.dispose();
        }
        currentVideoId = -1;
    }

    /**
     * The timer is not started while the exit dialog is shown. The buffering flag, play event and
     * secure flag are applied either way.
     */
    private void startCountDown() {
        L.d("test", "startDownTimer");
        if (!isExitDialogShown) {
            countDownTimer.start();
        }
        isBuffering = true;
        VideoAiolos videoAiolos = aiolos;
        if (videoAiolos != null) {
            videoAiolos.startPlayEvent();
        }
        applySecureFlag();
    }

    private static class PopActionHandler extends Handler {
        private final WeakReference activityRef;

        private PopActionHandler(VideoPlayActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        /**
         * Messages are dropped once the activity has been collected. Codes other than 1000, 1002
         * and 1003 are ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            VideoPlayActivity activity = (VideoPlayActivity) activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1000:
                        refreshPlaybackState(activity);
                        break;
                    case 1002:
                        resetToStart(activity);
                        break;
                    case 1003:
                        clearPlaybackState(activity);
                        break;
                }
            }
        }

    }

    /**
     * Only what == 2 is dispatched. The base handleMessage runs for every message, including those
     * arriving after the activity is gone.
     */
    private static class VideoHandler extends Handler {
        private WeakReference activityRef;

        public VideoHandler(VideoPlayActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message message) {
            VideoPlayActivity activity = (VideoPlayActivity) activityRef.get();
            if (activity != null) {
                switch (message.what) {
                    case 2:
                        handleMessage2(activity, message);
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(message);
        }

    }
}
