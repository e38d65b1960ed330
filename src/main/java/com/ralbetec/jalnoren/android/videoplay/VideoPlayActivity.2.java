package com.ralbetec.jalnoren.android.videoplay;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.analysis.sharjah.annotation.ClassFilter;
import com.ralbetec.android.apt_annotation.Analyse;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.bundle.business.Constant;
import com.ralbetec.android.business1.playmodepolicy.PlayModePolicy;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoPlayInfoBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoUrlBean;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IVideoPolicyInterruptInterface;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.Utils;
import com.ralbetec.android.video.manager.wrapper.VideoPlayerWrapper;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil;
import com.ralbetec.jalnoren.android.videoplay.ad.VideoActionInterface;
import com.ralbetec.jalnoren.android.videoplay.ad.VideoAdManager;
import com.ralbetec.jalnoren.android.videoplay.bean.VideoPlayBean;
import com.ralbetec.jalnoren.android.videoplay.bean.VideoViewAnimationParams;
import com.ralbetec.jalnoren.android.videoplay.mvp.VideoContract;
import com.ralbetec.jalnoren.android.videoplay.util.AnalysisUtil;
import com.ralbetec.jalnoren.android.videoplay.util.JustUtil;
import com.ralbetec.jalnoren.android.videoplay.widget.LongTouchLockView;
import com.ralbetec.jalnoren.android.videoplay.widget.VideoRelativeLayout;
import com.ralbetec.jalnoren.base.aiolos.VideoAiolos;
import com.ralbetec.jalnoren.base.guide.DownloadGuidePageVideoPlay;
import com.ralbetec.jalnoren.base.guide.ifs.IDownloadGuideCallback;
import com.ralbetec.jalnoren.base.network.report.RequestVideoPlayHelper;
import com.ralbetec.jalnoren.base.pe.proxy.medialive.bean.MediaLivePlayInfoBean;
import com.ralbetec.jalnoren.base.pe.proxy.medialive.manager.MediaLivePlayerManager;
import com.ralbetec.jalnoren.base.remoteload.RemoteLoadManager;
import com.ralbetec.jalnoren.base.tips.GlobalMp3Player;
import com.ralbetec.jalnoren.base.utils.DownloadKeyUtil;
import com.ralbetec.jalnoren.base.utils.VideoLanguageUtil;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.core.service.trace.infocollect.ErrorInfoCollector;
import com.ralbetec.jalnoren.core.service.trace.infocollect.PackageGameDownloadExitAnalyseErrorInfoCollector;
import com.ralbetec.jalnoren.core.service.util.NumberParseUtil;
import com.ralbetec.jalnoren.core.service.util.SDCardUtils;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.core.service.video.VideoCacheHelper;
import com.ralbetec.jalnoren.core.service.video.cache.IVideoCacheListener;
import com.ralbetec.jalnoren.core.service.video.cache.IVideoCacheService;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;
import com.ralbetec.jalnoren.firebase.FirebaseUtils;
import com.ralbetec.jalnoren.record.base.table.RecordViewBean;

import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@ClassFilter
@Route(path = "/videoplay/main")
@Analyse
public class VideoPlayActivity extends BaseActivity<VideoContract.Presenter, VideoContract.View> implements VideoContract.View, IVideoCacheListener, IVideoPolicyInterruptInterface, VideoActionInterface, View.OnClickListener {

    // UI Controls
    VideoRelativeLayout rootLayout;
    View controlsView;
    ViewGroup topBarLayout;
    FixHeightTextView albumNameView;
    RecyclerView videoRecyclerView;
    ViewGroup controlLayout;
    ViewGroup downloadGuideLayout;
    ViewGroup videoListLayout;
    TextView controlLayout3;
    ImageView downloadButton;
    LongTouchLockView lockView;
    ImageView lockIcon;
    TextView errorTitleView;
    TextView errorHintView;
    ViewGroup loadingLayout;
    ViewGroup errorContainer;
    ViewGroup failedEmptyLayout;
    ViewGroup bottomBarLayout;
    View overlayView;

    // Download guide
    private DownloadGuidePageVideoPlay downloadGuide;

    // Player
    private VideoPlayerWrapper playerWrapper;
    private VideoPlayInfoBean playInfo;
    private VideoPlayBean currentPlayBean;
    private VideoHandler videoHandler;

    // Play source: 1 online, 2 cached, 3 downloaded
    private int orientation = 1;

    // Position state
    private int currentIndex = -1;
    private int currentProgressSeconds = -1;
    private int currentDefinition2;

    // UI Status flags
    private boolean isDialogShown;
    private boolean isAdShowing2;
    private boolean isFullScreen;
    private boolean isAutoPlayNext = false;
    private boolean isBackgrounded;
    private boolean isFirstLoad;
    private boolean isAutoPlayEnabled = true;
    private boolean isLoaded;
    private boolean isBuffering;
    private boolean isAdShowing3 = false;
    private boolean canPlayNext;
    private boolean isPlayerPrepared = false;

    // Retry mechanism
    private int retryCount = 0;

    // Playback
    private boolean isPausedByUser;
    private boolean autoPlay;

    // Intent parameters
    private int albumId;
    private int cursorIndex = 0;
    private int videoId;
    private String lastPlayUrl;
    private String analysisPage;
    private String initPlayLang;
    private String currentDefinition;
    private String albumName2;

    // Playlist
    private ArrayList videoList = new ArrayList<>();

    // Observables
    private Disposable subscription;

    private PlayModePolicy playModePolicy;
    private Handler popActionHandler = new PopActionHandler(this);
    private VideoViewAnimationParams animationParams;

    private String errorMessage = "";

    private VideoAiolos aiolos;

    // 缓存下载
    private IVideoCacheService cacheService;

    // 直播视频
    private MediaLivePlayInfoBean liveInfo;

    private VideoAdManager adManager;

    private boolean forceRestart;
    private boolean hasEnoughSpace;
    private boolean intentParsed;
    private boolean isCacheSupported = false;
    private boolean hasReportedSuccess = false;
    private boolean isAnimating = false;
    private boolean hasPendingPlay = false;
    private boolean isAdShowing4 = false;


    /**
     * Each static helper touches exactly the field or method in its body, whatever its name says.
     * For example, isFullscreen reads autoPlay and isTouchLocked reads isBackgrounded.
     */
    static void setPlayerAttached(VideoPlayActivity activity, boolean attached) {
        activity.isAdShowing2 = attached;
    }

    static void restartPlayback(VideoPlayActivity activity) {
        activity.showLoading();
    }

    static boolean isFullscreen(VideoPlayActivity activity) {
        return activity.autoPlay;
    }

    static void setPlaybackEnded(VideoPlayActivity activity, boolean ended) {
        activity.isFullScreen = ended;
    }

    static void playUrlFromCache(VideoPlayActivity activity, String url) {
        activity.showCachedToast(url);
    }

    static boolean isAutoPlayNextEnabled(VideoPlayActivity activity) {
        return activity.isAutoPlayNext;
    }

    static void setAdShowing4(VideoPlayActivity activity, boolean showing) {
        activity.isAdShowing4 = showing;
    }

    static void refreshVideoState(VideoPlayActivity activity) {
        activity.showVipIntercept();
    }

    static boolean isPendingPlay(VideoPlayActivity activity) {
        return activity.hasPendingPlay;
    }

    static void setPlayPosition(VideoPlayActivity activity, int position) {
        activity.currentIndex = position;
    }

    static void refreshPlaybackState(VideoPlayActivity activity) {
        activity.refreshDownloadInfo();
    }

    static boolean isPlayerReady2(VideoPlayActivity activity) {
        return activity.isPlayerPrepared;
    }

    static void setResumePosition(VideoPlayActivity activity, int position) {
        activity.currentProgressSeconds = position;
    }

    static void handlePlayError(VideoPlayActivity activity) {
        activity.startCountDown();
    }

    static boolean isTouchLocked(VideoPlayActivity activity) {
        return activity.isBackgrounded;
    }

    static void setRetryCount(VideoPlayActivity activity, int count) {
        activity.retryCount = count;
    }

    static void refreshPlayerState(VideoPlayActivity activity) {
        activity.showPendingPlayToast();
    }

    static boolean isListLoading(VideoPlayActivity activity) {
        return activity.isDialogShown;
    }

    static void setForceRestart(VideoPlayActivity activity, boolean restart) {
        activity.forceRestart = restart;
    }

    static void updateViewState(VideoPlayActivity activity) {
        activity.startPlayTimer();
    }

    /**
     * 获取播放来源上报值
     */
    private int getPlaySourceCode() {
        // Cached maps to 4 and downloaded to 3, the reverse order of the orientation values.
        // Online maps to 1 or 2 only when remote loading is available or enabled, otherwise 0.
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
        // Any source other than 1, 2 or 3 gives an empty name.
        return "";
    }

    /**
     * 释放播放器并清理回调
     */
    private void releasePlayer() {
        L.d("test", "playDestroy: " + albumName2);
        stopPlayer();
        resetPlayViews();
        if (playerWrapper != null) {
            playerWrapper.release();
        }
        // Pending messages on both handlers are dropped so no queued callback acts on the released
        // player. videoHandler must already be set.
        videoHandler.removeCallbacksAndMessages(null);
        popActionHandler.removeCallbacksAndMessages(null);
        currentIndex = -1;
        currentDefinition2 = 0;
        clearPlayState();
        // Unregisters from EventBus, so this runs once per registration.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 停止下载计时器
     */
    private void stopDownloadTimer() {
        L.f("test", "stopDownTimer");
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
        ErrorInfoCollector.INSTANCE.getUserBehavior().reset();
        PackageGameDownloadExitAnalyseErrorInfoCollector.INSTANCE.getUserBehavior().reset();
        L.d("CompareDefinition", "播放live视频: " + liveInfo);
        stopPlayer();
        resetPlayViews();
        // Detaches cache listeners of the previous video so its callbacks do not reach the live
        // video.
        if (cacheService != null) {
            cacheService.releaseListeners();
        }
        // Clears the saved position and list position so a later resume does not seek into the
        // previous video.
        currentIndex = -1;
        hideFailedLayout();
        hideBuffering();
        hideLoading();
        currentDefinition2 = 0;

        if (JustUtil.isNotEmpty(albumName2) && !AppLanguageUtil.INSTANCE.isRtlLayout()) {
            controlLayout3.setText(liveInfo.getVideoName());

        } else {
            if (isLoaded) {
                refreshTitleViews();
            }
            controlLayout3.setText(liveInfo.getVideoName());
        }
        albumNameView.setFixHeightText(liveInfo.getVideoDesc());
        // errorMessage holds a millisecond timestamp string, not message text.
        errorMessage = String.valueOf(System.currentTimeMillis());
        hasEnoughSpace = SDCardUtils.hasAvailableSpace(200L);

        currentDefinition = liveInfo.getBitType();   // 缓存使用
        // Quality 1 plays the live URL directly with force set. Anything else goes through the
        // policy in the live language, with intentParsed reset first.
        if (liveInfo.getQuality() == 1) {    // 在线播放
            L.d("dev_test", "live视频  网络资源");
            orientation = 1;

            playInfo = new VideoPlayInfoBean();
            playInfo.setPlayUrl(liveInfo.getPlayUrl());
            playInfo.setBitType(liveInfo.getMediaType());
            if (playModePolicy != null && playModePolicy.getPolicyBean() != null && playModePolicy.getVideoUrlBean() != null) {
                playModePolicy.getPolicyBean().setPolicyId(liveInfo.getPlayerTag());
                playModePolicy.getPolicyBean().setDefinitionKey(liveInfo.getBitType()); // 缓存使用
                playModePolicy.getVideoUrlBean().setLang(liveInfo.getLanguage());
            }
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

        // The record is saved on both the online and local paths.
        saveVideoRecord();
    }

    private void showWeakNetworkTips(boolean isShow) {
        if (isShow) {
            // Toast and view changes are posted to the UI thread. The policy restart below runs
            // even when isShow is false.
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShortToastTimed(BBModuleManager.getContext(), VideoPlayActivity.this.getString(R.string.weak_network_tips));
                    refreshControls(VideoPlayActivity.this);
                    resetStatusViews(VideoPlayActivity.this);
                    refreshStatusViews(VideoPlayActivity.this);
                    // Loading is shown only if it is not already visible.
                    if (!isShowLoading()) {
                        restartPlayback(VideoPlayActivity.this);
                    }
                }
            });
        }
        if (playModePolicy != null) {
            playModePolicy.startPlay(true);
        }
    }

    /**
     * 初始化下载引导控制器
     */
    private void initDownloadGuide() {
        if (downloadGuide != null) {
            downloadGuide.attach(downloadGuideLayout, new IDownloadGuideCallback() {
                @Override
                public boolean shouldShowGuide() {
                    // The guide shows only while the video list is open and the download button is
                    // both selected and visible, and the guide is not blocked.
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
                        SharjahUtils.sendEvent("下载功能引导-出现");
                    }
                }

                @Override
                public void onGuideDismissed() {
                    // Dismissing the guide goes straight into a download attempt.
                    tryDownload();
                }
            });
        }
    }

    /**
     * 开始播放
     */
    private void startPlayback() {
        // Global audio is stopped first so it never overlaps the video. playerWrapper must be
        // non-null.
        GlobalMp3Player.stop();
        L.d("test", "playStart isPlaying = " + playerWrapper.isPlaying());
        // Does nothing if the player is already playing, the user paused, or the failure view is
        // up.
        if (!playerWrapper.isPlaying() && !isPausedByUser && !isShowFailed()) {
            lockIcon.setImageResource(R.drawable.video_play_pause);
            checkPlayPolicy();
            isFirstLoad = false;
            isAdShowing3 = false;
            playerWrapper.playStart();
        }
    }

    private void savePlaybackState() {
        VideoDetailBean videoBean = buildCurrentVideoDetail();
        boolean isPlaying = playerWrapper != null && playerWrapper.isPlaying();
        if (isPlaying) {
            // currentIndex doubles as the saved playback position. resumePlayback seeks to it when
            // it is above 0.
            currentIndex = (int) playerWrapper.getCurrentPosition();
        }

        String playerId = "";
        // Player id priority: the policy's id, then the video's local policy id, then the live
        // player tag, the last only when the live video id matches the current video.
        if (playModePolicy != null && playModePolicy.getPolicyBean() != null && playModePolicy.getPolicyBean() != null && !TextUtils.isEmpty(playModePolicy.getPolicyBean().getPolicyId())) {
            playerId = playModePolicy.getPolicyBean().getPolicyId();
        } else if (videoBean != null && !TextUtils.isEmpty(videoBean.getLocalPolicyID())) {
            playerId = videoBean.getLocalPolicyID();
        } else if (videoBean != null && liveInfo != null && liveInfo.getVideoId() != null && videoBean.getID() == liveInfo.getVideoId().intValue()) {
            playerId = liveInfo.getPlayerTag();
        }

        // 记录视频播放信息
        if (hasReportedSuccess) {
            if (videoBean != null && liveInfo != null && currentPlayBean != null) {
                L.f("dev_test", "退出播放页 更新视频live模块播放信息 mediaLivePlayInfoBean = " + liveInfo);
                // An online source with no network is recorded as source 0 with an empty
                // definition, so the live module does not keep an online URL it cannot reach.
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

        if (isPlaying) {
            L.f("test", "playPause = playPosition " + currentIndex);
            playerWrapper.playPause();
            if (lockIcon != null) {
                lockIcon.setImageResource(R.drawable.video_play_play);
            }
            stopDownloadTimer();
        }

        // When the wrapper reports playback state 1, the saved position is dropped so the next
        // resume takes the reload path instead of seeking.
        if (playerWrapper != null && playerWrapper.getPlaybackState() == 1) {
            currentIndex = -1;
        }
        // The subscription is disposed on every save, whether or not playback was running.
        disposeSubscription();
    }

    private void resumePlayback() {
        L.d("test", "playResume: " + currentIndex);
        if (isShowPopupWindow()) {
            return;
        }
        // A saved position of 0 counts as nothing saved and falls through to a full reload.
        if (currentIndex > 0) {
            playerWrapper.seekTo(currentIndex);
            startPlayback();
        } else {
            // albumId 0 means a single video with no album, so the current list position is
            // replayed directly.
            if (albumId == 0) {
                playVideo2(currentDefinition2);
                postPlayMessage(true);
            } else if (videoList == null || videoList.isEmpty()) {
                // With an empty list, a live video is played first and the list is fetched
                // afterwards with autoSelect set.
                if (hasLiveStream()) {
                    playLiveVideo();
                    requestPlayList(true);
                } else {
                    requestVideoList();
                }
            } else if (!isShowFailed()) {
                startPlayback();
            } else {
                // With a list present but the failure view up, the player logic is released
                // instead of started.
                playerWrapper.releaseLogic();
            }
        }
    }

    private void requestVideoList() {
        requestPlayList(false);
    }

    private void playNextByMode() {
        L.d("test", "playNextByMode currentListPosition=" + currentDefinition2);
        saveWatchRecord();
        currentIndex = -1;
        retryCount = 0;
        isAutoPlayEnabled = true;

        int count = videoList.size();
        if (cursorIndex != 1) {
            // Advances to the next list position with wraparound, e.g. 5 videos at position 4
            // gives (4 + 1) % 5 = 0. When cursorIndex is 1 the position stays put, so the same
            // video replays. The list must not be empty here, because a size of 0 makes the modulo
            // throw ArithmeticException.
            currentDefinition2 = ++currentDefinition2 % count;
        }
        // A negative position would give a negative remainder, e.g. -3 % 5 = -2, so it is clamped
        // back to the first video.
        if (currentDefinition2 < 0) {
            currentDefinition2 = 0;
        }

        playVideo2(currentDefinition2);
    }

    private void playVideoNative(VideoPlayInfoBean bean, boolean force) {
        L.d("test", "playVideoNative");
        playerWrapper.changeMode(1);
        if (playerWrapper.isAudioMode()) {
            playerWrapper.change2VideoMode();
        }
        L.f("test", " 111 player type = " + playerWrapper.getCurrentMode());
        // An empty URL shows failure code 1 and returns before any play state is changed.
        if (TextUtils.isEmpty(bean.getPlayUrl())) {
            L.f("test", "播放地址为空");
            showFailure(1, "未获取到播放地址");
            RequestVideoPlayHelper.Companion.updateVideoDetail(null);
            return;
        }

        resetPlayStatus();
        orientation = 1;
        playInfo = bean;
        // The definition field of VideoPlayBean holds the play URL here, and source type 1 marks
        // online playback.
        currentPlayBean = new VideoPlayBean().setDefinition(bean.getPlayUrl()).setPlayType(bean.getBitType()).setSourceType(1);
        if (playModePolicy != null) {
            VideoUrlBean urlBean = playModePolicy.getVideoUrlBean();
            // String.valueOf of a number is never empty, so whenever urlBean exists
            // currentDefinition is overwritten with its bit type.
            if (urlBean != null && !TextUtils.isEmpty(String.valueOf(urlBean.getBitType()))) {
                currentDefinition = String.valueOf(urlBean.getBitType());
            }

            // Only a non-forced call on a player that is not ready prepares the URL directly.
            // Otherwise, within this method, the URL is only handed to the cache service and never
            // prepared.
            if (!isReadyToPlay() && !force) {
                playerWrapper.playPrepare(bean.getPlayUrl(), bean.getBitType());
            } else {
                deleteCachedVideoFile();
                if (bean.getBitType() == 1) {
                    cacheService.registerCacheListener("", bean.getPlayUrl(), true);
                } else {
                    // The cache key is videoId concatenated with currentDefinition as text, e.g.
                    // 123 and "2" give "1232". The old file under that key is deleted before the
                    // listener is registered again.
                    cacheService.deleteCacheFile(videoId + currentDefinition, bean.getPlayUrl());
                    cacheService.registerCacheListener(videoId + currentDefinition, bean.getPlayUrl(), false);
                    L.f("videocache", videoId + currentDefinition + "____" + bean.getPlayUrl());
                }
            }
        }

        VideoDetailBean videoBean = buildCurrentVideoDetail();
        RequestVideoPlayHelper.Companion companion = RequestVideoPlayHelper.Companion;
        companion.reportPlayStart(videoBean, playInfo, orientation);
        if (videoBean != null) {
            // The URL is set on the bean between the two reports. When the bean comes from
            // videoList, the list element itself keeps the URL.
            videoBean.setVideoUrl(bean.getPlayUrl());
        }
        companion.reportPlayFail(videoBean, orientation, 0, "超时5秒", true);

        updateDebugInfo("播放策略：自有", "视频地址：", currentDefinition, bean.getPlayUrl());
    }

    private int getVideoDuration() {
        if (playModePolicy != null) {
            if (playModePolicy.getVideoUrlBean() != null && playModePolicy.getVideoUrlBean().getDuration() != 0) {
                return playModePolicy.getVideoUrlBean().getDuration();
            }
            // Player duration is divided by 1000 to get seconds, e.g. 95500 gives 95. The policy's
            // duration wins when non-zero, and with no policy the result is 0 even if the player
            // knows the duration.
            if (playerWrapper != null && playerWrapper.getDuration() != 0L) {
                return (int) (playerWrapper.getDuration() / 1000L);
            }
        }
        return 0;
    }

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
        L.f("test", "switch policy count = " + num);
        VideoDetailBean detailBean = buildCurrentVideoDetail();
        if (detailBean != null && playModePolicy != null) {
            // Autoplay requests with mode 2, otherwise 1, at the policy's current retry level.
            playModePolicy.requestPlayUrl(null, detailBean, num, autoPlay ? 2 : 1, playModePolicy.getRetryLevel());
            startPlayback();
        }
    }

    private VideoDetailBean buildCurrentVideoDetail() {
        if (!isIndexInvalid()) {
            // Returns the list element itself, so changes to it persist. The live fallback builds
            // a new object on every call, so changes to that are lost.
            return (VideoDetailBean) videoList.get(currentDefinition2);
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
            // The live bit type fills the local policy, download policy and definition fields
            // alike.
            detailBean.setLocalPolicyID(liveInfo.getBitType());
            detailBean.setDownloadPolicyId(liveInfo.getBitType());
            detailBean.setVideoDefinition(liveInfo.getBitType());
            return detailBean;
        }
        return null;
    }

    private void requestPlayList(boolean autoSelect) {
        int queryVideoId = 0;
        int queryPageType = 0;
        int queryPageIndex = 0;
        // A positive videoId wins. Otherwise an album uses the last viewed item from the record.
        if (videoId > 0) {
            queryVideoId = videoId;
        } else if (albumId != 0) {
            RecordViewBean recordBean = getRecordViewBean();
            if (recordBean != null) {
                queryVideoId = NumberParseUtil.parseInt(recordBean.getItemID());
                // The page type and page index come from the record only when offline. Online
                // queries use page 0.
                if (!NetworkUtils.isConnected(mActivity)) {
                    queryPageType = recordBean.getSortType();
                    queryPageIndex = calcPageIndex(queryPageType, recordBean.getPlayCount(), recordBean.getTotalCount());
                }
            }
        }
        mPresenter.refreshVideoList(albumId, queryVideoId, lastPlayUrl, queryPageType, queryPageIndex, autoSelect);
        reportPlayEvent(0, "视频播放列表-开始获取");
        // The topic click is reported only when an album name is set.
        if (JustUtil.isNotEmpty(albumName2)) {
            Map customMap = new HashMap<>();
            customMap.put("Location", FirebaseUtils.getLocation());
            AnalysisUtil.reportTopicClick(analysisPage, String.valueOf(albumId), "", customMap);
        }
    }

    private int getDownloadSourceType(int albumId, int videoIdParam, String definition) {
        // Downloaded videos map fast-follow bundles to 1 and on-demand bundles to 2. Cached videos
        // pass bundle types 1 and 2 through. Everything else gives 0.
        if (orientation == 3) {    // 已下载视频
            DownloadInfo downloadInfo = DownloadManager.getDownloadInfoBySourceId2(DownloadKeyUtil.Companion.buildKey(albumId, videoIdParam), definition);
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

}
