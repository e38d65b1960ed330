/*
 * Drives the video player page of an album. It reads the intent or deep link, asks the presenter
 * for the episode list, and plays episodes through a VideoPlayerWrapper. playVideo2 hands each
 * episode to a PlayModePolicy, whose answer comes back through policyCallback as a cached file, a
 * download, an online address, audio or an error; every play branch ends in preparing the player
 * and startPlayback. currentDefinition2 indexes videoList, currentIndex holds the resume position
 * in milliseconds (-1 for none), and orientation holds the source (1 online, 2 cache, 3 download).
 * switchScreen moves between full screen (0) and a small player over the list (1).
 */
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
import com.ralbetec.jalnoren.android.videoplay.distance.DistanceManager;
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

import android.text.TextUtils;
import com.ralbetec.android.bundle.business.Constant;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoUrlBean;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil;
import com.ralbetec.jalnoren.android.videoplay.util.AnalysisUtil;
import com.ralbetec.jalnoren.android.videoplay.util.JustUtil;
import com.ralbetec.jalnoren.base.guide.ifs.IDownloadGuideCallback;
import com.ralbetec.jalnoren.base.pe.proxy.medialive.manager.MediaLivePlayerManager;
import com.ralbetec.jalnoren.base.tips.GlobalMp3Player;
import com.ralbetec.jalnoren.base.utils.DownloadKeyUtil;
import com.ralbetec.jalnoren.base.utils.VideoLanguageUtil;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.core.service.trace.infocollect.ErrorInfoCollector;
import com.ralbetec.jalnoren.core.service.trace.infocollect.PackageGameDownloadExitAnalyseErrorInfoCollector;
import com.ralbetec.jalnoren.core.service.util.NumberParseUtil;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.jalnoren.core.service.video.VideoCacheHelper;
import com.ralbetec.jalnoren.firebase.FirebaseUtils;
import com.ralbetec.jalnoren.record.base.table.RecordViewBean;
import java.util.HashMap;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import com.ralbetec.android.bundle.business.db.BundleInfo;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.base.aiolos.RemoteLoadAiolos;
import com.ralbetec.jalnoren.base.browser.BrowserJumpUtils;
import com.ralbetec.jalnoren.base.dialog.comment.CommentDialogHelper;
import com.ralbetec.jalnoren.base.video.AlbumExtraApiAdapterUtil;
import com.ralbetec.jalnoren.base.videomemory.memory.VideoPlayRecordMemoryHelper;
import com.ralbetec.jalnoren.core.service.util.DateUtil;
import com.ralbetec.jalnoren.core.service.vip.VipBusinessHelper;
import com.ralbetec.jalnoren.core.service.vip.VipPageArgs;
import com.ralbetec.jalnoren.record.RecordApi;
import java.io.File;
import android.content.Intent;
import android.net.Uri;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheAlbumBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoPolicyBean;
import com.ralbetec.android.develop.BBDeveloper;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.video.exo.ExoModeControl;
import com.ralbetec.android.video.exo.ExoVideoCoreControl;
import com.ralbetec.jalnoren.android.videoplay.util.PersistenceDataUtil;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.base.utils.AppScreenUtil;
import com.ralbetec.jalnoren.base.utils.PriceInfoUtil;
import com.ralbetec.jalnoren.base.utils.SoundMp3Const;
import com.ralbetec.jalnoren.base.utils.SoundUtil;
import com.ralbetec.jalnoren.core.service.route.video.VideoCacheDownloadStashHelper;
import com.ralbetec.jalnoren.core.service.video.helper.VideoCacheAlbumHelper;
import com.ralbetec.android.business1.playmodepolicy.utils.VideoUtil;
import com.ralbetec.jalnoren.android.videoplay.policy.IVideoPlayErrorEventArgs;
import com.ralbetec.jalnoren.android.videoplay.policy.PlayPolicyDifferentiation;
import com.ralbetec.jalnoren.android.videoplay.policy.PolicyUmengPost;
import com.ralbetec.jalnoren.android.videoplay.util.VideoParamsUtils;
import com.ralbetec.jalnoren.base.service.VideoCacheService;
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventCommonArgUtils;
import com.ralbetec.jalnoren.base.utils.sharjahevent.report.VideoPlayReporter;
import com.ralbetec.jalnoren.base.video.mvp.OwnServerVideoModel;
import com.ralbetec.jalnoren.base.videomemory.memory.VideoPlayRecordMemoryBean;
import com.ralbetec.jalnoren.core.service.flow.HintFlowHelper;
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;
import com.ralbetec.jalnoren.core.service.globalconfig.distanceremider.DistanceConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.otheconfig.OtherConfigBean;
import com.ralbetec.jalnoren.core.service.video.VideoRecordBean;
import com.ralbetec.jalnoren.core.service.video.VideoRecordHelper;
import com.ralbetec.jalnoren.record.base.model.extradata.PageExtraData;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.business1.playmodepolicy.policy.NetworkPolicy;
import com.ralbetec.android.business1.playmodepolicy.policy.NightSleepTimePolicy;
import com.ralbetec.android.business1.playmodepolicy.policy.DaySleepTimePolicy;
import com.ralbetec.jalnoren.android.videoplay.adapter.VideoPlayListCurrentLightDecoration;
import com.ralbetec.jalnoren.android.videoplay.adapter.VideoPlayListDecoration;
import com.ralbetec.jalnoren.base.utils.AppLocaleFontUtil;
import com.ralbetec.jalnoren.core.service.ActivityRouter;
import com.ralbetec.android.protocolagent.utils.ClickUtil;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.Gravity;
import androidx.transition.AutoTransition;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;
import com.ralbetec.jalnoren.android.videoplay.util.UmengPostWithExceptionUtil;
import com.ralbetec.jalnoren.base.video.itfs.AbstractVideoPolicyDialogInterrupt;
import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.jalnoren.core.service.video.helper.CanDownAndCacheHelper;
import android.os.Bundle;
import android.view.MotionEvent;
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;
import com.ralbetec.jalnoren.android.videoplay.dialog.VideoPlayDialogManager;
import com.ralbetec.jalnoren.android.videoplay.mvp.VideoPresenter;
import com.ralbetec.jalnoren.base.download.VideoDownloadHelper;
import com.ralbetec.jalnoren.base.offline.OfflineResourceProcessManager;
import com.ralbetec.jalnoren.base.packagegame.GameDownloadManager;
import com.ralbetec.jalnoren.base.utils.PushUtil;
import com.ralbetec.jalnoren.core.service.util.ChannelUtil;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;
import android.view.KeyEvent;
import com.ralbetec.android.modulebase.library.helper.SettingProvider;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.jalnoren.android.download.event.DownloadEvent;
import com.ralbetec.jalnoren.base.ad.analyse.AdShowConditionHelper;
import com.ralbetec.jalnoren.base.tips.TipSoundSpHelper;
import com.ralbetec.jalnoren.base.utils.sharjahevent.report.VideoCacheReporter;
import com.ralbetec.jalnoren.base.weaknet.WeakNetHelper;
import com.ralbetec.jalnoren.core.service.BusinessConfigManager;
import com.ralbetec.jalnoren.core.service.video.cache.VideoCacheUtils;
import org.greenrobot.eventbus.Subscribe;
import android.annotation.SuppressLint;
import android.view.animation.LinearInterpolator;
import com.ralbetec.jalnoren.base.video.event.VideoPlayDownloadHintEvent;

/**
 * The page is the MVP view and also the listener for the video cache service, the player's
 * interrupt policies, the ad manager and every view bound in bindClickListeners. Most of its
 * public and overridden methods are therefore entry points that these collaborators call, and the
 * static accessors below let callbacks built outside the class body read and write its private
 * state.
 */
@ClassFilter
@Route(path = "/videoplay/main")
@Analyse
public class VideoPlayActivity extends BaseActivity<VideoContract.Presenter, VideoContract.View>
        implements VideoContract.View, IVideoCacheListener, IVideoPolicyInterruptInterface,
        VideoActionInterface, View.OnClickListener {

    /**
     * Same value as the targetState that switchScreen treats as full screen: the episode list, top
     * tool, bottom controls and light background are hidden and the player fills the screen.
     */
    public static final int FULL_SCREEN = 0;

    /**
     * Same value as the only message code VideoHandler dispatches, to handleLockMessage, which
     * shows or hides the unlock button of a locked screen.
     */
    public static final int LOCK = 2;

    /**
     * Same value as the arg1 that handleLockMessage writes on its own delayed message to mark it
     * as the step that hides the unlock button.
     */
    public static final int LOCK_DISMISS = 3;

    /**
     * Same value as the millisecond duration passed to switchScreen and switchToMiniPlayer
     * throughout the page.
     */
    public static final int SCALE_ANIM_DURATION = 400;

    /**
     * Same value as the targetState of switchScreen that shrinks the player above the episode list
     * and starts the play timer.
     */
    public static final int SMALL_SCREEN = 1;

    /**
     * Same value as the interrupt type that policyInterrupt answers by running checkPlayPolicy
     * again.
     */
    public static final int VIDEO_POLICY_NETWORK = 3;

    /**
     * Same value as the interrupt type that policyInterrupt answers with the watch-time rest
     * dialog.
     */
    public static final int VIDEO_POLICY_WATCH = 0;

    /**
     * Static, so one value is shared across the process; onDestroy puts both flags back to false
     * when the page goes.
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
    /**
     * Definition (bit type) of the stream now playing, taken from the cache record, the download
     * record, the live info or the policy's url bean. It is part of the cache key built in
     * playVideoNative and is sent with every play report.
     */
    private String currentDefinition;
    /**
     * Holds the start time of the current episode as a millisecond string, set in playVideo2 and
     * playLiveVideo and parsed back with Long.parseLong in reportPlayEvent; it is not an error
     * text, so it must stay numeric.
     */
    private String errorMessage;
    TextView debugText;
    /**
     * Album id from the "topic_id" extra or the deep link's tid. 0 turns caching off in
     * isCacheAvailable, makes resumePlayback replay by index instead of loading a list, and makes
     * handleBackToMain open the main page.
     */
    private int albumId;
    private boolean forceRestart;
    ViewGroup actionToolLayout;
    private boolean isAutoPlayOn;
    /**
     * True when at least 200 MiB are free; worked out again for each episode in playVideo2 and
     * playLiveVideo, and required by isCacheAvailable.
     */
    private boolean hasEnoughSpace;
    ViewGroup controlLayout;
    /**
     * Play source of the current episode: 1 online, 2 cache, 3 download. It is written by
     * setPlayMode, playVideoNative and playLiveVideo and read by getPlaySourceCode,
     * getPlaySourceName and getDownloadSourceType.
     */
    private int orientation;
    private VideoAdManager adManager;
    ViewGroup contentLayout;
    private boolean isBuffering;
    ViewGroup adContainer;
    /**
     * Online play info of the current episode; the cache and download paths set it to null, so it
     * is only meaningful while orientation is 1.
     */
    private VideoPlayInfoBean playInfo;
    private boolean hasPendingPlayToast;
    View overlayView;
    private boolean isCached;
    private boolean canPlayNext;
    View controlsView;
    private String lastAlbumId;
    /**
     * True from parseIntentExtras until playVideo2 or playLiveVideo starts the policy; while it is
     * true checkPlayPolicy returns at once, so the first startPlayback after launch runs no
     * network gate.
     */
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
    /**
     * Built in initCountDownTimer with a length of Long.MAX_VALUE, so it only ever stops through
     * cancel in cancelCountDownAndClear.
     */
    private CountDownTimer countDownTimer;
    /**
     * Describes what the player was last prepared with (definition, prepare type, play type,
     * source type); savePlaybackState and the error text of the policy's reports read it.
     */
    private VideoPlayBean currentPlayBean;
    private boolean isBackgrounded;
    private String albumName;
    private int downloadProgress;
    TextView networkSettingView;
    /**
     * Set when the cache service reports a failure and cleared once checkPlayPolicy or the
     * mobile-data confirmation resumes the cache service.
     */
    private boolean cacheFailed;
    ViewGroup downloadGuideLayout;
    private boolean pausedByUser;
    ViewGroup bottomBar;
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
    /**
     * Episode id from the intent or deep link. A positive value makes requestPlayList ask for that
     * episode and showAlbumInfo find its index with syncCurrentIndex.
     */
    private int videoId;
    SVGAImageView loadingAnimView;
    private VideoAlbumDetailBean albumDetail;
    private String currentVideoUrl;
    ViewGroup adLayout;
    private VideoHandler videoHandler;
    SVGAImageView bufferingAnimView;
    /**
     * Failure type of the last showFailureView call (0 to 3); onRetryClick picks its retry path
     * from it.
     */
    private int errorCode;
    FixHeightTextView albumNameView;
    private boolean isPlayerPrepared;
    private long audioDuration;
    RecyclerView videoListView;
    private VideoAiolos aiolos;
    ViewGroup errorContainer;
    private VideoPlayAnalysis playAnalysis;
    ViewGroup bufferingLayout;
    private long elapsedTime;
    ViewGroup networkErrorLayout;
    ViewGroup bottomToolLayout;
    private String initPlayLang;
    /**
     * The play timer's subscription. disposeSubscription ends it, and startPlayTimer starts a new
     * one only when this one is null or already disposed, so two timers never count at once.
     */
    private Disposable subscription;
    ViewGroup bottomControls;
    private ValueAnimator animator;
    ImageView lockButton;
    private boolean isAnimating;
    ViewGroup topToolLayout;
    private boolean hasReportedSuccess;
    /**
     * True between the cache service's onReadyPlay and onCacheComplete, i.e. while the player's
     * own stream is being cached; the offline and game download callbacks read it through
     * isInForeground.
     */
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
    /**
     * Media duration in milliseconds as last read from the player by updateDurationDisplay; 0
     * until known. It is the seek bar's maximum and the base of the cache progress in
     * onCacheAvailable.
     */
    private long startTime;
    /**
     * One-shot flag so that restoreMemoryPosition seeks to a remembered position at most once per
     * page.
     */
    private boolean isInitialSeekDone = false;
    /**
     * Whether playback was running before a break such as the download dialog;
     * resumeAfterInterrupt and onResume restart playback only when it is true.
     */
    private boolean isPlayingBeforeBreak = false;
    /**
     * From the "is_play_local_video" extra and always false for deep links; it tells the policy
     * the page plays a local file and keeps onRetryClick from deleting that file.
     */
    private boolean hasPendingPlay = false;
    /**
     * Play mode: 0 plays the list in a loop, 1 repeats one episode. playModeNames,
     * getAudioPlayMode and playNextByMode all key off it.
     */
    private int cursorIndex = 0;

    private String[] playModeNames = {BBModuleManager.getContext().getResources().getString(R.string.video_play_repeat_playlist), BBModuleManager.getContext().getResources().getString(R.string.video_play_single_repeat)};

    private ArrayList<VideoDetailBean> videoList = new ArrayList<>();
    /**
     * Position in milliseconds to resume from; -1 means none. savePlaybackState captures it and
     * sets it back to -1 when the player is idle.
     */
    private int currentIndex = -1;
    /**
     * Seek target, in milliseconds, of the user's last drag; onStopTrackingTouch seeks to it.
     */
    private int startProgress = 0;
    /**
     * Seconds counted by the countdown timer while the player plays. onStop sets it to -1, and
     * reportPlayEvent reports the part counted since lastProgressSeconds.
     */
    private int currentProgressSeconds = -1;
    /**
     * Wall-clock start of the current play, set by logPlayStartTime; 0 means saveAudioPlayCount
     * has nothing to report.
     */
    private long playStartMillis = 0L;
    private float playbackSpeed = 1.0F;
    private boolean isScreenLocked = false;
    /**
     * isDownloaded and cachePlayable say whether the current episode plays from a finished
     * download or a cache file. Network gates (checkPlayPolicy, checkNetworkAndPermission,
     * tryStartPlay) are skipped while either is true.
     */
    private boolean isDownloaded = false;
    private boolean cachePlayable = false;
    /**
     * True while the page is paused: onPause sets it and onResume clears it.
     */
    private boolean isAutoPlayNext = false;
    /**
     * Whether something was playing or loading when the page paused or an interrupt paused it;
     * onResume resumes only when this or isPlayingBeforeBreak is true.
     */
    private boolean isOnPlaying = true;
    private boolean isCacheSupported = false;
    /**
     * True while the countdown timer runs, since its onTick sets it and onFinish clears it.
     * startCountDown starts the timer only when it is false, which keeps a CountDownTimer from
     * being started twice.
     */
    private boolean isExitDialogShown = false;
    private int playModeIndex = 1;
    private String errorDetail = "";
    private boolean isInitialized = false;
    private boolean isLoadFailed = false;
    /**
     * Play-timer ticks between automatic switches to full screen. It is 10 unless the config's
     * full-screen interval sets it, and initComponents never lets it go below 3.
     */
    private int maxRetryCount = 10;
    private int currentVideoId = -1;
    /**
     * Sent as the auto-play flag of each play report: true when playNextByMode moved on by itself,
     * false after switchEpisode handled a user's pick.
     */
    private boolean isAutoPlayEnabled = true;
    /**
     * Counts scroll-idle events of the episode list.
     */
    private int retryCount = 0;
    /**
     * Ids of episodes that have appeared on screen in the list; logVisibleItems adds each id once,
     * and onPause reports and clears the list.
     */
    private List pendingItems = new ArrayList<>();
    private long lastReportTime = 0L;
    /**
     * Seconds of audio-mode play to leave out of the next play report; saveAudioPlayCount sets it
     * and reportPlayEvent subtracts and clears it.
     */
    private int pendingSkipSeconds = 0;
    /**
     * Runs the actions of the download and rest dialogs (1000, 1002, 1003) on the main thread
     * after the dialog callback returns.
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
    /**
     * Returns true unless the player's own stream is being cached while caching is allowed, so the
     * offline resource download can yield to it; registered in initWidget and removed in onPause
     * when finishing.
     */
    private IOfflineResDownload offlineDownloadCallback = new IOfflineResDownload() {
        @Override
        public boolean isDownloadComplete() {
            return !isInForeground(VideoPlayActivity.this) || !SettingHelper.getInstance().isCanCache();
        }
    };
    /**
     * Same test for game package downloads, so they too yield while the page caches its stream.
     */
    private IGameDownloadCallback gameDownloadCallback = new IGameDownloadCallback() {
        @Override
        public boolean isDownloadCancelled() {
            return !isInForeground(VideoPlayActivity.this) || !SettingHelper.getInstance().isCanCache();
        }
    };
    /**
     * Read from the developer switch "play_policy_log"; when true the debug text shows the policy,
     * languages, address and full-screen countdown.
     */
    private boolean debugLogEnabled = false;

    /**
     * Receives the play policy's decisions: handed to the policy in setupPlayModePolicy and
     * dropped in releasePlayModePolicy. Each handle method is one branch a play attempt can end
     * in, and the query methods tell the policy where the page came from.
     */
    PlayModePolicyInterface policyCallback = new PlayModePolicyInterface() {

        // A request attempt failed: the count is reported, then switchPolicy asks for the play
        // address again with that count.
        @Override
        public void handlePlayPcdnFaliedPolicy(int retryCount) {
            VideoPlayActivity.showPlayTipMessage(VideoPlayActivity.this, 0, String.format("请求策略-%s次失败", retryCount));
            VideoPlayActivity.applyIndex(VideoPlayActivity.this, retryCount);
        }

        // True when the page was opened to play a local file.
        @Override
        public boolean isFromLocalPlayPage() {
            return VideoPlayActivity.isPendingPlay(VideoPlayActivity.this);
        }

        @Override
        public void handlePlayAudioOnError(Throwable throwable) {

        }

        // Refreshes the download button with the lock button enabled.
        @Override
        public void handleOnStop() {
            VideoPlayActivity.updateControlState(VideoPlayActivity.this);
        }

        // A cached file plays: prepareCachedPlay looks up and checks the cache record and sets
        // cachePlayable, mode 2 is stored, then the file is prepared, reported, the list redrawn
        // and playback started.
        @Override
        public void handlePlayCache(VideoDetailBean videoDetailBean) {
            L.d("test", "playVideoByCache");
            L.debug("视频播放网络FB埋点", "handlePlayCache>>> : ");
            RequestVideoPlayHelper.Companion.updateVideoDetail(null);
            // prepareCachedPlay must run before refreshPlayback: startPlayback runs
            // checkPlayPolicy, which skips the network checks only once cachePlayable is true.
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

        // Audio-only stream: the player switches to audio mode and prepares the address with type
        // 0; the policy id and rate are kept as text.
        @Override
        public void handlePlayAudioPolicy(OwnAudioUrlRetryBean ownAudioUrlRetryBean) {
            L.debugWithTag("test", "playAudioByPolicy audioUrl = " + ownAudioUrlRetryBean.getUrl());
            VideoPlayActivity.setAudioPolicyId(VideoPlayActivity.this, String.valueOf(ownAudioUrlRetryBean.getPolicyID()));
            VideoPlayActivity.setAudioRate(VideoPlayActivity.this, String.valueOf(ownAudioUrlRetryBean.getRate()));
            VideoPlayActivity.getVideoPlayerWrapper(VideoPlayActivity.this).change2AudioMode();
            VideoPlayActivity.getVideoPlayerWrapper(VideoPlayActivity.this).playPrepare(ownAudioUrlRetryBean.getUrl(), 0);
            VideoPlayActivity.updatePlayerViews(VideoPlayActivity.this);
            VideoPlayActivity.refreshPlayList(VideoPlayActivity.this);
        }

        // Same sequence as the cache path, but with play mode 3. The play bean is the downloaded
        // file's rather than a conversion of the detail bean.
        @Override
        public void handlePlayDownload(VideoDetailBean videoDetailBean) {
            VideoPlayBean mainBean = VideoPlayActivity.callGetCurrentVideoPlayBean(VideoPlayActivity.this);
            VideoPlayActivity.setCached(VideoPlayActivity.this, true);
            VideoPlayActivity.setAlertShowing(VideoPlayActivity.this, false);
            DownloadStrategyManager.INSTANCE.resumeDownloadsIfConnected();
            VideoPlayActivity.setPlayMode(VideoPlayActivity.this, 3);
            L.debug("视频播放网络FB埋点", "handlePlayDownload>>> : ");
            RequestVideoPlayHelper.Companion.updateVideoDetail(null);
            VideoPlayActivity.setPlayInfo(VideoPlayActivity.this, null);
            VideoPlayActivity.applyPlayInfoBeans(VideoPlayActivity.this, videoDetailBean, mainBean);
            VideoPlayActivity.showPlayTipMessage(VideoPlayActivity.this, 0, "视频播放开始-下载");
            VideoPlayActivity.refreshPlayList(VideoPlayActivity.this);
            VideoPlayActivity.refreshPlayback(VideoPlayActivity.this);
        }

        @Override
        public void handlePostRequestAnalysis(String videoSource) {

        }

        // Online play. A discounted priced episode of a priced album, for a user without active
        // VIP, shows the subscription intercept and plays nothing; with caching disabled, waiting
        // downloads are resumed first.
        @Override
        public void handlePlayPolicy(VideoPlayInfoBean videoPlayInfoBean, VideoDetailBean videoDetailBean) {
            if (!SettingHelper.getInstance().isCanCache()) {
                DownloadStrategyManager.INSTANCE.resumeDownloadsIfConnected();
            }
            if (AppIpcHelper.isVipFeatureOn()) {
                if (VideoPlayActivity.getAlbumDetail(VideoPlayActivity.this) != null && videoDetailBean != null
                        && !UserCenterHelper.Companion.getInstance().isVipActive()
                        && VideoSingleBean.Companion.isDiscounted(PriceInfoBean.Companion.fromEnginePriceInfoBean(VideoPlayActivity.getAlbumDetail(VideoPlayActivity.this).getPriceInfo())
                        , videoDetailBean.getPrice()
                        , videoDetailBean.getRefPrice())) {
                    VideoPlayActivity.refreshVideoState(VideoPlayActivity.this);
                    return;
                }
            }
            // The policy is null after releasePlayModePolicy, so an answer that arrives after the
            // page is destroyed is dropped here.
            if (VideoPlayActivity.getPlayModePolicy(VideoPlayActivity.this) == null) {
                return;
            }
            // force false: playVideoNative prepares the address directly unless isReadyToPlay says
            // the cache path can be used.
            VideoPlayActivity.applyPlayInfoBean(VideoPlayActivity.this, videoPlayInfoBean, false);
            VideoPlayActivity.refreshPlayList(VideoPlayActivity.this);
            VideoPlayActivity.refreshPlayback(VideoPlayActivity.this);
            L.debugWithTag("CompareDefinition", " 4. isCanPlayLocal is false, get definition from net is no same, so play net");
            VideoPlayActivity.showPlayTipMessage(VideoPlayActivity.this, 0, "请求策略-成功");
            VideoPlayActivity.showPlayTipMessage(VideoPlayActivity.this, 0, "视频播放开始-在线");
        }


        // The policy gave up: the retry count is reported and failure type 1 is shown, whose retry
        // button asks the policy again while it can still retry.
        @Override
        public void handleOnError(Throwable e) {
            int retryCount = VideoPlayActivity.getPlayModePolicy(VideoPlayActivity.this) != null
                    ? VideoPlayActivity.getPlayModePolicy(VideoPlayActivity.this).getRetryCount() : 0;
            VideoPlayActivity.showPlayTipMessage(VideoPlayActivity.this, 0, String.format("请求策略-%s次失败", retryCount));

            L.d("zzzz", "playPrepare 源1取地址错误 onError " + e.getMessage());
            VideoPlayActivity.playUrlFromCache(VideoPlayActivity.this, "取策略2地址也失败，提示用户看其他视频");
            VideoPlayActivity.showPlayError(VideoPlayActivity.this, 1, "未获取到播放地址");
        }

        // True when the page referrer is one of the two local download page names.
        @Override
        public boolean isFromDownloadPage() {
            if ("本地下载页".equals(VideoPlayActivity.getPageReferrer(VideoPlayActivity.this))
                    || "本地下载专辑页".equals(VideoPlayActivity.getPageReferrer(VideoPlayActivity.this))) {
                return true;
            }

            return false;
        }

        @Override
        public boolean isPlaySucceed() {
            return false;
        }

        @Override
        public VideoDetailBean getCurrentVideoDetailBean() {
            VideoDetailBean bean = VideoPlayActivity.getCurrentVideoDetail(VideoPlayActivity.this);
            return bean;
        }

        @Override
        public boolean isAlbumLimitFree(double v, com.ralbetec.android.engine.bean.PriceInfoBean priceInfo) {
            // Price type 1 is a limited-time free offer (as for package games).
            return priceInfo != null && priceInfo.getPriceType() == 1;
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

        // The download policy id stored for the episode id, or null when nothing is stored for it.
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
     * Static accessors for the player callback (VideoPlayActivity$10), the list, the seek bar and
     * the audio-focus listener, each naming the state it reads or writes here.
     */
    private boolean cachePausedForNetwork;
    /** Seconds counted by the play timer (startPlayTimer). */
    private int playTimerTicks;
    /** Policy id and rate of the audio-only stream the policy chose. */
    private String audioPolicyId;
    private String audioRate;
    private String positionLabel = "";

    /**
     * Stops the play timer and clears currentVideoId.
     */
    static void resetSession(VideoPlayActivity activity) {
        activity.disposeSubscription();
    }

    /**
     * Passes a player state to updateDurationDisplay, which ignores state 1.
     */
    static void handleDurationChange(VideoPlayActivity activity, int playbackState) {
        activity.updateDurationDisplay(playbackState);
    }

    static void setPrepared(VideoPlayActivity activity, boolean prepared) {
        activity.isPlayerPrepared = prepared;
    }

    static boolean isPlayerReady(VideoPlayActivity activity) {
        return activity.isPlayerPrepared;
    }

    /**
     * May return a detail built from the live info when the list has no valid index, or null.
     */
    static VideoDetailBean getCurrentVideoDetail(VideoPlayActivity activity) {
        return activity.buildCurrentVideoDetail();
    }

    /**
     * Returns the duration in milliseconds held in startTime.
     */
    static long getVideoTimeShowLong(VideoPlayActivity activity) {
        return activity.startTime;
    }

    /**
     * Shows the buffering view.
     */
    static void requestRefresh(VideoPlayActivity activity) {
        activity.showBuffering();
    }

    /**
     * Records the wall-clock start that saveAudioPlayCount measures from.
     */
    static void onPlayerPlaying(VideoPlayActivity activity) {
        activity.logPlayStartTime();
    }

    static boolean isLoopSingle(VideoPlayActivity activity) {
        // cursorIndex 1 is single repeat (see togglePlayMode).
        return activity.cursorIndex == 1;
    }

    /**
     * Saves the position and pauses through savePlaybackState.
     */
    static void pausePlayer(VideoPlayActivity activity) {
        activity.savePlaybackState();
    }

    /**
     * Stores the duration that saveAudioPlayCount compares the played seconds with, in
     * audioDuration.
     */
    static void setPlaybackStartMillis(VideoPlayActivity activity, long durationSeconds) {
        activity.audioDuration = durationSeconds;
    }

    /**
     * Reads isFullScreen, the flag that setPlaybackEnded writes.
     */
    static boolean getFullScreenFlag(VideoPlayActivity activity) {
        return activity.isFullScreen;
    }

    /**
     * Index of the current episode in videoList.
     */
    static int getVideoIndex(VideoPlayActivity activity) {
        return activity.currentDefinition2;
    }

    static boolean getPlayedFlag(VideoPlayActivity activity) {
        // forceRestart is set on the first end callback and cleared on idle and ready.
        return activity.forceRestart;
    }

    /**
     * Stores the formatted duration text (kept in coverUrl) that the seek bar's time label shows
     * after the position.
     */
    static void setDurationText(VideoPlayActivity activity, String text) {
        activity.coverUrl = text;
    }

    /**
     * Reads the formatted duration text kept in coverUrl.
     */
    static String getDurationText(VideoPlayActivity activity) {
        return activity.coverUrl;
    }

    /**
     * Writes the duration in milliseconds held in startTime.
     */
    static void setVideoDuration(VideoPlayActivity activity, int duration) {
        activity.startTime = duration;
    }

    /**
     * Stores the seek target of a user's drag, in milliseconds.
     */
    static void setSeekProgress(VideoPlayActivity activity, int progress) {
        activity.startProgress = progress;
    }

    static int getResumePosition(VideoPlayActivity activity) {
        return activity.startProgress;
    }

    /**
     * Moves on to the next episode according to the play mode.
     */
    static void startPlayback(VideoPlayActivity activity) {
        activity.playNextByMode();
    }

    static void setPausedByUser(VideoPlayActivity activity, boolean paused) {
        activity.pausedByUser = paused;
    }

    static void setScreenOrientationLocked(VideoPlayActivity activity, boolean playing) {
        // Read back by resumeAfterInterrupt once the call ends.
        activity.isPlayingBeforeBreak = playing;
    }

    /**
     * Restarts playback after a break, but only if it was running before.
     */
    static void reloadVideo2(VideoPlayActivity activity) {
        activity.resumeAfterInterrupt();
    }

    /**
     * Asks the policy to switch play policy for the current episode, then starts.
     */
    static void switchToBackupPolicy(VideoPlayActivity activity) {
        activity.refreshPolicy();
    }

    /**
     * Shows the loading view.
     */
    static void refreshState(VideoPlayActivity activity) {
        activity.showLoading();
    }

    static void showDialogMessage(VideoPlayActivity activity, int type, String reason, String message) {
        activity.showFailureView(type, reason, message);
    }

    /**
     * True while isDialogShown, isLoaded, a download or a cache file is in play.
     */
    static boolean isSlowSpeedBlocked(VideoPlayActivity activity) {
        return activity.isInSpecialPlayState();
    }

    static String getSourceName(VideoPlayActivity activity) {
        return activity.getPlaySourceName();
    }

    /**
     * Shows the weak-network tip when asked; the policy restarts in both cases.
     */
    static void showSlowSpeedTip(VideoPlayActivity activity, boolean show) {
        activity.showWeakNetworkTips(show);
    }

    /**
     * Re-requests the play address with the given failure count.
     */
    static void applyIndex(VideoPlayActivity activity, int retryCount) {
        activity.switchPolicy(retryCount);
    }

    static VideoPlayBean toPlayBean(VideoPlayActivity activity, VideoDetailBean bean) {
        return activity.prepareCachedPlay(bean);
    }

    static void applyPlayBeans(VideoPlayActivity activity, VideoDetailBean detail, VideoPlayBean playBean) {
        activity.playNativeCache(detail, playBean);
    }

    static void applyPlayInfoBeans(VideoPlayActivity activity, VideoDetailBean detail, VideoPlayBean playBean) {
        activity.playNativeDownload(detail, playBean);
    }

    static void applyPlayInfoBean(VideoPlayActivity activity, VideoPlayInfoBean bean, boolean force) {
        activity.playVideoNative(bean, force);
    }

    /**
     * Switches to the episode at the given list position.
     */
    static void setPlaybackFlag(VideoPlayActivity activity, int position, boolean forcePlay) {
        activity.switchEpisode(position, forcePlay);
    }

    static void continuePlay(VideoPlayActivity activity) {
        activity.resumePlayback();
    }

    static void playVideoAt(VideoPlayActivity activity, int position) {
        activity.playVideo2(position);
    }

    /**
     * Same index as getVideoIndex.
     */
    static int getStartPosition(VideoPlayActivity activity) {
        return activity.currentDefinition2;
    }

    static boolean isCachePausedForNetwork(VideoPlayActivity activity) {
        return activity.cachePausedForNetwork;
    }

    static void setCachePausedForNetwork(VideoPlayActivity activity, boolean paused) {
        activity.cachePausedForNetwork = paused;
    }

    /**
     * True between startCountDown and stopDownloadTimer; the countdown counts play seconds only
     * then.
     */
    static boolean getBuffering(VideoPlayActivity activity) {
        return activity.isBuffering;
    }

    /**
     * Returns currentProgressSeconds, the seconds counted by the countdown.
     */
    static int getSelectedIndex(VideoPlayActivity activity) {
        return activity.currentProgressSeconds;
    }

    /**
     * Width for the download popup, from getDownloadPopupWidth.
     */
    static int getCurrentPosition2(VideoPlayActivity activity) {
        return activity.getDownloadPopupWidth();
    }

    static void setSubscription(VideoPlayActivity activity, Disposable disposable) {
        activity.subscription = disposable;
    }

    /**
     * Runs switchScreen with the given target state and duration.
     */
    static void updateSeekRange(VideoPlayActivity activity, int targetState, int durationMillis) {
        activity.switchScreen(targetState, durationMillis);
    }

    /**
     * Set on audio-focus loss to whether something was playing or loading; a focus gain resumes
     * only when it is true.
     */
    static void setResumeOnFocusGain(VideoPlayActivity activity, boolean resume) {
        activity.needResume = resume;
    }

    static boolean isResumeOnFocusGain(VideoPlayActivity activity) {
        return activity.needResume;
    }

    static void pauseOnFocusLoss(VideoPlayActivity activity) {
        activity.savePlaybackState();
    }

    static void resumeOnFocusGain(VideoPlayActivity activity) {
        activity.resumePlayback();
    }

    /**
     * Returns isAdPlaying; together with the pending flag it lets the focus listener ignore one
     * loss.
     */
    static boolean isFocusPauseIgnored(VideoPlayActivity activity) {
        return activity.isAdPlaying;
    }

    static boolean isFocusCheckPending(VideoPlayActivity activity) {
        return activity.pendingState;
    }

    static void setFocusCheckPending(VideoPlayActivity activity, boolean pending) {
        activity.pendingState = pending;
    }

    static boolean isIsShowRecordMemory(VideoPlayActivity activity) {
        // Set by restoreMemoryPosition when it seeks to a remembered position.
        return activity.autoPlayNext;
    }

    /**
     * Writes the memory-toast flag that isIsShowRecordMemory reads; the seek bar clears it after
     * the first progress.
     */
    static void setPlaying(VideoPlayActivity activity, boolean show) {
        activity.autoPlayNext = show;
    }

    /**
     * Formatted current position, shown in the time label and the memory toast.
     */
    static void setPlayPosition(VideoPlayActivity activity, String positionText) {
        activity.positionLabel = positionText;
    }

    static String getPositionText(VideoPlayActivity activity) {
        return activity.positionLabel;
    }

    /**
     * Stores the seek bar's progress in whole seconds into lastProgressSeconds.
     */
    static void setTvMode(VideoPlayActivity activity, int progressSeconds) {
        activity.lastProgressSeconds = progressSeconds;
    }

    /**
     * Reports a click event with the given name through trackEvent.
     */
    static void clearPlaybackState(VideoPlayActivity activity, String event) {
        activity.trackEvent(event);
    }

    static void applyPageName(VideoPlayActivity activity, String event) {
        activity.trackEvent(event);
    }

    static boolean shouldShow4GDialog(VideoPlayActivity activity) {
        // The policy requests the address only when this is true: false while mobile data waits
        // for the parents' permission, whose check is shown.
        return activity.checkNetworkAndPermission();
    }

    static String getPageReferrer(VideoPlayActivity activity) {
        return activity.pageSource;
    }

    /**
     * True while the episode list is being dragged: set on drag, cleared when the list comes to
     * rest.
     */
    static boolean isAdShowingFlag(VideoPlayActivity activity) {
        return activity.isAdShowing2;
    }

    /**
     * Collects the ids of the list items now visible.
     */
    static void reloadVideo(VideoPlayActivity activity) {
        activity.logVisibleItems();
    }

    /**
     * Returns the play-timer tick count kept in playTimerTicks.
     */
    static int getCurrentVideoId(VideoPlayActivity activity) {
        return activity.playTimerTicks;
    }

    /**
     * Writes the play-timer tick count.
     */
    static void setCurrentProgressSeconds(VideoPlayActivity activity, int seconds) {
        activity.playTimerTicks = seconds;
    }

    /**
     * A tap on the player surface, handled by handleSingleTap.
     */
    static void restartPlayback2(VideoPlayActivity activity) {
        activity.handleSingleTap();
    }

    /**
     * Shows the status layout again and stops the animated image.
     */
    static void resetPlayerUi(VideoPlayActivity activity) {
        activity.cancelImageAnimation();
    }

    /**
     * The rotating animator of the list's loading image.
     */
    static ValueAnimator getLoadingAnimator(VideoPlayActivity activity) {
        return activity.animator;
    }

    private boolean hasNetworkAccess() {
        return NetworkUtils.isConnected(this);
    }

    /**
     * Ends the list loading state started by showVideoListLoading; the controls come back when
     * showControls is true.
     */
    private void finishListLoad(boolean showControls) {
        if (animator != null) {
            animator.cancel();
        }
        if (coverImage != null) {
            coverImage.setVisibility(View.GONE);
        }
        if (showControls && controlLayout2 != null) {
            controlLayout2.setVisibility(View.VISIBLE);
        }
    }

    /** Play mode of the current video: 2 cached, 3 downloaded (read by getDownloadSourceType). */
    static void setPlayMode(VideoPlayActivity activity, int playMode) {
        activity.orientation = playMode;
    }

    /**
     * Redraws the episode list so the selection and item states follow the current episode.
     */
    static void refreshPlayList(VideoPlayActivity activity) {
        if (activity.listAdapter != null) {
            activity.listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts the player if nothing blocks it.
     */
    static void refreshPlayback(VideoPlayActivity activity) {
        activity.startPlayback();
    }

    static void setAudioPolicyId(VideoPlayActivity activity, String policyId) {
        activity.audioPolicyId = policyId;
    }

    static void setAudioRate(VideoPlayActivity activity, String rate) {
        activity.audioRate = rate;
    }

    /**
     * Reports the play success and, for online play, the load time.
     */
    static void applyVideoDetail(VideoPlayActivity activity, VideoDetailBean bean) {
        activity.onPlaySuccess(bean);
    }

    /**
     * Attaches the download guide once the album has been shown.
     */
    static void onAlbumInfoShown(VideoPlayActivity activity) {
        activity.initDownloadGuide();
    }

    /**
     * Refreshes the download button with the lock button enabled.
     */
    static void updateControlState(VideoPlayActivity activity) {
        activity.updateDownloadControls(true);
    }

    /** Idle or buffering: the play event that the ready state started stops. */
    static void refreshPlayback2(VideoPlayActivity activity) {
        activity.stopDownloadTimer();
    }

    /**
     * Updates the album title line.
     */
    static void updateVideoInfo(VideoPlayActivity activity) {
        activity.updateTitle();
    }

    /** Ready to play: the loading and buffering views go. */
    static void notifyPlayReady(VideoPlayActivity activity) {
        activity.resetPlayViews();
    }

    /** A video ended: the next one plays, after the next page loads when it was the last loaded. */
    static void showPlaybackEnd(VideoPlayActivity activity) {
        activity.loadMoreEpisodes();
    }

    static boolean isGuideBlocked(VideoPlayActivity activity) {
        // No download guide over a locked screen.
        return activity.isScreenLocked;
    }

    /** Hides the loading and buffering views of the video being left. */
    private void resetPlayViews() {
        hideLoading();
        hideBuffering();
    }

    /** A VIP user needs no subscription reminder: the intercept showVipIntercept put up goes. */
    private void refreshVipState() {
        if (controlLayout != null) {
            controlLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True when currentDefinition2 does not point into videoList, including when the list is
     * empty.
     */
    private boolean isIndexInvalid() {
        return isIndexOutOfRange(currentDefinition2);
    }

    /**
     * Returns adShowing.
     */
    static boolean isAdShowing(VideoPlayActivity activity) {
        return activity.adShowing;
    }

    static void setNeedPause(VideoPlayActivity activity, boolean needPause) {
        activity.needPause = needPause;
    }

    /**
     * Recomputes the player sizes and the download widget width.
     */
    static void updatePlayerViews(VideoPlayActivity activity) {
        activity.updateSmallVideoLayout();
    }

    static boolean isPausedByUser(VideoPlayActivity activity) {
        return activity.pausedByUser;
    }

    static void setHasReportedSuccess(VideoPlayActivity activity, boolean hasReportedSuccess) {
        activity.hasReportedSuccess = hasReportedSuccess;
    }

    /**
     * Shows a failure page without a detail text.
     */
    static void showPlayError(VideoPlayActivity activity, int type, String message) {
        activity.showFailure(type, message);
    }

    static boolean isPlayOnResume(VideoPlayActivity activity) {
        return activity.playOnResume;
    }

    static void setCached(VideoPlayActivity activity, boolean cached) {
        activity.isCached = cached;
    }

    /**
     * Shows a failure page with a detail text that is reported as ErrorDesc.
     */
    static void showPlayErrorWithDetail(VideoPlayActivity activity, int type, String message, String detail) {
        activity.showFailureView(type, message, detail);
    }

    static boolean isCanPlayNext(VideoPlayActivity activity) {
        return activity.canPlayNext;
    }

    /**
     * The download popup takes at most half of the screen's long side. Example: a 2400-pixel long
     * side gives 1200, and with a 600-pixel dimension resource the width is min(1200, 600) = 600.
     */
    private int getDownloadPopupWidth() {
        int maxWidth = animationParams.getStartX() / 2;
        return Math.min(maxWidth, UIUtils.getDimenPixel(R.dimen.video_play_download_popup_width));
    }

    /**
     * Cache (play type 2) and online (0) files go through the cache service's proxy url; downloads
     * (3) play straight from their saved path. Without a cache service the definition is used
     * unchanged.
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
     * Sets FLAG_SECURE, blocking screenshots and screen recording, for albums or episodes marked
     * so by isCannotScreenShot.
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
        int offset;
        // Example with pageSize 20 and position 45: towards the start ceil(45/20) - 1 = 2 pages;
        // towards the end with total 100, floor((100 - 45)/20) = 2 pages. Position 0 gives 0
        // either way.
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
        if (offset < 0) {
            return 0;
        }
        return offset;
    }

    /**
     * Network gate run by every startPlayback. It does nothing for the first start after the
     * intent is parsed or for local files. When checkRemoteAvailable holds, a failed cache
     * resumes; when only checkRemoteEnabled holds, the cache resumes too and, without permission
     * for mobile data, playback pauses and the parents' check shows, otherwise the mobile-data
     * toast shows once.
     */
    private void checkPlayPolicy() {

        if (intentParsed) {
            L.debugWithTag("test", " isAllowNetWorkIntercept ");
            return;
        }
        if (isDownloaded || cachePlayable) {
            L.debugWithTag("test", "videoPolicyInterrupt isDownloaded = " + isDownloaded + " isCached = " + cachePlayable);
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
            if (!settingHelper.isCan4G() && !settingHelper.isCanPlayOn4G()) {
                savePlaybackState();
                checkNetworkAndPermission();
            } else if (settingHelper.is4gPlayToastShown()) {
                ToastUtil.showShortToast(getApplicationContext(), getResources().getString(R.string.common_toast_play_video_on_4g));
                settingHelper.set4gPlayToastShown(false);
            }
        }
    }

    /**
     * Ends the play timer if one runs; currentVideoId goes back to -1 in every case.
     */
    private void disposeSubscription() {
        Disposable disposable = subscription;
        if (disposable != null) {
            disposable.dispose();
        }
        currentVideoId = -1;
    }

    /**
     * Opens the play window: the countdown starts if it is not running, isBuffering lets its ticks
     * count seconds, the play event starts, and screenshots are blocked for marked content.
     * stopDownloadTimer closes the window again.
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

    /**
     * Holds the page weakly, so a queued message cannot keep a finished page in memory; a message
     * that arrives after the page was collected is dropped.
     */
    private static class PopActionHandler extends Handler {
        private final WeakReference activityRef;

        private PopActionHandler(VideoPlayActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayActivity activity = (VideoPlayActivity) activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // 1000 comes after the download dialog closes and returns to the small player;
                    // 1002 comes after the rest dialog is confirmed and restarts the watch timer;
                    // 1003 comes after the rest dialog is dismissed and closes the page.
                    case 1000:
                        refreshPlaybackState(activity);
                        break;
                    case 1002:
                        activity.resetPlayMode();
                        break;
                    case 1003:
                        activity.exitPage();
                        break;
                }
            }
        }

    }

    /**
     * Only message 2 is handled, showing or hiding the unlock button through handleLockMessage; it
     * also holds the page weakly.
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
                        activity.handleLockMessage(message);
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(message);
        }

    }
    ViewGroup topBarLayout;
    RecyclerView videoRecyclerView;
    ViewGroup videoListLayout;
    TextView controlLayout3;
    ViewGroup bottomBarLayout;
    /**
     * Index in videoList of the episode playing now. List selection, download widget location,
     * scrolling and the play calls all follow it.
     */
    private int currentDefinition2 = 0;

    /**
     * Set in onResume when nothing plays and cleared in onPause; the play timer does not count
     * while it is true.
     */
    private boolean isDialogShown = false;
    /**
     * True while the episode list is being dragged.
     */
    private boolean isAdShowing2 = false;
    private boolean isFullScreen;
    /**
     * Set when a watch-time interrupt paused the player and cleared when startPlayback runs again;
     * onPause leaves isOnPlaying alone while it is true.
     */
    private boolean isAdShowing3 = false;

    // Playback
    private boolean isPausedByUser;
    private String albumName2;
    private boolean isAdShowing4 = false;


    static void setPlayerAttached(VideoPlayActivity activity, boolean attached) {
        activity.isAdShowing2 = attached;
    }

    static void restartPlayback(VideoPlayActivity activity) {
        activity.showLoading();
    }

    /**
     * Returns autoPlay.
     */
    static boolean isFullscreen(VideoPlayActivity activity) {
        return activity.autoPlay;
    }

    /**
     * Writes isFullScreen.
     */
    static void setPlaybackEnded(VideoPlayActivity activity, boolean ended) {
        activity.isFullScreen = ended;
    }

    /**
     * Passes a message to showCachedToast, which only toasts for the cached and downloaded
     * messages.
     */
    static void playUrlFromCache(VideoPlayActivity activity, String url) {
        activity.showCachedToast(url);
    }

    static boolean isAutoPlayNextEnabled(VideoPlayActivity activity) {
        return activity.isAutoPlayNext;
    }

    static void setAdShowing4(VideoPlayActivity activity, boolean showing) {
        activity.isAdShowing4 = showing;
    }

    /**
     * Shows the subscription intercept layout.
     */
    static void refreshVideoState(VideoPlayActivity activity) {
        activity.showVipIntercept();
    }

    static boolean isPendingPlay(VideoPlayActivity activity) {
        return activity.hasPendingPlay;
    }

    /**
     * Sets the resume position in milliseconds.
     */
    static void setPlayPosition(VideoPlayActivity activity, int position) {
        activity.currentIndex = position;
    }

    /**
     * Switches back to the small player if cached play is ready.
     */
    static void refreshPlaybackState(VideoPlayActivity activity) {
        activity.requestScreenSwitch();
    }

    static boolean isPlayerReady2(VideoPlayActivity activity) {
        return activity.isPlayerPrepared;
    }

    /**
     * Writes the counted play seconds.
     */
    static void setResumePosition(VideoPlayActivity activity, int position) {
        activity.currentProgressSeconds = position;
    }

    /**
     * Opens the play window through startCountDown.
     */
    static void handlePlayError(VideoPlayActivity activity) {
        activity.startCountDown();
    }

    /**
     * Returns isBackgrounded.
     */
    static boolean isTouchLocked(VideoPlayActivity activity) {
        return activity.isBackgrounded;
    }

    static void setRetryCount(VideoPlayActivity activity, int count) {
        activity.retryCount = count;
    }

    /**
     * Shows the pending cached or downloaded toast once.
     */
    static void refreshPlayerState(VideoPlayActivity activity) {
        activity.showPendingPlayToast();
    }

    /**
     * True while isDialogShown is set.
     */
    static boolean isListLoading(VideoPlayActivity activity) {
        return activity.isDialogShown;
    }

    static void setForceRestart(VideoPlayActivity activity, boolean restart) {
        activity.forceRestart = restart;
    }

    /**
     * Starts the play timer if the player plays and no timer runs.
     */
    static void updateViewState(VideoPlayActivity activity) {
        activity.startPlayTimer();
    }

    static PlayModePolicy getPlayModePolicy(VideoPlayActivity activity) {
        return activity.playModePolicy;
    }

    static VideoPlayerWrapper getVideoPlayerWrapper(VideoPlayActivity activity) {
        return activity.playerWrapper;
    }

    static Handler getVideoHandler(VideoPlayActivity activity) {
        return activity.videoHandler;
    }

    static Handler getPopHandler(VideoPlayActivity activity) {
        return activity.popActionHandler;
    }

    static VideoAdManager getAdManager(VideoPlayActivity activity) {
        return activity.adManager;
    }

    static VideoPlayAnalysis getPlayAnalysis(VideoPlayActivity activity) {
        return activity.playAnalysis;
    }

    static VideoAlbumDetailBean getAlbumDetail(VideoPlayActivity activity) {
        return activity.albumDetail;
    }

    static VideoPlayBean getCurrentPlayBean(VideoPlayActivity activity) {
        return activity.currentPlayBean;
    }

    static IVideoCacheService getVideoCacheService(VideoPlayActivity activity) {
        return activity.cacheService;
    }

    static int getRetryCount(VideoPlayActivity activity) {
        return activity.retryCount;
    }

    static VideoPlayDownloadWidget getDownloadWidget(VideoPlayActivity activity) {
        return activity.downloadWidget;
    }

    static void setAlertShowing(VideoPlayActivity activity, boolean showing) {
        activity.alertShowing = showing;
    }

    static int getPlayModeIndex(VideoPlayActivity activity) {
        return activity.playModeIndex;
    }

    static boolean isAutoPlayOn(VideoPlayActivity activity) {
        return activity.isAutoPlayOn;
    }

    /**
     * 获取播放来源上报值
     */
    private int getPlaySourceCode() {
        // Online play gives 1 when checkRemoteAvailable holds and 2 when only checkRemoteEnabled
        // does; online play with neither, and any source other than 1, 2 or 3, gives 0.
        if (orientation == 1) {   // 在线播放
            if (RemoteLoadManager.getInstance().checkRemoteAvailable(mActivity)) {
                return 1;
            } else if (RemoteLoadManager.getInstance().checkRemoteEnabled(mActivity)) {
                return 2;
            }

        } else if (orientation == 2) {    //缓存播放
            return 4;


        } else if (orientation == 3) {   // 下载播放
            return 3;

        }
        return 0;

    }

    /**
     * 获取播放来源名称
     */
    private String getPlaySourceName() {
        if (orientation == 1) {
            return "在线";
        } else if (orientation == 2) {
            return "缓存";
        } else if (orientation == 3) {
            return "下载";
        }
        return "";
    }

    /**
     * 释放播放器并清理回调
     */
    private void releasePlayer() {
        L.d("test", "playDestroy: " + albumName2);
        // Order matters: playback stops and its views hide before the player is released, then
        // both handlers drop queued messages so none reaches the released player, index and
        // position reset, the countdown ends, and the event bus registration made in
        // initComponents is undone.
        stopPlayer();
        resetPlayViews();
        if (playerWrapper != null) {
            playerWrapper.release();
        }
        videoHandler.removeCallbacksAndMessages(null);
        popActionHandler.removeCallbacksAndMessages(null);
        currentIndex = -1;
        currentDefinition2 = 0;
        cancelCountDownAndClear();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 停止下载计时器
     */
    private void stopDownloadTimer() {
        L.debugWithTag("test", "stopDownTimer");
        // Closes the play window that startCountDown opened: seconds stop counting, the play event
        // stops and screenshots are allowed again. The countdown itself keeps ticking.
        isBuffering = false;
        if (aiolos != null) {
            aiolos.stopPlayEvent();
        }
        clearSecureFlag();
    }

    /**
     * 播放直播视频
     */
    private void playLiveVideo() {
        // Plays the episode described by the "media_live_json" extra. Quality 1 builds an online
        // play info from it and plays at once with force true; any other quality passes its
        // language to the policy and lets the policy look for a local copy.
        ErrorInfoCollector.INSTANCE.getUserBehavior().updateVideoLoadStatus();
        PackageGameDownloadExitAnalyseErrorInfoCollector.INSTANCE.getUserBehavior().updateVideoLoadStatus();
        L.d("CompareDefinition", "播放live视频: " + liveInfo);
        stopPlayer();
        resetPlayViews();
        if (cacheService != null) {
            cacheService.releaseListeners();
        }
        currentIndex = -1;
        hideFailedLayout();
        hideBuffering();
        hideLoading();
        currentDefinition2 = 0;

        if (JustUtil.isNotEmpty(albumName2) && !AppLanguageUtil.INSTANCE.isRtlLayout()) {
            controlLayout3.setText(liveInfo.getVideoName());

        } else {
            if (isLoaded) {
                updateTitle();
            }
            controlLayout3.setText(liveInfo.getVideoName());
        }
        albumNameView.setFixHeightText(liveInfo.getVideoDesc());
        errorMessage = String.valueOf(System.currentTimeMillis());
        // The same 200 MiB threshold as playVideo2 uses.
        hasEnoughSpace = SDCardUtils.getSDAvailSize() >= 200L * 1024L * 1024L;

        currentDefinition = liveInfo.getBitType();   // 缓存使用
        if (liveInfo.getQuality() == 1) {    // 在线播放
            L.d("dev_test", "live视频  网络资源");
            orientation = 1;

            playInfo = new VideoPlayInfoBean();
            playInfo.setPlayUrl(liveInfo.getPlayUrl());
            playInfo.setBitType(liveInfo.getMediaType());
            // The live player tag, bit type and language replace the policy's values, so reports
            // and cache records name the live stream.
            if (playModePolicy != null && playModePolicy.getPolicyBean() != null && playModePolicy.getVideoUrlBean() != null) {
                playModePolicy.getPolicyBean().setPolicyId(liveInfo.getPlayerTag());
                playModePolicy.getPolicyBean().setDefinitionKey(liveInfo.getBitType()); // 缓存使用
                playModePolicy.getVideoUrlBean().setLang(liveInfo.getLanguage());
            }
            // force true sends the address through the cache path when caching is usable, even
            // before isReadyToPlay is asked.
            playVideoNative(playInfo, true);
            startPlayback();
            reportPlayEvent(0, "请求策略-成功");
            reportPlayEvent(0, "视频播放开始-在线");

        } else {           // 本地播放
            L.d("dev_test", "live视频  缓存下载");
            if (playModePolicy != null) {
                playModePolicy.setLanguage(liveInfo.getLanguage());
                intentParsed = false;
                playModePolicy.startPlay(autoPlay);
            }

        }

        saveVideoRecord();
    }

    private void showWeakNetworkTips(boolean isShow) {
        // The tip runs on the UI thread: a toast, the download button refresh, the failure and
        // buffering views hidden, and loading shown unless it already shows.
        if (isShow) {
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShortToastTimed(BBModuleManager.getContext(), VideoPlayActivity.this.getString(R.string.weak_network_tips));
                    updateControlState(VideoPlayActivity.this);
                    hideFailedLayout();
                    hideBuffering();
                    if (!isShowLoading()) {
                        restartPlayback(VideoPlayActivity.this);
                    }
                }
            });
        }
        // The policy restarts with autoPlay true whether or not the tip was shown.
        if (playModePolicy != null) {
            playModePolicy.startPlay(true);
        }
    }

    /**
     * 初始化下载引导控制器
     */
    private void initDownloadGuide() {
        // Hooks the guide to its layout. It may show only while the list shows and the download
        // button is selected, visible and not under a locked screen; when the guide is dismissed
        // the download dialog is tried.
        if (downloadGuide != null) {
            downloadGuide.attach(downloadGuideLayout, new IDownloadGuideCallback() {
                @Override
                public boolean shouldShowGuide() {
                    if (isShowVideoList()) {
                        View button = VideoPlayActivity.this.downloadButton;
                        if (button != null && button.isSelected()
                                && VideoPlayActivity.this.downloadButton.getVisibility() == View.VISIBLE
                                && !isGuideBlocked(VideoPlayActivity.this)) {
                            return true;
                        }
                    }
                    return false;
                }

                @Override
                public void onGuideShown() {
                    if (getDownloadGuidePage(VideoPlayActivity.this) != null) {
                        getDownloadGuidePage(VideoPlayActivity.this).startGuide();
                        SharjahUtils.reportGuideClick("下载功能引导-出现");
                    }
                }

                @Override
                public void onGuideDismissed() {
                    tryDownload();
                }
            });
        }
    }

    /**
     * 开始播放
     */
    private void startPlayback() {
        GlobalMp3Player.stop();
        L.d("test", "playStart isPlaying = " + playerWrapper.isPlaying());
        // Starts the player only if it is not already playing, no user-pause flag is set and no
        // failure page shows. checkPlayPolicy runs first, so a missing mobile-data permission
        // pauses again before playStart.
        if (!playerWrapper.isPlaying() && !isPausedByUser && !isShowFailed()) {
            lockIcon.setImageResource(R.drawable.video_play_pause);
            checkPlayPolicy();
            isFirstLoad = false;
            isAdShowing3 = false;
            playerWrapper.playStart();
        }
    }

    /**
     * Saves the position, reports live play info and pauses. The policy id comes from the policy,
     * else from the episode's local policy, else from the live player tag when the episode ids
     * match.
     */
    private void savePlaybackState() {
        VideoDetailBean videoBean = buildCurrentVideoDetail();
        boolean isPlaying = playerWrapper != null && playerWrapper.isPlaying();
        if (isPlaying) {
            currentIndex = (int) playerWrapper.getCurrentPosition();
        }

        String playerId = "";
        if (playModePolicy != null && playModePolicy.getPolicyBean() != null && playModePolicy.getPolicyBean() != null && !TextUtils.isEmpty(playModePolicy.getPolicyBean().getPolicyId())) {
            playerId = playModePolicy.getPolicyBean().getPolicyId();
        } else if (videoBean != null && !TextUtils.isEmpty(videoBean.getLocalPolicyID())) {
            playerId = videoBean.getLocalPolicyID();
        } else if (videoBean != null && liveInfo != null && liveInfo.getVideoId() != null && videoBean.getID() == liveInfo.getVideoId().intValue()) {
            playerId = liveInfo.getPlayerTag();
        }

        // 记录视频播放信息
        if (hasReportedSuccess) {
            // Only after the first success on this page. A live online stream saved while offline
            // gets an empty definition and source 0, so it is not resumed online later.
            if (videoBean != null && liveInfo != null && currentPlayBean != null) {
                L.debugWithTag("dev_test", "退出播放页 更新视频live模块播放信息 mediaLivePlayInfoBean = " + liveInfo);
                if (currentPlayBean.getSourceType() == 1) {
                    if (!NetworkUtils.isConnected(BBModuleManager.getContext())) {
                        currentPlayBean.setDefinition("");
                        currentPlayBean.setSourceType(0);
                    }
                }
                MediaLivePlayerManager.INSTANCE.updatePlayInfo(videoBean.getID(), videoBean.getName(), liveInfo.getBelongPage(), isPlaying,
                        playerWrapper != null && playerWrapper.isPlaying(), (long) currentIndex, null,
                        currentPlayBean.getDefinition(), currentPlayBean.getPlayType(),
                        currentDefinition, playerId, currentPlayBean.getSourceType());
            }
        }

        // Only a playing player is paused; a player that is loading or already paused keeps its
        // state.
        if (isPlaying) {
            L.debugWithTag("test", "playPause = playPosition " + currentIndex);
            playerWrapper.playPause();
            if (lockIcon != null) {
                lockIcon.setImageResource(R.drawable.video_play_play);
            }
            stopDownloadTimer();
        }

        // State 1 is idle (see onPause): a stopped player has no position worth resuming.
        if (playerWrapper != null && playerWrapper.getPlaybackState() == 1) {
            currentIndex = -1;
        }
        disposeSubscription();
    }

    /**
     * Resumes from currentIndex when it is positive. Otherwise: without an album the current index
     * plays; an empty list plays the live stream or loads the list; a loaded list restarts unless
     * a failure shows, in which case the player's logic is released.
     */
    private void resumePlayback() {
        L.d("test", "playResume: " + currentIndex);
        // Nothing resumes while the parents' check dialog shows.
        if (isShowPopupWindow()) {
            return;
        }
        if (currentIndex > 0) {
            playerWrapper.seekTo(currentIndex);
            startPlayback();
        } else {
            if (albumId == 0) {
                playVideo2(currentDefinition2);
                startPlayback();
            } else if (videoList == null || videoList.isEmpty()) {
                if (hasLiveStream()) {
                    playLiveVideo();
                    requestPlayList(true);
                } else {
                    requestVideoList();
                }
            } else if (!isShowFailed()) {
                startPlayback();
            } else {
                playerWrapper.releaseLogic();
            }
        }
    }

    private void requestVideoList() {
        requestPlayList(false);
    }

    /**
     * Moves on after an episode: the watch record is saved and the resume state reset. In
     * list-loop mode the index wraps, e.g. index 4 of 5 goes to 0; in single-repeat mode it stays.
     * videoList must not be empty here, since its size is the modulus.
     */
    private void playNextByMode() {
        L.d("test", "playNextByMode currentListPosition=" + currentDefinition2);
        saveWatchRecord();
        currentIndex = -1;
        retryCount = 0;
        isAutoPlayEnabled = true;

        int count = videoList.size();
        if (cursorIndex != 1) {
            currentDefinition2 = ++currentDefinition2 % count;
        }
        if (currentDefinition2 < 0) {
            currentDefinition2 = 0;
        }

        playVideo2(currentDefinition2);
    }

    /**
     * Plays an online address. An empty address shows failure type 1. Otherwise source 1 is set;
     * when caching is usable or force is set, the address is registered with the cache service and
     * the player is prepared later in onReadyPlay; else the player prepares it directly.
     */
    private void playVideoNative(VideoPlayInfoBean bean, boolean force) {
        L.d("test", "playVideoNative");
        playerWrapper.changeMode(1);
        if (playerWrapper.isAudioMode()) {
            playerWrapper.change2VideoMode();
        }
        L.debugWithTag("test", " 111 player type = " + playerWrapper.getCurrentMode());
        if (TextUtils.isEmpty(bean.getPlayUrl())) {
            L.debugWithTag("test", "播放地址为空");
            showFailure(1, "未获取到播放地址");
            RequestVideoPlayHelper.Companion.updateVideoDetail(null);
            return;
        }

        // Clears the local-file flags left by the previous episode.
        resetPlaybackFlags();
        orientation = 1;
        playInfo = bean;
        currentPlayBean = new VideoPlayBean().setDefinition(bean.getPlayUrl()).setPlayType(bean.getBitType()).setSourceType(1);
        if (playModePolicy != null) {
            VideoUrlBean urlBean = playModePolicy.getVideoUrlBean();
            if (urlBean != null && !TextUtils.isEmpty(String.valueOf(urlBean.getBitType()))) {
                currentDefinition = String.valueOf(urlBean.getBitType());
            }

            if (!isReadyToPlay() && !force) {
                playerWrapper.playPrepare(bean.getPlayUrl(), bean.getBitType());
            } else {
                deleteVideoCacheFile();
                // Bit type 1 is registered under an empty key with the flag true, and no old file
                // is deleted first.
                if (bean.getBitType() == 1) {
                    cacheService.registerCacheListener("", bean.getPlayUrl(), true);
                } else {
                    // The cache key is the current episode's id concatenated with currentDefinition
                    // as text, e.g. 123 and "2" give "1232". The old file under that key is deleted
                    // before the listener is registered again.
                    VideoDetailBean cacheDetail = buildCurrentVideoDetail();
                    int cacheVideoId = cacheDetail != null ? cacheDetail.getID() : videoId;
                    cacheService.deleteCacheFile(cacheVideoId + currentDefinition, bean.getPlayUrl());
                    cacheService.registerCacheListener(cacheVideoId + currentDefinition, bean.getPlayUrl(), false);
                    L.debugWithTag("videocache", cacheVideoId + currentDefinition + "____" + bean.getPlayUrl());
                }
            }
        }

        VideoDetailBean videoBean = buildCurrentVideoDetail();
        RequestVideoPlayHelper.Companion companion = RequestVideoPlayHelper.Companion;
        // A start report and a fail report with the 5 s timeout text are both handed to
        // RequestVideoPlayHelper; the address is set on the episode in between.
        companion.reportPlayStart(videoBean, playInfo, orientation);
        if (videoBean != null) {
            videoBean.setVideoUrl(bean.getPlayUrl());
        }
        companion.reportPlayFail(videoBean, orientation, 0, "超时5秒", true);

        updateDebugInfo("播放策略：自有", "视频地址：", currentDefinition, bean.getPlayUrl());
    }

    /**
     * Duration in whole seconds: the policy's url bean value when non-zero, else the player's
     * milliseconds divided by 1000, e.g. 95400 gives 95. Without a policy it is 0.
     */
    private int getVideoDuration() {
        if (playModePolicy != null) {
            if (playModePolicy.getVideoUrlBean() != null && playModePolicy.getVideoUrlBean().getDuration() != 0) {
                return playModePolicy.getVideoUrlBean().getDuration();
            }
            if (playerWrapper != null && playerWrapper.getDuration() != 0L) {
                return (int) (playerWrapper.getDuration() / 1000L);
            }
        }
        return 0;
    }

    /**
     * Asks the policy to switch play policy for the current episode and starts; without an episode
     * or a policy nothing happens.
     */
    private void refreshPolicy() {
        VideoDetailBean detailBean = buildCurrentVideoDetail();
        if (detailBean != null && playModePolicy != null) {
            playModePolicy.switchPlayPolicy(detailBean, autoPlay, false);
            startPlayback();
        }
    }

    /**
     * 按切换次数重新请求播放策略
     */
    private void switchPolicy(int num) {
        L.debugWithTag("test", "switch policy count = " + num);
        VideoDetailBean detailBean = buildCurrentVideoDetail();
        if (detailBean != null && playModePolicy != null) {
            // The mode argument is 2 when autoPlay is set and 1 otherwise; the policy's own retry
            // level is passed back to it.
            playModePolicy.requestPlayUrl(null, detailBean, num, autoPlay ? 2 : 1, playModePolicy.getRetryLevel());
            startPlayback();
        }
    }

    /**
     * The episode at currentDefinition2. When that index is invalid but a live stream exists, a
     * detail is built from the live info, with its bit type as local policy, download policy and
     * definition. Null otherwise.
     */
    private VideoDetailBean buildCurrentVideoDetail() {
        if (!isIndexInvalid()) {
            return videoList.get(currentDefinition2);
        } else if (hasLiveStream()) {
            VideoDetailBean detailBean = new VideoDetailBean();
            if (liveInfo.getVideoId() != null) {
                detailBean.setID(liveInfo.getVideoId());
            }
            if (liveInfo.getEpisodeNum() != null) {
                detailBean.setAlbumId(liveInfo.getEpisodeNum());
            }
            detailBean.setName(liveInfo.getVideoName());
            detailBean.setAlbumName(liveInfo.getVideoDesc());
            detailBean.setLang(liveInfo.getLanguage());
            detailBean.setDefaultLang(VideoLanguageUtil.resolveLanguageWithFallback(initPlayLang, liveInfo.getLanguage()));
            detailBean.setImg(liveInfo.getVideoCover());
            detailBean.setAlbumImage(liveInfo.getVideoTag());
            detailBean.setLocalPolicyID(liveInfo.getBitType());
            detailBean.setDownloadPolicyId(liveInfo.getBitType());
            detailBean.setVideoDefinition(liveInfo.getBitType());
            return detailBean;
        }
        return null;
    }

    /**
     * Asks the presenter for the list. A video id wins; otherwise the album's watch record gives
     * the id, and while offline its sort type and position turn into a page offset. autoSelect
     * comes back as showAlbumInfo's userSelect.
     */
    private void requestPlayList(boolean autoSelect) {
        int queryVideoId = 0;
        int queryPageType = 0;
        int queryPageIndex = 0;
        if (videoId > 0) {
            queryVideoId = videoId;
        } else if (albumId != 0) {
            RecordViewBean recordBean = getRecordViewBean();
            if (recordBean != null) {
                queryVideoId = NumberParseUtil.parseInt(recordBean.getItemID());
                if (!NetworkUtils.isConnected(mActivity)) {
                    queryPageType = recordBean.getSortType();
                    queryPageIndex = calculatePageOffset(queryPageType, recordBean.getPlayCount(), recordBean.getTotalCount());
                }
            }
        }
        mPresenter.refreshVideoList(albumId, queryVideoId, columnId, queryPageType, queryPageIndex, autoSelect);
        reportPlayEvent(0, "视频播放列表-开始获取");
        if (JustUtil.isNotEmpty(albumName2)) {
            Map customMap = new HashMap<>();
            customMap.put("Location", FirebaseUtils.getCountryCode());
            AnalysisUtil.reportTopicClick(analysisPage, String.valueOf(albumId), "", customMap);
        }
    }

    /**
     * 1 for fast-follow bundles and 2 for on-demand ones, for a downloaded (3) or cached (2)
     * episode; 0 for online play or when no record is found.
     */
    private int getDownloadSourceType(int albumId, int videoIdParam, String definition) {
        if (orientation == 3) {    // 已下载视频
            DownloadInfo downloadInfo = DownloadManager.getDownloadInfoBySourceId2(DownloadKeyUtil.Companion.formatKey(albumId, videoIdParam), definition);
            if (downloadInfo != null) {
                if (Constant.FAST_FOLLOW_MODE.equals(downloadInfo.getBundleType())) {
                    return 1;
                } else if (Constant.ON_DEMAND_MODE.equals(downloadInfo.getBundleType())) {
                    return 2;
                }
            }
        } else if (orientation == 2) {   // 已缓存视频
            VideoCacheBean cacheBean = VideoCacheHelper.getInstance().getCache(albumId, videoIdParam, definition);
            if (cacheBean != null) {
                if (1 == cacheBean.getBundleType()){
                    return 1;
                }else if (2 == cacheBean.getBundleType()){
                    return 2;
                }
            }
        }
        return 0;
    }
    LinearLayout controlLayout2;
    View coverView;
    private boolean hasReported;
    private boolean isAdShowing = false;
    TextView hintText;
    TextView statusText;
    private int currentOrientation;
    TextView actionText;
    private MediaLivePlayInfoBean mediaLivePlayInfo;
    ImageView animatedImage;
    VideoRelativeLayout rootView;
    FixHeightTextView tvAlbumName;
    private long lastActionTime;
    private ValueAnimator imageAnimator;
    private boolean isReleased = false;
    ViewGroup videoParent;
    LongTouchLockView longTouchLock;
    private long playStartTime;
    private boolean hasPlayed = false;
    private boolean isPlayCompleted = false;

    /**
     * Opens the help center list; isLoadFailed makes the next onResume retry playback.
     */
    private void showPlayFailedPage() {
        this.isLoadFailed = true;
        trackEvent("视频加载失败页-点击帮助");
        BrowserJumpUtils.openHelpCenterList(null, "视频播放失败");
    }

    /**
     * Handles message 2, sent on a tap while locked, on releasing the lock view and when unlocking
     * or failing. While locked it shows the unlock button and queues its own hide two seconds
     * later; the hide message (arg1 3) hides it.
     */
    private void handleLockMessage(Message msg) {
        // 若 Activity 已不可用，直接返回
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }
        // arg1 为 3 表示这是延迟发出的隐藏消息
        boolean unlock = msg.arg1 == 3;
        if (this.isScreenLocked) {
            if (unlock) {
                this.longTouchLock.setVisibility(View.GONE);
            } else {
                // 显示解锁按钮
                this.longTouchLock.setVisibility(View.VISIBLE);
                // 清掉任何旧的隐藏消息
                this.videoHandler.removeMessages(2);
                // 标记消息类型为解锁，重新发送一条延迟消息，实现两秒后隐藏的效果
                msg.arg1 = 3;
                // 复制一份消息以避免在处理期间共享
                Message copy = Message.obtain(msg);
                this.videoHandler.sendMessageDelayed(copy, 2000L);
                trackEvent("锁屏界面-出现解锁按钮");
            }
        } else {
            // 未处于锁屏状态时，隐藏解锁按钮
            this.longTouchLock.setVisibility(View.GONE);
        }
    }

    private void stopPlayer() {
        L.d("test", "playStop");
        if (playerWrapper != null) {
            playerWrapper.playStop();
        }
    }

    /**
     * Opens the member center with the current episode and album ids, 0 when there is no episode.
     */
    private void showVipReminder() {
        VideoDetailBean detail = buildCurrentVideoDetail();
        // 获取视频和相册 ID
        int videoId = detail != null ? detail.getID() : 0;
        int albumId = detail != null ? detail.getAlbumId() : 0;

        // 创建 VIP 参数并触发导航
        VipPageArgs vipPageArgs = new VipPageArgs("视频播放页-视频订阅提醒页", videoId, albumId, "", "", "");
        VipBusinessHelper.INSTANCE.navigateToMemberCenter(vipPageArgs);
    }

    /**
     * Pauses the buffering animation and hides its layout.
     */
    private void hideBuffering() {
        L.debugWithTag("test", "hideBuffering");
        if (bufferingAnimView != null) {
            bufferingAnimView.pauseAnimation();
        }
        if (bufferingLayout != null) {
            bufferingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the success, counts it for the comment dialog, marks the first success once per
     * page, and for online play reports the load time since the policy started.
     */
    private void onPlaySuccess(VideoDetailBean detailBean) {
        reportPlayEvent(0, String.format("视频播放成功-%s", getPlaySourceName()));
        CommentDialogHelper.Companion.incrementSuccessCount();

        // Error 链路埋点：视频播放成功
        if (!hasReportedSuccess) {
            ErrorInfoCollector.INSTANCE.getUserBehavior().markVideoPlaySucceeded();
            PackageGameDownloadExitAnalyseErrorInfoCollector.INSTANCE.getUserBehavior().markVideoPlaySucceeded();
            hasReportedSuccess = true;
        }

        L.debugWithTag("dev_test", "进到页面第一次播放成功");

        if (!this.isDownloaded && !this.cachePlayable && detailBean != null) {
            String playSource = playModePolicy.getPolicyBean() != null ? playModePolicy.getPolicyBean().getDefinitionKey() : "";
            long costTime = System.currentTimeMillis() - playModePolicy.getStartTime();
            VideoAiolos.reportLoadTime(costTime, playSource);
        }

        if (aiolos != null) {
            aiolos.reportPlayTimes();
        }
    }

    /**
     * Confirmed rest dialog: the watch timer goes back to 0 and playback resumes.
     */
    private void resetPlayMode() {
        this.settingHelper.setWatchTimer(0);
        resumePlayback();
    }

    /**
     * Only when cached play is ready; otherwise the player stays where it is.
     */
    private void requestScreenSwitch() {
        if (!isReadyToPlay()) {
            return;
        }
        switchScreen(1, 400);
    }

    /**
     * Starts an episode: stops the player, clears local flags and cache listeners, shows loading,
     * selects the item in list and download widget, writes the title and hands the language to the
     * policy. The index used is currentDefinition2; an out-of-range argument resets it to 0.
     * Without an episode the list is requested.
     */
    private void playVideo2(int second) {
        // Error 链路埋点：视频加载开始
        ErrorInfoCollector.INSTANCE.getUserBehavior().updateVideoLoadStatus();
        PackageGameDownloadExitAnalyseErrorInfoCollector.INSTANCE.getUserBehavior().updateVideoLoadStatus();

        L.d("test", "playVideo: " + second);
        stopPlayer();
        resetPlaybackFlags();

        if (this.cacheService != null) {
            this.cacheService.releaseListeners();
        }
        this.currentIndex = -1;
        hideFailedLayout();
        hideBuffering();
        showLoading();

        // 下标越界时回到第一集
        if (second < 0 || second > this.videoList.size() - 1) {
            currentDefinition2 = 0;
        }
        this.layoutManager.setTargetPosition(currentDefinition2);
        this.listAdapter.setSelectedPosition(currentDefinition2);
        this.downloadWidget.setVideoAnthologyLocation(currentDefinition2);
        this.listAdapter.notifyDataSetChanged();
        this.videoListView.scrollToPosition(currentDefinition2);

        VideoDetailBean detailBean = buildCurrentVideoDetail();
        if (detailBean == null) {
            requestVideoList();
            return;
        }

        // With an album name in a left-to-right layout the name goes straight in; otherwise the
        // album title is updated first when isLoaded is set.
        if (JustUtil.isNotEmpty(this.albumName) && !AppLanguageUtil.INSTANCE.isRtlLayout()) {
            controlLayout3.setText(detailBean.getName());
        } else {
            if (this.isLoaded) {
                updateTitle();
            }
            controlLayout3.setText(detailBean.getName());
        }
        this.tvAlbumName.setFixHeightText(detailBean.getAlbumName());
        // Start time of this episode, kept as text; see reportPlayEvent.
        this.errorMessage = String.valueOf(System.currentTimeMillis());

        this.hasEnoughSpace = SDCardUtils.getSDAvailSize() >= 200L * 1024L * 1024L;

        if (this.playModePolicy != null) {
            this.playModePolicy.setLanguage(detailBean.getDefaultLang());
            this.intentParsed = false;
            this.playModePolicy.startPlay(this.autoPlay);
        }
        saveVideoRecord();
    }

    /**
     * Called on player state changes and ignores state 1. When the duration is unknown, or the
     * player's differs, it sets the label, the seek bar maximum in milliseconds and restores a
     * saved position. Local files get a full secondary bar unless the episode comes from a
     * third-party cache.
     */
    private void updateDurationDisplay(int durationType) {
        if (durationType == 1) {
            return;
        }
        // Calls the quick-click guard turns down (constant key, 50 ms) are dropped, so bursts of
        // state changes update the views once.
        if (this.quickClickGuard != null && !quickClickGuard.check(-1756504289, 50L)) {
            L.debugWithTag("playbackState", "短时间调用多次");
            return;
        }
        if (!ActivityUtils.isActivityAlive(this) || this.timeView == null) {
            return;
        }
        long playbackDuration = this.playerWrapper != null ? this.playerWrapper.getDuration() : 0;
        boolean durationChanged = playbackDuration > 0 && playbackDuration != this.startTime;
        L.debugWithTag("playbackState", "----------videoTimeLong： " + this.startTime + ",videoTimeString: " + this.coverUrl + ",播放器中的时长: " + playbackDuration);
        // Example: a 5-minute file gives 300000 ms, a seek bar max of 300000 and the label "00:00"
        // followed by the formatted duration; a saved position of 42000 sets the bar and seeks
        // there.
        if (this.startTime <= 0 || TextUtils.isEmpty(this.coverUrl) || durationChanged) {
            this.startTime = playbackDuration;
            if (playbackDuration <= 0) {
                return;
            }
            this.coverUrl = DateUtil.formatDuration(playbackDuration);
            this.elapsedTime = 0L;
            this.timeView.setText(getString(R.string.video_play_length, "00:00", this.coverUrl));
            this.seekBar.setMax((int) this.startTime);
            if (this.currentIndex <= 0) {
                this.seekBar.setProgress(0);
                this.seekBar.setSecondaryProgress(0);
            }
            if (this.isDownloaded || this.cachePlayable) {
                if (!canDownloadAndCache()) {
                    this.seekBar.setSecondaryProgress((int) this.startTime);
                }
            }
            int restoredProgress = this.currentIndex;
            if (restoredProgress > 0 && this.playerWrapper != null) {
                this.seekBar.setProgress(restoredProgress);
                this.playerWrapper.seekTo(this.currentIndex);
            }
        }
    }

    /**
     * Hides the failure page when it shows.
     */
    private void hideFailedLayout() {
        if (isShowFailed()) {
            failedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the cache record. An existing non-empty file gives its path (or m3u8 path), copies
     * definition, policy, duration, language and file type onto the episode and refreshes the
     * file's date; a missing or empty file deletes record and file. cachePlayable is true only
     * when a path was found.
     */
    private VideoPlayBean prepareCachedPlay(VideoDetailBean detailBean) {
        this.cachePlayable = false;
        int playMode = 0;
        String playUrl = "";
        if (JustUtil.isNotEmpty(this.albumName)) {
            AlbumExtraApiAdapterUtil.adaptAlbumExtraA(detailBean);
        }
        VideoCacheBean cacheBean = VideoCacheHelper.getInstance().getCache(
                detailBean.getID(), detailBean.getAlbumId(), detailBean.getDefaultLang());

        if (cacheBean != null) {
            if (cacheBean.getBundleType() == 1) {
                RemoteLoadAiolos.reportFastFollowPlay("" + detailBean.getID(), detailBean.getName());
            }

            File videoFile = new File(cacheBean.getVideoCachePath());
            if (videoFile.exists() && 0 < cacheBean.getVideoFileLength()) {
                L.d("test", "playVideoByCache=" + cacheBean.getVideoCachePath() + " definition = " + cacheBean.getVideoDefinition());
                this.currentDefinition = cacheBean.getVideoDefinition();
                detailBean.setVideoDefinition(cacheBean.getVideoDefinition());
                detailBean.setLocalPolicyID(cacheBean.getPolicyId());
                detailBean.setLocalDuration(cacheBean.getDuration());
                detailBean.setDefaultLang(cacheBean.getLanguage());
                detailBean.setFileType(cacheBean.getFileType());
                playMode = cacheBean.getFileType();

                if (this.cacheService != null) {
                    this.cacheService.touchFileSafely(videoFile);
                    VideoCacheHelper.getInstance().updateDate(cacheBean);
                }

                if (cacheBean.isM3u8()) {
                    playUrl = cacheBean.getM3u8Path();
                } else {
                    playUrl = cacheBean.getVideoCachePath();
                }

                // A record without album is tied to this album and episode number, and added to
                // the cache album.
                if (JustUtil.isNotEmpty(this.albumName) && cacheBean.getAlbumId() == 0) {
                    int episodeNo = detailBean.getNo();
                    VideoCacheHelper.getInstance().updateAlbumAndNo(cacheBean, this.albumId, episodeNo);
                    saveVideoCacheAlbum(cacheBean);
                }
            } else {
                cacheBean.delete();
                FileUtils.delete(videoFile);
            }
        }

        this.cachePlayable = !TextUtils.isEmpty(playUrl);
        return new VideoPlayBean().setDefinition(playUrl).setPrepareType(playMode).setPlayType(2);
    }

    /**
     * Tapping the episode already playing retries after a failure, does nothing offline without a
     * local file, restarts from 0 while playing and resumes while paused. Another episode resets
     * retries and progress, clears autoPlay and the auto-play report flag, then plays it.
     */
    private void switchEpisode(int targetIndex, boolean forcePlay) {
        saveWatchRecord();
        if (this.currentDefinition2 == targetIndex) {
            if (isShowFailed()) {
                onRetryClick(0);
                return;
            }

            if (!this.isDownloaded && !this.cachePlayable && !NetworkUtils.isConnected(this)) {
                return;
            }

            if (playerWrapper.isPlaying()) {
                seekBar.setProgress(0);
                playerWrapper.seekTo(0L);
            } else if (playerWrapper.isPause()) {
                playerWrapper.seekTo(currentIndex);
                startPlayback();
            }
            return;
        }

        disposeSubscription();
        RequestVideoPlayHelper.Companion.updateVideoDetail(null);
        this.retryCount = 0;
        RemoteLoadManager.getInstance().setRetryCount(0);
        this.elapsedTime = 0L;
        this.autoPlay = false;
        this.isAutoPlayEnabled = false;
        this.currentDefinition2 = targetIndex;
        playVideo2(targetIndex);
    }

    /**
     * Pauses the loading animation and hides its layout.
     */
    private void hideLoading() {
        L.debugWithTag("test", "hideLoading");
        if (loadingAnimView != null) {
            loadingAnimView.pauseAnimation();
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Finds a finished download of the current episode in its language, sets isDownloaded and
     * copies its fields onto the episode; a record without album is tied to this album. File type
     * 1 plays the folder's local.m3u8, other types the saved path. An empty definition means there
     * is no download.
     */
    private VideoPlayBean resolveDownloadedPlay() {
        VideoDetailBean detail = buildCurrentVideoDetail();
        if (detail == null) {
            return new VideoPlayBean().setDefinition("");
        }

        String lang = detail.getDefaultLang();
        String videoKey = DownloadKeyUtil.Companion.formatKey(detail.getID(), detail.getAlbumId());
        DownloadInfo downloadInfo = DownloadManager.getDownloadInfoBySourceId2(videoKey, lang);
        if (downloadInfo == null || DownloadState.FINISHED != downloadInfo.getState()) {
            this.isDownloaded = false;
            return new VideoPlayBean().setDefinition("");
        }

        BundleInfo bundleInfo = RemoteLoadManager.getInstance().getBundleDownloadInfo("" + detail.getID());
        if (bundleInfo != null && bundleInfo.getStatus() == 10 && Constant.FAST_FOLLOW_MODE.equals(bundleInfo.getBundleType())) {
            RemoteLoadAiolos.reportFastFollowPlay("" + detail.getID(), detail.getName());
        }

        L.d("test", "getVideoDownloadInfo=" + downloadInfo.getFileSavePath());
        this.currentDefinition = downloadInfo.getVideoDefinition();
        detail.setVideoDefinition(downloadInfo.getVideoDefinition());
        detail.setLocalPolicyID(downloadInfo.getDownloadPolicyId());
        detail.setLocalDuration(downloadInfo.getDuration());
        detail.setDefaultLang(downloadInfo.getLanguage());
        detail.setFileType(downloadInfo.getFileType());
        downloadInfo.setStandardTypes(detail.getStandardType());

        if (JustUtil.isNotEmpty(this.albumName)) {
            AlbumExtraApiAdapterUtil.adaptAlbumExtraA(detail);
        }

        if (JustUtil.isNotEmpty(this.albumName) && downloadInfo.getAlbumId() == 0) {
            int episodeNumber = detail.getNo();
            downloadInfo.setAlbumType(DownloadInfo.Type.VIDEO);
            downloadInfo.setAlbumId(this.albumId);
            if (this.albumDetail != null) {
                downloadInfo.setAlbumName(this.albumDetail.getAlbumName());
                downloadInfo.setAlbumImage(this.albumDetail.getAlbumImg());
                downloadInfo.setAlbumDescribe(this.albumDetail.getSummary());
                downloadInfo.setAlbumSource(this.albumDetail.getSource());
            }
            DownloadManager.updateVideoDownloadInfo2(downloadInfo);
        }

        this.isDownloaded = true;
        VideoPlayBean result = new VideoPlayBean();
        result.setPrepareType(downloadInfo.getFileType()).setPlayType(3);
        if (downloadInfo.getFileType() == 1) {
            result.setDefinition(downloadInfo.getFileSavePath() + File.separator + "local.m3u8");
        } else {
            result.setDefinition(downloadInfo.getFileSavePath());
        }
        return result;
    }

    /**
     * Clearing the tag keeps switchScreen from bringing the list error bar back.
     */
    private void hideTipLayout() {
        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
            bottomBar.setTag(null);
        }
    }

    /**
     * Called when an episode ends. If it was the last loaded one, the next page loads (or the
     * first page when the loaded range does not start at 0) and showVideoList plays on when it
     * arrives, guided by the marker put in currentVideoUrl. Otherwise the next episode plays by
     * mode.
     */
    private void loadMoreEpisodes() {
        if (this.albumDetail == null || isIndexInvalid()) {
            return;
        }
        VideoDetailBean detail = buildCurrentVideoDetail();
        if (detail != null) {
            ArrayList list = this.videoList;
            // 当前播放的是列表最后一集时，先加载更多再续播
            if (((VideoDetailBean) list.get(list.size() - 1)).getID() == detail.getID()) {
                int targetPage;
                if (pageIndexHelper.hasNextPage()) {
                    targetPage = pageIndexHelper.getNextPage();
                    this.currentVideoUrl = "loadMorepreload";
                } else if (pageIndexHelper.getPageStart() != 0) {
                    targetPage = 0;
                    this.currentVideoUrl = "refreshpreload";
                } else {
                    playNextByMode();
                    return;
                }
                showLoading();
                int sortType = this.albumDetail.getSortType();
                this.mPresenter.loadVideoPage(this.albumId, this.columnId, sortType, targetPage);
                return;
            }
        }
        playNextByMode();
    }

    /**
     * Shows the status layout again and stops the animated image, removing its listeners first so
     * none runs after cancel.
     */
    private void cancelImageAnimation() {
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
        }
        if (animatedImage != null) {
            if (imageAnimator != null) {
                imageAnimator.removeAllListeners();
                imageAnimator.removeAllUpdateListeners();
                imageAnimator.cancel();
            }
            animatedImage.setVisibility(View.GONE);
        }
    }

    /**
     * Page code 261 reads the album's record in the normalized initial language; other pages read
     * the album's latest record.
     */
    private RecordViewBean getRecordViewBean() {
        if (lastPageIndex == 261) {
            return RecordApi.getRecordByLang(albumId + "", VideoLanguageUtil.normalizeLanguage(this.initPlayLang));
        }
        return RecordApi.getLatestRecord(albumId + "");
    }

    /**
     * Hides the subscription intercept layout.
     */
    private void hideRetryLayout() {
        if (this.controlLayout != null) {
            this.controlLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the watched seconds and duration of the current episode for the progress memory; any
     * exception is swallowed, so leaving an episode never fails here.
     */
    private void saveWatchRecord() {
        try {
            long playbackPosition = this.playerWrapper != null
                    ? this.playerWrapper.getCurrentPosition()
                    : 0L;
            int watchSeconds = (int) (playbackPosition / 1000L);
            VideoDetailBean videoDetailBean = buildCurrentVideoDetail();
            int duration = getVideoDuration();
            VideoPlayRecordMemoryHelper.Companion.getInstance().addRecord(videoDetailBean, watchSeconds, duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private boolean offlineMode;
    private String soundModeScene;
    private String pageTag;
    private String soundModeSource;
    private String columnId;
    TextView networkTipText;
    private int pageCode;
    private String albumRecommendUrl;
    private boolean isPaused;
    private String currentVideoName;
    private String resolution;
    private boolean videoCached;//aiolos日志上报
    ViewGroup playListLayout;
    private boolean downloadHintShowing;
    private boolean isOfflinePage;

    /**
     * Registers the ad container for slot 41, binds the manager to the page lifecycle and tells it
     * the list area is visible (0).
     */
    private void initAdManager() {
        adManager = new VideoAdManager(this);
        adManager.registerAdContainer(41, adContainer);
        getLifecycle().addObserver(adManager);
        VideoAdManager manager = adManager;
        if(manager!=null){
            manager.onVisibilityChanged(0);
        }
    }

    /**
     * Online episodes go by network state: 0 replays the current episode, 1 asks the parents for
     * mobile data, 2 toasts the no-network text. Local files just start.
     */
    private void tryStartPlay() {
        if (!isDownloaded && !cachePlayable) {
            int networkState = getPlayNetworkState();
            if (networkState == 0) {
                lockIcon.setImageResource(R.drawable.video_play_pause);
                playVideo2(currentDefinition2);
                return;
            }
            if (networkState == 1) {
                showMobileNetworkCheck();
                return;
            }
            ToastUtil.showShortToast(this, networkTipText.getText().toString());
            return;
        }
        startPlayback();
    }

    /**
     * Requests audio focus once. A loss pauses and remembers whether something was playing or
     * loading; a gain resumes only then.
     */
    private void initAudioFocus() {
        if (audioFocusManager != null) {
            return;
        }
        audioFocusManager = new AudioFocusManager();
        audioFocusManager.requestAudioFocus(new AudioFocusManager.AudioListener() {
            @Override
            public void pause() {
                // While the isAdPlaying flag and the pending check are both set, one loss is
                // ignored and the check is cleared.
                if (VideoPlayActivity.isFocusPauseIgnored(VideoPlayActivity.this) && VideoPlayActivity.isFocusCheckPending(VideoPlayActivity.this)) {
                    VideoPlayActivity.setFocusCheckPending(VideoPlayActivity.this, false);
                    return;
                }
                VideoPlayActivity.setResumeOnFocusGain(VideoPlayActivity.this,
                        VideoPlayActivity.getVideoPlayerWrapper(VideoPlayActivity.this).isPlaying() || isShowLoading() || isShowBuffering());
                VideoPlayActivity.pauseOnFocusLoss(VideoPlayActivity.this);
            }

            @Override
            public void start() {
                if (VideoPlayActivity.isResumeOnFocusGain(VideoPlayActivity.this)) {
                    VideoPlayActivity.resumeOnFocusGain(VideoPlayActivity.this);
                }
            }
        });
    }

    /**
     * Stops the policy and drops both the policy and its callback; handlePlayPolicy then ignores
     * late answers.
     */
    private void releasePlayModePolicy() {
        PlayModePolicy policy = playModePolicy;
        if (policy != null) {
            policy.stopPlay();
            policyCallback = null;
            playModePolicy = null;
        }
    }

    /**
     * No download guide for albums that may be neither cached nor downloaded; the offline page
     * gets the list background with data.
     */
    private void initDownloadGuide2() {
        if (!isNoCacheNoDownloadAlbum()) {
            downloadGuide = new DownloadGuidePageVideoPlay();
        }
        if (isOfflinePage) {
            playListLayout.setBackgroundResource(R.drawable.video_player_list_with_data_bg);
        }
    }

    /**
     * Deletes the file last reported by onCacheAvailable for the episode, so a new cache run
     * starts from an empty file.
     */
    private void deleteVideoCacheFile() {
        VideoDetailBean bean = buildCurrentVideoDetail();
        if (bean != null) {
            String videoCachePath = bean.getVideoCachePath();
            if (videoCachePath != null && !TextUtils.isEmpty(videoCachePath)) {
                FileUtils.delete(new File(videoCachePath));
            }
        }
    }

    /**
     * Reads launch parameters. A normal launch reads extras and the stashed episode list; a deep
     * link reads tid, videoId and linkSource from the URI, and a bad number leaves the rest unset.
     * A missing intent plays the click sound and closes. It ends by setting intentParsed and
     * making playAnalysis.
     */
    private void parseIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            SoundUtil.INSTANCE.play2(SoundMp3Const.CLICK_003);
            finish();
            return;
        }
        Uri data = intent.getData();
        String emptyName = "";
        if (data == null) {
            // 普通页面跳转
            pageName = intent.getStringExtra("page") == null ? "" : intent.getStringExtra("page");
            pageSource = intent.getStringExtra("pageSource") == null ? "" : intent.getStringExtra("pageSource");
            isOfflinePage = intent.getBooleanExtra("is_off_line_page", false);
            offlineMode = intent.getBooleanExtra("offline_mode", false);
            pageCode = intent.getIntExtra("page_code", 0);
            pageTag = intent.getStringExtra("tag") == null ? "" : intent.getStringExtra("tag");
            columnId = intent.getStringExtra("column_id");
            albumId = intent.getIntExtra("topic_id", 0);
            albumName = intent.getStringExtra("album_name") != null ? intent.getStringExtra("album_name") : emptyName;
            currentDefinition2 = intent.getIntExtra("pos", 0);
            canPlayNext = intent.getBooleanExtra("can_play_next", false);
            videoId = intent.getIntExtra("video_id", 0);
            albumRecommendUrl = intent.getStringExtra("album_recommend_url");
            String stringExtra = intent.getStringExtra("media_live_json");
            if (!TextUtils.isEmpty(stringExtra)) {
                liveInfo = GsonUtils.fromJson(stringExtra, MediaLivePlayInfoBean.class);
            }
            if (VideoCacheDownloadStashHelper.getInstance().getItems() != null) {
                // Episodes stashed by a cache or download page become the starting list, so those
                // pages play without a list request.
                videoList.addAll(VideoCacheDownloadStashHelper.getInstance().getItems());
            }
            hasPendingPlay = getIntent().getBooleanExtra("is_play_local_video", false);
            L.d("test", "initIntentExtra: " + pageName + "_" + pageTag + "_" + columnId + "_" + albumId + "_" + albumName + "_" + currentDefinition2 + "_" + canPlayNext);
            L.d("test", "\u64ad\u653e\u9875\u63a5\u6536\u5230\u7684 mediaLivePlayInfoBean = " + liveInfo);
        } else {
            // DeepLink 跳转
            isDeepLink = true;
            Uri uri = intent.getData();
            try {
                columnId = "";
                albumId = Integer.parseInt(uri.getQueryParameter("tid"));
                videoId = Integer.parseInt(uri.getQueryParameter("videoId"));
                linkSource = uri.getQueryParameter("linkSource") == null ? "deeplink" : uri.getQueryParameter("linkSource");
                L.debugWithTag("DeepLinkTag", " DeepLink =  topicId = " + albumId + " videoId = " + videoId + " linkSource = " + linkSource);
            } catch (Exception e) {
                e.printStackTrace();
            }
            handleDeepLinkExtras();
            pageName = uri.getQueryParameter("page");
            pageTag = uri.getQueryParameter("tag");
            albumName = uri.getQueryParameter("name");
            hasPendingPlay = false;
        }
        debugLogEnabled = BBDeveloper.getInstance().isExtraSwitchOpened("play_policy_log");
        playAnalysis = new VideoPlayAnalysis(mActivity, pageName, pageTag, albumId, albumName);
        intentParsed = true;
        PersistenceDataUtil.setDismissVideo(false);
    }

    /** A deep link names where it came from only through linkSource. */
    private void handleDeepLinkExtras() {
        pageSource = linkSource;
    }

    /**
     * Stops the tip sound; if something played before the break, it tries again after a failure or
     * simply starts.
     */
    private void resumeAfterInterrupt() {
        GlobalMp3Player.stop();
        if (isPlayingBeforeBreak) {
            if (isShowFailed()) {
                tryStartPlay();
                return;
            }
            startPlayback();
        }
    }

    /**
     * Creates the player with the callback that reports its states, then shows or hides the debug
     * text.
     */
    private void initPlayerAndSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener());
        quickClickGuard = new DisableQuickClick();
        playCallback = new VideoPlayActivity$10(this);
        playerWrapper = VideoPlayerWrapper.create(this, new ExoVideoCoreControl(this), new ExoModeControl(), playCallback);
        if (debugLogEnabled) {
            // The debug text shows only when the play-policy log switch is on.
            debugText.setVisibility(View.VISIBLE);
            return;
        }
        debugText.setVisibility(View.GONE);
    }

    /**
     * Reports audio-mode listening. Only 0 to 8 hours (28800 s) count. Example with a 300 s
     * duration: 100 s marks one third, 200 s two thirds, 300 s complete. The seconds go into
     * pendingSkipSeconds so the next video report leaves them out.
     */
    private void saveAudioPlayCount() {
        L.debugWithTag("ListenBeforeSleep", " saveAudioPlayCount ");
        VideoDetailBean bean = buildCurrentVideoDetail();
        if (0L != playStartMillis && bean != null) {
            int detailId = bean.getID();
            long playSeconds = (System.currentTimeMillis() - playStartMillis) / 1000L;
            int isComplete;
            int oneThirdAudioId;
            int twoThirdsAudioId;
            // 只统计 0 到 8 小时之间的播放时长
            if (playSeconds > 0L && playSeconds < 28800L) {
                long duration = this.audioDuration;
                if (playSeconds >= duration) {
                    isComplete = 1;
                } else {
                    isComplete = 0;
                }
                // 播放达到三分之一、三分之二时长时分别记录
                long oneThird = duration / 3L;
                if (playSeconds >= oneThird) {
                    if (playSeconds >= oneThird && playSeconds < oneThird * 2L) {
                        oneThirdAudioId = bean.getAudioV2_ID();
                        twoThirdsAudioId = 0;
                    } else {
                        oneThirdAudioId = bean.getAudioV2_ID();
                        twoThirdsAudioId = bean.getAudioV2_ID();
                    }
                } else {
                    oneThirdAudioId = 0;
                    twoThirdsAudioId = 0;
                }
            } else {
                isComplete = 0;
                oneThirdAudioId = 0;
                twoThirdsAudioId = 0;
            }
            pendingSkipSeconds = (int) playSeconds;
            L.d("saveVideoPlayCount",
                    "saveAudioPlayCount=" + detailId + "-" + bean.getName() + "-" + playSeconds + "-" + this.audioDuration + "-" + pendingSkipSeconds + "-" + isComplete);
            L.d("saveVideoPlayCount", "saveAudioPlayCount2=" + playStartMillis);
            SharjahAssistHelper.playVideoSoundModeCount(detailId, bean.getAlbumId(), bean.getAudioV2_ID(), pendingSkipSeconds, soundModeSource, soundModeScene, getAudioPlayMode(),
                    bean.getVideoFileLength(), playStartMillis, isComplete, oneThirdAudioId, twoThirdsAudioId, new HashMap());
            int playedSeconds = (int) ((System.currentTimeMillis() - playStartMillis) / 1000L);
            VideoAiolos aiolos = this.aiolos;
            if (aiolos != null) {
                aiolos.reportPlayDuration(playedSeconds);
            }
            playStartMillis = 0L;
        }
    }

    private void initViews() {
        resetPlayViews();
    }

    /**
     * Finds the cache album or creates one with the album's name, image, summary, source, tag and
     * price, then adds the record to it.
     */
    private void saveVideoCacheAlbum(VideoCacheBean bean) {
        VideoCacheAlbumHelper.Companion companion = VideoCacheAlbumHelper.Companion;
        VideoCacheAlbumBean albumBean = companion.findAlbumById(albumId);
        if (albumBean == null) {
            albumBean = new VideoCacheAlbumBean();
            albumBean.setAlbumId(albumId);
            VideoAlbumDetailBean detail = this.albumDetail;
            if (detail != null) {
                albumBean.setAlbumName(detail.getAlbumName());
                albumBean.setAlbumImage(this.albumDetail.getAlbumImg());
                albumBean.setAlbumDescribe(this.albumDetail.getSummary());
                albumBean.setAlbumSource(this.albumDetail.getSource());
                albumBean.setSysTag(this.albumDetail.getSysTag());
                albumBean.setPrice(this.albumDetail.getPrice());
                albumBean.setPriceInfoBean(PriceInfoUtil.Companion.toJson(this.albumDetail.getPriceInfo()));
            }
        }
        companion.addVideoToAlbum(albumBean, bean);
    }

    private void initPageIndexHelper() {
        pageIndexHelper = new PageIndexUtil();
    }

    /**
     * Called when a cache completes. Builds a cache record for the file: the definition comes from
     * the policy when an album name is set, and policy id, duration and language from the policy
     * or, for the live episode, from the live info.
     */
    private void saveVideoCacheRecord(File file) {
        if (file.exists()) {
            VideoDetailBean bean = buildCurrentVideoDetail();
            if (bean != null) {
                String videoDefinition = bean.getVideoDefinition();
                PlayModePolicy policy;
                int fileType;
                if (JustUtil.isNotEmpty(albumName) && (policy = playModePolicy) != null) {
                    VideoPolicyBean policyBean = policy.getPolicyBean();
                    if (!TextUtils.isEmpty(policyBean.getDefinitionKey())) {
                        videoDefinition = policyBean.getDefinitionKey();
                    }
                    L.d("CompareDefinition",
                            "saveVideoCacheRecord \u66ff\u6362\u7b56\u7565\u4e2d\u7684\u5206\u8fa8\u7387: "
                            + videoDefinition);
                    fileType = policyBean.getFileType();
                } else {
                    fileType = 0;
                }
                L.d("CompareDefinition", "saveVideoCacheRecord: " + file.getAbsolutePath() + "_" + videoDefinition);
                VideoCacheBean cacheBean = new VideoCacheBean();
                cacheBean.setAlbumId(albumId);
                cacheBean.setAlbumName(bean.getAlbumName());
                cacheBean.setVideoId(bean.getID());
                cacheBean.setVideoName(bean.getName());
                cacheBean.setVideoImg(bean.getImg());
                cacheBean.setVideoType(bean.getMediaType());
                cacheBean.setNo(bean.getNo());
                cacheBean.setVideoDefinition(videoDefinition);
                cacheBean.setVideoFileLength(file.length());
                cacheBean.setVideoCachePath(file.getAbsolutePath());
                cacheBean.setStandardType(bean.getStandardType());
                cacheBean.setFileType(fileType);
                VideoAlbumDetailBean detail = this.albumDetail;
                if (detail != null) {
                    cacheBean.setSysTag(detail.getSysTag());
                }
                MediaLivePlayInfoBean livePlayInfo = liveInfo;
                if (livePlayInfo != null && livePlayInfo.getVideoId() != null && liveInfo.getVideoId().intValue() == bean.getID()) {
                    // The live fields on the play bean are cleared once its stream has its own
                    // cache record.
                    currentPlayBean.setLivePolicyId("");
                    currentPlayBean.setLiveType(0);
                    cacheBean.setPolicyId(liveInfo.getPlayerTag());
                    cacheBean.setLanguage(liveInfo.getLanguage());
                }
                PlayModePolicy currentPolicy = playModePolicy;
                if (currentPolicy != null) {
                    if (currentPolicy.getPolicyBean() != null) {
                        cacheBean.setPolicyId(playModePolicy.getPolicyBean().getPolicyId());
                    }
                    if (playModePolicy.getVideoUrlBean() != null) {
                        cacheBean.setDuration(playModePolicy.getVideoUrlBean().getDuration());
                        cacheBean.setLanguage(playModePolicy.getVideoUrlBean().getLang());
                    }
                }
                L.d("CompareDefinition", "saveVideoCacheRecord lang: " + cacheBean.getLanguage() + "_" + videoDefinition);
                saveVideoCacheAlbum(cacheBean);
                AlbumExtraApiAdapterUtil.adaptAlbumExtraB(bean);
                VideoAiolos.reportCacheSuccess("" + bean.getID(), bean.getName());
            }
        }
    }

    // 使用移动网络播放前需要家长确认
    private void showMobileNetworkCheck() {
        // Cancel closes the page. Success allows mobile data, keeps the screen on, resumes from
        // the saved position or plays the current index, and resumes a cache that was paused for
        // the network.
        ParentChecker.Companion.show(ActivityUtils.getTopActivity(),
                new ParentCheckArgs(BBModuleManager.getContext().getString(com.ralbetec.jalnoren.base.R.string.common_4G_warning),
                "\u89c6\u9891\u64ad\u653e\u9875-\u4f7f\u7528\u6d41\u91cf\u64ad\u653e", false), new OnResultCallback() {
            @Override
            public void onCancel(Intent intent) {
                VideoPlayActivity.this.finish();
            }

            @Override
            public void onSuccess(Intent intent) {
                settingHelper.set4gPlayToastShown(false);
                AppScreenUtil.INSTANCE.setKeepScreenOn(VideoPlayActivity.this.getWindow());
                settingHelper.setCanPlayOn4G(true);
                L.d("test", "isPlaying=" + VideoPlayActivity.getVideoPlayerWrapper(VideoPlayActivity.this).isPlaying());
                if (currentIndex > 0) {
                    VideoPlayActivity.continuePlay(VideoPlayActivity.this);
                } else {
                    VideoPlayActivity activity = VideoPlayActivity.this;
                    VideoPlayActivity.playVideoAt(activity, VideoPlayActivity.getStartPosition(activity));
                }
                if (VideoPlayActivity.isCachePausedForNetwork(VideoPlayActivity.this) && VideoPlayActivity.getVideoCacheService(VideoPlayActivity.this) != null) {
                    VideoPlayActivity.getVideoCacheService(VideoPlayActivity.this).resume();
                    VideoPlayActivity.setCachePausedForNetwork(VideoPlayActivity.this, false);
                }
            }
        });
    }

    /**
     * Reports with an empty trigger text, which also sends the play-time report.
     */
    private void showPlayState(int state) {
        reportPlayEvent(state, "");
    }
    private boolean autoPlayNext;
    TextView titleText;
    /**
     * 上次上报时的进度(秒)
     */
    private int lastProgressSeconds = 0;
    ViewGroup errorContainer2;
    ViewGroup bottomBar2;
    private boolean isSwitchingVideo = false;

    /**
     * Builds the play policy with the page's callback. The config may replace the bit types and
     * the retry count; init receives the configured min-screen bit type first and the max-screen
     * one second.
     */
    private void setupPlayModePolicy() {
        playModePolicy = new PlayModePolicy();
        int minBit = 0;
        int maxScreenType = 0;
        int retryNum = 1;
        // Without an other-config entry with its cache-video part, the defaults of 0, 0 and 1 retry
        // are kept.
        try {
            OtherConfigBean otherConfig = GlobalConfigDataProvider.getInstance().getOtherConfig();
            if (otherConfig != null && otherConfig.getCacheVideoConfig() != null) {
                minBit = otherConfig.getCacheVideoConfig().getMaxScreenBitType();
                maxScreenType = otherConfig.getCacheVideoConfig().getMinScreenBitType();

                retryNum = otherConfig.getCacheVideoConfig().getRetryNumber();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PolicyUmengPost otherPost = new PolicyUmengPost();
        otherPost.setErrorEventArgs(new IVideoPlayErrorEventArgs() {
            @Override
            public String getErrorMessage() {
                // Error reports carry the address now playing, or an empty text once the page is
                // gone.
                return ActivityUtils.isActivityAlive(VideoPlayActivity.this) && currentPlayBean != null ? getPlayUrl(currentPlayBean) : "";
            }
        });
        playModePolicy.init(OwnServerVideoModel.class, policyCallback, retryNum, "https://api.video-service.example/AudioV3/PlayUrl", maxScreenType, minBit, otherPost);
        playModePolicy.setDifferentiationInterface(new PlayPolicyDifferentiation());
    }

    /**
     * Sends a play report for the current episode. A non-empty errorMessage parameter is the
     * trigger text; without it the play-time report is sent too. The field this.errorMessage is
     * the start time.
     */
    private void reportPlayEvent(int playStatus, String errorMessage) {
        int albumId = this.albumId;
        int playSourceCode = getPlaySourceCode();

        if (TextUtils.isEmpty(this.errorMessage)) {
            this.errorMessage = String.valueOf(System.currentTimeMillis());
        }

        long startTimestamp = Long.parseLong(this.errorMessage);
        long playbackDuration = 0;
        Map eventArgs = new HashMap();
        eventArgs.put("Location", FirebaseUtils.getCountryCode());

        if (!TextUtils.isEmpty(errorMessage)) {
            eventArgs.put("TriggerTiming", errorMessage);
        }
        String netStateValue = EventCommonArgUtils.Companion.getNetworkTypeCode(autoPlay);
        eventArgs.put("netState", netStateValue);
        if (!TextUtils.isEmpty(pageSource)) {
            eventArgs.put("PageSource", pageSource);
        }
        addRecommendSourceParams(eventArgs);
        playbackDuration = getVideoDuration();
        VideoDetailBean videoBean = buildCurrentVideoDetail();
        int videoId = 0;
        int playedSeconds = 0;
        String videoType = "";
        String policyId = "";
        String lang = "";
        long fileSize = 0;
        String no = "";
        String fileType = "";

        if (videoBean != null) {
            videoId = videoBean.getID();
            albumId = videoBean.getAlbumId();
            videoType = String.valueOf(videoBean.getMediaType());
            fileSize = videoBean.getVideoFileLength();
            no = String.valueOf(videoBean.getNo());
            fileType = String.valueOf(videoBean.getFileType());
            VideoPolicyBean policy = playModePolicy != null ? playModePolicy.getPolicyBean() : null;
            if (policy != null && !TextUtils.isEmpty(policy.getPolicyId())) {
                policyId = policy.getPolicyId();
            } else if (!TextUtils.isEmpty(videoBean.getLocalPolicyID())) {
                policyId = videoBean.getLocalPolicyID();
            } else if (liveInfo != null && liveInfo.getVideoId() != null && videoBean.getID() == liveInfo.getVideoId()) {
                policyId = liveInfo.getPlayerTag();
            }
            eventArgs.put("Codec", VideoUtil.getCodecName(videoBean.getStandardType()));// 编解码器

            if (playModePolicy != null && !TextUtils.isEmpty(currentDefinition)) {
                // Online play without a policy id sends no report at all.
                if ((playSourceCode == 1 || playSourceCode == 2) && TextUtils.isEmpty(policyId)) {
                    L.warn("test", " use net, but policyId is null ");
                    return;
                }

                // Example: 120 counted seconds, 30 at the last report and 10 audio seconds give 80
                // played seconds; the mark then moves to 120.
                int currentSessionPlaybackTime = Math.max(0, currentProgressSeconds - lastProgressSeconds);
                playedSeconds = Math.max(0, currentProgressSeconds - lastProgressSeconds - pendingSkipSeconds);
                lastProgressSeconds = currentProgressSeconds;
                pendingSkipSeconds = 0;
                lang = videoBean.getDefaultLang();
                if (playModePolicy != null && playModePolicy.getVideoUrlBean() != null) {
                    lang = playModePolicy.getVideoUrlBean().getLang();
                }
                int downloadSourceType = getDownloadSourceType(videoId, albumId, lang);

                // When no duration is known yet, the player's duration in seconds is used.
                if (playerWrapper != null && playbackDuration == 0) {
                    if (playerWrapper.getDuration() > 0) {
                        playbackDuration = playerWrapper.getDuration() / 1000;
                    } else {
                        playbackDuration = 0;
                    }
                }

                eventArgs.put("RemoteType", "" + downloadSourceType);
                if (aiolos != null) {
                    aiolos.reportPlayDuration(playedSeconds);
                }
            }
        }

        VideoPlayReporter.INSTANCE.reportVideoPlay(
                String.valueOf(videoId),
                playedSeconds,
                String.valueOf(albumId),
                currentDefinition,
                policyId,
                String.valueOf(playSourceCode),
                videoType,
                fileSize,
                no,
                startTimestamp,
                lang,
                fileType,
                isAutoPlayEnabled,
                eventArgs
        );
        if (TextUtils.isEmpty(errorMessage)) {
            VideoPlayReporter.INSTANCE.reportVideoPlayTime(
                    elapsedTime,
                    playbackDuration,
                    getClass().getName(),
                    String.valueOf(videoId),
                    playedSeconds,
                    String.valueOf(albumId),
                    currentDefinition,
                    policyId,
                    String.valueOf(playSourceCode),
                    videoType,
                    fileSize,
                    no,
                    startTimestamp,
                    playStatus,
                    retryCount,
                    lang,
                    fileType,
                    isInitialized, eventArgs);
        }
    }

    /**
     * Ticks once a second, in practice forever. While the play window is open it counts a second
     * for each tick in which the player plays and moves the seek bar to the position in
     * milliseconds.
     */
    private void initCountDownTimer() {
        countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setExitDialogShown(VideoPlayActivity.this, true);
                if (getBuffering(VideoPlayActivity.this)) {
                    if (playerWrapper.isPlaying()) {
                        setResumePosition(VideoPlayActivity.this, getSelectedIndex(VideoPlayActivity.this) + 1);
                    }
                    if (playerWrapper != null && seekBar != null) {
                        seekBar.setProgress((int) playerWrapper.getCurrentPosition());
                    }
                }
            }

            @Override
            public void onFinish() {
                setExitDialogShown(VideoPlayActivity.this, false);
            }
        };
    }

    /**
     * Saves the episode as a video record with album price info; the history record goes to
     * RecordApi only when isLoaded is false.
     */
    private void saveVideoRecord() {
        VideoDetailBean currentVideo = buildCurrentVideoDetail();
        if (currentVideo != null) {
            VideoRecordBean videoRecordBean = new VideoRecordBean();
            videoRecordBean.setTopicId(this.albumId);
            videoRecordBean.setAlbumName(this.albumName2);
            videoRecordBean.setVideoId(currentVideo.getID());
            videoRecordBean.setVideoName(currentVideo.getName());
            videoRecordBean.setVideoToken("");
            videoRecordBean.setVideoType(currentVideo.getMediaType());
            videoRecordBean.setVideoImg(currentVideo.getImg());
            videoRecordBean.setAlbumImage(currentVideo.getAlbumImage());
            videoRecordBean.setDate(System.currentTimeMillis());
            videoRecordBean.setNo(currentVideo.getNo());
            videoRecordBean.setPrice(currentVideo.getPrice());
            videoRecordBean.setVipPrice(currentVideo.getVipPrice());
            videoRecordBean.setTopicIdForCollection(currentVideo.getAlbumId());
            videoRecordBean.setPriceInfoJson(GsonUtils.toJson(currentVideo.getPriceInfo()));// 视频收藏，价格设置
            videoRecordBean.setPublishType(currentVideo.getPublishType());
            videoRecordBean.setLanguage(VideoLanguageUtil.normalizeLanguage(currentVideo.getDefaultLang()));
            if (this.albumDetail != null) {
                videoRecordBean.setAlbumPriceInfoJson(GsonUtils.toJson(this.albumDetail.getPriceInfo()));
                videoRecordBean.setAlbumPrice(this.albumDetail.getPrice());
                videoRecordBean.setMediaCount(this.albumDetail.getMediaCount());// 视频集数
                videoRecordBean.setSortType(this.albumDetail.getSortType());// 排序

                PriceInfoBean priceInfo = PriceInfoBean.Companion.fromEnginePriceInfoBean(this.albumDetail.getPriceInfo());
                videoRecordBean.setVip(VideoSingleBean.Companion.isDiscounted(priceInfo, this.albumDetail.getPrice(), currentVideo.getPrice()));
                videoRecordBean.setFreeLimit(VideoSingleBean.Companion.isPriceInfoValid(priceInfo));
            }

            VideoRecordHelper.save(videoRecordBean);
            L.d("test", "离线则不记录播放记录,是否离线> " + this.isLoaded);
            if (!this.isLoaded) {
                RecordApi.saveRecord(videoRecordBean, new PageExtraData().setFromType(0));
            }
        }
    }

    /**
     * A recommend source id in the intent adds the source album and a fixed SL field to the
     * report.
     */
    private void addRecommendSourceParams(Map map2) {
        String intent = getIntent().getStringExtra("recommendSourceID");
        if (!TextUtils.isEmpty(intent)) {
            map2.put("SourceAlbumID", intent);
            map2.put("SL", "0");
        }
    }

    /**
     * Seeks once: to the live info's progress, or for a local file to the remembered position if
     * positive, e.g. 95 s becomes 95000 ms. downloadProgress holds the id of the episode checked;
     * a different episode sets it to -1 and stops further checks.
     */
    private void restoreMemoryPosition() {
        if (!isInitialSeekDone) {//一次性的记录点，进到播放页，需要判断本地是否有播放记录，保存了播放的进度，直接设置进度条
            if (liveInfo != null) {
                this.playerWrapper.seekTo(liveInfo.getPlayProgress());
                isInitialSeekDone = true;
                return;
            }
            VideoDetailBean currentVideo = buildCurrentVideoDetail();
            if (currentVideo != null) {
                if (downloadProgress == 0 || videoId == currentVideo.getID()) {
                    this.downloadProgress = currentVideo.getID();
                    VideoPlayRecordMemoryHelper.Companion companion = VideoPlayRecordMemoryHelper.Companion;
                    VideoPlayRecordMemoryBean queryRecord = companion.getInstance().queryRecord(currentVideo);
                    if (durationText != null && ((cachePlayable || isDownloaded)) && queryRecord != null && queryRecord.getPlayMemoryTime() > 0) {
                        isInitialSeekDone = true;
                        long duration = queryRecord.getPlayMemoryTime() * 1000L;
                        companion.getInstance().logDebug("可以播放记忆==== " + duration + " 秒");
                        this.playerWrapper.seekTo(duration);
                        this.autoPlayNext = true;
                    }
                    return;
                }
                downloadProgress = -1;
            }
        }
    }

    /**
     * Works out both player sizes from the screen. Example, 2400×1080: full 1920×1080 (16:9 of the
     * height); small with margins 40 and 40 and a list background of 300 is 700 high and 1244
     * wide. The download widget width follows once it is laid out.
     */
    private void updateSmallVideoLayout() {
        float scaleRatio = 1.0f * animationParams.getStartX() / animationParams.getStartY();

        animationParams.setAlpha(scaleRatio);
        animationParams.setScaleX(0.608f);
        animationParams.setHeight(animationParams.getStartY());
        //宽度 = 高度 × 16/9
        animationParams.setWidth(animationParams.getStartY() * 16 / 9);
        int bgHeight = UIUtils.getDimenPixel(R.dimen.video_play_recyclerview_bg_height);
        int endY = animationParams.getStartY() - UIUtils.getDimenPixel(R.dimen.video_play_small_video_margin_top) - UIUtils.getDimenPixel(R.dimen.video_play_small_video_margin_bottom) - bgHeight;
        // 原始高度 - 顶部边距 - 底部边距 - 列表背景高度
        animationParams.setEndY(endY);
        //宽度 = 高度 × 16/9
        animationParams.setEndX(animationParams.getEndY() * 16 / 9);
        VideoParamsUtils.getInstance().setAnimationParams(animationParams);
        downloadWidget.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = downloadWidget.getLayoutParams();
                layoutParams.width = getCurrentPosition2(VideoPlayActivity.this);
                downloadWidget.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Registers for events, gets the settings and cache service, and reads the full-screen
     * interval with its minimum of 3.
     */
    private void initComponents() {
        videoHandler = new VideoHandler(this);
        EventBus.getDefault().register(this);
        settingHelper = SettingHelper.getInstance();
        cacheService = VideoCacheService.getInstance().setCacheListener(this);

        OtherConfigBean otherConfigBean = GlobalConfigDataProvider.getInstance().getOtherConfig();
        if (otherConfigBean != null && otherConfigBean.getFullScreenConfig() != null) {
            //多少秒显示一次，最少3秒
            maxRetryCount = Math.max(3, otherConfigBean.getFullScreenConfig().getFullScreenIntervalTime());
        }
        HintFlowHelper.getInstance().setShowInVideo(true);
    }

    /**
     * Rewrites the number after the countdown label in the debug text: e.g. an interval of 10 and
     * 23 ticks give 7.
     */
    private void updateFullScreenCountdown() {
        if (debugLogEnabled) {
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //显示倒计时
                    String c = debugText.getText().toString();
                    int nextAdVideoId = getReportInterval(VideoPlayActivity.this) - (getCurrentVideoId(VideoPlayActivity.this) % getReportInterval(VideoPlayActivity.this));
                    debugText.setText(c.replaceAll("\u5168\u5c4f\u5012\u8ba1\u65f6:" + "\\d+", "\u5168\u5c4f\u5012\u8ba1\u65f6:" + nextAdVideoId));
                }
            });
        }
    }

    private void clearSecureFlag() {
        // Clearing FLAG_SECURE allows screenshots and screen recording of this window again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
    private boolean playNextOfRecord;
    TextView networkReloadView;
    private long lastClickTime;
    private int lastSelectedIndex = -1;
    private int pendingIndex = -1;
    private int pageIndex = 1;
    private int lastPosition = -1;
    private boolean hasPendingAnalysis = false;
    private boolean isDownloadShow = false;

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        // Binds the episode list: page size from the presenter, a centring layout manager, two
        // decorations, and listeners for scrolling and taps.
        pageSize = mPresenter.getPageSize();
        listAdapter = new VideoPlayListAdapter(videoList, isLoaded);
        getLifecycle().addObserver(listAdapter);
        layoutManager = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setRecyclerView(videoListView);
        videoListView.setLayoutManager(layoutManager);
        videoListView.addItemDecoration(new VideoPlayListDecoration());
        videoListView.addItemDecoration(new VideoPlayListCurrentLightDecoration(this));
        videoListView.setAdapter(listAdapter);
        videoListView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // At rest after scrolling: visible items are logged, a finished drag is reported
                // once and the play timer restarts. Dragging stops the timer and resets its ticks,
                // so the count to full screen starts over.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setRetryCount(VideoPlayActivity.this, getRetryCount(VideoPlayActivity.this) + 1);
                    reloadVideo(VideoPlayActivity.this);
                    if (isAdShowingFlag(VideoPlayActivity.this)) {
                        setPlayerAttached(VideoPlayActivity.this, false);
                        applyPageName(VideoPlayActivity.this, "左右滑动视频列表");
                    }
                    updateViewState(VideoPlayActivity.this);
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    resetSession(VideoPlayActivity.this);
                    setCurrentProgressSeconds(VideoPlayActivity.this, 0);
                    setPlayerAttached(VideoPlayActivity.this, true);
                }
            }
        });
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (ClickUtil.isFastClick()) return;
                setPlaybackFlag(VideoPlayActivity.this, position, false);
                // State 5 is treated as downloaded for the report.
                boolean isDownloaded = videoList.get(position).getState() == 5;
                applyPageName(VideoPlayActivity.this, isDownloaded ? "选择已下载单集" : "选择未下载单集");
            }
        });
    }

    /**
     * 更新下载按钮状态
     */
    private void updateDownloadControls(boolean showBottom) {
        boolean isInUseNow = canDownloadAndCache();
        // The button is selected while the episode may be downloaded (not from a third-party cache).
        downloadButton.setSelected(!isInUseNow);
        lockButton.setEnabled(showBottom);
        // The button is hidden when lastPageIndex is 262 or isLoaded is set.
        downloadButton.setVisibility(isPlaybackStarted() || isLoaded ? View.GONE : View.VISIBLE);
    }

    /**
     * cancel does not call onFinish, so it is called by hand to clear isExitDialogShown and let
     * startCountDown run the timer again.
     */
    private void cancelCountDownAndClear() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
        clearSecureFlag();
    }

    /**
     * Adds watch-time, night sleep, day sleep and network policies to the player; their interrupts
     * arrive in policyInterrupt.
     */
    private void initWatchTimePolicies() {
        watchTimePolicy = new VideoWatchTimePolicy(this);
        NetworkPolicy networkPolicy = new NetworkPolicy(this);
        playerWrapper.addInterruptPolicies(watchTimePolicy, new NightSleepTimePolicy(this), new DaySleepTimePolicy(this));
        playerWrapper.addInterruptPolicy(networkPolicy);
    }

    /**
     * 根据观看记录定位列表中的播放位置，需要时定位到记录的下一集（最后一集则回到第一集）
     */
    private void syncIndexFromRecord() {
        RecordViewBean record;
        int recordId;
        // Example: the record's id at index 3 of 10 gives 3, or 4 with playNextOfRecord; at index
        // 9 that wraps to 0. No match leaves the index.
        if (albumId != 0 && (record = getRecordViewBean()) != null) {
            recordId = NumberParseUtil.parseInt(record.getItemID());
        } else {
            recordId = 0;
        }
        for (int i = 0; i < videoList.size(); i++) {
            if (recordId == videoList.get(i).getID()) {
                if (playNextOfRecord) {
                    if (i == videoList.size() - 1) {
                        currentDefinition2 = 0;
                        return;
                    }
                    currentDefinition2 = i + 1;
                    return;
                }
                currentDefinition2 = i;
                return;
            }
        }
    }

    /**
     * 切换到视频模式并准备播放指定地址
     */
    private void preparePlayback(String url, String definition, int prepareType, int sourceType) {
        playerWrapper.changeMode(1);
        if (playerWrapper.isAudioMode()) {
            playerWrapper.change2VideoMode();
        }
        attachPlayerView();
        // A fresh play bean holds the raw definition, while url may be the proxy address; the
        // player prepares url with prepareType.
        currentPlayBean = new VideoPlayBean();
        currentPlayBean.setDefinition(definition).setPrepareType(prepareType).setSourceType(sourceType);
        if (playerWrapper != null) {
            playerWrapper.playPrepare(url, prepareType);
        }
    }

    /**
     * 重置播放器相关标志以准备新的播放会话
     */
    private void resetPlaybackFlags() {
        // Per-episode reset of local-file flags, the pending address and cache readiness.
        isDownloaded = false;
        cachePlayable = false;
        pendingUrl = "";
        albumName = "";
        cacheReady = false;
    }

    /**
     * 在列表中查找当前视频的索引位置
     */
    private void syncCurrentIndex() {
        // The first episode with the intent's id wins; no match keeps the index.
        for (int i = 0; i < videoList.size(); i++) {
            if (videoId == videoList.get(i).getID()) {
                currentDefinition2 = i;
                return;
            }
        }
    }

    private void handleBackToMain() {
        // Only without an album: the main page opens and this page closes.
        if (albumId <= 0) {
            ActivityRouter.getInstance().buildPostcard("/main/main").navigation();
            finish();
        }
    }

    /**
     * 根据屏幕尺寸初始化动画参数，并设置界面元素的初始可见性
     */
    private void initAnimationParams() {
        Resources resources = mActivity.getResources();
        if (resources != null) {
            DisplayMetrics metrics = resources.getDisplayMetrics();
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            animationParams = new VideoViewAnimationParams();
            // startX gets the long side and startY the short side, so the sizes are landscape
            // sizes whatever the rotation. The page opens full screen, with the list and the bars
            // hidden.
            animationParams.setStartX(Math.max(metrics.heightPixels, metrics.widthPixels));
            animationParams.setStartY(Math.min(metrics.heightPixels, metrics.widthPixels));
        }
        adLayout.setVisibility(View.INVISIBLE);
        overlayView.setVisibility(View.GONE);
        errorContainer2.setVisibility(View.GONE);
        endToolLayout.setVisibility(View.GONE);
        bottomControls.setVisibility(View.GONE);
        bottomBar2.setVisibility(View.GONE);
    }

    /**
     * 更新标题
     */
    private void updateTitle() {
        // Page codes 257 and 259 show the cache title, and 258 and 260 show the download title.
        // Any other page changes the title only after playback has started.
        if (pageCode == 257 || pageCode == 259) {
            albumNameView.setFixHeightText(getString(R.string.video_tag_cache));
        } else if (pageCode == 260 || pageCode == 258) {
            albumNameView.setFixHeightText(getString(R.string.my_tab_download));
        } else if (isPlaybackStarted()) {
            if (buildCurrentVideoDetail() != null) {
                albumNameView.setFixHeightText(buildCurrentVideoDetail().getAlbumName());
            } else {
                albumNameView.setFixHeightText(getString(R.string.common_offline_mode_title_recommend));
            }
        }
    }

    /**
     * 记录当前可见的视频列表项的统计信息。
     */
    private void logVisibleItems() {
        if (null == layoutManager) {
            return;
        }
        // Adds each visible item's id once, to be reported in onPause.
        int start = Math.max(0, layoutManager.findFirstVisibleItemPosition());
        int end = Math.max(0, layoutManager.findLastVisibleItemPosition());
        if (end <= 0) {
            return;
        }
        L.d("AnalysisUtil", "i=" + start + "_" + end);
        for (int i = start; i <= end; i++) {
            if (i < videoList.size()) {
                int id = videoList.get(i).getID();
                if (!pendingItems.contains(id)) {
                    L.d("AnalysisUtil", "name=" + videoList.get(i).getName());
                    pendingItems.add(id);
                }
            }
        }
    }

    /**
     * True when play may go ahead. Local files pass, as do cases where checkRemoteEnabled is
     * false; without permission for mobile data the parents' check shows, a locked screen unlocks,
     * and false returns; otherwise the mobile-data toast shows once.
     */
    private boolean checkNetworkAndPermission() {
        if (isDownloaded || cachePlayable || !RemoteLoadManager.getInstance().checkRemoteEnabled(mActivity)) {
            return true;
        }
        if (!settingHelper.isCan4G() && !settingHelper.isCanPlayOn4G()) {
            try {
                showMobileNetworkCheck();
                if (isScreenLocked) {
                    unlockScreen();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        if (settingHelper.is4gPlayToastShown()) {
            ToastUtil.showShortToast(
                    getApplicationContext(),
                    getResources().getString(R.string.common_toast_play_video_on_4g)
            );
            settingHelper.set4gPlayToastShown(false);
        }
        return true;
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        findViewById(R.id.video_ll_video_player_feedback).setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        downloadButton.setSelected(true);
        AppLocaleFontUtil.Companion.applyRegularFont(countText);
        findViewById(R.id.video_play_iv_lock).setOnClickListener(this);
        findViewById(R.id.video_tv_video_player_album).setOnClickListener(this);
        findViewById(R.id.video_ll_video_player_loading).setOnClickListener(this);
        findViewById(R.id.video_rl_action_tool).setOnClickListener(this);
        findViewById(R.id.video_iv_video_player_play_state).setOnClickListener(this);
        findViewById(R.id.video_iv_video_player_play_mode).setOnClickListener(this);
        findViewById(R.id.tv_vip_unlock).setOnClickListener(this);
        findViewById(R.id.iv_vip_back).setOnClickListener(this);
        overlayView.setOnClickListener(this);
        controlsView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        failedLayout.setOnClickListener(this);
        errorTitleView.setOnClickListener(this);
        errorHintView.setOnClickListener(this);
        networkReloadView.setOnClickListener(this);
        networkSettingView.setOnClickListener(this);
        errorText.setOnClickListener(this);
        // Pressing the lock view removes the hide message so the unlock button stays; releasing it
        // sends message 2, restarting the two-second hide.
        lockView.setUnlockListener(new LongTouchLockView.UnlockListener() {

            @Override
            public void onPressedChanged(boolean pressed) {
                if (pressed) {
                    getVideoHandler(VideoPlayActivity.this).removeMessages(2);
                    return;
                }
                getVideoHandler(VideoPlayActivity.this).sendEmptyMessage(2);
            }

            @Override
            public void onUnlocked() {
                unlockScreen();
            }
        });
    }

    /**
     * 将视频播放器附加到父容器中
     */
    private void attachPlayerView() {
        // Creates the player on the surface once, then moves the surface into the card, removing
        // whatever was there.
        if (!playerWrapper.isInitialized()) {
            playerWrapper.initPlayer(exoPlayerView);
        }
        if (null != exoPlayerView) {
            exoPlayerView.setVisibility(View.VISIBLE);
        }
        if (null != cardView) {
            cardView.removeAllViews();
            cardView.addView(exoPlayerView);
        }
    }

    /**
     * Sizes the player beside the download widget at 16:9. Example: 2400 px screen, 600 px widget,
     * start margin 40 + 4, end margin 40, stroke 4: width 2400 - 600 - 44 - 40 - 8 = 1708, height
     * 960.
     */
    private void layoutPopupPlayer() {
        if (cardView == null) return;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
        int strokeWidth = UIUtils.getDimenPixel(R.dimen.video_play_player_bg_stroke_width);
        int downloadWidth = getDownloadPopupWidth();
        int margin = UIUtils.getDimenPixel(R.dimen.video_player_with_popup_margin_start) + strokeWidth;
        int endMargin = UIUtils.getDimenPixel(R.dimen.video_player_with_popup_margin_end);
        int cardWidth = animationParams.getStartX() - downloadWidth - margin - endMargin - (strokeWidth * 2);
        int cardHeight = (int) (cardWidth / 1.7777778F);
        params.width = cardWidth;
        params.height = cardHeight;
        params.topMargin = 0;
        params.setMarginStart(margin);
        params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        cardView.setLayoutParams(params);
    }

    /**
     * Plays a cache file through the proxy url, see getPlayUrl.
     */
    private void playNativeCache(VideoDetailBean detail, VideoPlayBean playBean) {
        L.d("test", " play native cache ");
        String url = getPlayUrl(playBean);
        L.d("test", " play native cache url = " + url);
        preparePlayback(url, playBean.getDefinition(), playBean.getPrepareType(), playBean.getSourceType());
        updateDebugInfo("播放策略：自有", "播放地址：", detail.getVideoDefinition(), playBean.getDefinition());
    }

    /**
     * 返回 0 表示可以播放，1 表示移动网络下未允许播放，2 表示其它情况
     */
    private int getPlayNetworkState() {
        if (NetworkUtils.isWifiConnected(mActivity)) {
            return 0;
        }
        // Not on Wi-Fi: with checkRemoteEnabled true the answer depends on the mobile-data
        // permissions; otherwise 2.
        if (RemoteLoadManager.getInstance().checkRemoteEnabled(mActivity)) {
            if (!settingHelper.isCan4G() && !settingHelper.isCanPlayOn4G()) {
                return 1;
            }
            return 0;
        }
        return 2;
    }

    /**
     * Small (1) uses the end size below the top tool with a stroke top margin; any other value
     * uses the full size aligned to the top.
     */
    private void layoutPlayer(int playType) {
        int stroke = UIUtils.getDimenPixel(R.dimen.video_play_player_bg_stroke_width);
        RelativeLayout.LayoutParams params = null;
        if (cardView != null) {
            params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.setMarginStart(0);
        }
        if (1 == playType) {
            if (params != null) {
                params.width = animationParams.getEndX();
                params.height = animationParams.getEndY();
            }
            if (params != null) {
                params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.removeRule(RelativeLayout.CENTER_VERTICAL);
                params.addRule(RelativeLayout.ALIGN_TOP, R.id.video_rl_video_player_top_tool);
                params.topMargin = stroke;
            }
        } else {
            if (params != null) {
                params.width = animationParams.getWidth();
                params.height = animationParams.getHeight();
                params.topMargin = 0;
                params.removeRule(RelativeLayout.ALIGN_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
        }
        if (cardView != null && params != null) {
            cardView.setLayoutParams(params);
        }
    }

    /**
     * Plays a downloaded file straight from its path.
     */
    private void playNativeDownload(VideoDetailBean detail, VideoPlayBean playBean) {
        L.debugWithTag("test", " play native download ");
        String url = getPlayUrl(playBean);
        L.debugWithTag("test", " play native download url = " + url);
        preparePlayback(url, playBean.getDefinition(), playBean.getPrepareType(), playBean.getSourceType());
        updateDebugInfo("播放策略：自有", "视频地址：", detail.getVideoDefinition(), playBean.getDefinition());
    }

    /**
     * 是否处于弹窗、加载、播放下载或缓存视频中的任一状态
     */
    private boolean isInSpecialPlayState() {
        return isDialogShown || isLoaded || isDownloaded || cachePlayable;
    }

    /**
     * 删除当前视频的下载文件或缓存文件
     */
    private boolean deleteCacheOrDownload() {
        // Deletes the current episode's download and/or cache and resets the policy's definition.
        // Returns false for online play or on any exception.
        try {
            if (!isDownloaded && !cachePlayable) {
                return false;
            }
            VideoDetailBean detail = videoList.get(currentDefinition2);
            if (isDownloaded) {
                L.debugWithTag("test", " delete download video ");
                String sourceId = DownloadKeyUtil.Companion.formatKey(detail.getID(), detail.getAlbumId());
                DownloadInfo downloadInfo = DownloadManager.getDownloadInfoBySourceId2(sourceId, detail.getDefaultLang());
                DownloadManager.removeDownload2(downloadInfo, true);
            }
            if (cachePlayable) {
                L.debugWithTag("test", " delete cache video ");
                VideoCacheBean cacheBean = VideoCacheHelper.getInstance().getCache(detail.getID(), detail.getAlbumId(), detail.getDefaultLang());
                VideoCacheHelper.getInstance().deleteCache(cacheBean);
            }
            if (playModePolicy != null) {
                playModePolicy.resetDefinitionBean();
            }
            return true;
        } catch (Exception e) {
            L.debugWithTag("test", " deleteCacheOrDownload Exception = " + e.getMessage());
            return false;
        }
    }

    private boolean isDownloadWidgetShowing() {
        return downloadWidget != null && downloadWidget.getVisibility() == View.VISIBLE;
    }
    TextView failedFirstText;
    private String entrySource;
    TextView failedSecondText;
    private int currentPosition;
    private boolean isUserPaused;
    private boolean isInBackground;
    ImageView statusImage;
    private String reportTag;
    FixHeightTextView albumTitleText;
    private long enterTime;
    private Disposable timerDisposable;
    ViewGroup topLayout;
    private boolean isPausedBeforeStop;
    private boolean hasReportedExit;
    TextView tipText;
    private boolean isResumed;
    ImageView iconImage;
    private long playDuration = 0L;
    private float playSpeed = 1.0F;
    private boolean isPrepared = false;
    private boolean isCompleted = false;
    private boolean hasRetried = false;
    private int retryLimit = 10;
    private int targetIndex = -1;
    private boolean isFirstPlay = true;
    private boolean isGuideShown = false;

    /**
     * Opens the download widget. Without album detail one is built from the list; closing it posts
     * 1000 to go back to the small player.
     */
    private void showDownloadDialog() {
        if (null == albumDetail) {
            albumDetail = new VideoAlbumDetailBean();
            albumDetail.setList(videoList);
            albumDetail.setAlbumImg(albumImageUrl);
        }
        downloadWidget.setCallback(new AbstractVideoPolicyDialogInterrupt() {
            @Override
            public void reportDownload(String source, int type, int downloadType) {
                SharjahUtils.reportVideoPlayPageClick(source, type, downloadType);
            }

            @Override
            public void onPolicyDialogShow() {
                applyPageName(VideoPlayActivity.this, "下载弹窗-关闭弹窗");
                getPopHandler(VideoPlayActivity.this).sendEmptyMessage(1000);
            }
        });
        downloadWidget.setCurrentListPosition(currentPosition);
        downloadWidget.refreshData(albumDetail);
        VideoAiolos.reportDownloadClick();
        switchToMiniPlayer(400);

        trackEvent("下载弹窗-出现");
    }

    static void setReportTag(VideoPlayActivity activity, String reportTag) {
        activity.reportTag = reportTag;
    }

    static void callUpdatePlayerViews(VideoPlayActivity activity) {
        activity.updateSmallVideoLayout();
    }

    /**
     * 是否为不可缓存、不可下载的专辑
     *
     */
    private boolean isNoCacheNoDownloadAlbum() {
        if (null != albumDetail) {
            return CanDownAndCacheHelper.INSTANCE.isNoCacheNoDownload(albumDetail.getSysTag());
        }
        return false;
    }

    /**
     * Shows the memory tip for 2 seconds; skipped during an animation or while the list shows
     * without the widget.
     */
    private void showProgressMemory() {
        //动画中或视频列表显示时不提示
        if (isAnimating || (isShowVideoList() && !isDownloadWidgetShowing())) {
            return;
        }
        final Transition transition = new AutoTransition().setDuration(300);
        TransitionManager.beginDelayedTransition((ViewGroup) durationText.getParent(), transition);
        durationText.setVisibility(View.VISIBLE);
        trackEvent("视频进度记忆出现");

        durationText.postDelayed(() -> hideMemoryTips(transition), 2000);
    }

    static void setPlayInfo(VideoPlayActivity activity, VideoPlayInfoBean bean) {
        activity.playInfo = bean;
    }

    static void callUpdateControlViews(VideoPlayActivity activity) {
        activity.updateDownloadControls(true);
    }

    /**
     * A live stream exists only when the live info has a play url.
     */
    private boolean hasLiveStream() {
        return null != liveInfo && !TextUtils.isEmpty(liveInfo.getPlayUrl());
    }

    private void showBuffering() {
        L.debugWithTag("test", "showBuffering");
        if (bufferingAnimView != null) {
            bufferingAnimView.startAnimation();
        }
        if (bufferingLayout != null) {
            bufferingLayout.setVisibility(View.VISIBLE);
        }
    }

    static void setAnimating(VideoPlayActivity activity, boolean isAnimating) {
        activity.isAnimating = isAnimating;
    }

    static void callStopPlayer(VideoPlayActivity activity) {
        activity.stopPlayer();
    }

    /**
     * True only when lastPageIndex is 262.
     */
    private boolean isPlaybackStarted() {
        return lastPageIndex == 262;
    }

    private void showFailure(int failureType, String reason) {
        showFailureView(failureType, reason, "");
    }

    static String getEntrySource(VideoPlayActivity activity) {
        return activity.entrySource;
    }

    static void setUserPaused(VideoPlayActivity activity, boolean value) {
        activity.isUserPaused = value;
    }

    static void callPlayVideo(VideoPlayActivity activity, VideoDetailBean bean) {
        activity.switchEpisode(activity.videoList.indexOf(bean), true);
    }

    /**
     * True for the auto-cache and local download page names; showCachedToast stays silent on them.
     */
    private boolean isCachePage() {
        return "自动缓存页".equals(pageName)
                || "自动缓存专辑页".equals(pageName)
                || "本地下载页".equals(pageName)
                || "本地下载专辑页".equals(pageName);
    }


    /**
     * Failure types: 0 and 1 show missing content, 2 and any offline or autoPlay case the
     * no-network page, 3 the load-failed page. Playback is saved and stopped and local flags reset
     * first.
     */
    private void showFailureView(final int failureType, String reason, final String reasonMsg) {
        disposeSubscription();
        errorCode = failureType;
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }

        // Before any success, reports whether the list or the first play failed.
        if (!hasReportedSuccess) {
            //没有播放成功，记录
            if (null == videoList || videoList.size() == 0) {
                VideoAiolos.reportLoadFail("列表未加载成功");
            } else {
                VideoAiolos.reportLoadFail("第一次视频播放未成功");
            }
        }

        //列表有数据时统计播放加载，否则统计列表加载
        if (null != videoList && videoList.size() > 0) {
            VideoAiolos.checkPageLoadTime("播放加载", System.currentTimeMillis() - playModePolicy.getStartTime(), null != buildCurrentVideoDetail() ? buildCurrentVideoDetail().getID() : -1);
        } else {
            VideoAiolos.checkPageLoadTime("列表", System.currentTimeMillis() - VideoAiolos.lastVideoTime, -1);
        }

        hideLoading();
        hideBuffering();
        savePlaybackState();
        stopPlayer();
        if (null != cacheService) {
            cacheService.releaseListeners();
        }
        resetPlaybackFlags();
        if (NetworkUtils.isConnected(VideoPlayActivity.this) && !autoPlay) {
            switch (failureType) {
                case 0:
                case 1:
                    failedEmptyLayout.setVisibility(View.VISIBLE);
                    errorContainer.setVisibility(View.GONE);
                    bottomBarLayout.setVisibility(View.GONE);
                    trackEvent("视频资源丢失页-出现");
                    break;
                case 2:
                    //没网络
                    showNoNetworkPage();
                    break;
                case 3:
                    failedEmptyLayout.setVisibility(View.GONE);
                    errorContainer.setVisibility(View.GONE);
                    bottomBarLayout.setVisibility(View.VISIBLE);
                    //同步宽
                    UIUtils.syncTextViewWidths(failedFirstText, failedSecondText);
                    trackEvent("视频加载失败页-出现");
                    break;
                default:
                    break;

            }
        } else {
            //没网络
            if (TextUtils.isEmpty(reason)) {
                reason = "无网操作";
            }
            //没网不能看
            showNoNetworkPage();
        }
        if (TextUtils.isEmpty(reason)) {
            reason = "其他异常失败";
        }
        L.d("test", "showFailed: " + currentIndex);

        //检测是否已弹出
        if (!isShowFailed()) {
            // Reached only when the failure page was not already up, so a repeated failure is
            // reported once. The page unlocks and goes to the small player after 100 ms unless the
            // list or widget shows.
            VideoDetailBean item = buildCurrentVideoDetail();
            if (null != playModePolicy) {
                VideoPolicyBean policyBean = playModePolicy.getPolicyBean();
                String policyId = policyBean == null ? "" : policyBean.getPolicyId();
                String videoId = item == null ? String.valueOf(this.videoId) : String.valueOf(item.getID());
                String albumId = item == null ? String.valueOf(this.albumId) : String.valueOf(item.getAlbumId());
                String videoDefinition = "";
                String videoDecode = "";
                if (null != item) {
                    videoDefinition = item.getVideoDefinition();
                    videoDecode = VideoUtil.getCodecName(item.getStandardType());
                }

                Map map = UmengPostWithExceptionUtil.buildErrorEventMap(Integer.MAX_VALUE, getPlaySourceName(), videoDecode, 0);
                if (!TextUtils.isEmpty(reasonMsg)) {
                    map.put("ErrorDesc", reasonMsg);
                }
                if (!TextUtils.isEmpty(reason)) {
                    map.put("Error", reason);
                }
                SharjahUtils.reportVideoPlayError(
                        videoId,
                        albumId,
                        videoDefinition,
                        policyId,
                        reasonMsg,
                        autoPlay,
                        map);
            }
            failedLayout.setVisibility(View.VISIBLE);
            if (!isShowVideoList()) {
                isScreenLocked = false;
                videoHandler.sendEmptyMessage(2);
                if (!isDownloadWidgetShowing()) {
                    Utils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateSeekRange(VideoPlayActivity.this, 1, 300);
                        }
                    }, 100);
                }
            }

            RemoteLoadManager.getInstance().setRetryCount(0);
        }
    }

    static int getTargetIndex(VideoPlayActivity activity) {
        return activity.targetIndex;
    }

    static void setGuideShown(VideoPlayActivity activity, boolean isGuideShown) {
        activity.isGuideShown = isGuideShown;
    }

    static void callPlayVideoAt(VideoPlayActivity activity, int index) {
        activity.playVideo2(index);
    }

    private boolean isCurrentIndexOutOfRange() {
        return isIndexOutOfRange(currentPosition);
    }

    private void showLoading() {
        L.debugWithTag("test", " showLoading ");
        if (loadingAnimView != null) {
            loadingAnimView.startAnimation();
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    static int getCurrentPosition(VideoPlayActivity activity) {
        return activity.currentPosition;
    }

    static void setAdShowing(VideoPlayActivity activity, boolean value) {
        activity.isAdShowing = value;
    }

    static VideoPlayBean callCreatePlayBean(VideoPlayActivity activity, VideoDetailBean bean) {
        return activity.prepareCachedPlay(bean);
    }

    /**
     * Tap on the player: full screen goes small, or shows the unlock button when locked; small
     * goes full while playing or asks to press play while paused.
     */
    private void handleSingleTap() {
        if (adLayout == null
                || isShowFailed() || isAnimating) {
            return;
        }

        if (!isShowVideoList()) {
            //列表未显示时，切换至小屏
            if (!isScreenLocked) {
                switchScreen(1, 400);
                trackEvent("单击切换至小屏");
            } else {
                videoHandler.sendEmptyMessage(2);
                trackEvent("锁屏界面-单击屏幕");
            }
        } else if (playerWrapper.isPlaying()) {
            switchScreen(0, 400);
            trackEvent("单击切换全屏");
        } else if (playerWrapper.isPause()) {
            ToastUtil.showShortToast(mActivity, getString(R.string.video_please_open_play));
        }
    }

    private boolean isIndexOutOfRange(int currentItem) {
        return videoList == null || videoList.isEmpty() || currentItem < 0 || currentItem > videoList.size() - 1;
    }

    /**
     * 显示缓存提示
     *
     * @param pageName
     */
    private void showCachedToast(String pageName) {
        // Toasts only for the two cached/downloaded messages, with checkRemoteEnabled true, off
        // the cache pages, with cache support and for albums that may be cached.
        if (("播放下载好的视频".equals(pageName) || "播放缓存好的视频".equals(pageName))
                && RemoteLoadManager.getInstance().checkRemoteEnabled(mActivity)
                && !isCachePage() && isCacheSupported && !isNoCacheNoDownloadAlbum()) {
            Utils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showLongToast(VideoPlayActivity.this, getString(R.string.video_cached));
                }
            }, 200);
        }
    }

    static String getReportTag(VideoPlayActivity activity) {
        return activity.reportTag;
    }

    static void setInBackground(VideoPlayActivity activity, boolean value) {
        activity.isInBackground = value;
    }

    static VideoPlayBean callGetCurrentVideoPlayBean(VideoPlayActivity activity) {
        return activity.resolveDownloadedPlay();
    }

    /**
     * targetState 1 shrinks the player above the list and starts the play timer; 0 enlarges it and
     * stops the timer. Bars slide and fade while the card animates bounds and radius; isAnimating
     * blocks another switch until the radius animation ends or is cancelled.
     */
    private void switchScreen(int targetState, int durationMillis) {
        if (isAnimating) {
            return;
        }
        Transition slideOutTop, fadeInOut, sildLeft, slideDonw;
        final ObjectAnimator radiusAnim;
        backgroundColor = Color.BLACK;
        slideOutTop = new Slide(Gravity.TOP).setDuration(durationMillis).addTarget(errorContainer2);
        slideDonw = new Slide(Gravity.BOTTOM).setDuration(durationMillis).addTarget(adLayout).addTarget(bottomBar);
        fadeInOut = new Fade().setDuration(durationMillis).addTarget(overlayView).setStartDelay(durationMillis / 2L);
        sildLeft = null;
        int visibility;
        if (1 == targetState) {
            startPlayTimer();
            fadeInOut.addTarget(bottomControls);
            fadeInOut.addTarget(errorContainer2);
            fadeInOut.addTarget(adLayout);

            fadeInOut.addTarget(bottomBar);
            if (durationText != null) {
                durationText.setVisibility(View.GONE);
            }
            if (isDownloadWidgetShowing()) {
                sildLeft = new Slide(Gravity.END).setDuration(durationMillis).addTarget(downloadWidget);
            }
            backgroundColor = Color.TRANSPARENT;
            visibility = View.VISIBLE;
        } else {
            disposeSubscription();
            visibility = View.GONE;
        }
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(slideOutTop).addTransition(fadeInOut).addTransition(slideDonw);
        // The download widget was showing: it slides away and playback resumes.
        if (null != sildLeft) {
            transitionSet.addTransition(sildLeft);
            resumePlayback();
        }

        TransitionManager.beginDelayedTransition(rootLayout, transitionSet.excludeTarget(cardView, true));
        TransitionManager.beginDelayedTransition(cardView, new ChangeBounds().setDuration(durationMillis));
        TransitionManager.beginDelayedTransition(contentLayout, new ChangeBounds().setDuration(durationMillis).excludeChildren(controlsView, true));
        float endRadius = UIUtils.getDimenPixel(R.dimen.video_play_player_corner_size);
        if (1 == targetState) {
            radiusAnim = ObjectAnimator.ofFloat(cardView, "radius", cardView.getRadius(), endRadius);
        } else {
            radiusAnim = ObjectAnimator.ofFloat(cardView, "radius", endRadius, 0);
        }
        radiusAnim.setDuration(durationMillis);
        radiusAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                isAnimating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimating = false;
                if (1 == targetState) {
                    endToolLayout.setVisibility(View.VISIBLE);
                    resetPlayerUi(VideoPlayActivity.this);
                }
                if (null != getAdManager(VideoPlayActivity.this)) {
                    getAdManager(VideoPlayActivity.this).onVisibilityChanged(1 == targetState ? View.VISIBLE : View.GONE);
                }
            }
        });
        if (1 != targetState) {
            endToolLayout.setVisibility(View.GONE);
        }


        layoutPlayer(targetState);
        adLayout.setVisibility(visibility);
        bottomControls.setVisibility(visibility);
        errorContainer2.setVisibility(visibility);
        overlayView.setVisibility(visibility);
        bottomBar2.setVisibility(visibility);
        // The list error bar comes back only when its tag is 0, as set by the list error paths.
        if (bottomBar.getTag() instanceof Integer && ((Integer) bottomBar.getTag()) == 0) {
            bottomBar.setVisibility(visibility);
        } else {
            bottomBar.setVisibility(View.GONE);
        }
        downloadWidget.setVisibility(View.GONE);
        controlsView.setVisibility(View.GONE);
        failedChildRoot.setVisibility(View.VISIBLE);
        radiusAnim.start();
        isAnimating = true;

    }

    /**
     * 是否通过家长检查
     *
     */
    private boolean isParentCheckPassed() {
        // True while the parents' check dialog shows.
        return ParentChecker.Companion.isShowing(this);
    }

    /**
     * Both button widths are half of the small player width less 56 dp. Example: endX 1244 and 56
     * dp = 168 px give 538.
     */
    private void showNoNetworkPage() {
        bottomBarLayout.setVisibility(View.GONE);
        failedEmptyLayout.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        //同步宽
        int parentTotalWidth = animationParams != null ? (animationParams.getEndX() - DensityUtils.dp2px(56.0F)) / 2 : 0;
        UIUtils.syncTextViewWidthsAndSize(networkSettingView, networkReloadView, parentTotalWidth);
        trackEvent("无网视频失败页-出现");
    }

    static VideoPlayInfoBean getPlayInfo(VideoPlayActivity activity) {
        return activity.playInfo;
    }

    static void setFirstPlay(VideoPlayActivity activity, boolean value) {
        activity.isFirstPlay = value;
    }

    static void callRefreshPlay(VideoPlayActivity activity) {
        activity.refreshPolicy();
    }

    /**
     * Moves to the download layout: the player sits beside the widget, the list and bars hide, and
     * the play timer stops.
     */
    private void switchToMiniPlayer(int durationMillis) {
        if (isAnimating) {
            return;
        }
        disposeSubscription();
        Transition slideBottom, slideTop, changeBounds, slidRight;
        slideBottom = new Slide(Gravity.BOTTOM).setDuration(durationMillis).addTarget(adLayout).addTarget(bottomBar);
        slideTop = new Slide(Gravity.TOP).setDuration(durationMillis).addTarget(errorContainer2);
        changeBounds = new ChangeBounds().setDuration(durationMillis).addTarget(controlsView);
        slidRight = new Slide(Gravity.END).setDuration(durationMillis).addTarget(downloadWidget);
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(slideTop).addTransition(slidRight).addTransition(changeBounds).addTransition(slideBottom);
        transitionSet.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionCancel(Transition transition) {
                super.onTransitionCancel(transition);
                isAnimating = false;
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                super.onTransitionEnd(transition);
                isAnimating = false;
            }
        });
        TransitionManager.beginDelayedTransition(rootLayout, transitionSet.excludeTarget(cardView, true));
        TransitionManager.beginDelayedTransition(cardView, new ChangeBounds().setDuration(durationMillis));
        TransitionManager.beginDelayedTransition(contentLayout, new ChangeBounds().setDuration(durationMillis).excludeChildren(controlsView, true));

        failedChildRoot.setVisibility(View.GONE);
        controlsView.setVisibility(View.VISIBLE);
        downloadWidget.setVideoAnthologyLocation(currentDefinition2);
        downloadWidget.setVisibility(View.VISIBLE);
        adLayout.setVisibility(View.GONE);
        controlLayout2.setVisibility(View.GONE);
        bottomControls.setVisibility(View.GONE);
        errorContainer2.setVisibility(View.GONE);
        endToolLayout.setVisibility(View.GONE);
        bottomBar2.setVisibility(View.GONE);
        isAnimating = true;
    }

    /**
     * 初始化缓存服务后，判断当前视频是否可播放
     *
     */
    private boolean isReadyToPlay() {
        // Starts the cache proxy server, then is true when caching is usable and there is an
        // episode.
        if (null != cacheService) {
            cacheService.initProxyCacheServer();
        }
        VideoDetailBean item = buildCurrentVideoDetail();
        //如果存在视频
        if (isCacheAvailable() && item != null) {
            return true;
        }
        return false;
    }
    private int currentVideoIndex;
    private boolean isVideoEnded = false;

    /**
     * Builds the debug text; its last part is the countdown label that updateFullScreenCountdown
     * rewrites.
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

    static void setPaused(VideoPlayActivity videoPlayActivity, boolean autoPlay) {
        videoPlayActivity.autoPlay = autoPlay;
    }

    static void applyPlayMode(VideoPlayActivity videoPlayActivity, int playMode) {
        setPlayMode(videoPlayActivity, playMode);
    }

    /**
     * True for an episode from a third-party source's cache (isYoukuCache), which the app neither
     * downloads nor shows cache progress for: its callers refuse the download with the third-party
     * toast then.
     */
    private boolean canDownloadAndCache() {
        VideoDetailBean detail = buildCurrentVideoDetail();
        return detail != null && detail.isYoukuCache();
    }

    private boolean isCacheAvailable() {
        // Cache use needs a non-zero album id, both cache settings, a cache service, and
        // hasEnoughSpace true. An intent without "topic_id" leaves albumId at 0 and turns caching
        // off.
        return albumId != 0 && settingHelper.isCanCache() && settingHelper.isCanCacheOnSDAvailSize() && cacheService != null && hasEnoughSpace;
    }

    /**
     * Shows the pending toast once; it compares currentDefinition2 with 2 and 3.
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

    static void setExitDialogShown(VideoPlayActivity videoPlayActivity, boolean isExitDialogShown) {
        videoPlayActivity.isExitDialogShown = isExitDialogShown;
    }

    static void showPlayTipMessage(VideoPlayActivity videoPlayActivity, int playStatus, String triggerTiming) {
        videoPlayActivity.reportPlayEvent(playStatus, triggerTiming);
    }

    /**
     * Back key while the intercept shows: small screen, then resume.
     */
    private void resetAutoHide() {
        switchScreen(1, 400);
        resumePlayback();
    }

    private boolean isInterceptVisible() {
        return controlLayout != null && controlLayout.getVisibility() == View.VISIBLE;
    }

    private void showVipIntercept() {
        trackEvent("订阅提醒-出现");
        if (controlLayout != null) {
            controlLayout.setVisibility(View.VISIBLE);
        }
    }

    static int getReportInterval(VideoPlayActivity videoPlayActivity) {
        return videoPlayActivity.maxRetryCount;
    }

    static void setVideoEnded(VideoPlayActivity videoPlayActivity, boolean isVideoEnded) {
        videoPlayActivity.isVideoEnded = isVideoEnded;
    }

    static void onPlayerStateChange(VideoPlayActivity videoPlayActivity) {
        videoPlayActivity.restoreMemoryPosition();
    }

    private void exitPage() {
        finish();
    }

    private void hideMemoryTips(Transition transition) {
        if (durationText == null) {
            return;
        }
        TransitionManager.beginDelayedTransition((ViewGroup) durationText.getParent(), transition);
        durationText.setVisibility(View.GONE);
    }

    /**
     * Rest dialog. Keep-screen-on is cleared while it shows and set again on each outcome; dismiss
     * posts 1003 (close), confirm posts 1002 (restart).
     */
    private void showPolicyDialog() {
        VideoPlayDialogManager.Companion.showWatchTimeDialog(this, null, new AbstractVideoPolicyDialogInterrupt() {
            @Override
            public void onPolicyDialogShow() {
                AppScreenUtil.setKeepScreenOn(VideoPlayActivity.this.getWindow());
            }

            @Override
            public void onPolicyDialogDismiss() {
                applyPageName(VideoPlayActivity.this, "休息提醒页-点击返回");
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
            public void reportDownload(String operation, int target, int value) {
                applyPageName(VideoPlayActivity.this, operation);
            }
        });
        AppScreenUtil.clearKeepScreenOn(getWindow());
        trackEvent("休息提醒页-出现");
    }

    static boolean isPolicyInterrupted(VideoPlayActivity videoPlayActivity) {
        return videoPlayActivity.cacheFailed;
    }

    static void setAutoPlay(VideoPlayActivity videoPlayActivity, boolean isOnPlaying) {
        videoPlayActivity.isOnPlaying = isOnPlaying;
    }

    static void tickPlayTimer(VideoPlayActivity videoPlayActivity) {
        videoPlayActivity.updateFullScreenCountdown();
    }

    /**
     * Reports a click with the episode id at currentVideoIndex, or -1 when that is out of range.
     */
    private void trackEvent(String operation) {
        int mediaId;
        if (currentVideoIndex < 0 || videoList == null || currentVideoIndex >= videoList.size()) {
            mediaId = -1;
        } else {
            mediaId = videoList.get(currentVideoIndex).getID();
        }
        SharjahUtils.reportVideoPlayPageClick(operation, mediaId, albumId);
    }

    /**
     * Locks: the player goes full screen, with a toast only the first time.
     */
    private void lockScreen() {
        trackEvent("锁屏");
        trackEvent("锁屏界面-进入");
        isScreenLocked = true;
        switchScreen(0, 400);
        if (!VideoDownloadHelper.INSTANCE.getWifiPromptShown()) {
            ToastUtil.showTimedToast(mActivity, getString(R.string.video_screen_locked));
            VideoDownloadHelper.INSTANCE.setWifiPromptShown(true);
        }
    }

    /**
     * Posts the rest dialog only when none shows yet.
     */
    private void requestPolicyDialog() {
        if (!VideoPlayDialogManager.Companion.isWatchTimeDialogShowing(this)) {
            VideoPlayActivity videoPlayActivity = this;
            popActionHandler.post(() -> videoPlayActivity.showPolicyDialog());
        }
    }

    static boolean isInForeground(VideoPlayActivity videoPlayActivity) {
        return videoPlayActivity.cacheReady;
    }

    static void setBackgrounded(VideoPlayActivity videoPlayActivity, boolean isBackgrounded) {
        videoPlayActivity.isBackgrounded = isBackgrounded;
    }

    static void refreshPlayState(VideoPlayActivity videoPlayActivity) {
        videoPlayActivity.showProgressMemory();
    }

    /**
     * Several fields name one view: tvAlbumName and albumNameView, longTouchLock and lockView,
     * durationText and recordMemoryView, adLayout and playListLayout, errorTitleView and
     * failedFirstText, errorHintView and failedSecondText.
     */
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
        tvAlbumName = findViewById(R.id.video_tv_video_player_album);
        longTouchLock = findViewById(R.id.video_play_long_unlock);
        networkTipText = findViewById(R.id.tv_failed_network);
        failedFirstText = findViewById(R.id.tv_failed_common_refresh);
        failedSecondText = findViewById(R.id.tvFailedCommonFeedback);
        playListLayout = findViewById(R.id.fl_video_list);
        recordMemoryView = findViewById(R.id.tvVideoPlayMemoryTips);
    }

    private void logPlayStartTime() {
        L.log("ListenBeforeSleep", " logPlayStartTime ");
        playStartMillis = System.currentTimeMillis();
    }

    // Ticks once a second while the video list is shown and nothing blocks playback.
    private void startPlayTimer() {
        // Runs only while the player plays and no timer is active.
        if (!isVideoPlaying() || (subscription != null && !subscription.isDisposed())) {
            return;
        }
        updateFullScreenCountdown();
        Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.computation()).unsubscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                setSubscription(VideoPlayActivity.this, disposable);
                VideoPlayActivity videoPlayActivity = VideoPlayActivity.this;
                setCurrentProgressSeconds(videoPlayActivity, getCurrentVideoId(videoPlayActivity) + 1);
                tickPlayTimer(VideoPlayActivity.this);
            }

            @Override
            public void onNext(Long l) {
                if (!isListLoading(VideoPlayActivity.this) && VideoPlayActivity.this.isShowVideoList() && !VideoPlayActivity.this.isShowFailed() && !VideoPlayActivity.this.isShowLoading() && !VideoPlayActivity.this.isShowBuffering()) {
                    VideoPlayActivity videoPlayActivity = VideoPlayActivity.this;
                    setCurrentProgressSeconds(videoPlayActivity, getCurrentVideoId(videoPlayActivity) + 1);
                    // Every maxRetryCount counted ticks the player goes full screen, e.g. at 10
                    // and 20 with the default.
                    if (getCurrentVideoId(VideoPlayActivity.this) % getReportInterval(VideoPlayActivity.this) == 0) {
                        updateSeekRange(VideoPlayActivity.this, 0, 400);
                    }
                    tickPlayTimer(VideoPlayActivity.this);
                }
            }

            @Override
            public void onError(Throwable th) {
                th.printStackTrace();
            }
        });
    }

    /**
     * Tap on loading while full screen: unlock button when locked, else the small player.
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
        // The tip sound stops and the screen is kept on before the layout is set.
        GlobalMp3Player.stop();
        super.beforeSetContentView();
        AppScreenUtil.setKeepScreenOn(getWindow());
        ChannelUtil.init();
    }

    /**
     * Reads the album id and initial language before parseIntentExtras, since the presenter is
     * built with the language.
     */
    @Override
    protected VideoContract.Presenter initPresenter() {
        albumId = getIntent().getIntExtra("topic_id", 0);
        initPlayLang = getIntent().getStringExtra("init_play_lang");
        return new VideoPresenter(initPlayLang);
    }

    /**
     * Any touch hides the download guide.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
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

    /**
     * Ad parameters: album id and name, and the episode id and name or empty texts.
     */
    @Override
    public AdMediaBean getVideoParams() {
        VideoDetailBean currentVideoDetail = buildCurrentVideoDetail();
        String valueOf = currentVideoDetail != null ? String.valueOf(currentVideoDetail.getID()) : "";
        return new AdMediaBean(0, String.valueOf(albumId), albumName2, valueOf, currentVideoDetail != null ? currentVideoDetail.getName() : "");
    }

    /**
     * Setup order: views, list, policy and components, then the intent; ad manager and distance
     * reminder; animation parameters before the small layout; the player before its interrupt
     * policies; the countdown before startCountDown at the end.
     */
    @Override
    protected void initWidget(Bundle savedInstanceState) {
        VideoAiolos.resetLoadTimer();
        ErrorInfoCollector.INSTANCE.getUserBehavior().updateVideoLoadStatus();
        PackageGameDownloadExitAnalyseErrorInfoCollector.INSTANCE.getUserBehavior().updateVideoLoadStatus();
        bindViews();
        stopPlayer();
        initRecyclerView();
        if (SettingHelper.getInstance().isCanCache()) {
            OfflineResourceProcessManager.Companion.addCallback(offlineDownloadCallback);
            GameDownloadManager.INSTANCE.addCallback(gameDownloadCallback);
        }
        setupPlayModePolicy();
        initPageIndexHelper();
        initComponents();
        parseIntentExtras();
        initAdManager();
        // The eye-distance reminder joins the page's lifecycle itself while its switch is open. Without
        // checks while it shows (isBackGroundCheck 0 or no config) it rests on the periodic pre-checks.
        DistanceConfigBean distanceConfig = GlobalConfigDataProvider.getInstance().getDistanceConfig();
        distanceManager = new DistanceManager(this, distanceConfig == null || distanceConfig.getIsBackGroundCheck() == 0, null);
        initAnimationParams();
        // The small-player layout is worked out from the animation parameters set just above.
        updateSmallVideoLayout();
        initPlayerAndSeekBar();
        // The network, watch-time and sleep interrupt policies are added once the player exists.
        initWatchTimePolicies();
        initCountDownTimer();
        bindClickListeners();
        initDownloadGuide2();
        exoPlayerView = (SimpleExoPlayerView) View.inflate(this, R.layout.video_player_native_layout,
                null);
        cardView.addView(exoPlayerView);
        exoPlayerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restartPlayback2(VideoPlayActivity.this);
            }
        });
        startCountDown();
        initAudioFocus();
        trackEvent("进入视频播放页");
    }

    private String fromSource;
    private boolean resumeHandled;
    private SimpleExoPlayerView playerView;
    private boolean pendingState;
    private boolean resumeBlocked;

    /**
     * True when the album's or episode's tag holds the no-recording mark, or the episode's publish
     * type is 2.
     */
    public boolean isCannotScreenShot(VideoDetailBean videoDetailBean) {
        return (albumDetail != null &&
                !TextUtils.isEmpty(albumDetail.getSysTag()) &&
                albumDetail.getSysTag().contains("不支持录屏")) ||
                (videoDetailBean != null &&
                        ((!TextUtils.isEmpty(videoDetailBean.getSysTag()) &&
                                videoDetailBean.getSysTag().contains("不支持录屏")) ||
                                videoDetailBean.getPublishType() == 2));
    }

    public boolean isFromDeepLink() {
        return isDeepLink;
    }

    public boolean isShowBuffering() {
        return bufferingLayout != null && bufferingLayout.getVisibility() == View.VISIBLE;
    }

    public boolean isShowFailed() {
        return failedLayout != null && failedLayout.getVisibility() == View.VISIBLE;
    }

    public boolean isShowLoading() {
        return loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * A popup counts as showing when the parents' check shows.
     */
    public boolean isShowPopupWindow() {
        return isParentCheckPassed();
    }

    public boolean isShowRestPopupWindow() {
        return VideoPlayDialogManager.Companion.isWatchTimeDialogShowing(this);
    }

    /**
     * The list area's visibility tells the small layout (visible) from full screen.
     */
    public boolean isShowVideoList() {
        return adLayout != null && adLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isVideoMediaPlaying() {
        return playerWrapper != null && playerWrapper.isPlaying();
    }

    public boolean isVideoPause() {
        return playerWrapper.isPause();
    }

    public boolean isVideoPlaying() {
        return playerWrapper.isPlaying();
    }

    @Override
    public boolean isVideoStarted() {
        return playerWrapper != null && playerWrapper.getCurrentPosition() > 0;
    }

    @Override
    protected boolean isSavedStateEnabled() {
        return false;
    }

    /**
     * 点击下载按钮时调用，通过各项检查后弹出下载弹窗。
     *
     * @return true=已弹出下载弹窗；false=被拦截/提示
     */
    boolean tryDownload() {
        // Gates in order: locked or fast click, parents' check, offline, third-party cache, then
        // no valid episode.
        if (isScreenLocked || ClickUtil.isFastClick()) {
            return false;
        }
        if (isShowPopupWindow()) {
            return false;
        }
        if (isLoaded) {
            ToastUtil.showShortToast(this, getString(R.string.video_play_unable_download_offline));
            return false;
        }
        if (canDownloadAndCache()) {
            ToastUtil.showShortToast(mActivity, getString(R.string.video_3rd_resource_tip_download));
            return false;
        }
        if (CollectionUtils.isEmpty(videoList) || isIndexInvalid()) {
            if (NetworkUtils.isConnected(BBModuleManager.getContext())) {
                ToastUtil.showShortToast(this, getString(R.string.video_error_and_try));
            } else {
                ToastUtil.showShortToast(this, getString(R.string.video_failed_on_no_net));
            }
            return false;
        }
        if(downloadGuide!=null){
            downloadGuide.hideGuide();
        }
        trackEvent("下载");
        SoundUtil.INSTANCE.play2(SoundMp3Const.CLICK_001);
        // Remembers whether something played, so closing the dialog can resume it.
        isPlayingBeforeBreak = playerWrapper.isPlaying() ||
                isShowLoading() || isShowBuffering();
        // 下载弹窗语音引导只播放一次
        if(!TipSoundSpHelper.INSTANCE.hasDownloadGuideVideoPlay()){
            TipSoundSpHelper.INSTANCE.markDownloadGuideVideoPlayShown();
            GlobalMp3Player.playRaw(com.ralbetec.jalnoren.base.R.raw.babybustv08,null);
            SharjahUtils.reportGuideClick("下载弹窗语音引导-播放");
        }
        showDownloadDialog();

        return true;
    }

    /**
     * 处理返回按钮点击，防重复点击后 finish Activity。
     */
    void handleBackClick() {
        // Fast repeats are ignored.
        if (ClickUtil.isFastClick()) return;
        SoundUtil.INSTANCE.play2(SoundMp3Const.CLICK_003);
        finish();
    }

    /**
     * 切换播放模式。
     * 在列表循环（0）与单曲循环（1）之间切换，图标和 Toast 随之更新。
     */
    void togglePlayMode() {
        // Example: 0 goes to 1 (single repeat) and 1 back to 0 (list loop).
        cursorIndex = (cursorIndex + 1) % 2;
        if (cursorIndex == 1) {
            fullscreenIcon.setImageResource(R.drawable.video_play_single_play);
        } else {
            fullscreenIcon.setImageResource(R.drawable.video_play_recycle_play);
        }
        ToastUtil.showShortToast(this, playModeNames[cursorIndex]);
        trackEvent(String.format("切换到%s", cursorIndex == 1 ? "单曲循环" : "列表循环"));
    }

    /** Set when a distance dialog paused playback, so that its dismissal resumes it. */
    private boolean playingBeforeDistanceDialog;

    /**
     * A distance dialog is about to show: true when the rest reminder or a parent check already
     * holds the screen (the distance dialog is then skipped); otherwise playback pauses for it.
     */
    public boolean showDialogHandle() {
        if (isShowRestPopupWindow() || isShowPopupWindow()) {
            return true;
        }
        playingBeforeDistanceDialog = playerWrapper.isPlaying() || isShowLoading() || isShowBuffering();
        savePlaybackState();
        return false;
    }

    /** The distance dialog went: playback goes on if the dialog paused it. */
    public void hideDialogHandle() {
        if (playingBeforeDistanceDialog) {
            playingBeforeDistanceDialog = false;
            startPlayback();
        }
    }

    /** Audio-only listening needs no eye-distance check. */
    public boolean isListenBeforeSleepMode() {
        return playerWrapper != null && playerWrapper.isAudioMode();
    }

    /** The distance flow's parent check is the shared parent-check dialog. */
    public boolean isDistanceParentCheckDialogShow() {
        return ParentChecker.Companion.isShowing(this);
    }

    /** The eye-distance reminder of this page (made in initWidget). */
    private DistanceManager distanceManager;

    /** The distance dialog shows again: its post-checks, which close it at a good distance, go on 4 s later. */
    public void checkAutoHideDialogDelay() {
        if (distanceManager != null) {
            distanceManager.scheduleAutoHide(4);
        }
    }

    /** Asked when the rest reminder shows: reports are not sent while the page is in the background. */
    public boolean isOnPause() {
        return !isResumed();
    }

    /** Play mode for the play-time report, as the mode switch names it. */
    private String getAudioPlayMode() {
        return cursorIndex == 1 ? "单曲循环" : "列表循环";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        trackEvent("返回");
    }

    /**
     * Sets the secondary seek bar from the cache percentage, e.g. 40% of 300000 ms gives 120000,
     * and stores the cache path on the episode.
     */
    @Override
    public void onCacheAvailable(File cacheFile, String url, String absPath, int percentsAvailable, boolean autoDownload) {

        L.info("videocache", "onCacheAvailable" + " url =" + absPath + " ,percentsAvailable = " + percentsAvailable);
        VideoDetailBean detail = buildCurrentVideoDetail();
        if (null != detail) {
            VideoDetailBean cacheVideo = detail;
            cacheVideo.setVideoCachePath(cacheFile.getAbsolutePath());
            if (startTime != 0) {
                if (seekBar != null && !canDownloadAndCache()) {
                    seekBar.setSecondaryProgress((int) (percentsAvailable * startTime / 100));
                }
            }
        }
    }

    @Override
    public void onCacheComplete(String cacheFile, String url, long cacheCompleteConsumeTime, boolean autoDownload) {
    }

    /**
     * Dispatches clicks by view id.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_vip_back) {
            handleBackClick();
            trackEvent("订阅提醒-返回");
        } else if (view.getId() == R.id.video_iv_video_player_back) {
            handleBackClick();
            trackEvent("返回");
        } else if (view.getId() == R.id.tv_list_error_refresh) {
            requestPlayList(true);
        } else if (view.getId() == R.id.video_play_iv_download) {
            tryDownload();
        } else if (view.getId() == R.id.video_play_iv_lock) {
            handlePlayClick();
        } else if (view.getId() == R.id.video_ll_video_player_loading) {
            onLoadingClick();
        } else if (view.getId() == R.id.video_rl_action_tool) {
            onActionToolClick();
        } else if (view.getId() == R.id.video_iv_video_player_play_state) {
            togglePlayState();
        } else if (view.getId() == R.id.video_iv_video_player_play_mode) {
            togglePlayMode();
        } else if (view.getId() == R.id.root_bg ||
                view.getId() == R.id.tv_failed_cover_with_download_widget ||
                view.getId() == R.id.llVideoPlayFailedParent) {
            hideRetryLayout();
        } else if (view.getId() == R.id.tv_failed_common_refresh ||
                view.getId() == R.id.tvVideoPlayFailedNetworkReload) {
            onRetryClick(view.getId());
        } else if (view.getId() == R.id.tvVideoPlayFailedNetworkSetting) {
            trackEvent("无网视频失败页-点击离线观看");
            WeakNetHelper.Companion.navigateToOfflineMain("视频播放页-无网缺省页");
        } else if (view.getId() == R.id.tvFailedCommonFeedback) {
            showPlayFailedPage();
        }else if (view.getId() == R.id.tv_vip_unlock) {
            trackEvent("订阅提醒-点解锁全部");
            showVipReminder();
        }

    }

    /**
     * Reports a failed first play or list and the load times, resets the static flags, releases
     * the policy before the player, drops observers and views, and resets the remote loader.
     */
    @Override
    protected void onDestroy() {
        if (!hasReportedSuccess && (isShowFailed() || isShowLoading())) {
            if (videoList != null && videoList.size() != 0) {
                VideoAiolos.reportLoadFail("第一次视频播放未成功");
            } else {
                VideoAiolos.reportLoadFail("列表未加载成功");
            }

        }

        if (videoList == null || videoList.size() == 0) {
            VideoAiolos.checkPageLoadTime("列表", System.currentTimeMillis() - VideoAiolos.lastVideoTime, -1);
        }
        if (videoList != null && videoList.size() > 0 && (isShowFailed() || isShowLoading())) {
            // playModePolicy is read here before releasePlayModePolicy sets it to null below.
            VideoAiolos.checkPageLoadTime("播放加载", System.currentTimeMillis() - playModePolicy.getStartTime(), buildCurrentVideoDetail() != null ? buildCurrentVideoDetail().getID() : -1);
        }

        PersistenceDataUtil.setDismissCast(false);
        PersistenceDataUtil.setDismissVideo(true);
        /** 当前是否在播放视频，页面销毁时重置为默认值 */
        isPlaying = false;
        isPlayingOnBackground = false;
        if (!AppUtils.isAppForeground(mActivity.getPackageName())) {
            SettingProvider.setSettingProviderBeanByOutTime(mActivity);
        }

        disposeSubscription();
        releasePlayModePolicy();
        releasePlayer();
        HintFlowHelper.getInstance().setShowInVideo(false);
        BusinessConfigManager.notifyDataReset();

        if (listAdapter != null) {
            getLifecycle().removeObserver(listAdapter);
        }
        if (adManager != null) {
            getLifecycle().removeObserver(adManager);
            adManager = null;
        }

        if (null != adContainer) {
            adContainer.removeAllViews();
        }

        if (downloadWidget != null)
            downloadWidget.clearData();

        if(loadingAnimView!=null){
            loadingAnimView.clearAnimation();
            loadingAnimView=null;
        }
        if(bufferingAnimView!=null){
            bufferingAnimView.clearAnimation();
            bufferingAnimView=null;
        }
        finishListLoad(false);
        System.gc();
        ParentChecker.Companion.dismiss(this);
        RemoteLoadManager.getInstance().setRetryCount(0);
        RemoteLoadManager.getInstance().refresh();
        RemoteLoadManager.getInstance().stopLoad();

        super.onDestroy();
    }

    /**
     * Only video download events reach the widget, on the UI thread.
     */
    @Subscribe
    public void onEventMainThread(final DownloadEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getDownloadWidget(VideoPlayActivity.this) != null) {
                    if (event.downloadInfo == null || event.downloadInfo.getType() != DownloadInfo.Type.VIDEO) {
                        return;
                    }
                    getDownloadWidget(VideoPlayActivity.this).onDownloadEvent(event);
                }
            }
        });
    }

    @Override
    public void onFailure(String failureString) {

    }

    /**
     * Back: with the intercept up, small screen and resume; when locked, nothing; else close. The
     * key is always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isInterceptVisible()) {
                resetAutoHide();
            } else {
                if (!isScreenLocked) {
                    L.d("test", "doBack: ");
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMgCacheComplete(DownloadInfo downloadInfo, int needComplete) {
        VideoCacheUtils.notifyMgCacheComplete(this, downloadInfo, needComplete);
    }

    /**
     * Saves the watch record each time; when finishing, frees audio focus, the cache service and
     * download callbacks. Reports visible items, remembers whether something played, then pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();

        GlobalMp3Player.stop();
        saveWatchRecord();
        if (isFinishing()) {
            /** 释放音频焦点管理监听 */
            if (audioFocusManager != null) {
                audioFocusManager.abandonAudioFocus();
            }
            if (cacheService != null) {
                cacheService.onDestroy();
            }
            OfflineResourceProcessManager.Companion.removeCallback(offlineDownloadCallback);
            GameDownloadManager.INSTANCE.removeCallback(gameDownloadCallback);
            offlineDownloadCallback = null;
            gameDownloadCallback = null;
            VideoCacheReporter.INSTANCE.clearStartTimes();
            VideoCacheDownloadStashHelper.getInstance().setItems(null);
            DownloadStrategyManager.INSTANCE.resumeDownloadsIfConnected();
            RemoteLoadManager.getInstance().setRetryCount(0);
            RequestVideoPlayHelper.Companion.updateVideoDetail(null);
        }
        AnalysisUtil.reportVideoShow(pendingItems);
        pendingItems.clear();
        isDialogShown = false;
        isAutoPlayNext = true;
        // 播放状态 1 为空闲
        if (playerWrapper != null && playerWrapper.getPlaybackState() != 1 && !isAdShowing3) {
            if (!isOnPlaying) {
                isOnPlaying = playerWrapper.isPlaying() || isShowLoading() || isShowBuffering();
            }
            L.info("test", " onPause isOnPlaying = " + isPlaying);
        }
        savePlaybackState();
    }

    @Override
    public void onReadyPlay(String videoUrl, boolean isReady) {
    }

    /**
     * Resizes the side player, retries after the help page, and if nothing plays creates the
     * player and resumes when it played before and nothing blocks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        layoutPopupPlayer();

        if (isLoadFailed){
            isLoadFailed=false;
            onRetryClick(0);
        }

        isAutoPlayNext = false;
        if (!playerWrapper.isPlaying()) {
            isDialogShown = true;
            L.d("test", "onResume: playTotalTime=" + currentProgressSeconds);
            resumeHandled = false;
            AdShowConditionHelper.babySeeFirstShow = true;
            AdShowConditionHelper.babyPlayFirstShow = true;
            if (!playerWrapper.isInitialized()) {
                playerWrapper.initPlayer(exoPlayerView);
            }
            settingHelper = SettingHelper.getInstance();
            if (!resumeBlocked && !playerWrapper.isIdle()) {
                if (isVideoPaid() && UserCenterHelper.Companion.getInstance().isVipActive()) {
                    refreshVipState();
                    resumePlayback();
                    return;
                }
                if (JustUtil.isNotEmpty(fromSource)) {
                    L.info("test", "playResume 111 isOnPlaying = " + isOnPlaying);
                    if (!isShowPopupWindow() && !isFirstLoad && (isOnPlaying || isPlayingBeforeBreak)) {
                        resumePlayback();
                        return;
                    }
                } else {
                    L.info("test", "playResume 222 isOnPlaying = " + isOnPlaying);
                    if (!isShowPopupWindow() && !isFirstLoad && (isOnPlaying || isPlayingBeforeBreak)) {
                        resumePlayback();
                    }
                }
            }
        }
    }

    /**
     * Resets counters so the next report after coming back counts from 0.
     */
    @Override
    protected void onStop() {
        super.onStop();
        L.d("test", "onStop: playTotalTime=" + currentProgressSeconds);
        L.print("test", "VideoPlayActivity->playTotalTime>>> : " + currentProgressSeconds);
        pendingSkipSeconds = 0;
        lastProgressSeconds = 0;
        currentProgressSeconds=-1;
    }
    /**
     * 锁屏按钮点击处理，500ms 内重复点击忽略。
     */
    void handlePlayClick() {
        long now = System.currentTimeMillis();
        long interval = now - lastClickTime;
        lastClickTime = now;
        if (interval < 500) {
            return;
        }

        if (!cachePlayable && !isDownloaded && !NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showShortToast(this, getString(R.string.video_failed_on_no_net));
            return;
        }
        if (CollectionUtils.isEmpty(videoList)) {
            ToastUtil.showShortToast(this, getString(R.string.video_error_and_try));
            return;
        }

        if (isShowLoading() || isShowBuffering()) {
            ToastUtil.showShortToast(this, getString(R.string.srl_footer_loading));
            return;
        }

        if (playerWrapper.isPause()) {
            ToastUtil.showShortToast(mActivity, getString(R.string.video_please_open_play));
            return;
        }

        if (isLoaded) {
            lockScreen();
            return;
        }
        if (!hasNetworkAccess()) {
            ToastUtil.showShortToast(this, getString(R.string.video_failed_on_no_net));
            return;
        }
        if (isShowFailed()) {
            ToastUtil.showShortToast(this, durationView.getText().toString());
            return;
        }
        lockScreen();
    }
    /**
     * Pause asked from outside, e.g. by the ad manager.
     */
    @Override
    public void pauseVideo() {
        savePlaybackState();
    }


    /**
     * Not after a user pause.
     */
    @Override
    public void playVideo() {
        if (!isFirstLoad) {
            startPlayback();
        }
    }
    TextView recordMemoryView;
    private String extraInfo;
    private boolean needResume;
    TextView listHintText;
    TextView listRetryText;
    View maskView;
    SVGAImageView svgaImageView;
    ViewGroup playerContainer;
    ViewGroup headerLayout;
    private boolean isAnimating2;
    ViewGroup menuLayout;


    @Override
    public void loadData() {
    }


    /**
     * Answers the player's interrupts: 3 runs the network gate, 0 the watch-time rest dialog, 1
     * and 2 the sleep page, others close a showing rest dialog.
     */
    @Override
    public void policyInterrupt(int type) {
        switch (type) {
            case 3:

                releaseResources();

                checkPlayPolicy();
                break;
            case 0:
                try {
                    // While watch time may not interrupt, the player state is reset and play
                    // continues.
                    if (!watchTimePolicy.isCanInterrupt()) {
                        playerWrapper.resetPlayState();
                        startPlayback();
                        return;
                    }
                    if (!isAdShowing3) {
                        isOnPlaying = playerWrapper.isPlaying() || isShowLoading() || isShowBuffering();
                        isAdShowing3 = true;
                        L.record("test", "WatchTimePolicy isOnPlaying = " + isOnPlaying);
                    }
                    savePlaybackState();
                    if (adManager != null) {
                        adManager.onWindowHidden(View.VISIBLE);
                    }
                    contentLayout.post(() -> requestPolicyDialog());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
            case 2:
                // A night (1) or day (2) sleep period stops playback and puts the sleep page over
                // the player; its unlock returns here.
                savePlaybackState();
                ActivityRouter.getInstance().buildPostcard("/main/sleep").withInt("type", 1)
                        .withInt("sleep_time", type).navigation(this);
                break;
            default:

                VideoPlayDialogManager.Companion dialogCompanion = VideoPlayDialogManager.Companion;
                if (dialogCompanion.isWatchTimeDialogShowing(this)) {
                    dialogCompanion.dismissWatchTimeDialog(this);
                    return;
                }
                break;
        }
    }




    /**
     * Unlocks: saves the audio time, hides the unlock button through message 2 and goes small. It
     * always returns false.
     */
    boolean unlockScreen() {
        trackEvent("锁屏界面-长按解锁按钮");
        saveAudioPlayCount();
        isScreenLocked = false;
        videoHandler.sendEmptyMessage(2);
        switchScreen(1, 400);
        return false;
    }


    /**
     * Retries by errorCode: 0 toggles for an invalid index, loads more online, or replays offline;
     * 1 asks the policy again or deletes the bad local file and toggles; others toggle.
     */
    void onRetryClick(int viewId) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (viewId == R.id.tvVideoPlayFailedNetworkReload) {
            trackEvent("无网视频失败页-点击重新加载");
        } else if (viewId == R.id.tv_failed_common_refresh) {
            trackEvent("视频加载失败页-点击刷新");
        }
        switch (errorCode) {
            case 0:
                if (isIndexInvalid()) {
                    togglePlayState();
                    return;
                } else if (NetworkUtils.isConnected(mActivity)) {
                    loadMoreEpisodes();
                    return;
                } else {
                    playVideo2(currentDefinition2);
                    return;
                }
            case 1:
                if (playModePolicy != null && playModePolicy.canRetry()) {
                    if (isShowFailed()) {
                        hideFailedLayout();
                        showLoading();
                    }
                    playModePolicy.startPlay(autoPlay);
                    return;
                } else if ((isDownloaded || cachePlayable) && !hasPendingPlay) {
                    deleteCacheOrDownload();
                    isDownloaded = false;
                    cachePlayable = false;
                }
                togglePlayState();
                return;
            default:

                togglePlayState();
                break;
        }
    }



    /**
     * The album arrived. An empty list fails with type 3. Otherwise the page helper, names and
     * list fill from it, the index is found, and the episode plays or is only selected.
     */
    @Override
    public void showAlbumInfo(VideoAlbumDetailBean albumInfo, boolean userSelect) {

        if (albumInfo == null || !CollectionUtils.isNotEmpty(albumInfo.getList())) {
            reportPlayEvent(0, "视频播放列表-失败");
            showFailure(3, "视频专辑列表请求失败");
            finishListLoad(true);
            return;
        }
        hideTipLayout();
        long totalCost = System.currentTimeMillis() - VideoAiolos.lastVideoTime;
        VideoAiolos.checkPageLoadTime("列表", totalCost, -1);
        albumInfo.setPageSize(pageSize);
        albumDetail = albumInfo;
        // Example for the page count below: 45 videos at 20 per page make (45 + 19) / 20 = 3
        // pages; a page size of 0 counts as one page.
        aiolos = VideoAiolos.create(albumId, albumInfo.getAlbumName());
        // mediaCount counts videos; the helper takes pages of pageSize videos.
        this.pageIndexHelper = new PageIndexUtil(albumInfo.getPageIndex(), pageSize > 0 ? (albumInfo.getMediaCount() + pageSize - 1) / pageSize : 1);
        albumNameView.setFixHeightText(albumInfo.getAlbumName());
        showCachedToast("专辑数据加载成功");

        if (!TextUtils.isEmpty(albumInfo.getAlbumName())) {
            albumName2 = albumInfo.getAlbumName();
            this.playAnalysis.setAlbumName(albumName2);
        }
        albumNameView.setFixHeightText(albumName2);
        videoList.clear();
        videoList.addAll(albumInfo.getList()); // 添加所有视频
        for (VideoDetailBean item : (ArrayList<VideoDetailBean>) videoList) {
            item.setAlbumId(albumId);
            item.setAlbumName(albumName2);
            String fixedLang =  VideoLanguageUtil.resolveLanguageWithFallback(initPlayLang, item.getDefaultLangRaw());
            item.setDefaultLang(fixedLang);
            item.setAlbumImage(albumInfo.getAlbumImg());
            item.setAlbumDescribe(albumInfo.getSummary());
            item.setAlbumSource(albumInfo.getSource());
            item.setPrice(albumInfo.getPrice());
            item.setVipPrice(albumInfo.getVipPrice());
            item.setPriceInfo(albumInfo.getPriceInfo());
            item.setSysTag(albumInfo.getSysTag());
            if (liveInfo != null && liveInfo.getVideoId() != null && item.getID() == liveInfo.getVideoId().intValue()) {
                item.setVideoDefinition(liveInfo.getBitType());
            }
        }
        listAdapter.notifyDataSetChanged();
        albumDetail.setList(videoList);
        adLayout.setBackgroundResource(R.drawable.video_player_list_with_data_bg);
        reportPlayEvent(0, "视频播放列表-成功");
        L.d("test", "showAlbumInfo currentListPosition=" + currentDefinition2 + ",videoId = " + videoId);
        // Only when the intent gave no position.
        if (currentDefinition2 <= 0) {
            if (videoId > 0) {
                syncCurrentIndex();
            } else {
                syncIndexFromRecord();
            }
        }
        // userSelect (autoSelect of requestPlayList) only selects the episode without playing it.
        if (!userSelect) {
            playVideo2(currentDefinition2);
        } else {
            layoutManager.setTargetPosition(currentDefinition2);
            this.listAdapter.setSelectedPosition(currentDefinition2);
            this.downloadWidget.setVideoAnthologyLocation(currentDefinition2);
            listAdapter.notifyDataSetChanged();
            videoListView.scrollToPosition(currentDefinition2);
        }
        Utils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                VideoPlayActivity.onAlbumInfoShown(VideoPlayActivity.this);
            }
        }, 200L);
        finishListLoad(true);
    }

    /**
     * A page arrived. A null list fails; an empty one, or no album, is ignored. A refresh to
     * another start page clears the list first.
     */
    @Override
    public void showVideoList(int pageIndex, List<VideoDetailBean> list) {
        L.d("test", "showVideoList");
        if (list == null) {
            showFailure(3, "视频专辑列表请求失败");
            return;
        }
        if (CollectionUtils.isEmpty(list) || albumDetail == null) {
            return;
        }
        if (currentVideoUrl.contains("refresh")
                && pageIndex != pageIndexHelper.getPageStart()) {//刷新到新的页码时先清空列表
            pageIndexHelper.resetPage(pageIndex);
            videoList.clear();
        }

        pageIndexHelper.expandPageRange(pageIndex);
        albumDetail.setPageIndex(pageIndex);
        for (VideoDetailBean item1 : list) {
            item1.setAlbumId(albumId);
            item1.setAlbumName(albumName2);
            String fixedLang = VideoLanguageUtil.resolveLanguageWithFallback(initPlayLang, item1.getDefaultLangRaw());
            item1.setDefaultLang(fixedLang);
            item1.setAlbumImage(albumDetail.getAlbumImg());
            item1.setAlbumDescribe(albumDetail.getSummary());
            item1.setAlbumSource(albumDetail.getSource());
            item1.setPrice(albumDetail.getPrice());
            item1.setVipPrice(albumDetail.getVipPrice());
            item1.setPriceInfo(albumDetail.getPriceInfo());
            item1.setSysTag(albumDetail.getSysTag());

        }
        if (currentVideoUrl.contains("loadMore")) {
            videoList.addAll(list);
            if (currentVideoUrl.contains("preload") && isShowLoading()) {
                hideLoading();
                playNextByMode();
            }
        } else if (currentVideoUrl.contains("refresh")) {
            // Example: 20 items prepended while index 5 plays move it to 25.
            videoList.addAll(0, list); // 添加所有视频
            currentDefinition2 = currentDefinition2 + list.size();
            layoutManager.scrollToPosition(list.size());
            this.listAdapter.setSelectedPosition(currentDefinition2);
            listAdapter.notifyDataSetChanged();
            if (currentVideoUrl.contains("preload") && isShowLoading()) {
                currentDefinition2 = 0;
                hideLoading();
                playVideo2(currentDefinition2);
            }
        } else {
            if (isShowLoading()) {
                hideLoading();
            }
            currentDefinition2 = 0;
            videoList.addAll(list); // 添加所有视频
        }
        albumDetail.setList(videoList);
        if (this.listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }


    }

    @SuppressLint("MissingPermission")
    @Override
    public void showVideoListError() {
        reportPlayEvent(0, "视频播放列表-失败");
        showFailure(3, "视频专辑列表请求失败");
        finishListLoad(true);
    }

    @Override
    public void showVideoListErrorOnlyBottom() {
        if (this.bottomBar != null) {
            this.bottomBar.setTag(0);
            if (!this.isShowVideoList()) {
                this.bottomBar.setVisibility(View.GONE);
            } else {
                this.bottomBar.setVisibility(View.VISIBLE);
            }
        }
        finishListLoad(false);
    }

    /**
     * Hides the retry text, spins the image (values 1 to 10 × 36° every 750 ms) and shows the
     * error bar tagged 0.
     */
    @Override
    public void showVideoListLoading() {
        if (controlLayout2 != null) {
            controlLayout2.setVisibility(View.GONE);
        }

        if (coverImage != null) {
            if (animator == null) {
                animator = ValueAnimator.ofInt(1, 10);
                animator.setDuration(750L);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        VideoPlayActivity activity = VideoPlayActivity.this;
                        activity.coverImage.setRotation(((Integer) VideoPlayActivity.getLoadingAnimator(activity).getAnimatedValue()).intValue() * 36.0F);
                    }
                });
            }
            animator.start();
            coverImage.setVisibility(View.VISIBLE);
        }
        if (this.bottomBar != null) {
            this.bottomBar.setTag(0);
            this.bottomBar.setVisibility(this.isShowVideoList() ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Pauses or continues depending on the player state.
     */
    void togglePlayState() {
        if (playerWrapper.isInitialized()) {
            if (isShowPopupWindow()) {
                return;
            }
            if (playerWrapper.isPlaying()) {//播放时点击 暂停视频
                trackEvent("暂停播放");
                this.currentIndex = (int) playerWrapper.getCurrentPosition();
                this.isFirstLoad = true;
                savePlaybackState();
            } else if (playerWrapper.isPause() && currentIndex >= 0) {
                trackEvent("继续播放");
                playerWrapper.seekTo(currentIndex);
                startPlayback();
            }
        }
    }

    /**
     * A finished cache: ignored while the path ends with .download. A non-empty file becomes a
     * cache record; an empty one fails with type 0.
     */
    @Override
    public void onCacheComplete(String originUrl, String originTitle, String cacheUrl, long duration, boolean startDownload) {
        L.record("videocache", "cache onCacheComplete playUrl = " + originUrl + " ,cachePath = " + cacheUrl);
        cacheReady = false;
        DownloadStrategyManager.INSTANCE.resumeDownloadsIfEnabled();
        VideoCacheReporter.INSTANCE.reportCacheSuccess(originUrl);
        if (!cacheUrl.endsWith(".download")) {
            File file = new File(cacheUrl);
            if (file.exists() && file.length() > 0) {
                cachePlayable = true;
                saveVideoCacheRecord(file);
            } else {
                this.cachePlayable = false;
                FileUtils.delete(file);
                showFailure(0, "未获取到播放地址");
            }

            if (cacheService != null) {
                cacheService.releaseListeners();
            }
            releaseResources();
        }
    }

    /**
     * Download hint shown: remember whether it played and pause; hint hidden: resume or retry.
     */
    @Subscribe
    public void onEventMainThread(VideoPlayDownloadHintEvent event) {
        if (event != null && event.isShowHint()) {
            downloadHintShowing = true;
            isAnimating2 = playerWrapper.isPlaying() || isShowLoading() || isShowBuffering() || this.isPlayerPrepared;
            savePlaybackState();
        } else {
            downloadHintShowing = false;
            if (!isAnimating2) {
                return;
            }
            if (isShowFailed()) {
                togglePlayState();
            } else {
                startPlayback();
            }
        }
    }

    @Override
    public void onFailure(String originUrl, String reason) {
        VideoCacheReporter.INSTANCE.reportCacheFailure(originUrl, reason);
        L.record("videocache", "cache onFailure playUrl = " + originUrl + " ,errorMsg = " + reason);
        cacheFailed = true;
    }

    /**
     * Cache ready: the cache url is prepared; startDownload true uses type 1 and clears
     * cacheFailed.
     */
    @Override
    public void onReadyPlay(String originUrl, String cacheUrl, boolean startDownload) {
        L.record("videocache", "cache onReadyPlay originUrl = " + originUrl + " ,cacheUrl = " + cacheUrl);

        cacheReady = true;
        OfflineResourceProcessManager.Companion.pause();
        VideoCacheReporter.INSTANCE.reportCacheStart(originUrl);
        if (playerWrapper != null) {
            if (startDownload) {
                playerWrapper.playPrepare(cacheUrl, 1);
                cacheFailed = false;
            } else {
                playerWrapper.playPrepare(cacheUrl, 0);
            }
        }
    }


    public boolean isVideoPaid() {
        //付费视频
        return false;
    }

    public boolean isAlbumPaidOrVipFree() {
        return true;
    }


    public boolean isInMultiWindowModeAd() {
        return false;
    }


    /**
     * Seek bar listener; progress is in milliseconds.
     */
    private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        private boolean tracking;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            L.print("VideoPlayActivity->onProgressChanged>>> : " + progress);
            if (isShowFailed()) {
                hideFailedLayout();
            }
            // Negative progress or a visible failure page changes nothing.
            if (progress < 0 || VideoPlayActivity.this.isShowFailed()) {
                return;
            }
            if (VideoPlayActivity.this.isShowLoading() && getVideoPlayerWrapper(VideoPlayActivity.this) != null
                    && getVideoPlayerWrapper(VideoPlayActivity.this).isPlaying() && progress > 0) {
                hideLoading();
            }
            this.tracking = fromUser;
            if (fromUser) {
                setSeekProgress(VideoPlayActivity.this, progress);
            }
            setPlayPosition(VideoPlayActivity.this, DateUtil.formatTime(progress));
            if (isIsShowRecordMemory(VideoPlayActivity.this)) {
                setPlaying(VideoPlayActivity.this, false);
                VideoPlayRecordMemoryHelper.Companion.getInstance().logDebug("吐司判断==== " + progress);
                // The memory toast shows only for positions of 1 s or more.
                if (progress >= 1000) {
                    VideoPlayActivity.this.recordMemoryView.setText(VideoPlayActivity.this.getString(R.string.video_play_record_memory,
                            getPositionText(VideoPlayActivity.this)));
                    refreshPlayState(VideoPlayActivity.this);
                }
            }
            setTvMode(VideoPlayActivity.this, progress / 1000);
            VideoPlayActivity.this.timeView.setText(VideoPlayActivity.this.getString(R.string.video_play_length,
                    getPositionText(VideoPlayActivity.this), getDurationText(VideoPlayActivity.this)));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // A drag stops the timer and marks a user pause.
            disposeSubscription();
            setCurrentProgressSeconds(VideoPlayActivity.this, 0);
            setUserPaused(VideoPlayActivity.this, true);
            L.trace("test ", "onStartTrackingTouch :");

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            setUserPaused(VideoPlayActivity.this, false);
            clearPlaybackState(VideoPlayActivity.this, "进度条拖动");
            L.trace("test ", "onStopTrackingTouch :");
            // Only after a user drag.
            if (this.tracking) {
                this.tracking = false;
                if (getVideoPlayerWrapper(VideoPlayActivity.this) != null) {
                    getVideoPlayerWrapper(VideoPlayActivity.this).seekTo(getResumePosition(VideoPlayActivity.this));
                }
                L.trace("test ", "onProgressChanged :" + getResumePosition(VideoPlayActivity.this));
                VideoPlayActivity.refreshPlayback(VideoPlayActivity.this);
                getVideoHandler(VideoPlayActivity.this).removeCallbacksAndMessages(null);
            }
        }
    }

}
