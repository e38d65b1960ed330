/*
 * Drives the full-screen audio player: it reads launch extras or a deep link, hosts either a
 * playlist fragment or an album page fragment, and mirrors the media session state that its
 * presenter relays through onConnect, onPlaybackStateChanged and onMetadataChanged. Each new track
 * flows from onMetadataChanged into download and cache checks, the mobile-data parental dialog,
 * view binding and a seek bar scaled in seconds, while positions are kept in milliseconds. During
 * playback a one-thread scheduler posts a progress refresh to the main thread once a second, and
 * each refresh feeds the sleep-timer countdown through EventBus TimerEvents. Network, home-key and
 * EventBus registrations are paired with lifecycle callbacks: onStart/onStop, onResume/onPause and
 * initWidget/onDestroy.
 */
package com.ralbetec.jalnoren.android.listen.audio;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.android.browser.BBBrowserManager;
import com.ralbetec.android.util.AllScreenUtil;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.AppStateManager;
import com.ralbetec.jalnoren.android.AudioAnalytics;
import com.ralbetec.jalnoren.android.audio.MusicService;
import com.ralbetec.jalnoren.android.audio.R;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailItem;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheBean;
import com.ralbetec.jalnoren.android.listen.audio.list.PlayAudioListFragment;
import com.ralbetec.jalnoren.android.listen.audio.list.PlayAudioListener;
import com.ralbetec.jalnoren.android.listen.audio.listener.NetworkChangedReceiver;
import com.ralbetec.jalnoren.android.listen.audio.page.PlayPageAudioFragment;
import com.ralbetec.jalnoren.android.listen.audio.time.SleepTimerHelper;
import com.ralbetec.jalnoren.android.widget.WaveView;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.service.componentbase.ICollectionProvider;
import com.ralbetec.jalnoren.core.service.globalconfig.otheconfig.OtherConfigBean;
import com.ralbetec.jalnoren.core.service.viplead.VipLeadHelper;
import com.ralbetec.jalnoren.core.widget.RoundedImageView;

import com.ralbetec.jalnoren.core.service.componentbase.ICollectionListener;
import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.jalnoren.android.audio.service.AudioPlayHelper;
import audiohelper.PlayHistoryManager;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.jalnoren.ad.apibase.util.VirtualKeyUtil;
import com.ralbetec.jalnoren.base.utils.BrowserStyleUtils;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheManager;
import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.jalnoren.base.download.VideoDownloadHelper;
import com.ralbetec.android.protocolagent.utils.ClickUtil;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;
import countdown.SceneAudioHost;
import countdown.TimerEvent;
import event.MessageEvent;
import deeplink.DeepLinkHelper;
import parentcheck.ParentCheckDialog;
import parentcheck.ParentCheckDialogListener;
import downloader.DownloadHelper;
import com.ralbetec.jalnoren.android.download.event.DownloadEvent;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import downloadtask.DownloadTask;
import downloadtask.DownloadTaskListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import event.ActiveChangedEvent;
import event.UpdateQueueEvent;
import com.ralbetec.android.base.util.L;
import loginguide.LoginNavigator;
import playpage.AudioPageListener;
import monitor.HomeKeyMonitor;
import com.ralbetec.jalnoren.android.listen.audio.listener.NetworkStateListener;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;
import tracking.PlayerRefreshEvent;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.ralbetec.jalnoren.base.pe.proxy.medialive.manager.MediaLivePlayerManager;

/**
 * @Description 音频播放页
 */
@Route(path = "/audioplay/main")
public class PlayAudioActivity extends BaseActivity<PlayAudioContract.Presenter, PlayAudioContract.View>
        implements PlayAudioContract.View, PlayAudioListener, SceneAudioHost, AudioPageListener {

    /**
     * Intent extra keys read by parseBackgroundExtras; a missing type extra becomes 0, which takes
     * the default branch of updateBackground.
     */
    public static final String BACKGROUND_URL = "player_bg";
    public static final String BACKGROUND_CIRCLE_URL = "player_circle_bg";
    public static final String BACKGROUND_TYPE = "player_radio_type";
    public static final String BACKGROUND_SHOW = "player_need_show_radio";
    /**
     * Intent extra holding the track id that checkMobileNetwork compares against; when absent,
     * audioId stays MEDIA_ITEM_ID_INVALID (-1).
     */
    public static final String AUDIO_ID = "audio_id";
    /**
     * Play modes cycled by nextPlayMode: at the end of a track ORDER moves to the next one and
     * SINGLE replays the current one (see playMedia and jumpNext).
     */
    private static final int PLAY_MODE_ORDER = 0;
    private static final int PLAY_MODE_SINGLE = 1;
    private static final int MEDIA_ITEM_ID_INVALID = -1;
    /**
     * Shared by every instance because isFastClick is static; holds the wall-clock time in
     * milliseconds of the last call.
     */
    private static long lastClickTime;
    /**
     * Set once the presenter reports onConnect; onMetadataChanged does its post-connect work only
     * after that.
     */
    private boolean connected;
    /**
     * Only its length (2) is read, as the modulus that makes nextPlayMode wrap 0 -> 1 -> 0.
     */
    private int[] playModeOrder = new int[]{0, 1};
    private int playMode;
    private boolean needShowRadio;
    private ObjectAnimator rotateAnimator;
    private ParentCheckDialog parentDialog;
    private boolean mobileConnected;
    private HomeKeyMonitor homeKeyListener;
    private PlayHistoryManager playHistoryManager;
    /**
     * Set when the local sleep timer ends and cleared when playback reaches PLAYING; while set,
     * playMedia moves on or replays instead of resuming, provided the bar is at its end.
     */
    private boolean needJumpNext;
    /**
     * Starts from the launch extra and becomes true on the first PLAYING state; once true,
     * onMetadataChanged skips the mobile-data check and a PAUSED state no longer auto-resumes in
     * continue mode.
     */
    private boolean pauseOnContinuePlay;
    /**
     * True after either sleep timer finishes; cleared again when playback reaches PLAYING.
     */
    private boolean watchTimeFinished;
    /**
     * Last position in milliseconds the user dragged to; playMedia seeks back to it after a
     * timer-finished pause and then resets it to 0.
     */
    private int savedSeekPosition;
    /**
     * Edge flag so the layout listener informs timeManager only when the state flips, not on every
     * layout pass.
     */
    private boolean virtualBarShown;
    /**
     * Arms seekToHeadDuration to skip the track intro once, when playback next reaches PLAYING;
     * set by track changes, auto-play, a fresh connect and the parental dialog confirm.
     */
    private boolean needSeekHead = false;
    View clControlPannel;
    private SleepTimerHelper timeManager;
    /**
     * Reported through isShowVirtualBar; true while the content view height equals screen height
     * minus the navigation bar height.
     */
    private boolean keyboardShown;
    private PlaybackStateCompat playbackState;
    /**
     * Playback position in milliseconds, extrapolated from the session state by
     * updatePlaybackProgress.
     */
    private long currentPosition;
    /**
     * Position in milliseconds picked by dragging the bar (progress seconds x 1000); reset to 0
     * for each new track.
     */
    private int seekPosition;
    /**
     * Set only by the ERROR state and cleared at the start of every state change, so
     * clickControlPlay retries with play() only while the error is the latest state.
     */
    private boolean playbackError;
    private DownloadTask downloadTask;
    /**
     * True when the track plays without streaming: net usage 2, an entry in the audio cache, or a
     * cache report of 100 percent.
     */
    private boolean cached;
    private NetworkChangedReceiver networkReceiver;
    /**
     * Launch extra meaning the screen attaches to playback already in progress; it turns off
     * history recording, delayed auto-play and the intro skip on connect.
     */
    private boolean continuePlay;
    /**
     * True until the first PLAYING or BUFFERING state; while true, updateCountdown may keep the
     * timer label instead of a time.
     */
    private boolean firstPlay = true;
    private boolean collectedChecked;
    private String dotAudioPage;
    /**
     * Track id from the launch intent; checkMobileNetwork resets it to -1 once the session reaches
     * that track.
     */
    private int audioId = MEDIA_ITEM_ID_INVALID;
    private String playerBg = "";
    private String playerCircleBg = "";
    private int radioType;
    private RequestOptions glideOptions;
    private ProgressDialog progressDialog;
    /**
     * Track length in whole seconds parsed from the detail; it is also the seek bar maximum, so
     * bar progress is in seconds while positions are in milliseconds.
     */
    private int playLength;
    private AudioDetailBean audioDetail;
    ConstraintLayout parentLayout;
    RoundedImageView audioImg;
    TextView tvAudioSingleTitle;
    ImageView ivWord;
    TextView tvShowWord;
    ImageView ivDownload;
    TextView tvShowDownload;
    ImageView ivCountTime;
    TextView audioControlStart;
    SeekBar audioControlProgressbar;
    TextView audioControlEnd;
    ImageView audioControlMode;
    ImageView audioControlPrev;
    ImageView audioControlPlayPause;
    ImageView audioControlNext;
    ImageView audioControlList;
    FrameLayout flAudioListLayout;
    ImageView ivAudioBackFinish;
    TextView tvAudioSongName;
    View viewDividerTitleLeft;
    View viewDividerTitleRight;
    LinearLayout audioPlayerBuffering;
    ImageView bufferingIcon;
    LinearLayout audioLlHelp;
    TextView audioTvHelp;
    LinearLayout llNetError;
    TextView commonTvErrorRefresh;
    ImageView ivNetBackFinish;
    ImageView ivAudioShare;
    ImageView ivPlayerBg;
    View vControlPannelBg2;
    View audioFlPlayWave;
    ViewGroup llAudioVipLeadHint;
    WaveView audioWvPlayWave;
    TextView tvShowTime;
    public boolean isActive;
    private boolean bgLoadFailed;
    private boolean nextPending = false;
    private io.reactivex.disposables.Disposable disposable;
    private PlayAudioListFragment listFragment;
    private PlayPageAudioFragment pageFragment;
    /**
     * 1 after a connect callback and 0 after a disconnect; a disconnect that follows a connect
     * always toasts, even for local audio.
     */
    private int networkChangeState;
    private int pendingCountdown;
    /**
     * False until the first network callback or playback error, so the first mobile-data callback
     * and the first offline error pass without a check or a toast.
     */
    private boolean networkReady = false;
    private boolean seekPending;
    /**
     * Single daemon thread that only schedules progress ticks; views are updated through
     * mainThreadHandler. It is shut down in onDestroy.
     */
    private final ScheduledExecutorService updateSeekbar = new ScheduledThreadPoolExecutor(1, (new BasicThreadFactory.Builder()).daemon(true).build());
    private ScheduledFuture<?> mSeekbarScheduledFuture;
    private boolean requestList;
    private boolean downAnimate;
    /**
     * Re-entrancy guard for clickAudioCollection; volatile so a change is visible across threads.
     */
    private volatile boolean collecting = false;
    /**
     * Last angle reported by the cover animator; pausing keeps it so the next animator resumes
     * there, stopping resets it to 0.
     */
    private float rotation = 0;
    // UI Updater
    private final Handler mainThreadHandler = new Handler();
    private final Runnable updateProgressAction = new Runnable() {
        @Override
        public void run() {
            updatePlaybackProgress();
        }
    };
    /**
     * Holds the activity only weakly so queued messages do not keep a finished screen alive.
     */
    private ActivityHandler handler = new ActivityHandler(this);
    private boolean fromAlbumDetail;
    private boolean isFromNotificationByAudio;
    private int albumId;
    /**
     * Gate for updatePlaybackProgress; cleared by stopProgressTimer and set again by each tick and
     * by onResume.
     */
    private boolean isUpdateProgress;
    private boolean fromDeepLink;
    private boolean deepLinkFlag;
    private Bundle bundleExtras;
    private boolean downloaded;
    /**
     * Lets delayedAutoPlay start playback; cleared the first time playback reaches PLAYING.
     */
    private boolean autoPlayEnabled = true;
    /**
     * True for net usage 3 or a download record with state value 5; together with cached it marks
     * audio that needs no network.
     */
    private boolean downloadedAudio;
    private String linkSource;
    private ICollectionProvider collectionProvider;

    /**
     * Every call overwrites lastClickTime, even when it returns true. Example: taps at 0, 200 and
     * 550 ms give false, true (gap 200), false (gap 350), since each gap is measured from the
     * previous tap.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        return timeD < 300;
    }

    /**
     * Looks the track up by id string and language; downloaded is true only when a record exists
     * and its state value is 5.
     */
    private void checkIsDownload() {
        DownloadInfo info = DownloadManager.getDownloadInfoByAudioId2("" + audioDetail.getAudioId(), audioDetail.getLang());
        downloaded = info != null && info.getState().value() == 5;
        Log.i("Log_PlayAudioActivity", " checkIsDownload = " + downloaded);
    }

    /**
     * Must run after checkIsDownload because downloadedAudio reuses downloaded. Example: net usage
     * 3 with no record still gives downloadedAudio true, while cached depends only on net usage 2
     * or the cache lookup.
     */
    private void updateCacheState() {
        cached = audioDetail.getNetUsage() == 2 || AudioCacheManager.getInstance().getCache(audioDetail.getAudioId()) != null;
        downloadedAudio = audioDetail.getNetUsage() == 3 || downloaded;
        Log.i("Log_PlayAudioActivity", "isCache = " + cached + " isDownload = " + downloadedAudio);
    }

    /**
     * Publish type 2 hands the hint to VipLeadHelper with the audio_ahead key; any other type or a
     * null detail hides it. When fromDeepLink is set, the help entry gets the opposite visibility,
     * so the two never show together.
     */
    private void updateVipLeadView(AudioDetailBean audioDetailBean) {
        if (audioDetailBean != null && audioDetailBean.getPublishType() == 2) {
            VipLeadHelper.show(llAudioVipLeadHint, "audio_ahead");
        } else {
            llAudioVipLeadHint.setVisibility(View.GONE);
        }
        if (fromDeepLink) {
            audioLlHelp.setVisibility(llAudioVipLeadHint.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Copies the detail into a fresh DownloadTask with the current download record attached, then
     * refreshes the button without a toast; Integer.valueOf requires the play length string to be
     * a decimal integer.
     */
    private void setupDownloadTask(AudioDetailBean audioDetailBean) {
        if (audioDetailBean == null) {
            return;
        }
        downloadTask = new DownloadTask();
        downloadTask.setAudioAlbumId(audioDetailBean.getAudioAlbumId());
        downloadTask.setAudioAlbumName(audioDetailBean.getAudioAlbumName());
        downloadTask.setAudioId(audioDetailBean.getAudioId());
        downloadTask.setAudioName(audioDetailBean.getAudioName());
        downloadTask.setAudioImage(audioDetailBean.getAudioImage());
        downloadTask.setCanDownload(false);
        downloadTask.setAudioContentUrl(audioDetailBean.getAudioContentUrl());
        downloadTask.setAudioPlayLen(Integer.valueOf(audioDetailBean.getAudioPlayLen()));
        downloadTask.setAudioHeadDuration(audioDetailBean.getAudioHeadDuration());
        downloadTask.setDownloadInfo(DownloadManager.getDownloadInfoByAudioId2(String.valueOf(audioDetailBean.getAudioId()), audioDetailBean.getLang()));
        downloadTask.setAudioSecondName(audioDetailBean.getAudioSecondName());
        downloadTask.setUrlSourceType(audioDetailBean.getAudioUrlSourceType());
        downloadTask.setNo(audioDetailBean.getNo());
        downloadTask.setPublishType(audioDetailBean.getPublishType());
        downloadTask.setLang(audioDetailBean.getLang());
        downloadTask.setAlbumId(audioDetailBean.getAlbumId());
        downloadTask.setAlbumName(audioDetailBean.getAlbumName());
        downloadTask.setAlbumImage(audioDetailBean.getAlbumImage());
        downloadTask.setAlbumDescribe(audioDetailBean.getAlbumDescribe());
        updateDownloadButton(false);
    }

    /**
     * Only timer mode 1 reacts: it posts a type 1 TimerEvent carrying the milliseconds left in the
     * current track, which onEventMainThread(TimerEvent) turns into the countdown label. Example:
     * playLength 180 and position 60000 post 120000.
     */
    private void onProgressTick(int position) {

        L.debug(" 音频播放页面 position = " + position);
        if (timeManager.getTimerMode() == 1) {
            L.debug(" 音频播放页面 播放完当前音频");

            int len = playLength * 1000 - position;
            // A drag to the very end while paused leaves nothing to count: the label resets and 0
            // is posted.
            if (seekPosition >= playLength * 1000 && isPause()) {
                L.debug(" 音频播放页面 当前进度条的进度大于当前首播放总时长");
                setCountdownText("定时");
                len = 0;
            }

            // 已拖动但进度尚未刷新时，按进度条计算剩余时间
            if (isPositionOutOfSync() && isPause()) {
                L.debug(" 音频播放页面 已经seekto，但是还未执行updateProgress ");
                // Example: bar at 90 with playLength 180 posts 90000 while currentPosition still
                // holds the pre-seek value.
                len = playLength * 1000 - audioControlProgressbar.getProgress() * 1000;
            }
            EventBus.getDefault().post(new TimerEvent(len, 1));
        }
    }

    private void refreshPlayList() {
        if (listFragment != null) {
            listFragment.resetAudioFinished();
        }
    }

    /**
     * Runs on every layout pass of the content view; virtualBarShown lets timeManager hear only
     * transitions, with the navigation bar height on entry and 0 on exit.
     */
    private void observeKeyboardLayout() {
        View contentView = findViewById(android.R.id.content);
        contentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {

                int navigationBarHeight = VirtualKeyUtil.getNavigationBarHeight(PlayAudioActivity.this);
                if (ScreenUtils.getScreenHeight() - navigationBarHeight == v.getHeight()) {
                    keyboardShown = true;
                    if (!virtualBarShown) {
                        virtualBarShown = true;
                        timeManager.onKeyboardShown(navigationBarHeight);
                    }

                } else {
                    keyboardShown = false;
                    if (virtualBarShown) {
                        virtualBarShown = false;
                        timeManager.onKeyboardHidden(0);
                    }
                }
            }
        });
    }

    private void keepWatchTimeNow() {
        keepWatchTime((int) (System.currentTimeMillis() + 1000L));
    }

    /**
     * The monitor is built once but registered on every onResume and unregistered in onPause, so
     * callbacks arrive only while the screen is in front; home and recent-apps presses report the
     * same analytics label.
     */
    private void registerHomeKeyListener() {
        if (homeKeyListener == null) {
            homeKeyListener = new HomeKeyMonitor(this);
            homeKeyListener.setOnHomeKeyListener(new HomeKeyMonitor.OnHomeKeyListener() {
                @Override
                public void onHomePressed() {
                    Log.d("Log_PlayAudioActivity", "home");
                    AudioAnalytics.reportPlayAudioEvent("按菜单键后台播放");
                }

                @Override
                public void onRecentAppsPressed() {
                    Log.d("Log_PlayAudioActivity", "recent");
                    AudioAnalytics.reportPlayAudioEvent("按菜单键后台播放");
                }

                @Override
                public void onHomeLongPressed() {
                    Log.d("Log_PlayAudioActivity", "longHome");
                }
            });
        }
        homeKeyListener.register();
    }

    /**
     * The receiver is created once, registered for connectivity broadcasts in each onStart and
     * unregistered in each onStop; every callback updates mobileConnected and networkChangeState
     * and sets networkReady.
     */
    private void registerNetworkReceiver() {
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangedReceiver(new NetworkStateListener() {

                @Override
                public void onMobileConnected() {
                    Log.i("Log_PlayAudioActivity", " connectMobile ");
                    mobileConnected = true;
                    // Skips the check on the first callback, while networkReady is still false;
                    // playback start and metadata changes run it anyway.
                    if (networkReady) {
                        checkMobileNetwork();
                    }
                    networkChangeState = 1;
                    networkReady = true;
                }

                @Override
                public void onWifiConnected() {
                    // On Wi-Fi the parental data dialog no longer applies, so it is closed and a
                    // pending auto-play gets another chance.
                    mobileConnected = false;
                    networkChangeState = 1;
                    networkReady = true;
                    dismissParentDialog();
                    delayedAutoPlay();
                }

                @Override
                public void onNetworkDisconnected() {
                    mobileConnected = false;
                    if (audioDetail != null) {
                        DownloadInfo info = DownloadManager.getDownloadInfoByAudioId2("" + audioDetail.getAudioId(), audioDetail.getLang());
                        boolean isDownloaded = info != null && info.getState().value() == 5;
                        if (!isDownloaded && !cached) {
                            if (mPresenter != null) {
                                Log.i("Log_PlayAudioActivity", "disConnectNet set seekbar enable false");
                            }
                        }
                        // Toasts only when still offline and either the previous callback was a
                        // connect or the track needs streaming; a first disconnect with local
                        // audio stays silent.
                        if (!NetworkUtils.isConnected(PlayAudioActivity.this)) {
                            if (networkChangeState != 0 || (!isDownloaded && !cached)) {
                                ToastUtil.showShortToast(PlayAudioActivity.this, getString(R.string.audio_play_net_fail));
                            }
                        }
                    }
                    networkChangeState = 0;
                    networkReady = true;
                }
            });
        }
        IntentFilter connFilter = new IntentFilter();
        connFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, connFilter);
    }

    private void initGlideOptions() {
        glideOptions = new RequestOptions()
                .placeholder(R.drawable.common_audio_album_default)
                .error(R.drawable.common_audio_album_default);
    }

    /**
     * Each call adds a new list fragment to the list container and repoints listFragment;
     * commitAllowingStateLoss avoids an exception when state is already saved. The container stays
     * invisible until clickControlList.
     */
    private void showListFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        listFragment = new PlayAudioListFragment();
        listFragment.setListener(this);
        transaction.add(R.id.fl_audio_list_layout, listFragment).commitAllowingStateLoss();
        hideListLayout();
    }

    /**
     * For deep links the arguments are rebuilt from the parsed link bundle, and any exception
     * while doing so leaves the fragment without arguments; otherwise it gets the launch extras.
     * The page container stays gone and the buffering view shows until the presenter reports
     * content or an error.
     */
    private void showPageFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        pageFragment = new PlayPageAudioFragment();
        if (isFromDeepLink()) {
            try {
                Bundle e = new Bundle();
                e.putInt("album_id", this.bundleExtras.getInt("album_id"));
                e.putInt("album_audio_id", this.bundleExtras.getInt("album_audio_id"));
                e.putString("dot_audio_page", linkSource);
                pageFragment.setArguments(e);
            } catch (Exception ignored) {
            }
        } else {
            pageFragment.setArguments(getIntent().getExtras());
        }
        pageFragment.setAudioPageListener(this);
        transaction.add(R.id.fl_audio_page_layout, pageFragment).commitAllowingStateLoss();
        findViewById(R.id.fl_audio_page_layout).setVisibility(View.GONE);
        showLoading();

    }

    /**
     * Refreshes the task state through DownloadHelper, then maps it to an icon: 0 and 4 default, 1
     * and 2 animated, 3 static downloading, 5 downloaded. downAnimate keeps repeated 1/2 states
     * from resetting the animated drawable; state 5 toasts only when toastShow is true and the
     * shared finish-toast flag is unset.
     */
    private void updateDownloadButton(boolean toastShow) {
        if (ivDownload != null && downloadTask != null) {
            DownloadHelper.updateDownloadState(downloadTask, true);
            switch (downloadTask.getState()) {
                case 0:
                case 4:
                    downAnimate = false;
                    ivDownload.setImageResource(R.drawable.replaceable_drawable_recommend_download_default);
                    break;
                case 1:
                case 2:
                    if (!downAnimate) {
                        downAnimate = true;
                        ivDownload.setImageResource(R.drawable.replaceable_drawable_recommend_downloading_ani);
                    }
                    break;
                case 3:
                    downAnimate = false;
                    ivDownload.setImageResource(R.drawable.replaceable_drawable_recommend_downloading);
                    break;
                case 5:
                    if (toastShow && !VideoDownloadHelper.INSTANCE.getFinishToastShown()) {
                        ToastUtil.showShortToast(mActivity, "下载完成");
                        VideoDownloadHelper.INSTANCE.setFinishToastShown(true);
                    }

                    downAnimate = false;
                    ivDownload.setImageResource(R.drawable.replaceable_drawable_recommend_downloaded);
                    break;
                default:
                    break;
            }

        }
    }

    private void hideNetError() {
        llNetError.setVisibility(View.GONE);
    }

    /**
     * Used for notification launches, whose intent may carry no background extras: values come
     * from the presenter's detail only when it has a non-zero radio type and either URL is empty.
     */
    private void applyRadioFromPresenter() {
        AudioDetailBean detail = mPresenter.getAudioDetail();
        if (detail != null && detail.getRadioType() != 0 && (TextUtils.isEmpty(playerBg) || TextUtils.isEmpty(playerCircleBg))) {
            playerBg = detail.getRadioBgUrl();
            playerCircleBg = detail.getRadioBorderUrl();
            radioType = detail.getRadioType();
        }
    }

    /**
     * Types 1 and 2 use fixed drawables and hide the second panel background; type 3 loads
     * playerBg with Glide and falls back to the default look on failure; any other value, 0
     * included, uses the default drawable with that panel shown.
     */
    private void updateBackground() {
        if (radioType == 1) {
            ivPlayerBg.setImageResource(R.drawable.replaceable_drawable_audio_play_ground_mor);
            vControlPannelBg2.setVisibility(View.GONE);
        } else if (radioType == 2) {
            ivPlayerBg.setImageResource(R.drawable.replaceable_drawable_audio_play_ground_night);
            vControlPannelBg2.setVisibility(View.GONE);
        } else if (radioType == 3) {
            // After one failed load, later calls leave the current background untouched instead of
            // retrying.
            if (!bgLoadFailed) {
                Glide.with(this).load(playerBg)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                ivPlayerBg.setImageDrawable(drawable);
                                vControlPannelBg2.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                bgLoadFailed = true;
                                ivPlayerBg.setImageResource(R.drawable.replaceable_drawable_audio_play_ground);
                                vControlPannelBg2.setVisibility(View.VISIBLE);
                            }
                        });
            }
        } else {
            ivPlayerBg.setImageResource(R.drawable.replaceable_drawable_audio_play_ground);
            vControlPannelBg2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers for EventBus events (released in onDestroy) and creates timeManager, which
     * initPlayerState and the layout listener need, so it must run before them.
     */
    private void initPlayerListeners() {
        EventBus.getDefault().register(this);
        timeManager = new SleepTimerHelper(mActivity, this);
        audioControlProgressbar.setOnSeekBarChangeListener(new SeekBarListener());
    }

    /**
     * A launch without a data URI reads extras; a URI means a deep link handled by
     * parseDeepLinkIntent. MusicService.sSkipRecord is a static flag set to the opposite of
     * continuePlay, and prev/next taps later set it true.
     */
    private void parseIntentExtras() {
        Intent intent = getIntent();
        if (intent.getData() == null) {
            continuePlay = intent.getBooleanExtra("continue_play", false);
            MusicService.sSkipRecord = !continuePlay;
            requestList = intent.getBooleanExtra("audio_request_list", false);
            linkSource = intent.getStringExtra("jump_play_screen_page");
            dotAudioPage = intent.getStringExtra("dot_audio_page");
            isFromNotificationByAudio = intent.getBooleanExtra("isFromNotificationByAudio", false);
            fromAlbumDetail = intent.getBooleanExtra("isFromAlbumDetailFragment", false);
            albumId = intent.getIntExtra("album_id", 0);
            audioId = intent.getIntExtra(AUDIO_ID, MEDIA_ITEM_ID_INVALID);
            parseBackgroundExtras();
            playHistoryManager = new PlayHistoryManager();
            deepLinkFlag = false;
            Log.i("Log_PlayAudioActivity", "isContinuePlay: " + continuePlay);
        } else {
            parseDeepLinkIntent();
            deepLinkFlag = true;
        }
    }

    private void showContentFragment() {
        // requestList picks the hosted fragment: the album page when true, the playlist otherwise.
        if (requestList) {
            showPageFragment();
        } else {
            showListFragment();
        }
    }

    /**
     * Switching on a String throws NullPointerException when the source type is null. Recent,
     * cache and download sources hide the album title and its dividers; home column and play
     * sources show the album name; other sources leave the title views as they are.
     */
    private void updateTitleAndSource(AudioDetailBean audioDetailBean) {
        tvAudioSongName.setText(audioDetailBean.getAudioName());
        String sourceType = audioDetailBean.getAudioSourceType();

        switch (sourceType) {
            case "page_recent":
            case "page_cache":
            case "page_download":
                tvAudioSingleTitle.setVisibility(View.INVISIBLE);
                viewDividerTitleLeft.setVisibility(View.GONE);
                viewDividerTitleRight.setVisibility(View.GONE);
                break;
            case "page_home_column":
            case "page_play":
                tvAudioSingleTitle.setText(audioDetailBean.getAudioAlbumName());
                break;
            default:
                break;
        }

    }

    /**
     * Missing string extras become null, replacing the empty defaults; applyRadioFromPresenter
     * treats null like empty through TextUtils.isEmpty.
     */
    private void parseBackgroundExtras() {
        playerBg = getIntent().getStringExtra(BACKGROUND_URL);
        playerCircleBg = getIntent().getStringExtra(BACKGROUND_CIRCLE_URL);
        radioType = getIntent().getIntExtra(BACKGROUND_TYPE, 0);
        needShowRadio = getIntent().getBooleanExtra(BACKGROUND_SHOW, false);
        pauseOnContinuePlay = getIntent().getBooleanExtra("is_pause_on_continue_play", false);
    }

    /**
     * In continue mode the collected flag is read from play history once per screen
     * (collectedChecked) and written onto the detail; otherwise each bound track is recorded into
     * history.
     */
    private void handleCollectedState(AudioDetailBean detail) {
        if (continuePlay) {
            if (!collectedChecked) {
                boolean isCollect = playHistoryManager.isCollectedContinuePlay(detail);
                L.info("Log_PlayAudioActivity", " isCollectedContinuePlay = " + isCollect);
                collectedChecked = true;
                detail.setCollected(isCollect);
            }
        } else {
            playHistoryManager.recordHistory(detail);
        }
    }

    /**
     * A deep link always shows the album page and never continues existing playback. Album id,
     * album audio id and link source come from the parsed bundle and are reported as one value;
     * example: 12, 34 and page_radio give 12_34_page_radio.
     */
    private void parseDeepLinkIntent() {
        DeepLinkHelper.init();
        Bundle extras = DeepLinkHelper.parseLink(getIntent().getData());
        bundleExtras = extras;

        continuePlay = false;
        requestList = true;
        albumId = extras.getInt("album_id");
        int albumAudioId = bundleExtras.getInt("album_audio_id");
        linkSource = bundleExtras.getString("link_source");
        dotAudioPage = bundleExtras.getString("link_source");
        playHistoryManager = new PlayHistoryManager();
        UmengAssistHelper.eventPot(
                getString(R.string.audio_analyse_key_deeplink),
                getString(R.string.audio_analyse_value_deeplink_audio),
                albumId + "_" + albumAudioId + "_" + linkSource
        );
    }

    private void refreshDetailOverlay(AudioDetailBean audioDetailBean) {
    }

    /**
     * Binds every view before anything touches them and routes each control to its click method;
     * the time text and timer icon share clickCountTimer, and the word and download icons share
     * handlers with their labels.
     */
    private void initView() {
        parentLayout = (ConstraintLayout) findViewById(R.id.parent_layout);
        audioImg = (RoundedImageView) findViewById(R.id.audio_img);
        tvAudioSingleTitle = (TextView) findViewById(R.id.tv_audio_single_title);
        ivWord = (ImageView) findViewById(R.id.iv_word);
        tvShowWord = (TextView) findViewById(R.id.tv_show_word);
        ivDownload = (ImageView) findViewById(R.id.iv_download);
        tvShowDownload = (TextView) findViewById(R.id.tv_show_download);
        ivCountTime = (ImageView) findViewById(R.id.iv_count_time);
        audioControlStart = (TextView) findViewById(R.id.audio_control_start);
        audioControlProgressbar = (SeekBar) findViewById(R.id.audio_control_progressbar);
        audioControlEnd = (TextView) findViewById(R.id.audio_control_end);
        audioControlMode = (ImageView) findViewById(R.id.audio_control_mode);
        audioControlPrev = (ImageView) findViewById(R.id.audio_control_prev);
        audioControlPlayPause = (ImageView) findViewById(R.id.audio_control_play_pause);
        audioControlNext = (ImageView) findViewById(R.id.audio_control_next);
        audioControlList = (ImageView) findViewById(R.id.audio_control_list);
        flAudioListLayout = (FrameLayout) findViewById(R.id.fl_audio_list_layout);
        ivAudioBackFinish = (ImageView) findViewById(R.id.iv_audio_back_finish);
        tvAudioSongName = (TextView) findViewById(R.id.tv_audio_song_name);
        viewDividerTitleLeft = findViewById(R.id.view_divider_title_left);
        viewDividerTitleRight = findViewById(R.id.view_divider_title_right);
        audioPlayerBuffering = (LinearLayout) findViewById(R.id.audio_player_buffering);
        bufferingIcon = (ImageView) findViewById(R.id.video_iv_video_player_buffering);
        audioLlHelp = (LinearLayout) findViewById(R.id.audio_ll_help);
        audioTvHelp = (TextView) findViewById(R.id.audio_tv_help);
        llNetError = (LinearLayout) findViewById(R.id.ll_net_error);
        commonTvErrorRefresh = (TextView) findViewById(R.id.common_tv_error_refresh);
        ivNetBackFinish = (ImageView) findViewById(R.id.iv_net_back_finish);
        ivAudioShare = (ImageView) findViewById(R.id.iv_audio_share);
        ivPlayerBg = (ImageView) findViewById(R.id.iv_player_bg);
        vControlPannelBg2 = findViewById(R.id.v_control_pannel_bg_2);
        audioFlPlayWave = findViewById(R.id.audio_fl_play_wave);
        clControlPannel = findViewById(R.id.cl_control_pannel);
        llAudioVipLeadHint = (ViewGroup) findViewById(R.id.ll_audio_vip_lead_hint);
        audioWvPlayWave = (WaveView) findViewById(R.id.audio_wv_play_wave);
        tvShowTime = (TextView) findViewById(R.id.tv_show_time);
        tvShowTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCountTimer();
            }
        });
        audioImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAudioImg();
            }
        });
        ivAudioBackFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAudioBack();
            }
        });
        ivWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAudioWord();
            }
        });
        tvShowWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAudioWord();
            }
        });
        ivAudioShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAudio();
            }
        });
        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAudioDownload();
            }
        });
        tvShowDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAudioDownload();
            }
        });
        ivCountTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCountTimer();
            }
        });
        audioControlMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickControlMode();
            }
        });
        audioControlPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickControlPlay();
            }
        });
        audioControlPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the coming track change as user driven for the playback service before
                // asking the presenter to move.
                MusicService.sSkipRecord = true;
                clickControlPre();
            }
        });
        audioControlNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicService.sSkipRecord = true;
                clickControlNext();
            }
        });
        audioControlList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickControlList();
            }
        });

        AppStateManager.getInstance().isCollectionEnabled();
    }

    /**
     * Shows the help entry only when global config returns an audio background entry for argument
     * 1; that also sets fromDeepLink, which later makes updateVipLeadView toggle the help entry
     * against the VIP hint.
     */
    private void initHelpView() {
        OtherConfigBean.AudioBgConfigBean audioBgConfig = GlobalConfigDataProvider.getInstance().getAudioBgConfig(1);
        if (audioBgConfig != null) {
            fromDeepLink = true;
            audioTvHelp.setText(audioBgConfig.getShowTitle());
            audioLlHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ClickUtil keeps its own fast-click guard, separate from this class's
                    // isFastClick.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    BBBrowserManager.setBrowserCustomStyle(BrowserStyleUtils.createDefaultStyle());
                    BBBrowserManager.open(audioBgConfig.getH5Url(), "操作指南");
                }
            });
            audioLlHelp.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        mToolbar.setVisibility(View.GONE);
    }

    /**
     * Order matters: extras are parsed before views and the fragment choice, and timeManager is
     * created before initPlayerState and the layout listener read it. Notification launches defer
     * the background and entry analytics to onConnect, when the presenter's detail is available.
     */
    @Override
    protected void initWidget(Bundle savedInstanceState) {
        parseIntentExtras();
        initView();
        showContentFragment();
        initGlideOptions();
        initPlayerListeners();
        initPlayerState();
        observeKeyboardLayout();
        initHelpView();
        if (!isFromNotificationByAudio) {
            updateBackground();
            reportEnterPlayEvent();
        }
        configureWaveView();
        adjustControlPanelHeight();
    }

    /**
     * The wave ring grows from the source radius up to half the animation dimension, drawn as a 2
     * dp outline.
     */
    private void configureWaveView() {
        audioWvPlayWave.setColor(getResources().getColor(R.color.audio_color_play_wave));
        audioWvPlayWave.setInitialRadius(getResources().getDimension(R.dimen.audio_dimen_play_src_radius));
        audioWvPlayWave.setStyle(Paint.Style.STROKE);
        audioWvPlayWave.setStrokeWidth(DensityUtils.dp2px(2.0F));
        audioWvPlayWave.setDuration(2000);
        audioWvPlayWave.setSpeed(800);
        audioWvPlayWave.setMaxRadius(getResources().getDimension(R.dimen.audio_dimen_play_src_anim) / 2);
    }

    /**
     * Screen scale 1 and 2 get a 175 dp panel with 20 and 30 dp bottom margins; any other value
     * gets 155 dp with a 10 dp margin.
     */
    private void adjustControlPanelHeight() {
        int scale = AllScreenUtil.getScreenDeviceScale(this);
        if (scale == 1) {
            ConstraintLayout.LayoutParams params =
                    (ConstraintLayout.LayoutParams) clControlPannel.getLayoutParams();
            params.height = DensityUtils.dp2px(175.0F);
            params.bottomMargin = DensityUtils.dp2px(20.0F);
            clControlPannel.setLayoutParams(params);
        } else if (scale == 2) {
            ConstraintLayout.LayoutParams params =
                    (ConstraintLayout.LayoutParams) clControlPannel.getLayoutParams();
            params.bottomMargin = DensityUtils.dp2px(30.0F);
            params.height = DensityUtils.dp2px(175.0F);
            clControlPannel.setLayoutParams(params);
        } else {
            ConstraintLayout.LayoutParams params =
                    (ConstraintLayout.LayoutParams) clControlPannel.getLayoutParams();
            params.bottomMargin = DensityUtils.dp2px(10.0F);
            params.height = DensityUtils.dp2px(155.0F);
            clControlPannel.setLayoutParams(params);
        }
    }

    /**
     * Restores play mode, timer-finished and jump-next state from timeManager, and seeds
     * virtualBarShown from whether a navigation bar exists so the first layout pass reports only a
     * real change.
     */
    private void initPlayerState() {
        int mode = timeManager.getPlayMode();
        playMode = mode;
        audioControlMode.setImageDrawable(getModeDrawable(mode));
        watchTimeFinished = timeManager.isWatchTimeEnabled();
        needJumpNext = timeManager.isNeedJumpNext();
        virtualBarShown = VirtualKeyUtil.getNavigationBarHeight(this) > 0;
    }

    /**
     * 让进度条每隔1秒刷新一次
     */
    private void startProgressTimer() {
        // Cancels any earlier schedule first so only one tick runs; the shutdown check avoids
        // scheduling after onDestroy, which the executor would reject.
        stopProgressTimer();
        if (!updateSeekbar.isShutdown()) {
            // First tick after 300 ms, then every second; the tick only posts to the main thread
            // and reopens the isUpdateProgress gate.
            mSeekbarScheduledFuture = updateSeekbar.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    mainThreadHandler.post(updateProgressAction);
                    isUpdateProgress = true;
                }
            }, 300, 1000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Same exit path as the hardware back key: clears a deep-link source, stops playback when the
     * link source requires it, then finishes.
     */
    public void clickAudioBack() {
        AudioAnalytics.reportPlayAudioEvent("点击返回");
        if (DeepLinkHelper.isDeepLinkSource(linkSource)) {
            DeepLinkHelper.clearLink();
        }
        stopPlayService();
        finish();
    }

    /**
     * Picks the entry label by isDeepLink (radioType > 0) and then the page_radio source, else by
     * fromAlbumDetail.
     */
    private void reportEnterPlayEvent() {
        if (isDeepLink()) {
            if ("page_radio".equals(linkSource)) {
                AudioAnalytics.reportPlayAudioEvent("进入音频播放页1(从英文页进入)");
            } else {
                AudioAnalytics.reportPlayAudioEvent("进入音频播放页2（不经过英文页）");
            }
        } else if (fromAlbumDetail) {
            AudioAnalytics.reportPlayAudioEvent("进入音频播放页1（从专辑详情页进入）");
        } else {
            AudioAnalytics.reportPlayAudioEvent("进入音频播放页2（不经过专辑详情页）");
        }
    }

    /**
     * Extrapolates because the session state holds the position only at its last update. Example:
     * position 10000 updated 2000 ms ago at speed 1.0 gives 12000, so the label shows 00:12 and
     * the bar 12; positions past playLength are clamped to the length.
     */
    private void updatePlaybackProgress() {
        if (playbackState == null || !isUpdateProgress) {
            return;
        }
        currentPosition = playbackState.getPosition();
        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            int timeDelta = (int) (SystemClock.elapsedRealtime() - playbackState.getLastPositionUpdateTime());
            currentPosition += timeDelta * playbackState.getPlaybackSpeed();
            if (audioControlStart != null) {

                if ((int) (currentPosition / 1000) >= playLength) {
                    audioControlStart.setText(DateUtils.formatElapsedTime(playLength));
                    audioControlProgressbar.setProgress(playLength);
                } else {
                    audioControlStart.setText(DateUtils.formatElapsedTime((int) (currentPosition / 1000)));
                    audioControlProgressbar.setProgress((int) (currentPosition / 1000));
                }
            }
            // Feeds the sleep-timer countdown with the extrapolated position on every playing
            // tick.
            onProgressTick((int) (currentPosition));
        }
    }

    /**
     * Clears the gate first so a tick already posted to the main thread does nothing;
     * cancel(false) lets a running tick finish.
     */
    private void stopProgressTimer() {
        isUpdateProgress = false;
        if (mSeekbarScheduledFuture != null) {
            mSeekbarScheduledFuture.cancel(false);
        }
    }

    /**
     * A new animator is built after each pause because pause nulls it; it runs from rotation - 360
     * to rotation, starting at the same visible angle. Example: paused at 90 degrees, the next run
     * goes -270 to 90, one turn per 8 seconds.
     */
    private void startRotateAnimation() {
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(audioImg, "Rotation", rotation - 360f, rotation);
            rotateAnimator.setDuration(8000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    rotation = (float) animator.getAnimatedValue();
                }
            });
        }
        rotateAnimator.start();
        audioWvPlayWave.startWave();
    }

    /**
     * cancel leaves rotation at its last value so the next start continues from that angle.
     */
    public void pauseRotateAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
            if (audioImg != null) {
                audioImg.clearAnimation();
            }
        }
        audioWvPlayWave.stopWave();
    }

    /**
     * end jumps to the final value and listeners are removed before rotation returns to 0, so the
     * next start begins upright.
     */
    public void stopRotateAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.end();
            rotateAnimator.removeAllListeners();
            rotateAnimator.removeAllUpdateListeners();
            rotateAnimator = null;
            if (audioImg != null) {
                audioImg.clearAnimation();
            }

            rotation = 0;
        }
        audioWvPlayWave.stopWave();
    }

    /**
     * Example: 0 -> 1 and 1 -> (1 + 1) % 2 = 0.
     */
    private int nextPlayMode(int mode) {
        return (mode + 1) % playModeOrder.length;
    }

    /**
     * Only streaming tracks ask the service for cache progress; replies arrive through
     * onCacheAvailable.
     */
    private void requestCacheProgress() {
        if (!downloadedAudio && !cached) {
            mPresenter.sendCommand("audio_cache_progress", null, null);
        }
    }

    /**
     * Unknown modes fall back to the order icon.
     */
    private Drawable getModeDrawable(int playMode) {
        Drawable modeDraw = ContextCompat.getDrawable(this,
                R.drawable.replaceable_drawable_audio_order_mode);
        switch (playMode) {
            case PLAY_MODE_ORDER:
                modeDraw = ContextCompat.getDrawable(this,
                        R.drawable.replaceable_drawable_audio_order_mode);
                break;
            case PLAY_MODE_SINGLE:
                modeDraw = ContextCompat.getDrawable(this,
                        R.drawable.replaceable_drawable_audio_single_mode);
                break;
            default:
                break;
        }
        return modeDraw;
    }

    private boolean isFromDeepLink() {
        return deepLinkFlag;
    }

    /**
     * Returns radioType > 0; the launch-by-URI flag is isFromDeepLink.
     */
    private boolean isDeepLink() {
        return radioType > 0;
    }

    /**
     * Counts the last whole second as the end. Example: playLength 180 needs progress 179 or more.
     */
    private boolean isSeekbarAtEnd() {
        Log.i("Log_PlayAudioActivity", "getSeekbarProgress: " + audioControlProgressbar.getProgress() + " playlen = " + (playLength - 1));
        return audioControlProgressbar.getProgress() >= playLength - 1;

    }

    private void refreshDetailInfo(AudioDetailBean audioDetail) {
        refreshDetailOverlay(audioDetail);
    }

    public void clickAudioImg() {
        AudioAnalytics.reportPlayAudioEvent("点击单曲图片");
    }

    /**
     * Opens the content URL in the app's browser only when the detail has one; updatePlayTextColor
     * greys the label when it is empty.
     */
    public void clickAudioWord() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (audioDetail != null && !TextUtils.isEmpty(audioDetail.getAudioContentUrl())) {
            BBBrowserManager.setBrowserCustomStyle(BrowserStyleUtils.createDefaultStyle());
            BBBrowserManager.open(audioDetail.getAudioContentUrl(), getString(R.string.audio_content_web));
            AudioAnalytics.reportPlayAudioEvent("文稿点击");
        }

    }

    /**
     * Cycles the mode, pushes it to the presenter, swaps the icon, toasts, and stores it in
     * timeManager so initPlayerState can restore it.
     */
    public void clickControlMode() {
        playMode = nextPlayMode(playMode);
        switch (playMode) {
            case PLAY_MODE_ORDER:
                mPresenter.setPlayOrderMode();
                audioControlMode.setImageDrawable(ContextCompat.getDrawable(this,
                        R.drawable.replaceable_drawable_audio_order_mode));
                ToastUtil.showShortToast(this, getResources().getString(R.string.audio_order_play));
                AudioAnalytics.reportPlayAudioEvent("切换到列表循环");
                break;
            case PLAY_MODE_SINGLE:
                mPresenter.setPlaySingleMode();
                audioControlMode.setImageDrawable(ContextCompat.getDrawable(this,
                        R.drawable.replaceable_drawable_audio_single_mode));
                ToastUtil.showShortToast(this, getResources().getString(R.string.audio_single_play));
                AudioAnalytics.reportPlayAudioEvent("切换到单曲循环");
                break;

            default:
        }
        timeManager.setPlayMode(playMode);
        Log.i("Log_PlayAudioActivity", "clickControlMode: " + playMode);
    }

    /**
     * The no-network toast does not stop the tap; the 300 ms guard does. A null session state
     * counts as 0, which is STATE_NONE and therefore plays; after an error the tap retries with
     * play() without reading the state.
     */
    public void clickControlPlay() {

        if (!downloadedAudio && !cached) {
            if (!NetworkUtils.isConnected(mActivity)) {
                ToastUtil.showShortToast(mActivity, mActivity.getResources().getString(com.ralbetec.jalnoren.core.service.R.string.common_no_net));
            }
        }
        if (isFastClick()) {
            Log.i("Log_PlayAudioActivity", "clickControlPlay isFastClick return");
            return;
        }
        if (nextPending) {
            mPresenter.next();
            nextPending = false;
        }
        int state = mPresenter.getState() == null ? 0 : mPresenter.getState().getState();
        if (playbackError) {
            playbackError = false;
            mPresenter.play();
            return;
        }
        // Paused, stopped, none and unlisted states go through playMedia, which may jump to the
        // next track; playing, buffering and connecting pause.
        switch (state) {
            case PlaybackStateCompat.STATE_PAUSED:
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_NONE:
                AudioAnalytics.reportPlayAudioEvent("继续播放");
                playMedia();
                break;
            case PlaybackStateCompat.STATE_PLAYING:
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_CONNECTING:
                AudioAnalytics.reportPlayAudioEvent("暂停播放");
                mPresenter.pause();
                break;
            default:
                AudioAnalytics.reportPlayAudioEvent("继续播放");
                playMedia();
                break;
        }

    }

    /**
     * Arms needSeekHead so the new track skips its intro once it plays. Every listed state, error
     * included, skips to the previous track; unlisted states do nothing.
     */
    public void clickControlPre() {
        needSeekHead = true;
        if (nextPending) {
            if (listFragment != null) {
                listFragment.playPrevious();
                nextPending = false;
            }
        }
        int state = mPresenter.getState() == null ? 0 : mPresenter.getState().getState();
        switch (state) {
            case PlaybackStateCompat.STATE_PAUSED:
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_ERROR:
                AudioAnalytics.reportPlayAudioEvent("选集切换");
                mPresenter.skipToPrevious();
                break;
            case PlaybackStateCompat.STATE_PLAYING:
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_CONNECTING:
                AudioAnalytics.reportPlayAudioEvent("选集切换");
                mPresenter.skipToPrevious();
                break;
            default:
                break;
        }

    }

    /**
     * Mirrors clickControlPre but moves forward through the presenter's next().
     */
    public void clickControlNext() {
        needSeekHead = true;
        if (nextPending) {
            if (listFragment != null) {
                listFragment.playNext();
                nextPending = false;
            }
        }
        int state = mPresenter.getState() == null ? 0 : mPresenter.getState().getState();
        switch (state) {
            case PlaybackStateCompat.STATE_PAUSED:
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_ERROR:
                AudioAnalytics.reportPlayAudioEvent("选集切换");
                mPresenter.next();
                break;
            case PlaybackStateCompat.STATE_PLAYING:
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_CONNECTING:
                AudioAnalytics.reportPlayAudioEvent("选集切换");
                mPresenter.next();
                break;
            default:
                break;
        }

    }

    /**
     * Shows the list container and scrolls the list to the current track when both exist.
     */
    public void clickControlList() {
        Log.i("Log_PlayAudioActivity", "clickControlList: ");
        AudioAnalytics.reportPlayAudioEvent("选集入口点击");
        flAudioListLayout.setVisibility(View.VISIBLE);
        if (listFragment != null && audioDetail != null) {
            listFragment.scrollToAudio(audioDetail.getAudioId());
        }
    }

    /**
     * The timer dialog is refused while the session is buffering.
     */
    public void clickCountTimer() {
        if (playbackState != null && playbackState.getState() == PlaybackStateCompat.STATE_BUFFERING) {
            ToastUtil.showShortToast(this, "音频正在缓冲中，请稍后设置定时");
        } else {
            timeManager.showTimerDialog();
        }

    }

    /**
     * Offline taps go on only if a download record already exists; a missing task or task state 5
     * ends the tap. The work runs after LoginNavigator's login check passes, with task and record
     * captured at tap time.
     */
    public void clickAudioDownload() {
        AudioAnalytics.reportPlayAudioEvent("点击下载");
        if (audioDetail == null) {
            return;
        }
        DownloadInfo info = DownloadManager.getDownloadInfoByAudioId2("" + audioDetail.getAudioId(), audioDetail.getLang());
        if (!NetworkUtils.isConnected(mActivity) && info == null) {
            ToastUtil.showShortToast(mActivity, mActivity.getResources().getString(com.ralbetec.jalnoren.core.service.R.string.common_no_net));
            return;
        }
        DownloadTask task = downloadTask;
        // Already finished downloads, or a track with no task, ignore the tap.
        if (task == null || task.getState() == 5) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", "登录可免费下载无损音频");
        bundle.putString("login_from_source", "音频播放页下载");
        LoginNavigator.checkLogin("download", bundle, this, new Runnable() {
            @Override
            public void run() {
                startDownloadOrCache(task, info);
            }
        });

    }

    /**
     * A cached track with no download record is converted from the cache through DownloadHelper
     * instead of being fetched again; otherwise a normal download starts with the play source tag.
     * Start and finish toasts are gated by shared flags on VideoDownloadHelper, each shown only
     * while its flag is unset.
     */
    private void startDownloadOrCache(DownloadTask task, DownloadInfo info) {
        AudioCacheBean cacheBean = AudioCacheManager.getInstance().getCache(task.getAudioId());
        if (cacheBean != null && info == null) {
            boolean success = DownloadHelper.checkCachedDownload(task, cacheBean, true);
            if (success && !VideoDownloadHelper.INSTANCE.getFinishToastShown()) {
                ToastUtil.showShortToast(mActivity, "下载完成");
                VideoDownloadHelper.INSTANCE.setFinishToastShown(true);
            }
            return;
        }
        DownloadHelper.startDownload(mActivity, task, new DownloadTaskListener() {
            @Override
            public void onStartDownload() {
                if (!VideoDownloadHelper.INSTANCE.getStartToastShown()) {
                    ToastUtil.showShortToast(mActivity, "开始下载");
                    VideoDownloadHelper.INSTANCE.setStartToastShown(true);
                }
            }

            @Override
            public void onRetryDownload() {
                if (!VideoDownloadHelper.INSTANCE.getStartToastShown()) {
                    ToastUtil.showShortToast(mActivity, "开始下载");
                    VideoDownloadHelper.INSTANCE.setStartToastShown(true);
                }
            }
        }, "play");
    }

    private void shareAudio() {
    }

    /**
     * Checks run in order: a loaded detail, network, login, the collecting guard, then a
     * collection provider looked up through the router only when collection is enabled. Offline,
     * the message is chosen by the collected state and a second connectivity check; without a
     * provider the guard is released and nothing is sent.
     */
    public void clickAudioCollection() {
        AudioAnalytics.reportPlayAudioEvent("收藏");
        AudioDetailBean audioDetailBean = this.audioDetail;
        if (audioDetailBean == null) {
            return;
        }
        boolean isCollect = audioDetailBean.isCollected();

        boolean isNetworkConnected = NetworkUtils.isConnected(mActivity);
        if (!isNetworkConnected) {
            int messageResId = isCollect ? R.string.audio_collection_failed_remove : R.string.audio_collection_failed_add;
            int messageResIdOnNet = isCollect ? R.string.audio_collection_failed_on_net_remove : R.string.audio_collection_failed_on_net_add;
            showNetToast(this, NetworkUtils.isConnected(BaseApplication.getContext()), messageResId, messageResIdOnNet);
            return;
        }
        if (!AccountCentre.getInstance().isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("formSource", "音频详情页收藏入口");
            ModuleRouter.getInstance().build("/account/login").with(bundle).navigation();
            return;
        }
        L.info("AudioPlay", " request Start = " + collecting);
        if (collecting) {
            return;
        }
        collecting = true;
        if (AppStateManager.getInstance().isCollectionEnabled()
                && collectionProvider == null) {
            collectionProvider = (ICollectionProvider) ModuleRouter.getInstance()
                    .build("/collection/provider").navigation();
        }
        if (collectionProvider == null) {
            collecting = false;
            return;
        }
        // Passes the current collected state, and 2 as the second-to-last argument when collected,
        // 1 otherwise.
        collectionProvider.clickAudioCollection(isCollect, 4,
                this.audioDetail.getAudioId(), (int) this.audioDetail.getAudioAlbumId(), isCollect ? 2 : 1,
                new ICollectionListener.IStatus() {
                });
        collecting = false;

    }

    @Override
    public void updateQueue(List<MediaSessionCompat.QueueItem> queue, String title) {
        // Forwards the list fragment's queue and title to the presenter.
        mPresenter.updateQueue(queue, title);
    }

    @Override
    public boolean isShowVirtualBar() {
        return keyboardShown;
    }

    /**
     * Returns milliseconds. When a timer finished or the track ended and the bar is at its last
     * second, it returns the next track's full length from the list fragment, so listFragment must
     * exist then; otherwise the rest of the current track, e.g. 180 s at 60000 gives 120000.
     */
    public int getCurrentWatchTime() {
        Log.i("Log_PlayAudioActivity", "isWatchTimeFinish: " + watchTimeFinished);
        if ((watchTimeFinished || isPlayEnded()) && isSeekbarAtEnd()) {
            return Integer.valueOf(listFragment.getNextAudio(audioDetail.getAudioId()).getAudioPlayLen()) * 1000;
        }
        return (int) (playLength * 1000 - currentPosition);
    }

    @Override
    public void changeKeepTime() {
        mPresenter.sendCommand("change_time", null, null);
    }

    /**
     * The buffering icon's drawable must be an AnimationDrawable or the cast throws.
     */
    public void hideLoading() {
        L.info("PlayAudioActivityTag", "hideLoading");
        if (audioPlayerBuffering != null) {
            ((AnimationDrawable) bufferingIcon.getDrawable()).stop();
            audioPlayerBuffering.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        L.info("PlayAudioActivityTag", "showLoading");
        if (audioPlayerBuffering != null) {
            ((AnimationDrawable) bufferingIcon.getDrawable()).start();
            audioPlayerBuffering.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Content arrived: hides buffering and the error view and reports the page view tagged with
     * dotAudioPage.
     */
    @Override
    public void showAudioColumnInfo() {
        if (audioPlayerBuffering != null) {
            ((AnimationDrawable) bufferingIcon.getDrawable()).stop();
            audioPlayerBuffering.setVisibility(View.GONE);
        }
        hideNetError();
        UmengAssistHelper.eventPot(getString(R.string.audio_analyse_audio_play1), "audio_play1", dotAudioPage);
    }

    @Override
    public void showAlbumDetailInfo(List<AlbumDetailItem> albumDetailItems) {
        L.info("PlayAudioActivityTag", "showAlbumDetailInfo");
        hideLoading();
        hideNetError();
        // Adds a new playlist fragment once the album has loaded.
        showListFragment();
    }

    @Override
    public void showError() {
        hideLoading();
        showNetError();
    }

    /**
     * Back always finishes; retry shows only on album-page screens and reloads the page fragment
     * when online.
     */
    private void showNetError() {
        llNetError.setVisibility(View.VISIBLE);
        ivNetBackFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (requestList) {
            commonTvErrorRefresh.setVisibility(View.VISIBLE);
            commonTvErrorRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtils.isConnected(PlayAudioActivity.this)) {
                        ToastUtil.showShortToastRes(PlayAudioActivity.this, R.string.common_no_net);
                    } else {
                        hideNetError();
                        if (pageFragment != null) {
                            pageFragment.reload();
                        }
                    }
                }
            });
        } else {
            commonTvErrorRefresh.setVisibility(View.GONE);
        }
    }

    /**
     * Runs for each new track: download flags first (updateCacheState depends on them), then the
     * mobile-data check unless pauseOnContinuePlay, view binding, a cache progress request for
     * streaming tracks, and finally positions reset to 0 so the countdown is recomputed for the
     * new track.
     */
    @Override
    public void onMetadataChanged(final AudioDetailBean detailBean) {

        Log.i("Log_PlayAudioActivity", "onMetadataChanged = " + detailBean);
        audioDetail = detailBean;
        checkIsDownload();
        updateCacheState();
        if (!pauseOnContinuePlay) {
            checkMobileNetwork();
        }
        bindAudioDetail(detailBean);
        requestCacheProgress();
        if (connected) {
            Log.i("Log_PlayAudioActivity", " onMetadataChanged keepWatchTime");
            keepWatchTime(0);
            needSeekHead = true;
        }

        seekPosition = 0;
        currentPosition = 0;
        onProgressTick(0);
    }

    /**
     * On album-page screens, metadata from another album is ignored. playLength must be set before
     * resetSeekBar, which uses it as the bar maximum; both parseInt calls throw on a non-numeric
     * length.
     */
    private void bindAudioDetail(AudioDetailBean detailBean) {
        if (!requestList || detailBean.getAlbumId() == albumId) {
            setupDownloadTask(detailBean);
            Glide.with(mActivity)
                    .load(detailBean.getAudioImage())
                    .apply(glideOptions)
                    .into(audioImg);
            playLength = Integer.parseInt(detailBean.getAudioPlayLen());
            updateTitleAndSource(detailBean);
            int mediaDurationSeconds = Integer.parseInt(detailBean.getAudioPlayLen());
            audioControlStart.setText(R.string.audio_play_time_format);
            audioControlEnd.setText(DateUtils.formatElapsedTime(mediaDurationSeconds));
            resetSeekBar();
            updatePlayTextColor(detailBean);
            handleCollectedState(detailBean);
            refreshDetailInfo(detailBean);
            changeSvipAheadState(detailBean);
            updateVipLeadView(detailBean);
        }
    }

    @Override
    public void hideAudioListFragment() {
        hideListLayout();
    }

    /**
     * A null detail leaves the share and download views unchanged.
     */
    public void changeSvipAheadState(AudioDetailBean infoBean) {
        if (infoBean == null) {
            return;
        }
        hideSvipAheadButton(infoBean);
        updateDownloadVisibility(infoBean);
    }

    private void hideSvipAheadButton(AudioDetailBean infoBean) {
        // Hides the share icon whatever the detail holds.
        ivAudioShare.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs on the main thread for every download event; only audio records with the current task's
     * id update it. A cached track gets no completion toast. On FINISHED the download and cache
     * flags are recomputed so the mobile-data logic sees the local copy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final DownloadEvent event) {
        if (downloadTask == null) {
            return;
        }
        if (event.downloadInfo != null && event.downloadInfo.getType() == DownloadInfo.Type.AUDIO
                && event.downloadInfo.getAudioId().equals(String.valueOf(downloadTask.getAudioId()))) {
            downloadTask.setDownloadInfo(event.downloadInfo);
            boolean toast = !cached;
            updateDownloadButton(toast);
            if (event.downloadInfo.getState() == DownloadState.FINISHED) {
                L.debug("Log_PlayAudioActivity", "download event " + downloadTask.getAudioId() + " " + audioDetail.getAudioId());
                checkIsDownload();
                updateCacheState();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final PlayerRefreshEvent event) {
        // Re-runs the mobile-data check whenever a PlayerRefreshEvent is posted.
        checkMobileNetwork();
    }

    /**
     * Ignored while the timer is off; a non-positive time resets the label. Type 1 shows whole
     * seconds from the milliseconds carried, e.g. 125000 shows 02:05; type 2 has onProgressTick
     * post a fresh type 1 event from currentPosition, which lands back here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TimerEvent event) {
        L.debug(" 音频播放页面 接收当前时间 " + event.toString());
        if (timeManager.isTimerOff()) {
            return;
        }
        int time = event.time;
        if (time <= 0) {
            updateCountdown(time / 1000);
            setCountdownText("定时");
            return;
        }
        int type = event.type;
        if (type == 1) {
            L.debug(" 音频播放页面 接收 时间类型 " + event.toString());
            updateCountdown(event.time / 1000);
            if (seekPosition >= playLength * 1000) {
                setCountdownText("定时");
            }
        } else if (type == 2) {
            L.debug(" 音频播放页面 接收 集数类型 当前时间 " + currentPosition);
            onProgressTick((int) currentPosition);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventUpdateQueue(UpdateQueueEvent event) {
        AudioDetailBean audioDetailBean = this.audioDetail;
        if (audioDetailBean != null) {
            audioDetailBean.getAudioId();
            throw null;
        }
    }

    /**
     * Plays after one second unless playback is being continued; autoPlayEnabled is checked again
     * when the delay fires, since reaching PLAYING clears it.
     */
    private void delayedAutoPlay() {
        if (autoPlayEnabled && !continuePlay) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (autoPlayEnabled && mPresenter != null) {
                        mPresenter.play();
                        needSeekHead = true;
                    }
                }
            }, 1000);
        }
    }

    /**
     * First callback after the session connects. In continue mode a non-error state restores the
     * label and bar from the session position, and notification launches apply the background now.
     * The state then goes through onPlaybackStateChanged and the stored play mode is pushed to the
     * presenter.
     */
    @Override
    public void onConnect(PlaybackStateCompat state) {
        Log.i("Log_PlayAudioActivity", "onConnect: " + state);
        connected = true;
        playbackState = state;
        if (state != null && continuePlay && state.getState() != PlaybackStateCompat.STATE_ERROR) {
            currentPosition = playbackState.getPosition();
            audioControlStart.setText(DateUtils.formatElapsedTime(currentPosition / 1000));
            audioControlProgressbar.setProgress((int) (currentPosition / 1000));
            if (isFromNotificationByAudio) {
                applyRadioFromPresenter();
                updateBackground();
                reportEnterPlayEvent();
            }
        }
        if (continuePlay) {
            Log.i("Log_PlayAudioActivity", "onConnect isContinuePlay keepWatchTime");
            keepWatchTimeNow();
        } else {
            needSeekHead = true;
            Log.i("Log_PlayAudioActivity", "onConnect no isContinuePlay keepWatchTime");
            keepWatchTime(0);
        }
        onPlaybackStateChanged(state);
        resumeOrPlay();
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        // Ignored until the presenter has a detail; playbackError is cleared on every state and
        // set again only by ERROR.
        if (state == null || mPresenter.getAudioDetail() == null) {
            return;
        }
        boolean showPlayButton = true;
        L.verbose("Log_PlayAudioActivity", " onPlaybackStateChanged = " + state.getState());
        playbackState = state;
        playbackError = false;
        switch (state.getState()) {
            case PlaybackStateCompat.STATE_PLAYING:
                // Playing clears timer and auto-play flags, starts the tick and rotation, rechecks
                // mobile data, may skip the intro, and asks the handler to apply a pending seek.
                firstPlay = false;
                watchTimeFinished = false;
                needJumpNext = false;
                savedSeekPosition = 0;
                autoPlayEnabled = false;
                pauseOnContinuePlay = true;
                refreshPlayList();
                startProgressTimer();
                startRotateAnimation();
                checkMobileNetwork();
                seekToHeadDuration();
                handler.sendEmptyMessage(2);
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                // In continue mode the first pause is turned into a resume once; clickControlPlay
                // still applies its 300 ms guard.
                if (continuePlay && !pauseOnContinuePlay) {
                    clickControlPlay();
                    pauseOnContinuePlay = true;
                }
                // 暂停后与停止、空闲状态一起处理
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_NONE:
                showPlayButton = false;
                // Both branches stop ticking and rotation; the else branch in continue mode also
                // snaps label and bar to the session position.
                if (hasReachedLength(currentPosition, 1000) || watchTimeFinished || firstPlay) {
                    stopProgressTimer();
                    pauseRotateAnimation();
                } else {
                    if (playbackState != null && continuePlay && playbackState.getState() != PlaybackStateCompat.STATE_ERROR) {
                        currentPosition = playbackState.getPosition();
                        audioControlStart.setText(DateUtils.formatElapsedTime(currentPosition / 1000));
                        audioControlProgressbar.setProgress((int) (currentPosition / 1000));
                    }
                    Log.i("Log_PlayAudioActivity", "onPlaybackStateChanged: " + isPlayEnded());
                    stopProgressTimer();
                    pauseRotateAnimation();
                }
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
                firstPlay = false;
                stopProgressTimer();
                pauseRotateAnimation();
                break;
            case PlaybackStateCompat.STATE_ERROR:
                // Online errors toast a generic failure unless a fast click just happened; offline
                // errors toast the network failure except for the first one before networkReady.
                playbackError = true;
                if (NetworkUtils.isConnected(this.getApplicationContext())) {
                    if (!ClickUtil.isFastClick()) {
                        ToastUtil.showShortToast(this, "播放失败");
                    }
                } else {
                    if (networkReady) {
                        ToastUtil.showShortToast(this, this.getString(R.string.audio_play_net_fail));
                    }
                    networkReady = true;
                }
                stopProgressTimer();
                pauseRotateAnimation();
                break;
            default:
                break;
        }
        // Playing, buffering and unlisted states set the play selector drawable; paused, stopped,
        // none and error set the pause selector.
        if (showPlayButton && !playbackError) {
            audioControlPlayPause.setImageResource(R.drawable.audio_btn_play_selector);
        } else {
            audioControlPlayPause.setImageResource(R.drawable.audio_btn_pause_selector);
        }
    }

    /**
     * Unlike onWatchTimeFinish this also arms needJumpNext, so the next play tap moves on when the
     * bar is at its end, and drops the saved seek.
     */
    @Override
    public void onLocalWatchTimeFinish() {
        Log.i("Log_PlayAudioActivity", " count time play local media end ");
        watchTimeFinished = true;
        needJumpNext = true;
        savedSeekPosition = 0;
        timeManager.onLocalTimerFinished();
        if (audioControlPlayPause != null) {
            audioControlPlayPause.setImageResource(R.drawable.replaceable_drawable_audio_pause);
        }
        stopProgressTimer();
        stopRotateAnimation();
    }

    @Override
    public void onWatchTimeFinish() {
        Log.i("Log_PlayAudioActivity", " count timer end ");
        watchTimeFinished = true;
        if (audioControlPlayPause != null) {
            audioControlPlayPause.setImageResource(R.drawable.replaceable_drawable_audio_pause);
        }
        stopProgressTimer();
        stopRotateAnimation();
    }

    public boolean isShowParentDialog() {
        return parentDialog != null && parentDialog.isShowing();
    }

    private void dismissParentDialog() {
        if (parentDialog != null && parentDialog.isShowing()) {
            parentDialog.dismiss();
        }
    }

    /**
     * Example: playLength 180 counts 179000 ms or more as ended.
     */
    private boolean isPlayEnded() {
        Log.i("Log_PlayAudioActivity", "mCurrentPosition: " + currentPosition + " time " + (playLength - 1) * 1000);
        return currentPosition >= (playLength - 1) * 1000;
    }

    /**
     * unit scales playLength; with 1000 the comparison is in milliseconds.
     */
    private boolean hasReachedLength(long position, int unit) {
        Log.i("Log_PlayAudioActivity", "mCurrentPosition = " + position + " length = " + playLength * unit);
        return position >= playLength * unit;
    }

    /**
     * Paused, stopped and none all count; a null state does not.
     */
    @Override
    public boolean isPause() {
        if (playbackState != null) {
            Log.i("Log_PlayAudioActivity", "isPause = " + playbackState.getState());
        } else {
            Log.i("Log_PlayAudioActivity", "isPause = " + "null");
        }
        return playbackState != null && (playbackState.getState() == PlaybackStateCompat.STATE_PAUSED || playbackState.getState() == PlaybackStateCompat.STATE_STOPPED
                || playbackState.getState() == PlaybackStateCompat.STATE_NONE);
    }

    public boolean isPlaying() {
        return playbackState != null && playbackState.getState() == PlaybackStateCompat.STATE_PLAYING;
    }

    /**
     * When a timer finished or the track ended and the bar is at its end, it moves by play mode:
     * next track in order mode, replay in single mode. It returns whether that condition held.
     */
    public boolean jumpNext() {
        Log.i("Log_PlayAudioActivity", "jumpNext: isWatchTimeFinish = " + watchTimeFinished + " isPlayEnd = " + isPlayEnded());
        if ((watchTimeFinished || this.isPlayEnded()) && isSeekbarAtEnd()) {
            needSeekHead = true;
            if (playMode == PLAY_MODE_ORDER) {
                mPresenter.playNext();
            } else {
                mPresenter.playCurrentAudio();
            }
        }
        return (watchTimeFinished || this.isPlayEnded()) && isSeekbarAtEnd();
    }

    /**
     * After a local timer ended with the bar at its end, play means next (order) or replay
     * (single); otherwise it resumes and, after any timer finish, seeks back to the last dragged
     * position.
     */
    @Override
    public void playMedia() {
        Log.i("Log_PlayAudioActivity", " Play isNeedJumpNext = " + needJumpNext);
        if (needJumpNext && isSeekbarAtEnd()) {
            if (playMode == PLAY_MODE_ORDER) {
                Log.i("Log_PlayAudioActivity", " Play playNext ");
                mPresenter.playNext();
            } else {
                Log.i("Log_PlayAudioActivity", " Play playMedia ");
                mPresenter.playCurrentAudio();
            }
        } else {
            Log.i("Log_PlayAudioActivity", " Play playMedia isWatchTimeFinish = " + watchTimeFinished + " position = " + savedSeekPosition);
            mPresenter.playMedia();

            if (watchTimeFinished && savedSeekPosition != 0) {
                mPresenter.seekTo(savedSeekPosition);
                savedSeekPosition = 0;
            }
        }
    }

    /**
     * Message 1 marks a pending seek; message 2, sent when playback reaches PLAYING, consumes it.
     */
    static class ActivityHandler extends Handler {
        WeakReference<PlayAudioActivity> activityWeakReference;

        private ActivityHandler(PlayAudioActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PlayAudioActivity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    activity.seekPending = true;
                    break;
                case 2:
                    if (activity.seekPending) {
                        activity.keepWatchTime(activity.seekPosition);
                        activity.seekPending = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Progress is in seconds while seekPosition holds milliseconds; the start label follows every
     * change, including ones set by the tick.
     */
    private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (progress >= 0) {
                if (fromUser) {
                    seekPosition = progress * 1000;
                    L.debug(" mSeekPosition = " + seekPosition + " playLen = " + playLength);
                    // Dragging to the end while paused posts MessageEvent 100 for other
                    // subscribers.
                    if (seekPosition >= playLength * 1000 && isPause()) {
                        L.debug("发送模拟播放完成");
                        EventBus.getDefault().post(new MessageEvent(100));
                    }
                }
                audioControlStart.setText(DateUtils.formatElapsedTime(progress));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Log.i("Log_PlayAudioActivity", "onStopTrackingTouch");
            AudioAnalytics.reportPlayAudioEvent("拖动滑轨");
            // Seeks once the finger lifts and remembers the target for playMedia. When paused no
            // tick runs, so the countdown is refreshed here; a target within the last second is
            // moved back 500 ms, e.g. playLength 180 and target 180000 pass 179500.
            mPresenter.seekTo(seekPosition);
            savedSeekPosition = seekPosition;
            if (playbackState != null && playbackState.getState() == PlaybackStateCompat.STATE_PAUSED) {
                onProgressTick(playLength * 1000 - seekPosition < 1000 ? seekPosition - 500 : seekPosition);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            Log.i("Log_PlayAudioActivity", "onStartTrackingTouch");
        }
    }

    /**
     * Pushes the local play mode to the presenter after connecting.
     */
    private void resumeOrPlay() {
        if (playMode == PLAY_MODE_ORDER) {
            mPresenter.setPlayOrderMode();
        } else {
            mPresenter.setPlaySingleMode();
        }
    }

    private void keepWatchTime(long progress) {
    }

    /**
     * Skips the intro only on a fresh start: no head duration, a resume-last-record flag or any
     * bar progress leaves the position alone. needSeekHead is consumed, so it happens once per
     * arming.
     */
    private void seekToHeadDuration() {
        Log.e("Log_PlayAudioActivity", " isReenterPlayLastRecord = " + (audioDetail != null ? audioDetail.isReenterPlayLastRecord() : null));
        if (audioDetail == null || audioDetail.getAudioHeadDuration() == 0
                || audioDetail.isReenterPlayLastRecord() || audioControlProgressbar.getProgress() > 0) {
            return;
        }
        int headDuration = audioDetail.getAudioHeadDuration();
        if (needSeekHead) {
            Log.e("Log_PlayAudioActivity", audioDetail.getAudioName() + " headDuration = " + headDuration);
            mPresenter.seekTo(headDuration);
            needSeekHead = false;
        }
    }

    @Override
    protected PlayAudioContract.Presenter initPresenter() {
        return new PlayAudioPresenter(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.audio_activity_play_audio;
    }

    @Override
    protected boolean isUseToolbar() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and takes the same exit path as the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (DeepLinkHelper.isDeepLinkSource(linkSource)) {
                DeepLinkHelper.clearLink();
            }
            stopPlayService();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("Log_PlayAudioActivity", "onStart: ");
        registerNetworkReceiver();
    }

    @Override
    public void onResume() {

        // Posts the active event before super.onResume; the tick restarts only if already playing,
        // the home key monitor is registered again and the VIP hint refreshed.
        if (!isActive) {
            isActive = true;
            EventBus.getDefault().post(new ActiveChangedEvent(isActive));
        }
        super.onResume();
        Log.i("Log_PlayAudioActivity", "onResume: ");
        if (playbackState != null && playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            startProgressTimer();
        }
        registerHomeKeyListener();
        isUpdateProgress = true;
        updateVipLeadView(audioDetail);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("Log_PlayAudioActivity", "onPause: ");
        if (homeKeyListener != null) {
            homeKeyListener.unregister();
        }
        dismissProgressDialog();
    }

    @Override
    public void onStop() {
        // isActive is cleared only when the whole app leaves the foreground, so opening another
        // in-app screen keeps it; the receiver is unregistered to match onStart.
        if (!AppUtils.isAppOnForeground(this)) {
            isActive = false;
            EventBus.getDefault().post(new ActiveChangedEvent(isActive));
        }

        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        super.onStop();
        Log.i("Log_PlayAudioActivity", "onStop: ");
    }

    @Override
    public void onDestroy() {
        // Stops the tick before shutting the scheduler down, and unregisters from EventBus to
        // match initPlayerListeners.
        ToastUtil.cancelPrimaryToast();
        disposeSubscription();
        mPresenter.unregisterCallback();
        stopProgressTimer();
        stopRotateAnimation();
        updateSeekbar.shutdown();
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    private void disposeSubscription() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AudioAnalytics.reportPlayAudioEvent("点击返回");
    }

    /**
     * Stops the player only when DeepLinkHelper says the link source requires it; other exits
     * leave audio playing.
     */
    private void stopPlayService() {
        if (DeepLinkHelper.needStopOnExit(linkSource)) {
            AudioPlayHelper.stopPlay(BaseApplication.getContext());
        }
    }

    @Override
    public void onBrowserConnect() {
        Log.i("Log_PlayAudioActivity", " onBrowserConnect ");
        mPresenter.onControllerConnected();
    }

    /**
     * Reports for other tracks are ignored. Secondary progress uses the bar's seconds scale, e.g.
     * playLength 180 at 50 percent gives 90; at 100 the track counts as cached.
     */
    @Override
    public void onCacheAvailable(int percentsAvailable, String audioId) {
        Log.i("Log_PlayAudioActivity", "onCacheAvailable = " + percentsAvailable);
        if (audioDetail != null && String.valueOf(audioDetail.getAudioId()).equals(audioId)) {
            if (audioControlProgressbar != null) {
                audioControlProgressbar
                        .setSecondaryProgress(playLength * percentsAvailable / 100);
            }
            if (percentsAvailable == 100) {
                cached = true;
            }
        }
    }


    /**
     * state picks stringIdTrue, otherwise stringIdFalse; a null context shows nothing.
     */
    private void showNetToast(Context context, boolean state, int stringIdTrue, int stringIdFalse) {
        if (context != null) {
            if (state) {
                ToastUtil.showShortToast(context, context.getResources().getString(stringIdTrue));
            } else {
                ToastUtil.showShortToast(context, context.getResources().getString(stringIdFalse));
            }
        }
    }

    /**
     * Local tracks show the whole bar as buffered; streaming ones start empty and fill from
     * onCacheAvailable.
     */
    private void resetSeekBar() {
        audioControlProgressbar.setProgress(0);
        audioControlProgressbar.setMax(playLength);
        if (cached || downloadedAudio) {
            audioControlProgressbar.setSecondaryProgress(playLength);
        } else {
            audioControlProgressbar.setSecondaryProgress(0);
        }
    }

    /**
     * Before first playback, a countdown equal to the full track length under timer type 2 shows
     * the label instead of a time; e.g. playLength 180 with 180 remaining keeps the label.
     */
    private void updateCountdown(int remainingSeconds) {
        if (remainingSeconds == playLength && timeManager.getTimerType() == 2
                && firstPlay) {
            setCountdownText("定时");
        } else {
            pendingCountdown = remainingSeconds;
            setCountdownText(formatTime(remainingSeconds));
        }
    }

    /**
     * Minutes are not capped at 59. Example: 125 gives 02:05, 3725 gives 62:05, and 0 or less
     * gives 00:00.
     */
    private String formatTime(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        }
        int remainder = seconds % 60;
        int minutes = seconds / 60;
        String minuteText = minutes < 10 ? "0" + minutes : minutes + "";
        String secondText = remainder < 10 ? "0" + remainder : remainder + "";
        return minuteText + ":" + secondText;
    }

    /**
     * True when currentPosition is more than one second away from the bar; e.g. bar at 60 accepts
     * 59000 to 61000 ms.
     */
    private boolean isPositionOutOfSync() {
        return currentPosition > audioControlProgressbar.getProgress() * 1000 + 1000
                || currentPosition < audioControlProgressbar.getProgress() * 1000 - 1000;
    }

    private void setCountdownText(String text) {
        tvShowTime.setText(text);
    }

    /**
     * Without a content URL the icon is disabled and its label greyed.
     */
    private void updatePlayTextColor(AudioDetailBean detailBean) {
        if (TextUtils.isEmpty(detailBean.getAudioContentUrl())) {
            ivWord.setEnabled(false);
            tvShowWord.setTextColor(Color.LTGRAY);
        } else {
            ivWord.setEnabled(true);
            tvShowWord.setTextColor(0xff999999);
        }
    }

    /**
     * Hidden only for publish type 2 when the user is not VIP and the track was not opened from
     * the download or cache page; INVISIBLE keeps the layout space.
     */
    private void updateDownloadVisibility(AudioDetailBean bean) {
        boolean shouldHide = bean != null
                && !"page_download".equals(bean.getAudioSourceType())
                && !"page_cache".equals(bean.getAudioSourceType())
                && bean.getPublishType() == 2
                && !AccountCentre.getInstance().isVip();

        ivDownload.setVisibility(shouldHide ? View.INVISIBLE : View.VISIBLE);
        tvShowDownload.setVisibility(shouldHide ? View.INVISIBLE : View.VISIBLE);
    }

    private void hideListLayout() {
        if (flAudioListLayout != null) {
            flAudioListLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Pauses playback and shows the parental dialog on mobile data when playing over 4G is not
     * allowed. The intent's audioId drops to -1 once the session reaches that track; until then a
     * different track sets showingVideo, which suppresses the dialog.
     */
    private void checkMobileNetwork() {
        boolean showingVideo = false;
        if (audioDetail != null && audioId > 0) {
            L.debug("Log_PlayAudioActivity", "audioId " + audioId + " mCurrentAudioDetailBean.getAudioId() " + audioDetail.getAudioId());
            if (audioDetail.getAudioId() == audioId) {
                audioId = -1;
            }
            if (audioId != -1 && audioDetail.getAudioId() != audioId) {
                showingVideo = true;
            }
        }
        // The dialog only applies on mobile data until the parents allowed it, and only when no
        // video or live stream is playing.
        if (audioDetail != null && NetworkUtils.isMobilePhoneFlow() && !SettingHelper.getInstance().isCanPlayOn4G()
                && !MusicService.isTopActivityVideo()
                && !MediaLivePlayerManager.INSTANCE.getRendered()) {
            DownloadInfo info = DownloadManager.getDownloadInfoByAudioId2("" + audioDetail.getAudioId(), audioDetail.getLang());
            boolean isDownloaded = info != null && info.getState().value() == 5;
            // An open dialog, a cached track, or a track that is both flagged and recorded as
            // downloaded also suppresses it.
            if ((!downloaded || !isDownloaded)
                    && mPresenter != null && !isShowParentDialog() && !cached && !showingVideo) {
                L.debug("Log_PlayAudioActivity", "pauseMedia " + audioDetail.getAudioId());
                mPresenter.pause();
                if (parentDialog == null) {
                    // Created once and reused, later calls only refresh its content; confirm
                    // stores the permission, resumes and arms the intro skip, cancel stops
                    // playback when the link source requires it.
                    parentDialog = new ParentCheckDialog(this, new ParentCheckDialogListener() {
                        @Override
                        public void onConfirm() {
                            SettingHelper.getInstance().setCanPlayOn4G(true);
                            AudioPlayHelper.resumePlay(mActivity);
                            if (mPresenter != null) {
                                mPresenter.playMedia();
                                needSeekHead = true;
                            }
                        }

                        @Override
                        public void onSkip() {
                        }

                        @Override
                        public void onHide() {
                        }

                        @Override
                        public void cancel() {
                            stopPlayService();
                        }
                    }, true, "PARENTS_CHECK_VIDEO_PLAY_WARNING", "PARENTS_CHECK_VIDEO_PLAY_4G");
                } else {
                    parentDialog.updateContent();
                }
                // Showing a dialog on a finishing or destroyed activity can throw, so that case is
                // skipped and any exception caught.
                try {
                    if (!isFinishing() && !isDestroyed()) {
                        parentDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Leaving mobile data or having a local copy closes any open dialog.
        if (!NetworkUtils.isMobilePhoneFlow() || downloadedAudio || cached) {
            dismissParentDialog();
        }
    }
}
