package com.ralbetec.jalnoren.android.videoplay;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.android.analysis.sharjah.annotation.ClassFilter;
import com.ralbetec.android.apt_annotation.Analyse;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.business1.playmodepolicy.PlayModePolicy;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IVideoPolicyInterruptInterface;
import com.ralbetec.android.modulebase.library.helper.SettingProvider;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.video.manager.wrapper.VideoPlayerWrapper;
import com.ralbetec.android.video.widget.SimpleExoPlayerView;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.event.DownloadEvent;
import com.ralbetec.jalnoren.android.videoplay.ad.VideoActionInterface;
import com.ralbetec.jalnoren.android.videoplay.ad.VideoAdManager;
import com.ralbetec.jalnoren.android.videoplay.adapter.VideoPlayListAdapter;
import com.ralbetec.jalnoren.android.videoplay.dialog.VideoPlayDialogManager;
import com.ralbetec.jalnoren.android.videoplay.mvp.VideoContract;
import com.ralbetec.jalnoren.android.videoplay.util.AnalysisUtil;
import com.ralbetec.jalnoren.android.videoplay.util.JustUtil;
import com.ralbetec.jalnoren.android.videoplay.util.PersistenceDataUtil;
import com.ralbetec.jalnoren.android.videoplay.widget.VideoPlayDownloadWidget;
import com.ralbetec.jalnoren.base.ad.analyse.AdShowConditionHelper;
import com.ralbetec.jalnoren.base.aiolos.VideoAiolos;
import com.ralbetec.jalnoren.base.download.DownloadStrategyManager;
import com.ralbetec.jalnoren.base.guide.DownloadGuidePageVideoPlay;
import com.ralbetec.jalnoren.base.network.report.RequestVideoPlayHelper;
import com.ralbetec.jalnoren.base.offline.OfflineResourceProcessManager;
import com.ralbetec.jalnoren.base.offline.ifs.IOfflineResDownload;
import com.ralbetec.jalnoren.base.packagegame.GameDownloadManager;
import com.ralbetec.jalnoren.base.packagegame.ifs.IGameDownloadCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.base.remoteload.RemoteLoadManager;
import com.ralbetec.jalnoren.base.tips.GlobalMp3Player;
import com.ralbetec.jalnoren.base.tips.TipSoundSpHelper;
import com.ralbetec.jalnoren.base.utils.AudioFocusManager;
import com.ralbetec.jalnoren.base.utils.SoundUtil;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.base.utils.sharjahevent.report.VideoCacheReporter;
import com.ralbetec.jalnoren.base.video.bean.VideoAlbumDetailBean;
import com.ralbetec.jalnoren.base.weaknet.WeakNetHelper;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.core.service.BusinessConfigManager;
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper;
import com.ralbetec.jalnoren.core.service.flow.HintFlowHelper;
import com.ralbetec.jalnoren.core.service.route.video.VideoCacheDownloadStashHelper;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;
import com.ralbetec.jalnoren.core.service.util.ClickUtil;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.core.service.video.cache.IVideoCacheListener;
import com.ralbetec.jalnoren.core.service.video.cache.IVideoCacheService;
import com.ralbetec.jalnoren.core.service.video.cache.VideoCacheUtils;

import media.MediaPlayState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;

@ClassFilter
@Route(path = "/videoplay/main")
@Analyse
public class VideoPlayActivity extends BaseActivity<VideoContract.Presenter, VideoContract.View>
        implements VideoContract.View, IVideoCacheListener, IVideoPolicyInterruptInterface, VideoActionInterface, View.OnClickListener {

    public static boolean isPlayingOnBackground = false; //当前是否在后台播放视频
    public static boolean isPlaying = false;// 当前界面是否在播放视频

    SeekBar seekBar;
    ViewGroup failedLayout;
    TextView durationView;
    ViewGroup adContainer;
    ViewGroup loadingLayout;
    SVGAImageView loadingAnimView;
    ViewGroup bufferingLayout;
    SVGAImageView bufferingAnimView;
    RecyclerView videoRecyclerView;
    ViewGroup adLayout;
    ImageView fullscreenIcon;

    private String fromSource;
    private boolean isFirstLoad;
    private boolean resumeHandled;
    private VideoPlayerWrapper playerWrapper;
    private SimpleExoPlayerView playerView;
    private VideoHandler videoHandler;
    private boolean pendingState;
    private boolean resumeBlocked;

    /** 音频焦点管理器 */
    private AudioFocusManager audioFocusManager;

    /** 记录暂停前的播放状态 */
    private boolean isPlayingBeforeBreak = false;
    private boolean isDeepLink;

    /** 播放模式游标（0=列表循环 1=单曲循环） */
    private int cursorIndex = 0;
    /** 播放模式名称表 */
    private String[] playModeNames = {
            BBModuleManager.getContext().getResources().getString(R.string.video_play_repeat_playlist),
            BBModuleManager.getContext().getResources().getString(R.string.video_play_single_repeat)
    };

    /** 播放列表数据 */
    private ArrayList videoList = new ArrayList<VideoDetailBean>();
    private VideoPlayListAdapter listAdapter;

    private int lastProgressSeconds = 0;
    private int currentProgressSeconds = -1;
    private boolean isScreenLocked = false;

    private boolean cachePlayable = false;
    private boolean isDownloaded = false;

    private boolean isAutoPlayNext = false;
    private boolean isOnPlaying = true;

    private long startTime;

    private boolean isAdShowing3 = false;

    private boolean isLoadFailed = false;

    private int pendingSkipSeconds = 0;

    private boolean isDialogShown = false;

    private VideoPlayDownloadWidget downloadWidget;
    private VideoAdManager adManager;
    private VideoAlbumDetailBean albumDetail;
    private SettingHelper settingHelper;
    private boolean hasReportedSuccess = false;

    private PlayModePolicy playModePolicy;
    private IVideoCacheService cacheService;

    private List pendingItems = new ArrayList<>();

    private boolean isLoaded;

    private DownloadGuidePageVideoPlay downloadGuide;

    /**
     * True when the album's or the video's sysTag contains "不支持录屏", or the video's publishType is
     * 2. A null album or null video adds no restriction.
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
     * tryDownload and onResume both back off when this returns true.
     */
    public boolean isShowPopupWindow() {
        return isParentCheckPassed();
    }

    public boolean isShowRestPopupWindow() {
        return VideoPlayDialogManager.Companion.isRestDialogShowing(this);
    }

    public boolean isShowVideoList() {
        return adLayout != null && adLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isVideoMediaPlaying() {
        return MediaPlayState.isPlaying(this);
    }

    public boolean isVideoPause() {
        // Requires playerWrapper to be set, unlike isVideoStarted.
        return playerWrapper.isPause();
    }

    public boolean isVideoPlaying() {
        return playerWrapper.isPlaying();
    }

    @Override
    public boolean isVideoStarted() {
        // A position of 0 counts as not started, even when the player exists.
        return playerWrapper != null && playerWrapper.getCurrentPosition() > 0;
    }

    private IOfflineResDownload offlineDownloadCallback = new IOfflineResDownload() {
        @Override
        public boolean isDownloadComplete() {
            // Reports completion once this page leaves the foreground or caching is turned off, so
            // downloads stop following the page.
            return !VideoPlayActivity.isInForeground(VideoPlayActivity.this) ||
                    !SettingHelper.getInstance().isCanCache();
        }
    };
    private IGameDownloadCallback gameDownloadCallback = new IGameDownloadCallback() {
        @Override
        public boolean isDownloadCancelled() {
            // Cancels under the same conditions as offlineDownloadCallback.
            return !VideoPlayActivity.isInForeground(VideoPlayActivity.this) ||
                    !SettingHelper.getInstance().isCanCache();
        }
    };
    private boolean isAdShowing2 = false;

    @Override
    protected boolean isSavedStateEnabled() {
        // Returning false disables saved-state handling for this page.
        return false;
    }

    /**
     * 点击下载按钮时调用，通过各项检查后弹出下载弹窗。
     *
     * @return true=已弹出下载弹窗；false=被拦截/提示
     */
    boolean tryDownload() {
        // The checks run in this order. Lock and fast-click come first, so a blocked tap produces
        // no toast, sound or tracking event.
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
        // The toast tells the user whether a retry could help or whether the network is down.
        if (CollectionUtils.isEmpty(videoList) || isIndexInvalid()) {
            if (NetworkUtils.isConnected(BBModuleManager.getContext())) {
                ToastUtil.showShortToast(this, getString(R.string.video_error_and_try));
            } else {
                ToastUtil.showShortToast(this, getString(R.string.video_failed_on_no_net));
            }
            return false;
        }
        if(downloadGuide!=null){
            downloadGuide.hide();
        }
        trackEvent("下载");
        SoundUtil.INSTANCE.playSound("click001");
        // A video that is still loading or buffering counts as playing. onResume uses this flag to
        // decide whether to resume once the dialog is gone.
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
        if (ClickUtil.isFastClick()) return;
        SoundUtil.INSTANCE.playSound("click003");
        finish();
    }

    /**
     * 切换播放模式。
     * 在列表循环（0）与单曲循环（1）之间切换，图标和 Toast 随之更新。
     */
    void togglePlayMode() {
        // Alternates 0 and 1, matching the two entries of playModeNames: 0 is list repeat, 1 is
        // single repeat.
        cursorIndex = (cursorIndex + 1) % 2;
        if (cursorIndex == 1) {
            fullscreenIcon.setImageResource(R.drawable.video_play_single_play);
        } else {
            fullscreenIcon.setImageResource(R.drawable.video_play_recycle_play);
        }
        ToastUtil.showShortToast(this, playModeNames[cursorIndex]);
        trackEvent(String.format("切换到%s", cursorIndex == 1 ? "单曲循环" : "列表循环"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        trackEvent("返回");
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, String absPath, int percentsAvailable, boolean autoDownload) {

        L.info("videocache", "onCacheAvailable" + " url =" + absPath + " ,percentsAvailable = " + percentsAvailable);
        VideoDetailBean detail = buildCurrentVideoDetail();
        if (null != detail) {
            VideoDetailBean cacheVideo = detail;
            cacheVideo.setVideoCachePath(cacheFile.getAbsolutePath());
            // With startTime still 0 the product would always be 0, so the secondary progress is
            // left untouched.
            if (startTime != 0) {
                if (seekBar != null && !canDownloadAndCache()) {
                    // Computed in long before the int cast, and multiplied before dividing so
                    // small percentages are not truncated to zero. Example: percentsAvailable 25
                    // with startTime 8000 gives 25 * 8000 / 100 = 2000.
                    seekBar.setSecondaryProgress((int) (percentsAvailable * startTime / 100));
                }
            }
        }
    }

    @Override
    public void onCacheComplete(String cacheFile, String url, long cacheCompleteConsumeTime, boolean autoDownload) {
    }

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
            WeakNetHelper.INSTANCE.goOfflinePage("视频播放页-无网缺省页");
        } else if (view.getId() == R.id.tvFailedCommonFeedback) {
            showPlayFailedPage();
        }else if (view.getId() == R.id.tv_vip_unlock) {
            trackEvent("订阅提醒-点解锁全部");
            showVipReminder();
        }

    }

    @Override
    protected void onDestroy() {
        // The failure is reported only if no success was ever reported and the page closes while
        // still failed or loading. The reason depends on whether the list had loaded.
        if (!hasReportedSuccess && (isShowFailed() || isShowLoading())) {
            if (videoList != null && videoList.size() != 0) {
                VideoAiolos.reportLoadFail("第一次视频播放未成功");
            } else {
                VideoAiolos.reportLoadFail("列表未加载成功");
            }

        }

        // With an empty list, the time is measured from VideoAiolos.lastVideoTime and tagged with
        // video ID -1.
        if (videoList == null || videoList.size() == 0) {
            VideoAiolos.checkPageLoadTime("列表", System.currentTimeMillis() - VideoAiolos.lastVideoTime, -1);
        }
        if (videoList != null && videoList.size() > 0 && (isShowFailed() || isShowLoading())) {
            // Playback-stage timing is measured from the play mode policy's start time. It uses -1
            // when there is no current video.
            VideoAiolos.checkPageLoadTime("播放加载", System.currentTimeMillis() - playModePolicy.getStartTime(), buildCurrentVideoDetail() != null ? buildCurrentVideoDetail().getID() : -1);
        }

        PersistenceDataUtil.setDismissCast(false);
        PersistenceDataUtil.setDismissVideo(true);
        /** 当前是否在播放视频，页面销毁时重置为默认值 */
        isPlaying = false;
        isPlayingOnBackground = false;
        // Settings are refreshed only when the whole app has gone to the background.
        if (!AppUtils.isAppForeground(mActivity.getPackageName())) {
            SettingProvider.setSettingProviderBeanByOutTime(mActivity);
        }

        disposeSubscription();
        releasePlayModePolicy();
        releasePlayer();
        HintFlowHelper.getInstance().setShowInVideo(false);
        BusinessConfigManager.getInstance().reset();

        // Observers are removed before super.onDestroy so they do not outlive this page's
        // lifecycle.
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
            downloadWidget.release();

        if(loadingAnimView!=null){
            loadingAnimView.clearAnimation();
            loadingAnimView=null;
        }
        if(bufferingAnimView!=null){
            bufferingAnimView.clearAnimation();
            bufferingAnimView=null;
        }
        showHintView();
        System.gc();
        ParentChecker.Companion.release(this);
        RemoteLoadManager.getInstance().setRetryCount(0);
        RemoteLoadManager.getInstance().refresh();
        RemoteLoadManager.getInstance().stopLoad();

        // Cleanup runs first and super.onDestroy is called last.
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(final DownloadEvent event) {
        // The body always runs on the UI thread, whatever thread posted the event.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getDownloadWidget(VideoPlayActivity.this) != null) {
                    // Only events carrying video download info reach the widget. A null
                    // downloadInfo is dropped.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. With controls visible it only restarts auto-hide,
        // and with the screen locked it does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isControlsShowing()) {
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

    @Override
    protected void onPause() {
        super.onPause();

        GlobalMp3Player.stop();
        saveWatchRecord();
        // One-time teardown runs only when the page is actually finishing, not on an ordinary
        // pause.
        if (isFinishing()) {
            /** 释放音频焦点管理监听 */
            if (audioFocusManager != null) {
                audioFocusManager.abandonAudioFocus();
            }
            if (cacheService != null) {
                cacheService.onDestroy();
            }
            // Callbacks are unregistered before the fields are cleared, so the managers drop the
            // same instances.
            OfflineResourceProcessManager.Companion.removeDownloadCallback(offlineDownloadCallback);
            GameDownloadManager.Companion.removeCallback(gameDownloadCallback);
            offlineDownloadCallback = null;
            gameDownloadCallback = null;
            VideoCacheReporter.INSTANCE.clearStartTimes();
            VideoCacheDownloadStashHelper.getInstance().setItems(null);
            DownloadStrategyManager.INSTANCE.resumeDownloadsIfConnected();
            playVideoAt(0);
            RequestVideoPlayHelper.Companion.setCallback(null);
        }
        // Pending show reports are flushed on every pause, and the list is cleared so nothing is
        // reported twice.
        AnalysisUtil.reportVideoShow(pendingItems);
        pendingItems.clear();
        isDialogShown = false;
        // Marked true while paused and set back to false in onResume.
        isAutoPlayNext = true;
        // 播放状态 1 为空闲
        if (playerWrapper != null && playerWrapper.getPlaybackState() != 1 && !isAdShowing3) {
            // isOnPlaying is only recomputed while false; once true it is kept.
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

    @Override
    protected void onResume() {
        super.onResume();
        refreshVideoLayout();

        // The flag is cleared before retrying, so a failed load is retried once per resume.
        if (isLoadFailed){
            isLoadFailed=false;
            onRetryClick(0);
        }

        isAutoPlayNext = false;
        if (!playerWrapper.isPlaying()) {
            isDialogShown = true;
            L.d("test", "onResume: playTotalTime=" + currentProgressSeconds);
            resumeHandled = false;
            AdShowConditionHelper.isResumeReady = true;
            AdShowConditionHelper.isPageReady = true;
            // The player is created lazily here, and only if the wrapper is not yet initialised
            // and allows it.
            if (!playerWrapper.isInitialized() && playerWrapper.canInit()) {
                playerWrapper.initPlayer(playerView);
            }
            settingHelper = SettingHelper.getInstance();
            if (!resumeBlocked && playerWrapper.hasMedia()) {
                // For a VIP video with a VIP user, playback resumes without the popup and
                // first-load checks.
                if (isVipVideo() && UserCenterHelper.Companion.getInstance().isVip()) {
                    refreshVipState();
                    resumeVideo();
                    return;
                }
                if (JustUtil.isMatched(fromSource)) {
                    L.info("test", "playResume 111 isOnPlaying = " + isOnPlaying);
                    // Resume only when no popup is up, this is not the first load, and the video
                    // was playing before the break.
                    if (!isShowPopupWindow() && !isFirstLoad && (isOnPlaying || isPlayingBeforeBreak)) {
                        resumeVideo();
                        return;
                    }
                } else {
                    L.info("test", "playResume 222 isOnPlaying = " + isOnPlaying);
                    if (!isShowPopupWindow() && !isFirstLoad && (isOnPlaying || isPlayingBeforeBreak)) {
                        resumeVideo();
                    }
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        L.d("test", "onStop: playTotalTime=" + currentProgressSeconds);
        L.print("test", "VideoPlayActivity->playTotalTime>>> : " + currentProgressSeconds);
        // Progress counters are reset on every stop. -1 marks that no progress is recorded yet.
        pendingSkipSeconds = 0;
        lastProgressSeconds = 0;
        currentProgressSeconds=-1;
    }
    private long lastClickTime;
    /**
     * 锁屏按钮点击处理，500ms 内重复点击忽略。
     */
    void handlePlayClick() {
        long now = System.currentTimeMillis();
        long interval = now - lastClickTime;
        lastClickTime = now;
        // lastClickTime is updated before this check, even for ignored taps. Steady tapping
        // therefore stays ignored: taps at 0, 400 and 800 ms are each 400 ms apart, so only the
        // first one gets through.
        if (interval < 500) {
            return;
        }

        // Offline, a lock is only allowed when the video can play from cache or is downloaded.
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

        // When isLoaded is set, the screen locks before the network and failure checks run.
        if (isLoaded) {
            lockScreen();
            return;
        }
        if (!hasNetworkAccess()) {
            ToastUtil.showShortToast(this, getString(R.string.video_failed_on_no_net));
            return;
        }
        if (isShowFailed()) {
            // The failure text shown in durationView is reused as the toast.
            ToastUtil.showShortToast(this, durationView.getText().toString());
            return;
        }
        lockScreen();
    }
    @Override
    public void pauseVideo() {
        savePlaybackState();
    }


    @Override
    public void playVideo() {
        // During the first load this call does nothing.
        if (!isFirstLoad) {
            startPlayback();
        }
    }

}
