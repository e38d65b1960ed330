package com.ralbetec.jalnoren.android.videoplay;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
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
import com.ralbetec.android.business1.playmodepolicy.PlayModePolicy;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoPlayInfoBean;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IVideoPolicyInterruptInterface;
import com.ralbetec.android.business1.playmodepolicy.policy.VideoWatchTimePolicy;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.Utils;
import com.ralbetec.android.video.manager.wrapper.VideoPlayerWrapper;
import com.ralbetec.jalnoren.android.videoplay.ad.VideoActionInterface;
import com.ralbetec.jalnoren.android.videoplay.ad.VideoAdManager;
import com.ralbetec.jalnoren.android.videoplay.adapter.VideoPlayListAdapter;
import com.ralbetec.jalnoren.android.videoplay.dialog.VideoPlayDialogManager;
import com.ralbetec.jalnoren.android.videoplay.mvp.VideoContract;
import com.ralbetec.jalnoren.android.videoplay.util.PageIndexUtil;
import com.ralbetec.jalnoren.android.videoplay.util.VideoPlayAnalysis;
import com.ralbetec.jalnoren.android.videoplay.widget.VideoPlayDownloadWidget;
import com.ralbetec.jalnoren.android.videoplay.widget.VideoRelativeLayout;
import com.ralbetec.jalnoren.base.aiolos.VideoAiolos;
import com.ralbetec.jalnoren.base.download.DownloadStrategyManager;
import com.ralbetec.jalnoren.base.pe.proxy.medialive.bean.MediaLivePlayInfoBean;
import com.ralbetec.jalnoren.base.utils.VideoLanguageUtil;
import com.ralbetec.jalnoren.base.utils.sharjahevent.report.VideoCacheReporter;
import com.ralbetec.jalnoren.base.video.bean.VideoAlbumDetailBean;
import com.ralbetec.jalnoren.base.video.event.VideoPlayDownloadHintEvent;
import com.ralbetec.jalnoren.base.videomemory.memory.VideoPlayRecordMemoryHelper;
import com.ralbetec.jalnoren.base.widget.scroll.CenterLayoutManager;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;
import com.ralbetec.jalnoren.core.service.util.ClickUtil;
import com.ralbetec.jalnoren.core.service.util.DateUtil;
import com.ralbetec.jalnoren.core.service.video.cache.IVideoCacheListener;
import com.ralbetec.jalnoren.core.service.video.cache.IVideoCacheService;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;

@ClassFilter
@Route(path = "/videoplay/main")
@Analyse
public class VideoPlayActivity extends BaseActivity<VideoContract.Presenter,VideoContract.View> implements VideoContract.View, IVideoCacheListener, IVideoPolicyInterruptInterface, VideoActionInterface , View.OnClickListener{
    /**
     * Static, so the value is shared by every instance of this activity.
     */
    public static boolean isPlaying;
    TextView recordMemoryView;
    private boolean canPlayNext;
    private String extraInfo;
    TextView timeView;
    private int albumId;//专辑id
    private String albumName2;
    private int currentDefinition2;
    private boolean needResume;
    private int videoId;
    private VideoAdManager adManager;
    private VideoPlayInfoBean playInfo;
    private boolean isFirstLoad;
    private SettingHelper settingHelper;
    private IVideoCacheService cacheService;
    private int pageSize;
    private VideoPlayerWrapper playerWrapper;
    private VideoWatchTimePolicy watchTimePolicy;
    private PlayModePolicy playModePolicy;
    private MediaLivePlayInfoBean liveInfo;
    private boolean autoPlay;
    private String currentVideoUrl;
    private int errorCode;
    private boolean cacheFailed;
    ViewGroup bottomBar;
    LinearLayout controlLayout2;
    TextView listHintText;
    TextView listRetryText;
    ImageView coverImage;
    private PageIndexUtil pageIndexHelper;
    VideoRelativeLayout rootLayout;
    View maskView;
    private VideoPlayDownloadWidget downloadWidget;
    ViewGroup contentLayout;
    private VideoPlayListAdapter listAdapter;
    ViewGroup topLayout;
    private CenterLayoutManager layoutManager;
    SVGAImageView svgaImageView;
    private VideoAlbumDetailBean albumDetail;
    ViewGroup lockLayout;
    private VideoHandler videoHandler;
    FixHeightTextView albumNameView;
    RecyclerView videoListView;
    private VideoAiolos aiolos;
    ViewGroup adLayout;
    private VideoPlayAnalysis playAnalysis;
    ViewGroup playerContainer;
    private long startTime;
    private String initPlayLang;
    private Disposable subscription;
    ViewGroup headerLayout;
    private ValueAnimator animator;
    private boolean isAnimating2;
    ViewGroup menuLayout;
    private boolean downloadHintShowing;
    TextView titleText;
    private long audioDuration;
    private boolean isAdShowing = false;
    private boolean isPlayerPrepared = false;
    private int cursorIndex = 0;
    private ArrayList videoList = new ArrayList<>();
    /**
     * -1 means no pause position has been saved, which blocks the resume branch of
     * togglePlayState.
     */
    private int currentIndex = -1;
    private boolean isScreenLocked = false;
    private boolean isDownloaded = false;
    private boolean cachePlayable = false;
    private boolean isOnPlaying = true;
    private boolean isAdShowing3 = false;
    private int maxRetryCount = 10;
    private boolean hasPendingPlay = false;
    private boolean cacheReady = false;


    @Override
    public void loadData() {
    }


    @Override
    public void policyInterrupt(int type) {
        switch (type) {
            case 3:

                // Resources are released before the policy is re-checked.
                releaseResources();

                checkPlayPolicy();
                break;
            case 0:
                try {
                    // Without a watch-time restriction, the interrupt just restores the player and
                    // resumes.
                    if (!watchTimePolicy.isRestricted()) {
                        playerWrapper.restore();
                        startPlayback();
                        return;
                    }
                    // isAdShowing3 makes only the first interrupt record whether playback was
                    // active, so a repeated interrupt cannot overwrite it with the already-paused
                    // state.
                    if (!isAdShowing3) {
                        isOnPlaying = playerWrapper.isPlaying() || isShowLoading() || isShowBuffering();
                        isAdShowing3 = true;
                        L.record("test", "WatchTimePolicy isOnPlaying = " + isOnPlaying);
                    }
                    savePlaybackState();
                    if (adManager != null) {
                        adManager.onPolicyInterrupt(type);
                    }
                    // The dialog request is posted to the view's queue so it runs after the
                    // current call stack returns. Exceptions in this branch are only printed.
                    contentLayout.post(() -> requestPolicyDialog());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:

                // Any other type only closes the policy dialog when one is showing.
                VideoPlayDialogManager.Companion dialogCompanion = VideoPlayDialogManager.Companion;
                if (dialogCompanion.isShowing(this)) {
                    dialogCompanion.dismiss(this);
                    return;
                }
                break;
        }
    }




    boolean unlockScreen() {
        trackEvent("锁屏界面-长按解锁按钮");
        saveAudioPlayCount();
        isScreenLocked = false;
        // The handler message is sent before the screen switch, and the method returns false on
        // every call.
        videoHandler.sendEmptyMessage(2);
        switchScreen(1, 400);
        return false;
    }


    void onRetryClick(int viewId) {
        // Rapid repeated taps are dropped before anything is tracked.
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
                // errorCode 0 splits three ways: an invalid index toggles playback, a connection
                // loads more episodes, and no connection replays the current selection.
                if (isIndexInvalid()) {
                    togglePlayback();
                    return;
                } else if (NetworkUtils.isConnected(mActivity)) {
                    loadMoreEpisodes();
                    return;
                } else {
                    playVideo2(currentDefinition2);
                    return;
                }
            case 1:
                // While the play-mode policy is active, the retry goes through it and the failure
                // view gives way to loading.
                if (playModePolicy != null && playModePolicy.isPolicyActive()) {
                    if (isShowFailed()) {
                        hideFailedLayout();
                        showLoading();
                    }
                    playModePolicy.retry(autoPlay);
                    return;
                } else if ((isDownloaded || cachePlayable) && !hasPendingPlay) {
                    isCachePending();
                    isDownloaded = false;
                    cachePlayable = false;
                }
                togglePlayback();
                return;
            default:

                togglePlayback();
                break;
        }
    }



    @Override
    public void showAlbumInfo(VideoAlbumDetailBean albumInfo, boolean userSelect) {

        // A null album or empty list is reported as a failure and still ends list loading, so the
        // list does not stay in its loading state.
        if (albumInfo == null || !CollectionUtils.isNotEmpty(albumInfo.getList())) {
            reportPlayEvent(0, "视频播放列表-失败");
            showFailure(3, "视频专辑列表请求失败");
            finishListLoad(true);
            return;
        }
        hideTipLayout();
        long totalCost = System.currentTimeMillis() - VideoAiolos.startTime;
        VideoAiolos.reportCost("列表", totalCost, -1);
        albumInfo.setPageSize(pageSize);
        albumDetail = albumInfo;
        aiolos = VideoAiolos.create(albumId, albumInfo.getAlbumName());
        this.pageIndexHelper = new PageIndexUtil(albumInfo.getPageIndex(), albumInfo.getMediaCount());
        albumNameView.setFixHeightText(albumInfo.getAlbumName());
        showCachedToast("专辑数据加载成功");

        // An empty album name keeps the earlier albumName2, which is why the name view is set a
        // second time.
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
            String fixedLang =  VideoLanguageUtil.resolveLang(initPlayLang, item.getDefaultLangRaw());
            item.setDefaultLang(fixedLang);
            item.setAlbumImage(albumInfo.getAlbumImg());
            item.setAlbumDescribe(albumInfo.getSummary());
            item.setAlbumSource(albumInfo.getSource());
            item.setPrice(albumInfo.getPrice());
            item.setVipPrice(albumInfo.getVipPrice());
            item.setPriceInfo(albumInfo.getPriceInfo());
            item.setSysTag(albumInfo.getSysTag());
            // Only the item matching the live video id takes the live definition.
            if (liveInfo != null && liveInfo.getVideoId() != null && item.getID() == liveInfo.getVideoId().intValue()) {
                item.setVideoDefinition(liveInfo.getDefinition());
            }
        }
        listAdapter.notifyDataSetChanged();
        albumDetail.setList(videoList);
        adLayout.setBackgroundResource(R.drawable.video_player_list_with_data_bg);
        reportPlayEvent(0, "视频播放列表-成功");
        L.d("test", "showAlbumInfo currentListPosition=" + currentDefinition2 + ",videoId = " + videoId);
        // With no selection yet, a known videoId resumes at that video; otherwise the first
        // episode is chosen.
        if (currentDefinition2 <= 0) {
            if (videoId > 0) {
                resumeAtVideo();
            } else {
                selectFirstEpisode();
            }
        }
        // A user-selected album only moves the selection and scroll position. Playback starts only
        // when it was not user-selected.
        if (!userSelect) {
            playVideo2(currentDefinition2);
        } else {
            layoutManager.setTargetPosition(currentDefinition2);
            this.listAdapter.setSelectedPosition(currentDefinition2);
            this.downloadWidget.setVideoAnthologyLocation(currentDefinition2);
            listAdapter.notifyDataSetChanged();
            videoListView.scrollToPosition(currentDefinition2);
        }
        // Runs 200 ms later on the UI thread, after the list has been refreshed.
        Utils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                VideoPlayActivity.onAlbumInfoShown(VideoPlayActivity.this);
            }
        }, 200L);
        finishListLoad(true);
    }

    @Override
    public void showVideoList(int pageIndex, List<VideoDetailBean> list) {
        L.d("test", "showVideoList");
        if (list == null) {
            showFailure(3, "视频专辑列表请求失败");
            return;
        }
        // A null list is a failure, but an empty page, or a page arriving before the album detail,
        // is ignored without touching the list.
        if (CollectionUtils.isEmpty(list) || albumDetail == null) {
            return;
        }
        // Both checks call contains on currentVideoUrl, so it must be non-null before any list
        // page arrives. A refresh that lands on a new lowest page makes that page the minimum and
        // clears the list before adding.
        if (currentVideoUrl.contains("refresh")
                && pageIndex != pageIndexHelper.getMinPageIndex()) {//刷新到新的页码时先清空列表
            pageIndexHelper.setMinPageIndex(pageIndex);
            videoList.clear();
        }

        pageIndexHelper.addPageIndex(pageIndex);
        albumDetail.setPageIndex(pageIndex);
        for (VideoDetailBean item1 : list) {
            item1.setAlbumId(albumId);
            item1.setAlbumName(albumName2);
            String fixedLang = VideoLanguageUtil.resolveLang(initPlayLang, item1.getDefaultLangRaw());
            item1.setDefaultLang(fixedLang);
            item1.setAlbumImage(albumDetail.getAlbumImg());
            item1.setAlbumDescribe(albumDetail.getSummary());
            item1.setAlbumSource(albumDetail.getSource());
            item1.setPrice(albumDetail.getPrice());
            item1.setVipPrice(albumDetail.getVipPrice());
            item1.setPriceInfo(albumDetail.getPriceInfo());
            item1.setSysTag(albumDetail.getSysTag());

        }
        // Load-more pages are appended. If a preload was waiting behind the loading view, play
        // moves on by the play mode once the page is in.
        if (currentVideoUrl.contains("loadMore")) {
            videoList.addAll(list);
            if (currentVideoUrl.contains("preload") && isShowLoading()) {
                hideLoading();
                playNextByMode();
            }
        } else if (currentVideoUrl.contains("refresh")) {
            videoList.addAll(0, list); // 添加所有视频
            // Prepended items push the selected entry down by the page size, so the index shifts
            // with them: selected 3 plus 20 new items gives 23.
            currentDefinition2 = currentDefinition2 + list.size();
            layoutManager.scrollToPosition(list.size());
            this.listAdapter.setSelectedPosition(currentDefinition2);
            listAdapter.notifyDataSetChanged();
            if (currentVideoUrl.contains("preload") && isShowLoading()) {
                // A preload refresh that finds the loading view up starts from the new first item
                // instead of the shifted selection.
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
            // Tag 0 is set whether the bar ends up shown or hidden.
            this.bottomBar.setTag(0);
            if (!this.isShowVideoList()) {
                this.bottomBar.setVisibility(View.GONE);
            } else {
                this.bottomBar.setVisibility(View.VISIBLE);
            }
        }
        showHintView();
    }

    @Override
    public void showVideoListLoading() {
        if (controlLayout2 != null) {
            controlLayout2.setVisibility(View.GONE);
        }

        if (coverImage != null) {
            if (animator == null) {
                // Values 1..10 times 36 give 36..360 degrees, so the cover turns one full circle
                // every 750 ms in ten 36-degree steps. The animator is built once and restarted on
                // later loads.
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


    void togglePlayState() {
        if (playerWrapper.isInitialized()) {
            if (isShowPopupWindow()) {
                return;
            }
            if (playerWrapper.isPlaying()) {//播放时点击 暂停视频
                trackEvent("暂停播放");
                // currentIndex holds the player position at pause time, not a list index. The
                // resume branch needs it at 0 or more and seeks back to it.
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

    @Override
    public void onCacheComplete(String originUrl, String originTitle, String cacheUrl, long duration, boolean startDownload) {
        L.record("videocache", "cache onCacheComplete playUrl = " + originUrl + " ,cachePath = " + cacheUrl);
        // Cleared first so a completed cache is no longer treated as ready, whatever happens to
        // the file.
        cacheReady = false;
        DownloadStrategyManager.INSTANCE.endPlayCache();
        VideoCacheReporter.INSTANCE.reportComplete(originUrl);
        // Paths ending in ".download" are not checked or released here. Other paths count as
        // playable only when the file exists and is non-empty; otherwise the file is deleted and a
        // failure is shown.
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
                cacheService.release();
            }
            releaseResources();
        }
    }

    @Subscribe
    public void onEventMainThread(VideoPlayDownloadHintEvent event) {
        if (event != null && event.isShow()) {
            downloadHintShowing = true;
            // Records whether playback was active when the hint appeared. On hide, only that case
            // is resumed: a failed screen is retried and anything else just restarts.
            isAnimating2 = playerWrapper.isPlaying() || isShowLoading() || isShowBuffering() || this.isPlayerPrepared;
            savePlaybackState();
        } else {
            downloadHintShowing = false;
            if (!isAnimating2) {
                return;
            }
            if (isShowFailed()) {
                togglePlayback();
            } else {
                startPlayback();
            }
        }
    }

    @Override
    public void onFailure(String originUrl, String reason) {
        VideoCacheReporter.INSTANCE.reportFailure(originUrl, reason);
        L.record("videocache", "cache onFailure playUrl = " + originUrl + " ,errorMsg = " + reason);
        // Only a flag is set: no UI change or retry happens here.
        cacheFailed = true;
    }

    @Override
    public void onReadyPlay(String originUrl, String cacheUrl, boolean startDownload) {
        L.record("videocache", "cache onReadyPlay originUrl = " + originUrl + " ,cacheUrl = " + cacheUrl);

        cacheReady = true;
        DownloadStrategyManager.INSTANCE.startPlayCache();
        VideoCacheReporter.INSTANCE.reportReady(originUrl);
        if (playerWrapper != null) {
            // Only the startDownload case clears cacheFailed. Otherwise a failure flagged by
            // onFailure stays set.
            if (startDownload) {
                playerWrapper.playPrepare(cacheUrl, 1);
                cacheFailed = false;
            } else {
                playerWrapper.playPrepare(cacheUrl, 0);
            }
        }
    }


    /**
     * Fixed result: every caller sees the video as not paid.
     */
    public boolean isVideoPaid() {
        //付费视频
        return false;
    }

    /**
     * Fixed result: every caller gets true.
     */
    public boolean isAlbumPaidOrVipFree() {
        return true;
    }

    private static class VideoHandler extends Handler {
        /**
         * The weak reference keeps queued messages from holding a finished activity. Messages
         * arriving after it is collected are ignored.
         */
        private WeakReference activityRef;

        public VideoHandler(VideoPlayActivity playActivity) {
            activityRef = new WeakReference<>(playActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayActivity playActivity = (VideoPlayActivity) activityRef.get();
            if (playActivity != null) {
                // Only what == 2 is acted on. Every message still goes to the base handler.
                if (msg.what == 2) {
                    handleVideoMessage(playActivity, msg);
                }
            }
            super.handleMessage(msg);
        }
    }


    /**
     * Fixed result: every caller gets false.
     */
    public boolean isInMultiWindowModeAd() {
        return false;
    }

    private static class PopActionHandler extends Handler {
        private final WeakReference<VideoPlayActivity> activityRef;

        private PopActionHandler(VideoPlayActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            VideoPlayActivity activity = this.activityRef.get();
            if (activity != null) {
                // Unknown codes, and messages arriving after the activity is gone, do nothing.
                switch (message.what) {
                    case 1000:
                        handlePopShowAction(activity);
                        break;
                    case 1002:
                        handlePopNextAction(activity);
                        break;
                    case 1003:
                        handlePopCloseAction(activity);
                        break;
                    default:
                        break;
                }
            }
        }
    }


    private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        private boolean tracking;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            L.print("VideoPlayActivity->onProgressChanged>>> : " + progress);
            if (isShowFailed()) {
                onProgressWhileFailed(VideoPlayActivity.this);
            }
            if (progress < 0 || VideoPlayActivity.this.isShowFailed()) {
                return;
            }
            if (VideoPlayActivity.this.isShowLoading() && getPlayerWrapper(VideoPlayActivity.this) != null
                    && getPlayerWrapper(VideoPlayActivity.this).isPlaying() && progress > 0) {
                onProgressWhileLoading(VideoPlayActivity.this);
            }
            // tracking follows the latest change, so the seek on release happens only if the last
            // change came from the user.
            this.tracking = fromUser;
            if (fromUser) {
                setSeekProgress(VideoPlayActivity.this, progress);
            }
            setPlayPosition(VideoPlayActivity.this, DateUtil.formatTime(progress));
            if (isIsShowRecordMemory(VideoPlayActivity.this)) {
                setPlaying(VideoPlayActivity.this, false);
                VideoPlayRecordMemoryHelper.Companion.getInstance().log("吐司判断==== " + progress);
                // The memory text is rewritten only once progress reaches 1000.
                if (progress >= 1000) {
                    VideoPlayActivity.this.recordMemoryView.setText(VideoPlayActivity.this.getString(R.string.video_play_record_memory,
                            getPositionText(VideoPlayActivity.this)));
                    refreshControls(VideoPlayActivity.this);
                }
            }
            // Integer division: 65000 passes 65.
            setTvMode(VideoPlayActivity.this, progress / 1000);
            VideoPlayActivity.this.timeView.setText(VideoPlayActivity.this.getString(R.string.video_play_length,
                    getPositionText(VideoPlayActivity.this), getDurationText(VideoPlayActivity.this)));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            handleMessage2(VideoPlayActivity.this, true);
            isInterrupted(VideoPlayActivity.this, true);
            L.trace("test ", "onStartTrackingTouch :");

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            handleMessage2(VideoPlayActivity.this, false);
            clearPlaybackState(VideoPlayActivity.this, "进度条拖动");
            L.trace("test ", "onStopTrackingTouch :");
            if (this.tracking) {
                this.tracking = false;
                if (getPlayerWrapper(VideoPlayActivity.this) != null) {
                    getPlayerWrapper(VideoPlayActivity.this).seekTo(getResumePosition(VideoPlayActivity.this));
                }
                L.trace("test ", "onProgressChanged :" + getResumePosition(VideoPlayActivity.this));
                VideoPlayActivity.onSeekCompleted(VideoPlayActivity.this);
                // All pending handler callbacks and messages are dropped after the seek.
                getVideoHandler(VideoPlayActivity.this).removeCallbacksAndMessages(null);
            }
        }
    }
}
