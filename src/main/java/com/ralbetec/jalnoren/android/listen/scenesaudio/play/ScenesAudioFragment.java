/*
 * Drives a themed scene-audio player page: it reads a module code and serialized child scenes from
 * its arguments, asks the presenter for topic data, shows the topics in a ViewPager, and sends
 * play, pause, next and timer actions to a media session through the base audio fragment's
 * controller. Media-session callbacks (queue, metadata, play state, cache) update shared fields
 * such as currentAudio, playbackState, playPosition and the cached/downloaded flags. A one-thread
 * scheduler ticks on the main handler to extrapolate the play position, which drives the
 * sleep-timer countdown through EventBus TimerEvents. A network receiver and a parent-check dialog
 * gate playback over mobile data. Controls are enabled only while the controller's audio belongs
 * to this page and to one of its topics.
 */
package com.ralbetec.jalnoren.android.listen.scenesaudio.play;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.jalnoren.android.AudioAnalytics;
import com.ralbetec.jalnoren.android.audio.R;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailItem;
import com.ralbetec.jalnoren.android.listen.audio.listener.NetworkChangedReceiver;
import com.ralbetec.jalnoren.android.listen.audio.time.SleepTimerHelper;
import com.ralbetec.jalnoren.android.listen.scenesaudio.ScenesAudioActivity;
import com.ralbetec.jalnoren.android.listen.scenesaudio.bean.SceneDetailServerBean;
import com.ralbetec.jalnoren.android.listen.scenesaudio.bean.SceneTopicItem;
import com.ralbetec.jalnoren.android.listen.scenesaudio.play.mvp.ScenesAudioContract$Presenter;
import com.ralbetec.jalnoren.android.listen.scenesaudio.play.mvp.ScenesAudioContract$View;
import com.ralbetec.jalnoren.android.listen.scenesaudio.play.mvp.ScenesAudioPresenter;
import com.ralbetec.jalnoren.core.service.audio.basefragment.BaseAudioFragment;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.viewpager.BaseViewPagerAdapter;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.ralbetec.android.protocolagent.utils.ClickUtil;
import com.ralbetec.android.util.BarUtils;
import com.ralbetec.jalnoren.android.analyse.AnalyseHelper;
import com.ralbetec.jalnoren.android.audio.service.AudioPlayHelper;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheManager;
import com.ralbetec.jalnoren.android.listen.scenesaudio.PageNameResolver;
import com.ralbetec.jalnoren.android.listen.scenesaudio.PlaylistActionHandler;
import com.ralbetec.jalnoren.android.listen.scenesaudio.PlaylistData;
import com.ralbetec.jalnoren.android.listen.scenesaudio.SvgaAnimHelper;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;
import com.ralbetec.jalnoren.core.viewpager.ViewPagerHolder;
import com.ralbetec.jalnoren.core.viewpager.ViewPagerHolderCreator;
import com.ralbetec.jalnoren.core.widget.statusbar.StatusBarCompat;
import com.ralbetec.jalnoren.android.listen.audio.listener.NetworkStateListener;
import com.ralbetec.android.base.util.L;
import countdown.SceneAudioHost;
import countdown.TimerEvent;
import tracking.PlayerRefreshEvent;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 场景音频播放页面
 */
public class ScenesAudioFragment extends BaseAudioFragment<ScenesAudioContract$Presenter, ScenesAudioContract$View> implements ScenesAudioContract$View, SceneAudioHost {
    /**
     * Log tag shared by every log line of this fragment.
     */
    private static final String logTag = ScenesAudioFragment.class.getSimpleName();
    ViewPager viewPager;
    ImageView loadingIcon;
    ImageView nextIcon;
    private String modulePage;
    /**
     * Play mode read from the sleep timer in initTimerState; resumePlayback skips to the next
     * track when it is 0 and replays the current audio otherwise.
     */
    private int playMode = 0;
    /**
     * playbackEnded is set when the session reports an error, so the next play click restarts the
     * audio with playFromStart instead of toggling pause and resume.
     */
    private boolean playbackEnded, isPlaying, isLoading, isOnMobileData, isDownloaded, isCached, canPlayOffline;
    private boolean virtualBarToggled, virtualBarShown;
    private boolean isRetrying = false;
    /**
     * Cleared by updatePlayButtons when the controller's audio belongs to another page or topic;
     * the timer and next handlers return early while it is false.
     */
    private boolean controlsEnabled = true;
    private boolean progressUpdating = false, netFailToastShown = false;
    private boolean receiverRegistered = false;
    /**
     * timerSeconds is the countdown last shown in timerText, in whole seconds; durationSeconds is
     * the selected audio's length parsed from its play-length string.
     */
    private int timerSeconds, durationSeconds;
    /**
     * Audio id picked in the playlist view but not yet playing; -1 means none. checkMobileDataPlay
     * skips its mobile-data pause while a different audio is pending.
     */
    private int pendingAudioId = -1;
    /**
     * Audio this page treats as selected; it can differ from the controller's current metadata,
     * which getCurrentAudio rebuilds on each call.
     */
    private AudioDetailBean currentAudio;
    private List<SceneDetailServerBean.ChildSceneBean> childScenes;
    private List<SceneTopicItem> albumTopics;
    private List<MediaSessionCompat.QueueItem> playQueue;
    private SleepTimerHelper sleepTimer;
    private RequestOptions imageOptions = new RequestOptions()
            .placeholder(R.drawable.audio_scenes_child_default)
            .error(R.drawable.audio_scenes_child_default);
    /**
     * playPosition is in milliseconds and is extrapolated by updateProgress; nextDuration holds
     * the play length of the queue item after the current one.
     */
    private long playPosition, nextDuration = 0;
    /**
     * 0 after a disconnect callback and 1 after a mobile or Wi-Fi callback; used to decide whether
     * a disconnect deserves a toast.
     */
    private int networkState;
    /**
     * Static, so the debounce timestamps are shared by every instance of this fragment rather than
     * kept per page.
     */
    private static long lastNavClickTime, lastPlayClickTime;
    private SceneViewPagerAdapter pagerAdapter;
    private NetworkChangedReceiver networkReceiver;
    private ObjectAnimator rotateAnimator;
    private PlaybackStateCompat playbackState;
    private float rotationAngle = 0f;
    private AnalyseHelper.AnalyseParams analyseData = null;
    /**
     * A single daemon thread that only schedules ticks; the real work is posted to mainHandler so
     * views and fields are touched on the main thread.
     */
    private final ScheduledExecutorService progressExecutor = new ScheduledThreadPoolExecutor(1,
            new BasicThreadFactory.Builder().daemon(true).build());
    private ScheduledFuture<?> progressTask;
    private final Handler mainHandler = new Handler();
    /**
     * Posted by every scheduler tick so that updateProgress runs on the main looper.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };
    // 主题图标资源
    private int playIconRes, stopIconRes;
    private int timerIconRes, timerGreyIconRes, timerCountIconRes;
    private int nextIconRes, nextGreyIconRes;
    // SVGA动画文件名
    String topAnimFile, bottomAnimFile;
    RelativeLayout rootLayout;
    SVGAImageView topSvga, bottomSvga;
    View contentView, toolbarView;
    ImageView timerIcon, playIcon;
    TextView timerText, titleText;
    /**
     * Loads, starts and stops the two SVGA background animations; it is held only in this field
     * and is not part of the arguments bundle.
     */
    private SvgaAnimHelper animHelper;

    /**
     * Stores the module code and the serialized analytics params in the arguments and the child
     * scenes as a JSON string, which parseArguments reads back with Gson; the animation helper is
     * set directly on the new instance.
     */
    public static ScenesAudioFragment newInstance(String moduleCode, List<SceneDetailServerBean.ChildSceneBean> moduleData, SvgaAnimHelper animHelper, Serializable analyseData) {
        ScenesAudioFragment fragment = new ScenesAudioFragment();
        Bundle args = new Bundle();
        args.putString("module_name", moduleCode);
        String moduleDataStr = GsonUtils.toJson(moduleData);
        args.putString("data", moduleDataStr);
        args.putSerializable("audio_analyse", analyseData);
        fragment.setArguments(args);
        fragment.setAnimHelper(animHelper);
        return fragment;
    }

    private void setAnimHelper(SvgaAnimHelper animHelper) {
        this.animHelper = animHelper;
    }

    @Override
    protected void onServiceConnected() {
        L.debug(logTag, "onServiceConnected " + mController);
        if (mController != null && mController.getMetadata() != null) {
            playQueue = mController.getQueue();
            playbackState = mController.getPlaybackState();
            AudioDetailBean audio = AudioProviderUtil.createAudioDetailBean(mController.getMetadata().getBundle());
            updateCurrentPlayback(mController.getPlaybackState(), audio);
            startProgressTimer();
            updateCacheState();
            updateDownloadState();
        }
    }

    @Override
    protected void onServiceConnectionFailed() {
        super.onServiceConnectionFailed();
        L.debug(logTag, "onServiceConnectionFailed");
    }

    /**
     * 播放队列更改回调
     *
     * @param queue 队列数据
     */
    @Override
    protected void onPlayQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
        this.playQueue = queue;
        updateSvgaState(false);
        if (pagerAdapter != null) {
            pagerAdapter.updateSelectedTopic(0);
        }
        updatePlayButtons();
        reportTopicChange();
    }

    @Override
    protected void onPlayQueueInit(List<MediaSessionCompat.QueueItem> queue) {
    }

    @Override
    protected void onWatchTimeFinish() {
    }

    @Override
    protected void onCacheAvailable(int progress, String audioId) {
        if (currentAudio != null && String.valueOf(currentAudio.getAudioId()).equals(audioId) && progress == 100) {
            isCached = true;
        }
    }

    @Override
    protected void onPlayStateChanged(PlaybackStateCompat state, AudioDetailBean audio, boolean isCurrentPlayer) {
        if (!isCurrentPlayer) return;
        if (!containsTopic(audio.getAlbumId())) return;

        this.playbackState = state;
        try {
            playbackEnded = false;
            // Every case ends in applyPlayState, which may defer the UI update by 200 ms when
            // states arrive in quick succession.
            switch (state.getState()) {
                case PlaybackStateCompat.STATE_NONE:
                case PlaybackStateCompat.STATE_STOPPED:
                case PlaybackStateCompat.STATE_PAUSED: {
                    if (state.getState() != PlaybackStateCompat.STATE_ERROR) {
                        playPosition = state.getPosition();
                    }
                    applyPlayState(false, false);
                    break;
                }
                case PlaybackStateCompat.STATE_PLAYING: {
                    // Playing again clears the sleep timer's finished flag so a later resume does
                    // not treat the timer as expired.
                    sleepTimer.setFinished(false);
                    startProgressTimer();
                    // Rechecks mobile data each time playback starts, because a paused track can
                    // be resumed while on a cellular network.
                    checkMobileDataPlay();
                    applyPlayState(true, false);
                    break;
                }
                case PlaybackStateCompat.STATE_BUFFERING: {
                    applyPlayState(false, true);
                    break;
                }
                case PlaybackStateCompat.STATE_ERROR: {
                    playbackEnded = true;
                    // When online, a failure toast is shown unless ClickUtil reports a fast click;
                    // when offline, the network-failure toast appears only if the flag was already
                    // set, then the flag is set for later errors.
                    if (NetworkUtils.isConnected(mActivity)) {
                        if (!ClickUtil.isFastClick()) {
                            ToastUtil.showShortToast(mActivity, "播放失败");
                        }
                    } else {
                        if (netFailToastShown) {
                            ToastUtil.showShortToast(mActivity, getString(R.string.audio_play_net_fail));
                        }
                        netFailToastShown = true;
                    }
                    applyPlayState(false, false);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        L.info(logTag, "onResume: ");
        if (!sleepTimer.isTimerOff())
            sleepTimer.refresh();
        registerNetworkReceiver();
    }

    @Override
    protected void onLocalWatchTimeFinish() {
        super.onLocalWatchTimeFinish();
        Log.i(logTag, " onLocalWatchTimeFinish ");
        sleepTimer.setFinished(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(logTag, "onPause: ");
        if (networkReceiver != null && receiverRegistered) {
            mActivity.unregisterReceiver(networkReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(logTag, "onDestroy: ");
        stopProgressTimer();
        progressExecutor.shutdownNow();
        if (networkReceiver != null && receiverRegistered) {
            mActivity.unregisterReceiver(networkReceiver);
            receiverRegistered = false;
        }
        stopRotation();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Formats whole seconds as minutes and seconds with two-digit padding; 125 gives "02:05", 3700
     * gives "61:40" because minutes are not capped, and zero or negative gives "00:00".
     */
    private String formatTime(int seconds) {
        if (seconds <= 0)
            return "00:00";
        int sec = seconds % 60;
        int min = seconds / 60;
        String minStr = min < 10 ? ("0" + min) : ("" + min);
        String secStr = sec < 10 ? ("0" + sec) : ("" + sec);
        return minStr + ":" + secStr;
    }


    @Override
    public void changeKeepTime() {
        sendControllerCommand("change_time", null, null);
    }

    @Override
    public boolean isShowVirtualBar() {
        return virtualBarShown;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected String getPageInfo() {
        return modulePage;
    }

    @Override
    protected int getLayoutId() {
        return isSmallScreen() ? R.layout.scenes_audio_fragment_small : R.layout.scenes_audio_fragment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        parseArguments();
        initViews();
        initSleepTimer();
        initTimerState();
        registerLayoutListener();
        updateCurrentPlayback(null, null);
    }

    @Override
    public MediaControllerCompat getMediaController() {
        return mController;
    }

    @Override
    protected ScenesAudioContract$Presenter initPresenter() {
        return new ScenesAudioPresenter(getArguments().getString("module_name"));
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
    }

    @Override
    protected int setLoadingLayoutId() {
        return R.id.scenes_audio_content;
    }

    @Override
    public void loadData() {
        super.loadData();
        mPresenter.loadSceneTopics(true, childScenes, null);
    }

    @Override
    public void showSceneList(List<SceneTopicItem> tabList, AudioDetailBean audio) {
        boolean needReset = false;
        albumTopics = tabList;
        // If no audio is selected yet, or the selected album is not in the new topics, the given
        // audio becomes the selection and needReset is set.
        if (audio != null && (currentAudio == null || !containsTopic(currentAudio.getAlbumId()))) {
            currentAudio = audio;
            needReset = true;
        }
        pagerAdapter = new SceneViewPagerAdapter(albumTopics, currentAudio != null ? currentAudio.getAlbumId() : 0);
        viewPager.setAdapter(pagerAdapter);
        if (mController != null && mController.getMetadata() != null && mController.getPlaybackState() != null) {
            AudioDetailBean audioInfo = AudioProviderUtil.createAudioDetailBean(mController.getMetadata().getBundle());
            // With needReset, nulls are passed so updateCurrentPlayback falls back to the audio
            // recorded for this page instead of the controller's state.
            updateCurrentPlayback(needReset ? null : mController.getPlaybackState(), needReset ? null : audioInfo);
            startProgressTimer();
            updateDownloadState();
            updateCacheState();
        }
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        if (mController == null) {
            L.debug(logTag, "showErrorView mController为空");
        }
    }

    @Override
    public void showTopicAudios(String sceneId, SceneDetailServerBean.ChildSceneBean.TopicListBean topic, List<AlbumDetailItem> audios, AudioDetailBean audio) {
        String pageName = PageNameResolver.getCurrentSceneId(modulePage);
        int playingId = modulePage.equals(mAudioHelper.getPage()) && (pageName.equals(sceneId) || TextUtils.isEmpty(pageName)) && currentAudio.getAlbumId() == topic.getTopicID() ? currentAudio.getAudioId() : 0;
        // The state passed is the session state only when the controller's audio belongs to this
        // page; otherwise the playlist shows STATE_PAUSED.
        PlaylistData playlist = new PlaylistData(true, audios, sceneId, topic.getInfo(), playingId, playbackState != null && isCurrentPageAudio() ? playbackState.getState() : PlaybackStateCompat.STATE_PAUSED, modulePage, modulePage.equals("page_night"), false, topic.getTopicID());
        showPlaylistView2(playlist, new PlaylistActionHandler() {
            @Override
            public void onChangeTopic() {
                playNeighborTopic(sceneId, topic);
            }

            @Override
            public void onAudioSelected(int audioId) {
                pendingAudioId = audioId;
            }

            @Override
            public void onPlay() {
                resumePlayback();
            }

            @Override
            public void onSceneConfirmed() {
                PageNameResolver.setTopicRecord(sceneId, topic);
                PageNameResolver.setCurrentSceneId(modulePage, sceneId);
                for (SceneTopicItem item : albumTopics) {
                    if (TextUtils.equals(item.getSceneId(), sceneId)) {
                        item.setTopic(topic);
                        item.setAudioList(audios);
                        item.setSelected(false);
                        break;
                    }
                }
            }

            @Override
            public int getTopicCount() {
                return ScenesAudioFragment.this.getTopicCount(sceneId);
            }
        });
    }

    @Override
    protected void onDataChanged(AudioDetailBean audio, boolean isCurrentPlayer) {
        if (isCurrentPlayer && containsTopic(audio.getAlbumId())) {
            this.currentAudio = audio;
            AudioAnalytics.recordAlbumPlay(modulePage, currentAudio.getAlbumId() + "_" + currentAudio.getAlbumName());
            updateDownloadState();
            updateCacheState();
            checkMobileDataPlay();
            PageNameResolver.setPlayingAudio(modulePage, currentAudio);
            updateDuration();
            updateNextDuration();
            if (pagerAdapter != null) {
                pagerAdapter.updateSelectedTopic(currentAudio.getAudioAlbumId());
            }
            updatePlayButtons();
            playPosition = 0L;
            postTimerEvent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayerRefreshEvent event) {
        checkMobileDataPlay();
    }

    /**
     * 监听虚拟导航栏的显示与隐藏
     */
    private void registerLayoutListener() {
        // Watches the content view: when its height equals screen height minus the nav bar height
        // the bar is taken as visible, and the toggled flag lets each change reach the sleep timer
        // once though onLayoutChange fires many times.
        final View rootView = mActivity.findViewById(android.R.id.content);

        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int navBarHeight = BarUtils.getNavBarHeight();
                int totalHeight = ScreenUtils.getScreenHeight();
                if (totalHeight - navBarHeight == v.getHeight()) {
                    // 手机有虚拟隐藏栏且出现时
                    virtualBarShown = true;
                    if (!virtualBarToggled) {
                        virtualBarToggled = true;
                        sleepTimer.adjustForNavigationBar(navBarHeight); // onLayoutChange会被执行多次，此处控制一次执行更新方法
                    }
                } else {
                    // 手机有虚拟隐藏栏且消失时
                    virtualBarShown = false;
                    if (virtualBarToggled) {
                        virtualBarToggled = false;
                        sleepTimer.resetBottomOffset(); // onLayoutChange会被执行多次，此处控制一次执行更新方法
                    }
                }
            }
        });
    }


    private void parseArguments() {
        // Reverses newInstance: the module code, the child scenes from the "data" JSON, and the
        // analytics params, which must be an AnalyseHelper.AnalyseParams because of the cast.
        modulePage = getArguments().getString("module_name");

        childScenes = new Gson().fromJson(getArguments().getString("data"), new TypeToken<List<SceneDetailServerBean.ChildSceneBean>>() {
        }.getType());
        this.analyseData = (AnalyseHelper.AnalyseParams) getArguments().getSerializable("audio_analyse");
    }

    /**
     * 根据页面设置主题样式
     */
    private void applyThemeStyle() {
        // Sets backgrounds, icon resources and SVGA file names for "page_morning" or "page_heart";
        // any other module code, including "page_night", uses the night resources.
        if ("page_morning".equals(modulePage)) {
            contentView.setBackgroundResource(R.color.story_scenes_audio_bg_color_morning_bottom);
            rootLayout.setBackgroundResource(R.color.story_scenes_audio_bg_color_morning);
            playIconRes = R.drawable.scenes_audio_play_morning_selector;
            stopIconRes = R.drawable.scenes_audio_stop_morning_selector;
            timerIconRes = R.drawable.scenes_audio_timer_morning;
            timerGreyIconRes = R.drawable.scenes_audio_timer_morning_grey;
            timerCountIconRes = R.drawable.scenes_audio_timer_count_morning;
            nextIconRes = R.drawable.scenes_audio_next_morning;
            nextGreyIconRes = R.drawable.scenes_audio_next_morning_grey;
            topAnimFile = "audio_scenes_audio_bg_morning_top.svga";
            bottomAnimFile = "audio_scenes_audio_bg_morning_bottom.svga";
        } else if ("page_heart".equals(modulePage)) {
            contentView.setBackgroundResource(R.color.story_scenes_audio_bg_color_heart_bottom);
            rootLayout.setBackgroundResource(R.color.story_scenes_audio_bg_color_heart);
            playIconRes = R.drawable.scenes_audio_play_heart_selector;
            stopIconRes = R.drawable.scenes_audio_stop_heart_selector;
            timerIconRes = R.drawable.scenes_audio_timer_heart;
            timerGreyIconRes = R.drawable.scenes_audio_timer_heart_grey;
            timerCountIconRes = R.drawable.scenes_audio_timer_count_heart;
            nextIconRes = R.drawable.scenes_audio_next_heart;
            nextGreyIconRes = R.drawable.scenes_audio_next_heart_grey;
            topAnimFile = "audio_scenes_audio_bg_heart_top.svga";
            bottomAnimFile = "audio_scenes_audio_bg_heart_bottom.svga";
        } else {
            // night and default
            contentView.setBackgroundResource(R.color.story_scenes_audio_bg_color_night_bottom);
            rootLayout.setBackgroundResource(R.color.story_scenes_audio_bg_color_night);
            playIconRes = R.drawable.scenes_audio_play_night_selector;
            stopIconRes = R.drawable.scenes_audio_stop_night_selector;
            timerIconRes = R.drawable.scenes_audio_timer_night;
            timerGreyIconRes = R.drawable.scenes_audio_timer_night_grey;
            timerCountIconRes = R.drawable.scenes_audio_timer_count_night;
            nextIconRes = R.drawable.scenes_audio_next_night;
            nextGreyIconRes = R.drawable.scenes_audio_next_night_grey;
            topAnimFile = "audio_scenes_audio_bg_night_top.svga";
            bottomAnimFile = "audio_scenes_audio_bg_night_bottom.svga";
        }
        // Applies the enabled variants of the icons; updatePlayButtons later swaps timer and next
        // to their grey variants when controls are disabled.
        timerIcon.setImageResource(timerIconRes);
        nextIcon.setImageResource(nextIconRes);
        playIcon.setImageResource(playIconRes);
    }

    private void initSvgaViews() {
        // Must run after applyThemeStyle, because the SVGA file names it loads are chosen there.
        topSvga = (SVGAImageView) rootView.findViewById(R.id.scenes_audio_anim_svga_top);
        bottomSvga = (SVGAImageView) rootView.findViewById(R.id.scenes_audio_anim_svga_bottom);

        // 无限循环播放
        topSvga.setLoops(0);
        bottomSvga.setLoops(0);
        animHelper.load(topSvga, topAnimFile);
        animHelper.load(bottomSvga, bottomAnimFile);
    }

    /**
     * 判断当前设备是否为小屏设备
     */
    private boolean isSmallScreen() {
        // Compares the app screen height in pixels with 1920; for example a height of 1920 is
        // small and 2340 is not.
        int screenHeight = ScreenUtils.getAppScreenHeight(mActivity);
        return screenHeight <= 1920;
    }

    private void initViews() {
        titleText = rootView.findViewById(R.id.scenes_play_item_tv_name);
        timerIcon = rootView.findViewById(R.id.scenes_play_item_iv_timer);
        timerText = rootView.findViewById(R.id.scenes_play_item_tv_timer);
        playIcon = rootView.findViewById(R.id.scenes_play_item_iv_play);
        viewPager = rootView.findViewById(R.id.scenes_audio_vp);
        loadingIcon = rootView.findViewById(R.id.scenes_play_item_iv_loading);
        nextIcon = rootView.findViewById(R.id.scenes_play_item_iv_next);
        contentView = rootView.findViewById(R.id.scenes_audio_content);
        rootLayout = rootView.findViewById(R.id.scenes_audio_root);
        toolbarView = rootView.findViewById(R.id.scenes_audio_toolbar);
        // Adds the status bar height to the toolbar's top padding so its content sits below the
        // status bar.
        toolbarView.setPadding(toolbarView.getPaddingLeft(), toolbarView.getPaddingTop() + StatusBarCompat.getStatusBarHeight(), toolbarView.getPaddingRight(), toolbarView.getPaddingBottom());
        timerIcon.setOnClickListener(this::onTimerClick);
        playIcon.setOnClickListener(this::onPlayPauseClick);
        nextIcon.setOnClickListener(this::onNextClick);
        applyThemeStyle();
        initSvgaViews();
    }

    /**
     * 点击定时图标回调
     */
    private void onTimerClick(View v) {
        handleTimerClick();
    }

    /**
     * 定时处理
     */
    public void handleTimerClick() {
        // Does nothing while controls are disabled because this page is not the one playing.
        if (!controlsEnabled) return;

        AudioAnalytics.reportPlayAudioEvent("定时点击");
        // Refuses to open the timer dialog while the session is buffering.
        if (playbackState != null && playbackState.getState() == PlaybackStateCompat.STATE_BUFFERING) {
            ToastUtil.showShortToast(mActivity, "音频正在缓冲中，请稍后设置定时");
            return;
        }
        sleepTimer.showTimerDialog();
        // When a state exists and it is not playing, reposts the countdown last shown, converted
        // back to milliseconds, so the timer text is redrawn.
        if (playbackState != null && playbackState.getState() != PlaybackStateCompat.STATE_PLAYING) {
            EventBus.getDefault().post(new TimerEvent(timerSeconds * 1000, 1));
        }
    }

    /**
     * 点击播放图标回调
     */
    private void onPlayPauseClick(View v) {
        handlePlayClick();
    }

    /**
     * 播放/暂停处理
     */
    public void handlePlayClick() {
        // Only warns about a missing network here; the click is still handled so cached or
        // downloaded audio can play.
        if (!canPlayOffline && !isCached && !NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showShortToast(mActivity, mActivity.getResources().getString(R.string.common_no_net));
        }
        // Clicks within 300 ms of the previous play click are dropped; isFastClick updates the
        // timestamp on every call.
        if (isFastClick()) {
            Log.i(logTag, "clickControlPlay isFastClick return");
            return;
        }
        AudioDetailBean controllerAudio = null;
        if (mController != null && mController.getMetadata() != null) {
            controllerAudio = AudioProviderUtil.createAudioDetailBean(mController.getMetadata().getBundle());
        }
        // 对比当前选中的单曲和控制器播放的单曲
        if (controllerAudio != null && modulePage.equals(controllerAudio.getAudioBelongPage())
                && (currentAudio == null || currentAudio.getAudioId() == controllerAudio.getAudioId())) {
            int state = getControllerState();
            if (!playbackEnded && modulePage.equals(controllerAudio.getAudioBelongPage())) {
                // Buffering and connecting count as playing, so a click during loading pauses
                // rather than starting a second play.
                if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING
                        || state == PlaybackStateCompat.STATE_CONNECTING) {
                    AudioAnalytics.reportPlayAudioEvent("暂停播放");
                    pausePlayback();
                    AudioAnalytics.reportPlayAudioEvent("暂停");
                } else {
                    AudioAnalytics.reportPlayAudioEvent("继续播放");
                    resumePlayback();
                    AudioAnalytics.reportPlayAudioEvent("播放");
                }
                return;
            }
            playbackEnded = false;
            playFromStart();
            AudioAnalytics.reportPlayAudioEvent("播放");
            return;
        }
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showShortToastRes(mActivity, R.string.common_no_net);
        }
        // Otherwise the selected audio is started through a new queue, with the rotation shown at
        // once as loading feedback.
        if (currentAudio != null) {
            startRotation();
            if (mAudioHelper != null)
                mAudioHelper.setPageSource(getPageInfo());
            reportPlayClick("" + currentAudio.getAlbumId());
            playByRetakeQueue(currentAudio.getAudioToken(), currentAudio.getAudioBelongPlayQueueBeanString(), true);
        } else {
            L.error(logTag, "onClickPlayerNextImg 未选中单曲，无法进行切换操作");
        }
        AudioAnalytics.reportPlayAudioEvent("播放");
    }

    /**
     * 下一曲按钮点击回调
     */
    private void onNextClick(View v) {
        handleNextClick();
    }

    /**
     * 下一曲
     */
    public void handleNextClick() {
        // The next button works only while controls are enabled and an audio is selected.
        if (!controlsEnabled) return;

        AudioAnalytics.reportPlayAudioEvent("下一曲");
        AudioDetailBean controllerAudio = null;
        if (mController != null && mController.getMetadata() != null) {
            controllerAudio = AudioProviderUtil.createAudioDetailBean(mController.getMetadata().getBundle());
        }

        if (currentAudio == null) {
            L.error(logTag, "onClickPlayerNextImg 未选中单曲，无法进行切换操作");
            return;
        }
        // 当前选中的单曲正在本页播放器中，直接切到下一首
        if (controllerAudio != null && modulePage.equals(controllerAudio.getAudioBelongPage()) && currentAudio.getAudioId() == controllerAudio.getAudioId()) {
            if (!NetworkUtils.isConnected(mActivity)) {
                AlbumDetailItem nextItem = findNextTrack();
                if (nextItem != null && !isAudioAvailable(nextItem.getAudioId())) {
                    ToastUtil.showShortToastRes(mActivity, R.string.common_no_net);
                    return;
                }
            }
            skipToNextTrack();
        } else {
            // Otherwise starts the track that follows the selection in its topic list through a
            // new queue, or does nothing when none is found.
            AlbumDetailItem nextItem = findNextTrack();
            if (nextItem == null) return;
            reportPlayClick("" + nextItem.getAlbumId());
            playByRetakeQueue(nextItem.getAudioToken(), nextItem.getAudioBelongPlayQueueBeanString(), true);
        }
    }

    /**
     * 向播放服务发送自定义命令
     */
    public void sendControllerCommand(@NonNull String command, Bundle extras, ResultReceiver callback) {
        if (mController != null) {
            mController.sendCommand(command, extras, callback);
        }
    }

    /**
     * 初始化控制timer类
     */
    private void initSleepTimer() {
        // The helper receives this fragment as its host; later code relies on it being created
        // before onResume and the layout listener run.
        sleepTimer = new SleepTimerHelper(mActivity,
                this);
    }

    /**
     * 读取定时器的播放模式
     */
    private void initTimerState() {
        playMode = sleepTimer.getPlayMode();
    }

    /**
     * 更新当前播放状态
     */
    private void updateCurrentPlayback(PlaybackStateCompat state, AudioDetailBean audio) {
        // Falls back to the audio recorded for this page whenever the state or audio is missing,
        // belongs to another page or another album, or no topics are loaded; that branch only
        // updates the selection and duration.
        if (state == null || audio == null || !modulePage.equals(audio.getAudioBelongPage()) || currentAudio == null || currentAudio.getAlbumId() != audio.getAlbumId() || albumTopics == null || albumTopics.size() <= 0) {
            audio = PageNameResolver.getPlayingAudio(modulePage);
            if (audio != null) {
                currentAudio = audio;
                updateDuration();
            }
        } else {
            int playState = state.getState();
            currentAudio = audio;
            // Only playing and buffering change the icon and start the animations here; other
            // states leave the play icon as it is.
            switch (playState) {
                case PlaybackStateCompat.STATE_PLAYING: {
                    playIcon.setImageResource(stopIconRes);
                    animHelper.start(topSvga, topAnimFile);
                    animHelper.start(bottomSvga, bottomAnimFile);
                    break;
                }
                case PlaybackStateCompat.STATE_BUFFERING: {
                    playIcon.setImageResource(stopIconRes);
                    animHelper.start(topSvga, topAnimFile);
                    animHelper.start(bottomSvga, bottomAnimFile);
                    break;
                }
            }

            updateDuration();
            updateNextDuration();

            // Keeps the last position on error, since an error state does not carry a usable
            // position.
            if (playState != PlaybackStateCompat.STATE_ERROR)
                playPosition = state.getPosition();
            if (pagerAdapter != null) {
                pagerAdapter.updateSelectedTopic(currentAudio.getAudioAlbumId());
            }
        }

        updatePlayButtons();
        // A countdown is posted only when controls are enabled, so another page's playback never
        // drives this page's timer.
        if (controlsEnabled) {
            postTimerEvent();
        }
    }

    /**
     * 更新定时的时间
     *
     * @param event 定时事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TimerEvent event) {
        // Stops while the sleep timer ignores events; otherwise the countdown is cleared when the
        // helper page, controller audio or album does not belong to this page.
        if (sleepTimer.isIgnoringEvents())
            return;
        AudioDetailBean curAudio = getCurrentAudio();
        if (!modulePage.equals(mAudioHelper.getPage()) || !isPageAudio(curAudio) || !containsTopic(curAudio.getAlbumId())) {
            updateTimerText(0);
            return;
        }
        // Type 0 and non-positive times reset the text and the timer icon; type 1 shows the given
        // milliseconds; type 2 recomputes the remaining time of the current audio via
        // postTimerEvent.
        if (event.type == 0) {
            updateTimerText(0);
            timerIcon.setImageResource(timerIconRes);
            return;
        }
        if (event.time <= 0) {
            updateTimerText(0);
            timerIcon.setImageResource(timerIconRes);
            return;
        }

        timerIcon.setImageResource(timerCountIconRes);
        if (event.type == 1) {
            updateTimerText(event.time);
        } else if (event.type == 2) {
            postTimerEvent();
        }
    }

    /**
     * 按当前单曲剩余时长发送定时事件
     */
    private void postTimerEvent() {
        // Applies only in timer mode 1; for example a 180 s audio at position 45000 ms posts
        // 180000 - 45000 = 135000 ms as a type 1 event.
        if (sleepTimer.getTimerMode() == 1) {
            int durationMs = durationSeconds * 1000;
            int positionMs = (int) playPosition;
            EventBus.getDefault().post(new TimerEvent(durationMs - positionMs, 1));
        }
    }

    private boolean isPageAudio(AudioDetailBean audio) {
        return audio != null && modulePage.equals(audio.getAudioBelongPage());
    }

    /**
     * 更新定时倒计时
     *
     * @param remaining 计时器剩余的毫秒数
     */
    private void updateTimerText(int remaining) {
        // Converts milliseconds to whole seconds; 135999 gives 135, shown as "02:15", while zero
        // or less clears the text.
        timerSeconds = remaining / 1000;
        if (remaining <= 0) {
            timerText.setText("");
        } else {
            timerText.setText(formatTime(timerSeconds));
        }
    }

    /**
     * 更新一共时长时间
     */
    private void updateDuration() {
        // The play length must be a decimal integer string, since Integer.parseInt throws
        // NumberFormatException otherwise, and currentAudio must be non-null.
        durationSeconds = Integer.parseInt(currentAudio.getAudioPlayLen());
    }

    /**
     * 更新播放/暂停按钮状态
     */
    private void updatePlayButtons() {
        // Controls are enabled only when the audio helper is on this page and the controller's
        // audio belongs to this page and to one of its topics; the timer icon then shows the
        // counting variant if a countdown is shown.
        AudioDetailBean audio = getCurrentAudio();
        if (!modulePage.equals(mAudioHelper.getPage()) || !isPageAudio(audio) || !containsTopic(audio.getAlbumId())) {
            controlsEnabled = false;
            nextIcon.setImageResource(nextGreyIconRes);
            timerIcon.setImageResource(timerGreyIconRes);
            updateTimerText(0);
        } else {
            controlsEnabled = true;
            timerIcon.setImageResource(timerSeconds == 0 ? timerIconRes : timerCountIconRes);
            nextIcon.setImageResource(nextIconRes);
        }
    }

    /**
     * 专辑是否属于当前页面的主题列表
     */
    private boolean containsTopic(int albumId) {
        // Returns false before topics are loaded; the scan checks every item and has no early
        // exit.
        if (albumTopics == null) {
            return false;
        }
        boolean has = false;
        for (SceneTopicItem topicItem : albumTopics) {
            if (topicItem.getTopic() != null && topicItem.getTopic().getTopicID() == albumId) {
                has = true;
            }
        }
        return has;
    }

    /**
     * 开始定时刷新播放进度
     */
    private void startProgressTimer() {
        // Ticks are started only for this page's audio; any earlier task is cancelled first so at
        // most one schedule exists.
        AudioDetailBean curAudio = getCurrentAudio();
        if (!modulePage.equals(mAudioHelper.getPage()) || !isPageAudio(curAudio) || !containsTopic(curAudio.getAlbumId())) {
            return;
        }
        stopProgressTimer();
        if (progressExecutor.isShutdown()) {
            return;
        }
        // The first tick comes 300 ms after the call and the next ones every 1000 ms.
        int initialDelay = 300;
        int period = 1000;
        progressUpdating = true;
        progressTask = progressExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(progressRunnable);
            }
        }, initialDelay, period, TimeUnit.MILLISECONDS);
    }

    /**
     * 停止刷新播放进度
     */
    private void stopProgressTimer() {
        // Clearing the flag also stops updateProgress from extrapolating ticks that were already
        // posted; cancel(false) does not interrupt a running tick.
        progressUpdating = false;
        if (progressTask != null) {
            progressTask.cancel(false);
        }
    }

    /**
     * Extrapolates from the last reported position; for example position 10000 ms, last update
     * 1500 ms ago and speed 1.0 give 11500 ms, and only then is the countdown reposted.
     */
    private void updateProgress() {
        // 有播放状态且正在刷新进度时，按播放速度推算当前位置
        if (playbackState != null && progressUpdating) {
            playPosition = playbackState.getPosition();
            if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                long timeDelta = SystemClock.elapsedRealtime() - playbackState.getLastPositionUpdateTime();
                playPosition += (int) timeDelta * playbackState.getPlaybackSpeed();
                postTimerEvent();
            }
        }
    }

    /**
     * 更新缓存状态
     */
    private void updateCacheState() {
        if (currentAudio != null) {
            // A net-usage value of 2 or an entry in AudioCacheManager counts as cached; a value of
            // 3 or the isDownloaded flag from the last updateDownloadState counts as playable
            // offline.
            isCached = currentAudio.getNetUsage() == 2 ||
                    AudioCacheManager.getInstance().getCache(currentAudio.getAudioId()) != null;
            canPlayOffline = currentAudio.getNetUsage() == 3 || isDownloaded;
            Log.i(logTag, "isCache = " + isCached + " isDownload = " + canPlayOffline);
        }
    }

    /**
     * Finds the selected audio in the list of the topic whose id equals its album and returns the
     * following item, wrapping: in a four-item list index 3 leads to (3 + 1) % 4 = 0; null when
     * nothing matches.
     */
    private AlbumDetailItem findNextTrack() {
        AlbumDetailItem nextTrack = null;
        if (currentAudio != null && albumTopics != null) {
            for (int i = 0; i < albumTopics.size(); i++) {
                SceneTopicItem topicItem = albumTopics.get(i);
                if (topicItem.getTopic() != null && topicItem.getTopic().getTopicID() == currentAudio.getAlbumId() && topicItem.getAudioList() != null) {
                    int size = topicItem.getAudioList().size();
                    for (int j = 0; j < size; j++) {
                        AlbumDetailItem albumItem = topicItem.getAudioList().get(j);
                        if (currentAudio != null && albumItem.getAudioId() == currentAudio.getAudioId()) {
                            int nextIndex = j + 1 >= size ? (j + 1) % size : j + 1;
                            nextTrack = topicItem.getAudioList().get(nextIndex);
                            break;
                        }
                    }
                }
            }
        }
        return nextTrack;
    }

    /**
     * Plays only when the controller's metadata belongs to this page, so the page never resumes
     * another page's audio.
     */
    public void playCurrent() {
        if (!isCurrentPageAudio())
            return;
        if (mTransportControls != null) {
            mTransportControls.play();
        }
    }

    public void resumePlayback() {
        // After the sleep timer has finished, the flag is cleared and play mode 0 skips to the
        // next track while other modes restart the current audio through a new queue.
        if (sleepTimer.isFinished()) {
            sleepTimer.setFinished(false);
            if (playMode == 0) {
                Log.i(logTag, " Play playNext ");
                skipToNextTrack();
            } else {
                Log.i(logTag, " Play playMedia ");
                playMedia();
            }
        } else {
            Log.i(logTag, " Play resumeMedia ");
            // On mobile data, with both 4G settings off and the selected audio neither cached nor
            // downloaded, the mobile-data check runs instead of resuming.
            if (isOnMobileData && !SettingHelper.getInstance().isCanPlayOn4G() && !SettingHelper.getInstance().isCan4G() && currentAudio != null && !isAudioAvailable(currentAudio.getAudioId())) {
                checkMobileDataPlay();
            } else {
                playCurrent();
            }
        }
    }

    public void skipToNextTrack() {
        if (!isCurrentPageAudio())
            return;
        if (mTransportControls != null) {
            mTransportControls.skipToNext();
        }
    }

    /**
     * Counts an audio as available when it is in AudioCacheManager or has download info with state
     * value 5, the same state check updateDownloadState uses.
     */
    private boolean isAudioAvailable(int audioId) {
        DownloadInfo info = DownloadManager.getDownloadInfoByAudioId2(audioId + "", "");
        boolean isComplete = info != null && info.getState().value() == 5;
        boolean hasCache = AudioCacheManager.getInstance().getCache(audioId) != null;
        return hasCache || isComplete;
    }

    public void pausePlayback() {
        if (!isCurrentPageAudio())
            return;
        if (mTransportControls != null) {
            mTransportControls.pause();
        }
    }

    /**
     * True when the controller's current metadata belongs to this page; false without a controller
     * or metadata.
     */
    private boolean isCurrentPageAudio() {
        if (mController != null && mController.getMetadata() != null) {
            AudioDetailBean controllerAudio = AudioProviderUtil.createAudioDetailBean(mController.getMetadata().getBundle());
            return controllerAudio != null && modulePage.equals(controllerAudio.getAudioBelongPage());
        }
        return false;
    }

    /**
     * Requires the host activity to be a ScenesAudioActivity, since it is cast to reach
     * showPlaylistView.
     */
    private void showPlaylistView2(PlaylistData albumData, PlaylistActionHandler actionHandler) {
        ((ScenesAudioActivity) mActivity).showPlaylistView(albumData, actionHandler);
    }

    /**
     * Stores the latest flags first so a deferred refresh draws the newest state; a call within
     * 200 ms of the previous one posts at most one delayed refresh instead of updating now.
     */
    private void applyPlayState(boolean isPlaying, boolean isLoading) {
        this.isPlaying = isPlaying;
        this.isLoading = isLoading;

        if (isRapidCall()) {
            if (!isRetrying) {
                postDelayedPlayState();
                isRetrying = true;
            }
        } else {
            if (isLoading) {
                startRotation();
            } else {
                pauseRotation();
            }
            updateSvgaState(isPlaying);
        }
    }

    /**
     * Steps forward with wrap-around; for size 5, current 4 and step 2 the result is 6 % 5 = 1.
     */
    private int nextIndex(int size, int current, int step) {
        int next = current + step;
        return next >= size ? next % size : next;
    }

    /**
     * 短时间内多次切换状态时，延迟后按最新状态刷新界面
     */
    private void postDelayedPlayState() {
        // After 200 ms clears the retry flag, zeroes the shared timestamp so the next
        // applyPlayState call is not treated as rapid, and draws the stored playing and loading
        // flags.
        playIcon.postDelayed(new Runnable() {
            @Override
            public void run() {
                isRetrying = false;
                lastNavClickTime = 0;
                updateSvgaState(isPlaying);
                if (isLoading) {
                    startRotation();
                } else {
                    pauseRotation();
                }
            }
        }, 200);
    }

    /**
     * Shuffles the scene's topic list in place, which also reorders childScenes, then takes the
     * topic after the given one; when that one is the album now playing, or no audio is playing,
     * it takes the topic two ahead.
     */
    private void playNeighborTopic(String sceneId, SceneDetailServerBean.ChildSceneBean.TopicListBean topic) {
        for (SceneDetailServerBean.ChildSceneBean sceneBean : childScenes) {
            List<SceneDetailServerBean.ChildSceneBean.TopicListBean> topics = sceneBean.getTopicList();
            AudioDetailBean audio = getCurrentAudio();
            // Only scenes with more than one topic take part, so a single-topic scene loads
            // nothing.
            if (sceneBean.getSceneID().equals(sceneId) && topics != null && topics.size() > 1) {
                Collections.shuffle(topics);
                int size = topics.size();
                for (int i = 0; i < size; i++) {
                    if (topics.get(i).getTopicID() == topic.getTopicID()) {
                        SceneDetailServerBean.ChildSceneBean.TopicListBean nextTopic = topics.get(nextIndex(size, i, 1));
                        if (audio != null && nextTopic.getTopicID() != audio.getAlbumId()) {
                            mPresenter.loadTopicAudios(sceneId, nextTopic, mController);
                            break;
                        }
                        nextTopic = topics.get(nextIndex(size, i, 2));
                        mPresenter.loadTopicAudios(sceneId, nextTopic, mController);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 切换播放状态
     */
    private void updateSvgaState(boolean isPlaying) {
        // Playing starts both animations, shows the stop icon and registers the network receiver;
        // otherwise the animations stop, the play icon shows and progress ticks stop.
        if (isPlaying) {
            animHelper.start(topSvga, topAnimFile);
            animHelper.start(bottomSvga, bottomAnimFile);
            playIcon.setImageResource(stopIconRes);
            registerNetworkReceiver();
        } else {
            animHelper.stop(topSvga);
            animHelper.stop(bottomSvga);
            playIcon.setImageResource(playIconRes);
            stopProgressTimer();
        }
    }

    /**
     * 注册网络变化监听
     */
    private void registerNetworkReceiver() {
        // The receiver is created once and reused; each call registers it with the activity and
        // sets receiverRegistered so onPause and onDestroy can unregister it.
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangedReceiver(new NetworkStateListener() {
                @Override
                public void onNetworkDisconnected() {
                    isOnMobileData = false;
                    if (currentAudio != null) {
                        DownloadInfo info = DownloadManager.getDownloadInfoByAudioId2(currentAudio.getAudioId() + "", "");
                        int downloadState = (info != null && info.getState().value() == 5) ? 1 : 0;
                        if (downloadState == 0 && !isCached && mPresenter != null) {
                            Log.i(logTag, "disConnectNet set seekbar enable false");
                        }
                        // Toasts only if the device is still offline and either a connection
                        // existed before or the selected audio is neither downloaded nor cached.
                        if (!NetworkUtils.isConnected(mActivity) && (networkState != 0 || (downloadState == 0 && !isCached))) {
                            ToastUtil.showShortToast(mActivity, getString(R.string.audio_play_net_fail));
                        }
                    }
                    networkState = 0;
                    netFailToastShown = true;
                }

                @Override
                public void onMobileConnected() {
                    Log.i(logTag, " connectMobile ");
                    isOnMobileData = true;
                    // Switching to mobile data during playback reruns the mobile-data check, which
                    // may pause and show the parent check.
                    if (playbackState != null && playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                        checkMobileDataPlay();
                    }
                    networkState = 1;
                    netFailToastShown = true;
                }

                @Override
                public void onWifiConnected() {
                    isOnMobileData = false;
                    networkState = 1;
                    netFailToastShown = true;
                    // Wi-Fi removes the reason for the parent check, so an open one is closed.
                    dismissParentDialog();
                }
            });
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mActivity.registerReceiver(networkReceiver, filter);
        receiverRegistered = true;
    }

    private void checkMobileDataPlay() {
        // Applies only while the page is visible, a selection exists, the network is mobile, both
        // 4G settings are off and the controller holds this page's audio.
        if (mIsVisible && currentAudio != null && NetworkUtils.isMobilePhoneFlow() && !SettingHelper.getInstance().isCanPlayOn4G() && !SettingHelper.getInstance().isCan4G() && isCurrentPageAudio()) {
            DownloadInfo info = DownloadManager.getDownloadInfoByAudioId2(currentAudio.getAudioId() + "", "");
            int downloadState = (info != null && info.getState().value() == 5) ? 1 : 0;
            // A pending id is kept only while it differs from the selected audio; once they match,
            // or none was set, it resets to -1.
            boolean pendingLoadAudio = pendingAudioId != -1 && pendingAudioId != currentAudio.getAudioId();
            pendingAudioId = pendingLoadAudio ? pendingAudioId : -1;

            // 已经缓存或者下载过的音频继续播放，否则停止播放并给出提示
            if ((!isDownloaded || downloadState == 0) && !isDialogShowing() && !isCached && !pendingLoadAudio) {
                pausePlayback();
                ParentChecker.Companion.show(mActivity, new ParentCheckArgs("PARENTS_CHECK_VIDEO_PLAY_WARNING", "PARENTS_CHECK_VIDEO_PLAY_4G", false), new OnResultCallback() {
                    @Override
                    public void onSuccess(Intent data) {
                        // A passed check allows 4G playback from then on before resuming through
                        // the play helper and this page's controls.
                        SettingHelper.getInstance().setCanPlayOn4G(true);
                        AudioPlayHelper.resumePlay(mActivity);
                        playCurrent();
                    }
                });
            }
        }
        // Closes any open check when not on mobile data or when the audio can play offline or is
        // cached.
        if (!isOnMobileData || canPlayOffline || isCached) {
            dismissParentDialog();
        }
    }

    public boolean isDialogShowing() {
        return ParentChecker.Companion.isShowing(mActivity);
    }

    private void dismissParentDialog() {
        if (isDialogShowing()) {
            ParentChecker.Companion.dismiss(mActivity);
        }
    }

    /**
     * Reports whether less than 200 ms passed since the previous call and always stores the
     * current time, so each call both checks and resets the window.
     */
    public static boolean isRapidCall() {
        long now = System.currentTimeMillis();
        boolean rapid = (now - lastNavClickTime) < 200;
        lastNavClickTime = now;
        return rapid;
    }

    /**
     * Same pattern with a 300 ms window and its own timestamp, used by the play button.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = (now - lastPlayClickTime) < 300;
        lastPlayClickTime = now;
        return fast;
    }

    /**
     * Builds the animator only when none exists, rotating from rotationAngle - 360 to
     * rotationAngle so a restart continues from the angle where pauseRotation left off; one turn
     * takes 5000 ms and a repeat count of -1 repeats it without end.
     */
    public void startRotation() {
        if (rotateAnimator == null && loadingIcon != null) {
            loadingIcon.setVisibility(View.VISIBLE);
            rotateAnimator = ObjectAnimator.ofFloat(loadingIcon, "Rotation",
                    rotationAngle - 360f, rotationAngle);
            rotateAnimator.setDuration(5000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(-1);

            rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    rotationAngle = (float) animator.getAnimatedValue();
                }
            });
        }
        rotateAnimator.start();
    }

    /**
     * Hides the icon and drops the animator but keeps rotationAngle, so the next startRotation
     * resumes from the same angle.
     */
    public void pauseRotation() {
        if (rotateAnimator != null && loadingIcon != null) {
            loadingIcon.setVisibility(View.INVISIBLE);
            rotateAnimator.pause();
            rotateAnimator = null;
            loadingIcon.clearAnimation();
        }
    }

    /**
     * Like pauseRotation but ends the animator and resets the angle to 0, so a later start begins
     * upright.
     */
    public void stopRotation() {
        if (rotateAnimator != null && loadingIcon != null) {
            loadingIcon.setVisibility(View.INVISIBLE);
            rotateAnimator.end();
            rotateAnimator = null;
            loadingIcon.clearAnimation();
            rotationAngle = 0f;
        }
    }

    /**
     * Plays the selected audio by its token and passes its queue string under
     * "bundle_key_queue_type" so the service can rebuild the matching queue.
     */
    public void playFromStart() {
        if (currentAudio != null && mActivity != null) {
            Bundle extras = new Bundle();
            extras.putString("bundle_key_queue_type", currentAudio.getAudioBelongPlayQueueBeanString());
            if (mTransportControls != null) {
                mTransportControls.playFromMediaId(currentAudio.getAudioToken(), extras);
            }
        }
    }

    /**
     * Restarts the selected audio through playByRetakeQueue with false as the last argument,
     * whereas the click handlers pass true.
     */
    public void playMedia() {
        if (currentAudio != null) {
            playByRetakeQueue(currentAudio.getAudioToken(), currentAudio.getAudioBelongPlayQueueBeanString(), false);
        }
    }

    /**
     * Copies the stored analytics params and replaces the last field with the given topic id;
     * nothing is reported when no params were passed in.
     */
    private void reportPlayClick(String topicId) {
        if (this.analyseData != null) {
            AnalyseHelper.AnalyseParams params = new AnalyseHelper.AnalyseParams(this.analyseData.getSectionCode(), this.analyseData.getPageCode(), this.analyseData.getAreaName(), this.analyseData.getAreaPos(), topicId);
            AnalyseHelper.INSTANCE.report(params);
        }
    }

    /**
     * Reads the play length of the queue item after the selected audio, wrapping: in a three-item
     * queue a match at index 2 uses index 0. The length must parse as a long and currentAudio must
     * be non-null.
     */
    public void updateNextDuration() {
        int currentAudioId = currentAudio.getAudioId();
        if (playQueue != null && playQueue.size() > 0) {
            for (int i = 0; i < playQueue.size(); i++) {
                if (currentAudioId == AudioProviderUtil.createAudioDetailBeanFromQueueItem(playQueue.get(i)).getAudioId()) {
                    nextDuration = Long.parseLong(AudioProviderUtil.createAudioDetailBeanFromQueueItem(playQueue.get((i + 1) % playQueue.size())).getAudioPlayLen());
                }
            }
        }
    }

    /**
     * Reports the topic name and album name when the first queue item belongs to a different album
     * than the selected audio and the controller's audio is this page's; only the first matching
     * topic is reported.
     */
    private void reportTopicChange() {
        if (playQueue != null && playQueue.size() >= 1) {
            AudioDetailBean nextAudio = AudioProviderUtil.createAudioDetailBeanFromQueueItem(playQueue.get(0));
            AudioDetailBean curAudio = getCurrentAudio();
            if (albumTopics != null && isPageAudio(curAudio) && nextAudio.getAlbumId() != currentAudio.getAlbumId()) {
                for (SceneTopicItem item : albumTopics) {
                    if (item.getTopic() != null && item.getTopic().getTopicID() == nextAudio.getAlbumId()) {
                        AudioAnalytics.reportPlayAudioEvent(item.getName() + "_" + nextAudio.getAlbumName());
                        return;
                    }
                }
            }
        }
    }

    /**
     * Pages over the topic items, marking as selected the topic whose id matches the given one and
     * whose scene matches the recorded scene, or any scene when none is recorded.
     */
    private class SceneViewPagerAdapter extends BaseViewPagerAdapter<SceneTopicItem> {
        /**
         * Stays 3 when the topic list is null or empty, so getPageWidth still returns a valid
         * width.
         */
        private int pageCount = 3;
        private long selectedTopicId;
        private List<SceneTopicItem> topics;

        public SceneViewPagerAdapter(List<SceneTopicItem> topics, long selectedTopicId) {
            super();
            dataList = topics;
            holderCreator = new ViewPagerHolderCreator<AlbumItemHolder>() {
                @Override
                public AlbumItemHolder createHolder() {
                    return new AlbumItemHolder();
                }
            };
            this.selectedTopicId = selectedTopicId;
            if (topics != null && topics.size() > 0) {
                this.pageCount = topics.size();
            }
            this.topics = topics;
            refreshSelection();
        }

        /**
         * Recomputes the selected flag of every item; the recorded scene id must not be null
         * because equals is called on it.
         */
        private void refreshSelection() {
            for (int i = 0; i < topics.size(); i++) {
                SceneTopicItem item = topics.get(i);
                String pageName = PageNameResolver.getCurrentSceneId(modulePage);
                boolean isSelected = item.getTopic() != null && this.selectedTopicId == item.getTopic().getTopicID() && (pageName.equals(item.getSceneId()) || TextUtils.isEmpty(pageName));
                item.setSelected(isSelected);
            }
        }

        /**
         * Reselects and rebuilds all pages; getItemPosition forces each page to be rebound.
         */
        public void updateSelectedTopic(long topicId) {
            this.selectedTopicId = topicId;
            refreshSelection();
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager rebuild every page on notifyDataSetChanged, so
            // bindData reapplies the title and alpha.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public float getPageWidth(int position) {
            // With more than three topics each page takes 0.2857143 of the width, so about 3.5
            // pages fit and more can be scrolled; with one to three each takes 1 / count, so three
            // topics take a third each.
            return pageCount > 3 ? 0.2857143f : 1.0f / pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The click listener reads the topic from the list at click time, so later changes to
            // that list are seen.
            View view = (View) super.instantiateItem(container, position);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SceneTopicItem topicItem = topics.get(position);
                    List<AlbumDetailItem> tracks = topicItem.getAudioList();
                    SceneDetailServerBean.ChildSceneBean.TopicListBean topic = topicItem.getTopic();
                    // Topics without a topic bean or audio list open nothing.
                    if (topic == null || tracks == null) {
                        return;
                    }
                    String pageName = PageNameResolver.getCurrentSceneId(modulePage);
                    // Highlights the selected audio only when the audio helper is on this page,
                    // the scene matches the recorded one or none is recorded, and the selected
                    // album is this topic; otherwise 0.
                    int selectedId = modulePage.equals(mAudioHelper.getPage()) && (pageName.equals(topicItem.getSceneId()) || TextUtils.isEmpty(pageName)) && currentAudio.getAlbumId() == topic.getTopicID() ? currentAudio.getAudioId() : 0;
                    PlaylistData playlist = new PlaylistData(topicItem.isSelected() && modulePage.equals(mAudioHelper.getPage()), tracks, topicItem.getSceneId(), topic.getInfo(), selectedId, playbackState != null && isCurrentPageAudio() ? playbackState.getState() : PlaybackStateCompat.STATE_PAUSED, modulePage, modulePage.equals("page_night"), true, topic.getTopicID());
                    showPlaylistView2(playlist, new PlaylistActionHandler() {
                        @Override
                        public void onChangeTopic() {
                            String sceneId = topicItem.getSceneId();
                            SceneDetailServerBean.ChildSceneBean.TopicListBean topic = topicItem.getTopic();
                            playNeighborTopic(sceneId, topic);
                        }

                        @Override
                        public void onAudioSelected(int audioId) {
                            pendingAudioId = audioId;
                        }

                        @Override
                        public void onPlay() {
                            resumePlayback();
                        }

                        @Override
                        public void onSceneConfirmed() {
                            // Confirming here records only the scene id, unlike showTopicAudios,
                            // which also stores the topic record and audio list.
                            PageNameResolver.setCurrentSceneId(modulePage, topicItem.getSceneId());
                        }

                        @Override
                        public int getTopicCount() {
                            return ScenesAudioFragment.this.getTopicCount(topicItem.getSceneId());
                        }
                    });
                }
            });
            return view;
        }
    }

    /**
     * Holds the cover ImageView found in createView, which bindData loads into.
     */
    private class AlbumItemHolder implements ViewPagerHolder<SceneTopicItem> {
        private ImageView coverView;

        @Override
        public View createView(Context ctx) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.scenes_item_album, null);
            coverView = (ImageView) view.findViewById(R.id.scenes_iv_album_icon);
            return view;
        }

        @Override
        public void bindData(Context ctx, int position, SceneTopicItem topicItem) {
            // Pages without a topic keep their blank view; a selected topic also sets the page
            // title.
            if (topicItem.getTopic() == null) {
                return;
            }
            if (topicItem.isSelected()) {
                showTitle(topicItem.getTopic().getInfo());
            }
            // The cover is fully opaque only when its topic is selected and the audio helper is on
            // this page; all others are drawn at half opacity.
            if (topicItem.isSelected() && modulePage.equals(mAudioHelper.getPage())) {
                coverView.setAlpha(1.0f);
            } else {
                coverView.setAlpha(0.5f);
            }
            // The shared options show the default scene image while loading and when the load
            // fails.
            Glide.with(ctx).load(topicItem.getCoverUrl()).apply(imageOptions).into(coverView);
        }
    }

    private void showTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Returns the topic count of the first child scene with this id and a topic list, or 0 when
     * none matches.
     */
    private int getTopicCount(String sceneId) {
        for (SceneDetailServerBean.ChildSceneBean topic : childScenes) {
            List<SceneDetailServerBean.ChildSceneBean.TopicListBean> topics = topic.getTopicList();
            if (topic.getSceneID().equals(sceneId) && topics != null) {
                return topics.size();
            }
        }
        return 0;
    }

    private int getControllerState() {
        // Starts at 0, which equals PlaybackStateCompat.STATE_NONE, so a missing controller or
        // state reads as no state.
        int state = 0;
        if (mController != null && mController.getPlaybackState() != null) {
            state = mController.getPlaybackState().getState();
        }
        return state;
    }

    /**
     * Rebuilt from the controller's metadata on each call, so it reflects what is playing rather
     * than the page's selected currentAudio; null without a controller or metadata.
     */
    private AudioDetailBean getCurrentAudio() {
        return mController != null && mController.getMetadata() != null ? AudioProviderUtil.createAudioDetailBean(mController.getMetadata().getBundle()) : null;
    }

    /**
     * Marks the selected audio downloaded when its download info has state value 5; with no
     * selection the previous flag is kept.
     */
    private void updateDownloadState() {
        if (currentAudio != null) {
            DownloadInfo info = DownloadManager.getDownloadInfoByAudioId2(currentAudio.getAudioId() + "", "");
            isDownloaded = info != null && info.getState().value() == 5;
            Log.i(logTag, " checkIsDownload = " + isDownloaded);
        }
    }
}
