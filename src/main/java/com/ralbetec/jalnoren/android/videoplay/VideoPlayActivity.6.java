package com.ralbetec.jalnoren.android.videoplay;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.analysis.sharjah.annotation.ClassFilter;
import com.ralbetec.android.apt_annotation.Analyse;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.business1.playmodepolicy.PlayModePolicy;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IVideoPolicyInterruptInterface;
import com.ralbetec.android.business1.playmodepolicy.policy.NetworkPolicy;
import com.ralbetec.android.business1.playmodepolicy.policy.VideoWatchTimePolicy;
import com.ralbetec.android.video.manager.wrapper.VideoPlayerWrapper;
import com.ralbetec.android.video.widget.SimpleExoPlayerView;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.videoplay.ad.VideoActionInterface;
import com.ralbetec.jalnoren.android.videoplay.ad.VideoAdManager;
import com.ralbetec.jalnoren.android.videoplay.adapter.VideoPlayListAdapter;
import com.ralbetec.jalnoren.android.videoplay.adapter.VideoPlayListCurrentLightDecoration;
import com.ralbetec.jalnoren.android.videoplay.adapter.VideoPlayListDecoration;
import com.ralbetec.jalnoren.android.videoplay.bean.VideoPlayBean;
import com.ralbetec.jalnoren.android.videoplay.bean.VideoViewAnimationParams;
import com.ralbetec.jalnoren.android.videoplay.mvp.VideoContract;
import com.ralbetec.jalnoren.android.videoplay.util.VideoPlayAnalysis;
import com.ralbetec.jalnoren.android.videoplay.widget.LongTouchLockView;
import com.ralbetec.jalnoren.android.videoplay.widget.VideoPlayDownloadWidget;
import com.ralbetec.jalnoren.android.videoplay.widget.VideoRelativeLayout;
import com.ralbetec.jalnoren.base.aiolos.VideoAiolos;
import com.ralbetec.jalnoren.base.remoteload.RemoteLoadManager;
import com.ralbetec.jalnoren.base.utils.AppLocaleFontUtil;
import com.ralbetec.jalnoren.base.utils.DownloadKeyUtil;
import com.ralbetec.jalnoren.base.utils.UIUtils;
import com.ralbetec.jalnoren.base.video.bean.VideoAlbumDetailBean;
import com.ralbetec.jalnoren.base.widget.scroll.CenterLayoutManager;
import com.ralbetec.jalnoren.core.service.ActivityRouter;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;
import com.ralbetec.jalnoren.core.service.util.ClickUtil;
import com.ralbetec.jalnoren.core.service.util.NumberParseUtil;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.core.service.video.VideoCacheHelper;
import com.ralbetec.jalnoren.core.service.video.cache.IVideoCacheListener;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;
import com.ralbetec.jalnoren.record.base.table.RecordViewBean;

import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;

@ClassFilter
@Route(path = "/videoplay/main")
@Analyse
public class VideoPlayActivity
        extends BaseActivity<VideoContract.Presenter, VideoContract.View>
        implements VideoContract.View, IVideoCacheListener, IVideoPolicyInterruptInterface, VideoActionInterface, View.OnClickListener {

    private String pendingUrl;
    private String albumName;
    ViewGroup failedLayout;
    private int albumId;
    TextView errorTitleView;
    TextView errorHintView;
    private int currentDefinition2;
    private boolean playNextOfRecord;
    private int videoId;
    private VideoAdManager adManager;
    View controlsView;
    private boolean isAnimating;
    TextView networkSettingView;
    private SettingHelper settingHelper;
    TextView networkReloadView;
    private int pageSize;
    private VideoPlayerWrapper playerWrapper;
    private int orientation;
    private VideoWatchTimePolicy watchTimePolicy;
    private PlayModePolicy playModePolicy;
    private CountDownTimer countDownTimer;
    private VideoPlayBean currentPlayBean;
    private String currentVideoUrl;
    ViewGroup bufferingLayout;
    TextView errorText;
    TextView countText;
    VideoRelativeLayout rootLayout;
    View overlayView;
    private VideoPlayDownloadWidget downloadWidget;
    private boolean cacheReady;
    CardView cardView;
    private SimpleExoPlayerView exoPlayerView;
    private VideoViewAnimationParams animationParams;
    private VideoPlayListAdapter listAdapter;
    private CenterLayoutManager layoutManager;
    private int currentProgressSeconds;
    private VideoAlbumDetailBean albumDetail;
    private String errorMessage;
    ViewGroup bottomBar;
    private VideoHandler videoHandler;
    private int lastProgressSeconds;
    FixHeightTextView albumNameView;
    private boolean isReadyToPlay;
    private long lastClickTime;
    RecyclerView videoListView;
    private VideoAiolos aiolos;
    ViewGroup adLayout;
    private String coverUrl;
    private VideoPlayAnalysis playAnalysis;
    ViewGroup errorContainer2;
    ViewGroup endToolLayout;
    private Disposable subscription;
    private ValueAnimator animator;
    ImageView backButton;
    ViewGroup bottomBar2;
    private boolean isDialogShown;
    ImageView downloadButton;
    ImageView lockButton;
    LongTouchLockView lockView;
    ViewGroup bottomControls;
    ImageView fullscreenIcon;
    private boolean isLoaded;
    private int cursorIndex = 0;
    private ArrayList<VideoDetailBean> videoList = new ArrayList<>();
    private int lastSelectedIndex = -1;
    private int lastPageIndex = 0;
    private int pendingIndex = -1;
    private long elapsedTime = 0L;
    private boolean isScreenLocked = false;
    private boolean isDownloaded = false;
    private boolean cachePlayable = false;
    private int pageIndex = 1;
    private String lastAlbumId = "";
    private boolean isInitialSeekDone = false;
    private int lastPosition = -1;
    private List pendingItems = new ArrayList<>();
    private boolean hasPendingAnalysis = false;
    private boolean isBackgrounded = false;
    private boolean isDownloadShow = false;

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        pageSize = mPresenter.getPageSize();
        listAdapter = new VideoPlayListAdapter(videoList, isLoaded);
        // The adapter observes this activity's lifecycle, so it receives its lifecycle events.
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
                // When scrolling stops, the retry count is raised and a reload runs before the
                // view state is updated.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setRetryCount(VideoPlayActivity.this, getRetryCount(VideoPlayActivity.this) + 1);
                    reloadVideo(VideoPlayActivity.this);
                    // The player is flagged detached and the swipe is reported only when the ad
                    // flag is set.
                    if (isAdShowingFlag(VideoPlayActivity.this)) {
                        setPlayerAttached(VideoPlayActivity.this, false);
                        applyPageName(VideoPlayActivity.this, "左右滑动视频列表");
                    }
                    updateViewState(VideoPlayActivity.this);
                    return;
                }
                // Starting a drag resets the session and flags the player as attached.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    resetSession(VideoPlayActivity.this);
                    setPlayerAttached(VideoPlayActivity.this, true);
                }
            }
        });
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Repeated taps inside the fast-click window are dropped before any switch
                // happens.
                if (ClickUtil.isFastClick()) return;
                setPlaybackFlag(VideoPlayActivity.this, position, false);
                // Only state 5 is labelled as a downloaded episode in the analysis event.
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
        // The button is selected whenever downloading and caching are not allowed.
        downloadButton.setSelected(!isInUseNow);
        lockButton.setEnabled(showBottom);
        // The download button is hidden once playback has started or while loading.
        downloadButton.setVisibility(isPlaybackStarted() || isLoaded ? View.GONE : View.VISIBLE);
    }

    private void cancelCountDownAndClear() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // cancel() does not invoke onFinish(), so it is called by hand to run the finish
            // handling at once.
            countDownTimer.onFinish();
        }
        clearSecureFlag();
    }

    private void initWatchTimePolicies() {
        watchTimePolicy = new VideoWatchTimePolicy(this);
        NetworkPolicy networkPolicy = new NetworkPolicy(this);
        playerWrapper.addInterruptPolicies(watchTimePolicy);
        playerWrapper.addInterruptPolicy(networkPolicy);
    }

    /**
     * 根据观看记录定位列表中的播放位置，需要时定位到记录的下一集（最后一集则回到第一集）
     */
    private void syncIndexFromRecord() {
        RecordViewBean record;
        int recordId;
        // With no album id or no record, recordId is 0. Then only an item whose ID is 0 can match.
        if (albumId != 0 && (record = getRecordViewBean()) != null) {
            recordId = NumberParseUtil.parseInt(record.getItemID());
        } else {
            recordId = 0;
        }
        // The first matching ID wins. If nothing matches, currentDefinition2 keeps its previous
        // value.
        for (int i = 0; i < videoList.size(); i++) {
            if (recordId == videoList.get(i).getID()) {
                if (playNextOfRecord) {
                    // Playing the next item wraps from the last one to the first. For example,
                    // with 10 items, a record at index 9 gives 0 and one at index 3 gives 4.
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
        playerWrapper.setPlayScene(1);
        // Audio mode is left before the view is attached, so the prepared stream renders into the
        // video view.
        if (playerWrapper.isAudioMode()) {
            playerWrapper.change2VideoMode();
        }
        attachPlayerView();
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
        isDownloaded = false;
        cachePlayable = false;
        // The text fields are reset to empty strings, not null.
        pendingUrl = "";
        albumName = "";
        cacheReady = false;
    }

    /**
     * 在列表中查找当前视频的索引位置
     */
    private void syncCurrentIndex() {
        // If the video id is not in the list, currentDefinition2 is left unchanged.
        for (int i = 0; i < videoList.size(); i++) {
            if (videoId == videoList.get(i).getID()) {
                currentDefinition2 = i;
                return;
            }
        }
    }

    private void handleBackToMain() {
        // Only a non-positive album id leaves for the main screen. Otherwise this does nothing.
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
            // getRealMetrics writes the full display size, system bars included, into the passed
            // metrics object.
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            animationParams = new VideoViewAnimationParams();
            // The long side always goes to startX and the short side to startY, whatever the
            // current rotation. This keeps later width maths in landscape terms.
            animationParams.setStartX(Math.max(metrics.heightPixels, metrics.widthPixels));
            animationParams.setStartY(Math.min(metrics.heightPixels, metrics.widthPixels));
        }
        // The ad layout is made INVISIBLE, so it keeps its space. The other views are GONE and
        // take no space.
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
        // Orientations 257 and 259 show the cache title, and 258 and 260 show the download title.
        // Any other value changes the title only after playback has started.
        if (orientation == 257 || orientation == 259) {
            albumNameView.setFixHeightText(getString(R.string.video_tag_cache));
        } else if (orientation == 260 || orientation == 258) {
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
        // Both positions are -1 when nothing is laid out, so they are clamped to 0.
        int start = Math.max(0, layoutManager.findFirstVisibleItemPosition());
        int end = Math.max(0, layoutManager.findLastVisibleItemPosition());
        // Nothing is recorded unless the last visible position is above 0.
        if (end <= 0) {
            return;
        }
        L.d("AnalysisUtil", "i=" + start + "_" + end);
        for (int i = start; i <= end; i++) {
            // Visible positions can run past the data after the list shrinks, so out-of-range
            // positions are skipped.
            if (i < videoList.size()) {
                int id = videoList.get(i).getID();
                // Each video ID is added at most once, so scrolling back over an item does not
                // record it again.
                if (!pendingItems.contains(id)) {
                    L.d("AnalysisUtil", "name=" + videoList.get(i).getName());
                    pendingItems.add(id);
                }
            }
        }
    }

    private boolean checkNetworkAndPermission() {
        // Downloaded or cached playback, or a failed remote check, skips the mobile-data rules and
        // is allowed.
        if (isDownloaded || cachePlayable || !RemoteLoadManager.getInstance().checkRemoteEnabled(mActivity)) {
            return true;
        }
        // When both 4G settings are off, playback is refused. The permission check and any screen
        // unlock run first. Exceptions from them are printed and false is still returned.
        if (!settingHelper.isCan4G() && !settingHelper.isCanPlayOn4G()) {
            try {
                checkMobileDataPermission();
                if (isScreenLocked) {
                    unlockScreen();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        // The 4G toast is shown once, then its flag is cleared so later plays stay silent.
        if (settingHelper.is4gPlayToastShown()) {
            ToastUtil.showToast(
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
        // The download button starts in the selected state until updateDownloadControls sets it.
        downloadButton.setSelected(true);
        AppLocaleFontUtil.companion.applyFont(countText);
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
        lockView.setUnlockListener(new LongTouchLockView.UnlockListener() {

            @Override
            public void onPressedChanged(boolean pressed) {
                // While the lock view is pressed, pending message 2 is removed from the video
                // handler. On release it is sent again at once.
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
        // The player is initialised against exoPlayerView only once. Later calls just reattach the
        // view.
        if (!playerWrapper.isInitialized()) {
            playerWrapper.initPlayer(exoPlayerView);
        }
        if (null != exoPlayerView) {
            exoPlayerView.setVisibility(View.VISIBLE);
        }
        if (null != cardView) {
            // A view can have only one parent. Clearing the card first lets the same player view
            // be added again without an IllegalStateException.
            cardView.removeAllViews();
            cardView.addView(exoPlayerView);
        }
    }

    private void layoutPopupPlayer() {
        if (cardView == null) return;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
        int strokeWidth = UIUtils.getDimension(R.dimen.video_play_player_bg_stroke_width);
        int downloadWidth = getDownloadPopupWidth();
        // The start margin includes one stroke width, so the frame's border sits inside the
        // margin.
        int margin = UIUtils.getDimension(R.dimen.video_player_with_popup_margin_start) + strokeWidth;
        int endMargin = UIUtils.getDimension(R.dimen.video_player_with_popup_margin_end);
        // The card width is the screen's long side minus the download popup, the start margin, the
        // end margin and a stroke on each side. For example, 2400 - 800 - 44 - 40 - 8 gives 1508
        // px.
        int cardWidth = animationParams.getStartX() - downloadWidth - margin - endMargin - (strokeWidth * 2);
        // The height keeps a 16:9 frame (1.7777778 is 16/9). For example, a 1600 px wide card is
        // 900 px tall. The int cast drops any fraction.
        int cardHeight = (int) (cardWidth / 1.7777778F);
        params.width = cardWidth;
        params.height = cardHeight;
        params.topMargin = 0;
        params.setMarginStart(margin);
        // The popup layout sits at the start and is centred vertically. The top and
        // horizontal-centre rules are removed so they cannot fight the new ones.
        params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        cardView.setLayoutParams(params);
    }

    private void playNativeCache(VideoDetailBean detail, VideoPlayBean playBean) {
        L.d("test", " play native cache ");
        String url = getPlayUrl(playBean);
        L.d("test", " play native cache url = " + url);
        preparePlayback(url, playBean.getDefinition(), playBean.getSourceType(), playBean.getSourceType());
        updateDebugInfo("播放策略：自有", "播放地址：", detail.getVideoDefinition(), playBean.getDefinition());
    }

    /**
     * 返回 0 表示可以播放，1 表示移动网络下未允许播放，2 表示其它情况
     */
    private int getPlayNetworkState() {
        // Wi-Fi returns 0 before any remote or 4G check runs.
        if (RemoteLoadManager.getInstance().isWifiConnected(mActivity)) {
            return 0;
        }
        if (RemoteLoadManager.getInstance().checkRemoteEnabled(mActivity)) {
            if (!settingHelper.isCan4G() && !settingHelper.isCanPlayOn4G()) {
                return 1;
            }
            return 0;
        }
        // 2 is returned only when there is no Wi-Fi and the remote check fails.
        return 2;
    }

    private void layoutPlayer(int playType) {
        int stroke = UIUtils.getDimension(R.dimen.video_play_player_bg_stroke_width);
        RelativeLayout.LayoutParams params = null;
        if (cardView != null) {
            params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
            // Both branches centre the card horizontally and drop the popup's start margin.
            // CENTER_VERTICAL is removed only in the playType 1 branch.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.setMarginStart(0);
        }
        // Only playType 1 uses the end size and hangs the card under the top tool bar with a
        // stroke-wide top margin. Every other value uses the full size at the parent's top.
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

    private void playNativeDownload(VideoDetailBean detail, VideoPlayBean playBean) {
        L.f("test", " play native download ");
        String url = getPlayUrl(playBean);
        L.f("test", " play native download url = " + url);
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
        try {
            // When neither a download nor a cache is playing, this returns false without touching
            // the list.
            if (!isDownloaded && !cachePlayable) {
                return false;
            }
            // currentDefinition2 indexes videoList. An out-of-range value throws, is caught below
            // and returns false.
            VideoDetailBean detail = videoList.get(currentDefinition2);
            if (isDownloaded) {
                L.f("test", " delete download video ");
                String sourceId = DownloadKeyUtil.companion.buildKey(detail.getID(), detail.getAlbumId());
                DownloadInfo downloadInfo = DownloadManager.getDownloadInfo(sourceId, detail.getDefaultLang());
                RemoteLoadManager.getInstance().deleteDownload(sourceId, downloadInfo);
            }
            // Both the download and the cache can be deleted in one call.
            if (cachePlayable) {
                L.f("test", " delete cache video ");
                VideoCacheBean cacheBean = VideoCacheHelper.getInstance().getCache(detail.getID(), detail.getAlbumId(), detail.getDefaultLang());
                VideoCacheHelper.getInstance().deleteCache(cacheBean);
            }
            // The policy is refreshed after deletion so it no longer sees the removed files.
            if (playModePolicy != null) {
                playModePolicy.refresh();
            }
            return true;
        } catch (Exception e) {
            L.f("test", " deleteCacheOrDownload Exception = " + e.getMessage());
            return false;
        }
    }

    private boolean isDownloadWidgetShowing() {
        return downloadWidget != null && downloadWidget.getVisibility() == View.VISIBLE;
    }
}
