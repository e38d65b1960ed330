package com.ralbetec.jalnoren.android.videoplay;

import android.animation.ValueAnimator;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.android.analysis.sharjah.annotation.ClassFilter;
import com.ralbetec.android.apt_annotation.Analyse;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.bundle.business.Constant;
import com.ralbetec.android.bundle.business.db.BundleInfo;
import com.ralbetec.android.business1.playmodepolicy.PlayModePolicy;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IVideoPolicyInterruptInterface;
import com.ralbetec.android.business1.playmodepolicy.policy.VideoWatchTimePolicy;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.DisableQuickClick;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.video.interfaces.IVideoPlayCallback;
import com.ralbetec.android.video.manager.wrapper.VideoPlayerWrapper;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil;
import com.ralbetec.jalnoren.android.videoplay.ad.VideoActionInterface;
import com.ralbetec.jalnoren.android.videoplay.adapter.VideoPlayListAdapter;
import com.ralbetec.jalnoren.android.videoplay.bean.VideoPlayBean;
import com.ralbetec.jalnoren.android.videoplay.mvp.VideoContract;
import com.ralbetec.jalnoren.android.videoplay.util.JustUtil;
import com.ralbetec.jalnoren.android.videoplay.util.PageIndexUtil;
import com.ralbetec.jalnoren.android.videoplay.util.VideoPlayAnalysis;
import com.ralbetec.jalnoren.android.videoplay.widget.LongTouchLockView;
import com.ralbetec.jalnoren.android.videoplay.widget.VideoPlayDownloadWidget;
import com.ralbetec.jalnoren.android.videoplay.widget.VideoRelativeLayout;
import com.ralbetec.jalnoren.base.aiolos.RemoteLoadAiolos;
import com.ralbetec.jalnoren.base.aiolos.VideoAiolos;
import com.ralbetec.jalnoren.base.browser.BrowserJumpUtils;
import com.ralbetec.jalnoren.base.dialog.comment.CommentDialogHelper;
import com.ralbetec.jalnoren.base.network.report.RequestVideoPlayHelper;
import com.ralbetec.jalnoren.base.pe.proxy.medialive.bean.MediaLivePlayInfoBean;
import com.ralbetec.jalnoren.base.remoteload.RemoteLoadManager;
import com.ralbetec.jalnoren.base.utils.DownloadKeyUtil;
import com.ralbetec.jalnoren.base.utils.VideoLanguageUtil;
import com.ralbetec.jalnoren.base.video.AlbumExtraApiAdapterUtil;
import com.ralbetec.jalnoren.base.video.bean.VideoAlbumDetailBean;
import com.ralbetec.jalnoren.base.videomemory.memory.VideoPlayRecordMemoryHelper;
import com.ralbetec.jalnoren.base.widget.scroll.CenterLayoutManager;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;
import com.ralbetec.jalnoren.core.service.trace.infocollect.ErrorInfoCollector;
import com.ralbetec.jalnoren.core.service.trace.infocollect.PackageGameDownloadExitAnalyseErrorInfoCollector;
import com.ralbetec.jalnoren.core.service.util.DateUtil;
import com.ralbetec.jalnoren.core.service.util.SDCardUtils;
import com.ralbetec.jalnoren.core.service.video.VideoCacheHelper;
import com.ralbetec.jalnoren.core.service.video.cache.IVideoCacheListener;
import com.ralbetec.jalnoren.core.service.video.cache.IVideoCacheService;
import com.ralbetec.jalnoren.core.service.vip.VipBusinessHelper;
import com.ralbetec.jalnoren.core.service.vip.VipPageArgs;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;
import com.ralbetec.jalnoren.record.RecordApi;
import com.ralbetec.jalnoren.record.base.table.RecordViewBean;

import java.io.File;
import java.util.ArrayList;

@Route(path = "/videoplay/main")
@Analyse
@ClassFilter
public class VideoPlayActivity extends BaseActivity<VideoContract.Presenter, VideoContract.View> implements VideoContract.View, IVideoCacheListener, IVideoPolicyInterruptInterface, VideoActionInterface, View.OnClickListener {
    SeekBar seekBar;
    private String lastPlayUrl;
    TextView timeView;
    ViewGroup controlLayout2;
    private int albumId;
    private String albumName;
    private String currentDefinition;
    /**
     * Index of the selected episode in videoList. Selection, scrolling and
     * buildCurrentVideoDetail() follow this value.
     */
    private int currentDefinition2;
    private boolean isFullScreen;
    private boolean hasEnoughSpace;
    private boolean isDeepLink;
    ViewGroup controlLayout;
    View coverView;
    private boolean hasReported;
    private boolean isAdShowing;
    private String albumName2;
    TextView hintText;
    private SettingHelper settingHelper;
    TextView statusText;
    private IVideoCacheService cacheService;
    private int currentOrientation;
    TextView actionText;
    private VideoPlayerWrapper playerWrapper;
    private int lastPageIndex;
    ViewGroup adContainer;
    private VideoWatchTimePolicy watchTimePolicy;
    private String pageName;
    private IVideoPlayCallback playCallback;
    private PlayModePolicy playModePolicy;
    private MediaLivePlayInfoBean mediaLivePlayInfo;
    private DisableQuickClick quickClickGuard;
    private CountDownTimer countDownTimer;
    private VideoPlayBean currentPlayBean;
    private boolean autoPlay;
    private String currentVideoUrl;
    ViewGroup bottomBar;
    LinearLayout contentLayout;
    ImageView animatedImage;
    private PageIndexUtil pageIndexHelper;
    VideoRelativeLayout rootView;
    private boolean forceRestart;
    private VideoPlayDownloadWidget downloadWidget;
    private VideoPlayListAdapter listAdapter;
    ViewGroup loadingLayout;
    private CenterLayoutManager layoutManager;
    SVGAImageView loadingAnimView;
    private VideoAlbumDetailBean albumDetail;
    ViewGroup bufferingLayout;
    private VideoHandler videoHandler;
    SVGAImageView bufferingAnimView;
    FixHeightTextView tvAlbumName;
    private long lastActionTime;
    RecyclerView videoListView;
    private VideoAiolos aiolos;
    /**
     * Holds the formatted duration text shown next to the elapsed time.
     */
    private String coverUrl;
    private VideoPlayAnalysis playAnalysis;
    /**
     * Holds the video duration in milliseconds as read from the player.
     */
    private long startTime;
    private String initPlayLang;
    private ValueAnimator imageAnimator;
    private boolean isReleased;
    ViewGroup videoParent;
    TextView controlLayout3;
    LongTouchLockView longTouchLock;
    private String pageSource;
    private boolean isLoaded;
    private long playStartTime;
    private int cursorIndex = 0;
    private ArrayList videoList = new ArrayList<>();
    /**
     * Position in milliseconds to seek to once the duration is known. -1 means no position to
     * restore.
     */
    private int currentIndex = -1;
    private long elapsedTime = 0L;
    private boolean isScreenLocked = false;
    private boolean isDownloaded = false;
    private boolean cachePlayable = false;
    private int orientation = 1;
    private String errorMessage = "";
    private boolean isLoadFailed = false;
    private boolean isAutoPlayEnabled = true;
    private int retryCount = 0;
    private Handler popActionHandler = new PopActionHandler(this);
    private boolean hasPlayed = false;
    private boolean hasReportedSuccess = false;
    private boolean isPlayCompleted = false;

    /**
     * isLoadFailed is set before leaving for the help page.
     */
    private void showPlayFailedPage() {
        this.isLoadFailed = true;
        trackEvent("视频加载失败页-点击帮助");
        BrowserJumpUtils.openHelpPage(null, "视频播放失败");
    }

    private void handleLockMessage(Message msg) {
        // 若 Activity 已不可用，直接返回
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }
        // arg1 为 3 表示这是延迟发出的隐藏消息
        boolean unlock = msg.arg1 == 3;
        // When the screen is not locked, every message only hides the button, including a delayed
        // hide that arrives after unlocking.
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
                // The copy carries arg1 = 3, so when it arrives two seconds later it takes the
                // hide branch instead of re-arming. Each fresh show message first drops pending
                // messages with what 2, so repeated touches restart the two-second window.
                this.videoHandler.sendMessageDelayed(copy, 2000L);
                trackEvent("锁屏界面-出现解锁按钮");
            }
        } else {
            // 未处于锁屏状态时，隐藏解锁按钮
            this.longTouchLock.setVisibility(View.GONE);
        }
    }

    /**
     * Safe to call before the player exists, since every new episode load calls it first.
     */
    private void stopPlayer() {
        L.d("test", "playStop");
        if (playerWrapper != null) {
            playerWrapper.playStop();
        }
    }

    /**
     * When there is no current detail, video and album ids are sent as 0.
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

    private void hideBuffering() {
        L.f("test", "hideBuffering");
        if (bufferingAnimView != null) {
            bufferingAnimView.pauseAnimation();
        }
        if (bufferingLayout != null) {
            bufferingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each play success is reported to analytics and the comment helper. The error collectors hear
     * about success only once per activity instance.
     */
    private void onPlaySuccess(VideoDetailBean detailBean) {
        reportPlayEvent(0, String.format("视频播放成功-%s", getSourceLabel()));
        CommentDialogHelper.INSTANCE.onVideoPlaySuccess();

        // Error 链路埋点：视频播放成功
        if (!hasReportedSuccess) {
            ErrorInfoCollector.INSTANCE.getUserBehavior().onPlaySuccess();
            PackageGameDownloadExitAnalyseErrorInfoCollector.INSTANCE.getUserBehavior().onPlaySuccess();
            hasReportedSuccess = true;
        }

        L.f("dev_test", "进到页面第一次播放成功");

        // Load time is reported only for network playback, measured from the policy's start time.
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
     * Clears the watch timer before resuming, so playback does not stop again right away.
     */
    private void resetPlayMode() {
        this.settingHelper.setWatchTimer(0);
        resumePlayback();
    }

    private void requestScreenSwitch() {
        if (!isPlayAllowed()) {
            return;
        }
        switchScreen(1, 400);
    }

    /**
     * Tears down the current playback before starting the selected episode. The old player is
     * stopped and cache listeners are released before anything new is loaded.
     */
    private void playVideo2(int second) {
        // Error 链路埋点：视频加载开始
        ErrorInfoCollector.INSTANCE.getUserBehavior().onPlayStart();
        PackageGameDownloadExitAnalyseErrorInfoCollector.INSTANCE.getUserBehavior().onPlayStart();

        L.d("test", "playVideo: " + second);
        stopPlayer();
        resetPlaybackState();

        if (this.cacheService != null) {
            this.cacheService.releaseListeners();
        }
        // Clears the restore position so the new episode's duration update starts the bar at zero.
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

        // With no detail for the selected index, the list is requested again and the loading view
        // stays up until it returns.
        VideoDetailBean detailBean = buildCurrentVideoDetail();
        if (detailBean == null) {
            requestVideoList();
            return;
        }

        if (JustUtil.isNotEmpty(this.albumName) && !AppLanguageUtil.INSTANCE.isRtlLayout()) {
            controlLayout3.setText(detailBean.getName());
        } else {
            if (this.isLoaded) {
                updateAlbumTitle();
            }
            controlLayout3.setText(detailBean.getName());
        }
        this.tvAlbumName.setFixHeightText(detailBean.getAlbumName());
        // Stamped with the current time in milliseconds as text each time an episode starts.
        this.errorMessage = String.valueOf(System.currentTimeMillis());

        this.hasEnoughSpace = SDCardUtils.isSpaceEnough(200L);

        if (this.playModePolicy != null) {
            this.playModePolicy.setLanguage(detailBean.getDefaultLang());
            // Reset before startPlay so the policy run begins from a fresh intent state.
            this.intentParsed = false;
            this.playModePolicy.startPlay(this.autoPlay);
        }
        saveVideoRecord();
    }

    /**
     * Recomputes the duration label and seek bar range only when no duration is stored yet, no
     * label exists, or the player reports a different positive duration. Otherwise the call is a
     * no-op.
     */
    private void updateDurationDisplay(int durationType) {
        if (durationType == 1) {
            return;
        }
        if (this.quickClickGuard != null && !quickClickGuard.check(-1756504289, 50L)) {
            L.f("playbackState", "短时间调用多次");
            return;
        }
        if (!ActivityUtils.isActivityAlive(this) || this.timeView == null) {
            return;
        }
        long playbackDuration = this.playerWrapper != null ? this.playerWrapper.getDuration() : 0;
        boolean durationChanged = playbackDuration > 0 && playbackDuration != this.startTime;
        L.f("playbackState", "----------videoTimeLong： " + this.startTime + ",videoTimeString: " + this.coverUrl + ",播放器中的时长: " + playbackDuration);
        if (this.startTime <= 0 || TextUtils.isEmpty(this.coverUrl) || durationChanged) {
            this.startTime = playbackDuration;
            // startTime has already taken the non-positive value here, so the next call still sees
            // startTime <= 0 and tries again.
            if (playbackDuration <= 0) {
                return;
            }
            this.coverUrl = DateUtil.formatDuration(playbackDuration);
            this.elapsedTime = 0L;
            this.timeView.setText(getString(R.string.video_play_length, "00:00", this.coverUrl));
            // The bar works in milliseconds. For example, a 3:05 video gives a max of 185000, and
            // currentIndex is applied in the same unit below.
            this.seekBar.setMax((int) this.startTime);
            // currentIndex is the position to restore. A value of 0 or -1 means start from the
            // beginning, so both bars are cleared.
            if (this.currentIndex <= 0) {
                this.seekBar.setProgress(0);
                this.seekBar.setSecondaryProgress(0);
            }
            // A downloaded or cached file is fully present, so the buffered bar is filled to the
            // end unless canDownloadAndCache() returns true.
            if (this.isDownloaded || this.cachePlayable) {
                if (!canDownloadAndCache()) {
                    this.seekBar.setSecondaryProgress((int) this.startTime);
                }
            }
            // A positive restore position moves both the bar and the player, so a replayed or
            // resumed episode continues where it stopped.
            int restoredProgress = this.currentIndex;
            if (restoredProgress > 0 && this.playerWrapper != null) {
                this.seekBar.setProgress(restoredProgress);
                this.playerWrapper.seekTo(this.currentIndex);
            }
        }
    }

    private void hideFailedLayout() {
        if (isShowFailed()) {
            controlLayout2.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up a cached copy for the episode. The result has an empty URL when none is usable, and
     * cachePlayable is true only when a URL was found.
     */
    private VideoPlayBean prepareCachedPlay(VideoDetailBean detailBean) {
        this.cachePlayable = false;
        int playMode = 0;
        String playUrl = "";
        if (JustUtil.isNotEmpty(this.albumName)) {
            AlbumExtraApiAdapterUtil.fillAlbumExtra(detailBean);
        }
        VideoCacheBean cacheBean = VideoCacheHelper.getInstance().queryVideoCache(
                detailBean.getID(), detailBean.getAlbumId(), detailBean.getDefaultLang());

        if (cacheBean != null) {
            if (cacheBean.getBundleType() == 1) {
                RemoteLoadAiolos.reportBundlePlay("" + detailBean.getID(), detailBean.getName());
            }

            File videoFile = new File(cacheBean.getVideoCachePath());
            // An entry counts only if its file exists and its recorded length is positive. A stale
            // entry and its file are both deleted below.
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
                    VideoCacheHelper.getInstance().touchCache(cacheBean);
                }

                // HLS caches play through their playlist path rather than the raw cache file.
                if (cacheBean.isM3u8()) {
                    playUrl = cacheBean.getM3u8Path();
                } else {
                    playUrl = cacheBean.getVideoCachePath();
                }

                // Cache entries saved without an album (album id 0) are attached to the current
                // album and episode number the first time they play from it.
                if (JustUtil.isNotEmpty(this.albumName) && cacheBean.getAlbumId() == 0) {
                    int episodeNo = detailBean.getNo();
                    VideoCacheHelper.getInstance().bindAlbum(cacheBean, this.albumId, episodeNo);
                    saveVideoCacheAlbum(cacheBean);
                }
            } else {
                cacheBean.delete();
                FileUtils.delete(videoFile);
            }
        }

        this.cachePlayable = !TextUtils.isEmpty(playUrl);
        // Play type 2 marks cache playback, and resolveDownloadedPlay uses 3 for downloads.
        return new VideoPlayBean().setUrl(playUrl).setFileType(playMode).setPlayType(2);
    }

    /**
     * Tapping the current episode retries it, restarts it or resumes it. Tapping another episode
     * resets request and retry state and starts that one.
     */
    private void switchEpisode(int targetIndex, boolean forcePlay) {
        // Saved first so the outgoing episode's position is recorded before playback state
        // changes.
        saveWatchRecord();
        if (this.currentDefinition2 == targetIndex) {
            if (isShowFailed()) {
                onRetryClick(0);
                return;
            }

            // Offline with no local copy, a tap on the current episode is ignored.
            if (!this.isDownloaded && !this.cachePlayable && !NetworkUtils.isConnected(this)) {
                return;
            }

            // A playing episode restarts from 0. A paused one seeks to the stored position and
            // resumes.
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
        RequestVideoPlayHelper.INSTANCE.reset();
        this.retryCount = 0;
        playVideoAt(0);
        this.elapsedTime = 0L;
        this.autoPlay = false;
        this.isAutoPlayEnabled = false;
        // Set before playVideo2, which reads currentDefinition2 rather than its argument to choose
        // the episode.
        this.currentDefinition2 = targetIndex;
        playVideo2(targetIndex);
    }

    private void hideLoading() {
        L.f("test", "hideLoading");
        if (loadingAnimView != null) {
            loadingAnimView.pauseAnimation();
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns an empty URL when there is no detail or no finished download for the episode's key
     * and language.
     */
    private VideoPlayBean resolveDownloadedPlay() {
        VideoDetailBean detail = buildCurrentVideoDetail();
        if (detail == null) {
            return new VideoPlayBean().setUrl("");
        }

        String lang = detail.getDefaultLang();
        String videoKey = DownloadKeyUtil.companion.getVideoKey(detail.getID(), detail.getAlbumId());
        DownloadInfo downloadInfo = DownloadManager.queryDownloadInfo(videoKey, lang);
        // Only a download in the FINISHED state is played. Any other state clears isDownloaded.
        if (downloadInfo == null || DownloadState.FINISHED != downloadInfo.getState()) {
            this.isDownloaded = false;
            return new VideoPlayBean().setUrl("");
        }

        BundleInfo bundleInfo = RemoteLoadManager.getInstance().getBundleDownloadInfo("" + detail.getID());
        if (bundleInfo != null && bundleInfo.getStatus() == 10 && Constant.FAST_FOLLOW_MODE.equals(bundleInfo.getBundleType())) {
            RemoteLoadAiolos.reportBundlePlay("" + detail.getID(), detail.getName());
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
            AlbumExtraApiAdapterUtil.fillAlbumExtra(detail);
        }

        // Downloads saved without an album are linked to the current album, copying its name,
        // image, summary and source when the album detail is loaded.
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
            DownloadManager.updateAlbumInfo(downloadInfo, this.albumId, episodeNumber);
        }

        this.isDownloaded = true;
        VideoPlayBean result = new VideoPlayBean();
        result.setFileType(downloadInfo.getFileType()).setPlayType(3);
        // File type 1 is a directory holding a playlist. For example, "/a/b" becomes
        // "/a/b/local.m3u8", while other types play the saved path directly.
        if (downloadInfo.getFileType() == 1) {
            result.setUrl(downloadInfo.getFileSavePath() + File.separator + "local.m3u8");
        } else {
            result.setUrl(downloadInfo.getFileSavePath());
        }
        return result;
    }

    private void hideTipLayout() {
        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
            // Clearing the tag drops whatever state was attached to the tip bar while it was
            // showing.
            bottomBar.setTag(null);
        }
    }

    /**
     * When the episode playing is the last one loaded, the next page is fetched before continuing.
     * With no next page, page 0 is fetched when the list starts on a later page. Otherwise
     * playback advances by mode directly.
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
                    // This tag tells the page-load result that the request came from auto-continue
                    // rather than a user scroll.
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
                this.mPresenter.loadVideoPage(this.albumId, this.lastPlayUrl, sortType, targetPage);
                return;
            }
        }
        playNextByMode();
    }

    /**
     * Listeners are removed before cancel(), because cancel() would otherwise deliver cancel and
     * end callbacks to them.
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
     * When lastPageIndex is 261, the play record is looked up per language using the initial play
     * language.
     */
    private RecordViewBean getRecordViewBean() {
        if (lastPageIndex == 261) {
            return RecordApi.queryRecordByLanguage(albumId + "", VideoLanguageUtil.getLanguageCode(this.initPlayLang));
        }
        return RecordApi.queryRecord(albumId + "");
    }

    private void hideRetryLayout() {
        if (this.controlLayout != null) {
            this.controlLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Player position is converted to whole seconds, so 65432 ms is stored as 65. Any failure is
     * only logged, so saving never interrupts switching episodes.
     */
    private void saveWatchRecord() {
        try {
            long playbackPosition = this.playerWrapper != null
                    ? this.playerWrapper.getCurrentPosition()
                    : 0L;
            int watchSeconds = (int) (playbackPosition / 1000L);
            VideoDetailBean videoDetailBean = buildCurrentVideoDetail();
            int duration = getVideoDuration();
            VideoPlayRecordMemoryHelper.companion.getInstanceLazy().saveRecord(videoDetailBean, watchSeconds, duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
