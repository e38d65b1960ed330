package com.ralbetec.jalnoren.android.videoplay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.android.analysis.sharjah.annotation.ClassFilter;
import com.ralbetec.android.apt_annotation.Analyse;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.business1.playmodepolicy.PlayModePolicy;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoPlayInfoBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoPolicyBean;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IVideoPolicyInterruptInterface;
import com.ralbetec.android.business1.playmodepolicy.utils.VideoUtil;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.Utils;
import com.ralbetec.android.video.manager.wrapper.VideoPlayerWrapper;
import com.ralbetec.jalnoren.android.videoplay.ad.VideoActionInterface;
import com.ralbetec.jalnoren.android.videoplay.bean.VideoPlayBean;
import com.ralbetec.jalnoren.android.videoplay.bean.VideoViewAnimationParams;
import com.ralbetec.jalnoren.android.videoplay.mvp.VideoContract;
import com.ralbetec.jalnoren.android.videoplay.util.UmengPostWithExceptionUtil;
import com.ralbetec.jalnoren.android.videoplay.widget.VideoPlayDownloadWidget;
import com.ralbetec.jalnoren.android.videoplay.widget.VideoRelativeLayout;
import com.ralbetec.jalnoren.base.aiolos.VideoAiolos;
import com.ralbetec.jalnoren.base.guide.DownloadGuidePageVideoPlay;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.base.pe.proxy.medialive.bean.MediaLivePlayInfoBean;
import com.ralbetec.jalnoren.base.remoteload.RemoteLoadManager;
import com.ralbetec.jalnoren.base.utils.UIUtils;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.base.video.bean.VideoAlbumDetailBean;
import com.ralbetec.jalnoren.base.video.itfs.AbstractVideoPolicyDialogInterrupt;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.core.service.util.DensityUtils;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.core.service.video.cache.IVideoCacheListener;
import com.ralbetec.jalnoren.core.service.video.cache.IVideoCacheService;
import com.ralbetec.jalnoren.core.service.video.helper.CanDownAndCacheHelper;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.Map;

@ClassFilter
@Analyse
@Route(path = "/videoplay/main")
public class VideoPlayActivity extends BaseActivity<VideoContract.Presenter, VideoContract.View>
        implements VideoContract.View, IVideoCacheListener, IVideoPolicyInterruptInterface, VideoActionInterface, View.OnClickListener {
    TextView durationText;
    ViewGroup failedLayout;
    private int albumId;
    TextView failedFirstText;
    private String entrySource;
    TextView failedSecondText;
    private int currentPosition;
    ViewGroup bottomBarLayout;
    ViewGroup errorContainer;
    private int videoId;
    ViewGroup failedEmptyLayout;
    private VideoPlayInfoBean playInfo;
    View controlsView;
    View failedChildRoot;
    TextView networkSettingView;
    TextView networkReloadView;
    private IVideoCacheService cacheService;
    TextView hintText;
    private VideoPlayerWrapper playerWrapper;
    private int lastPageIndex;
    private String albumImageUrl;
    private PlayModePolicy playModePolicy;
    private MediaLivePlayInfoBean liveInfo;
    private boolean autoPlay;
    private int errorCode;
    private boolean isUserPaused;
    ViewGroup bottomBar;
    private boolean isInBackground;
    LinearLayout controlLayout2;
    private boolean isAdShowing;
    ImageView statusImage;
    VideoRelativeLayout rootLayout;
    View overlayView;
    private VideoPlayDownloadWidget downloadWidget;
    CardView cardView;
    private VideoViewAnimationParams animationParams;
    ViewGroup contentLayout;
    ViewGroup loadingLayout;
    private int backgroundColor;
    SVGAImageView loadingAnimView;
    private VideoAlbumDetailBean albumDetail;
    private String reportTag;
    ViewGroup bufferingLayout;
    private VideoHandler videoHandler;
    SVGAImageView bufferingAnimView;
    FixHeightTextView albumTitleText;
    RecyclerView videoRecyclerView;
    ViewGroup adLayout;
    ViewGroup errorContainer2;
    private long enterTime;
    ViewGroup endToolLayout;
    private String albumName;
    private Disposable timerDisposable;
    ViewGroup topLayout;
    ImageView coverImage;
    ViewGroup bottomBar2;
    private boolean isPausedBeforeStop;
    private boolean hasReportedExit;
    TextView tipText;
    private boolean isResumed;
    ImageView iconImage;
    private DownloadGuidePageVideoPlay downloadGuide;
    ViewGroup bottomControls;
    private String pageName;
    private ArrayList videoList = new ArrayList<>();
    private int currentIndex = -1;
    private long playDuration = 0L;
    private float playSpeed = 1.0F;
    private boolean isScreenLocked = false;
    private boolean isPrepared = false;
    private boolean isCompleted = false;
    private boolean isReleased = false;
    private String errorMessage = "";
    private boolean hasRetried = false;
    private int retryLimit = 10;
    private int targetIndex = -1;
    private boolean isFirstLoad = true;
    private boolean isCacheSupported = false;
    private boolean isFirstPlay = true;
    private boolean hasReportedSuccess = false;
    private boolean isAnimating = false;
    private boolean isGuideShown = false;

    /**
     * When no album detail was loaded, one is built from the current list and album image. From
     * then on isNoCacheNoDownloadAlbum reads this object's sys tag.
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
            public void onDialogClose() {
                applyPageName(VideoPlayActivity.this, "下载弹窗-关闭弹窗");
                getPopHandler(VideoPlayActivity.this).sendEmptyMessage(1000);
            }
        });
        downloadWidget.setCurrentListPosition(currentPosition);
        downloadWidget.refreshData(albumDetail);
        VideoAiolos.reportDownloadClick();
        // Skipped if a screen animation is still running. The widget callback and data are still
        // updated and the click is still reported.
        switchToMiniPlayer(400);

        trackEvent("下载弹窗-出现");
    }

    /**
     * These static accessors give code holding an activity instance access to its private fields
     * and methods.
     */
    static void setReportTag(VideoPlayActivity activity, String reportTag) {
        activity.reportTag = reportTag;
    }

    static void callUpdatePlayerViews(VideoPlayActivity activity) {
        activity.updatePlayerViews();
    }

    /**
     * 是否为不可缓存、不可下载的专辑
     *
     */
    private boolean isNoCacheNoDownloadAlbum() {
        // Without album detail the album is treated as cacheable and downloadable.
        if (null != albumDetail) {
            return CanDownAndCacheHelper.INSTANCE.isNoCacheNoDownload(albumDetail.getSysTag());
        }
        return false;
    }

    /**
     * Not shown while animating, or while the video list is visible, unless the download widget is
     * also showing.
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

        // Hidden after 2 s using the same 300 ms transition.
        durationText.postDelayed(() -> hideMemoryTips(transition), 2000);
    }

    static void setPlayInfo(VideoPlayActivity activity, VideoPlayInfoBean bean) {
        activity.playInfo = bean;
    }

    static void callUpdateControlViews(VideoPlayActivity activity) {
        activity.updateControlViews();
    }

    /**
     * False when there is no live info or its play URL is null or empty.
     */
    private boolean hasLiveStream() {
        return null != liveInfo && !TextUtils.isEmpty(liveInfo.getPlayUrl());
    }

    private void showBuffering() {
        L.f("test", "showBuffering");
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

    private boolean isPlaybackStarted() {
        return lastPageIndex == 262;
    }

    /**
     * Passes an empty reasonMsg, so no ErrorDesc entry is added to the error map.
     */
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
        activity.playVideo(bean);
    }

    /**
     * Matches exactly these four page names. Any other name, including null, is false.
     */
    private boolean isCachePage() {
        return "自动缓存页".equals(pageName)
                || "自动缓存专辑页".equals(pageName)
                || "本地下载页".equals(pageName)
                || "本地下载专辑页".equals(pageName);
    }


    /**
     * errorCode is stored and the subscription disposed before the alive check, so both still
     * happen when the activity is already finishing.
     */
    private void showFailureView(final int failureType, String reason, final String reasonMsg) {
        disposeSubscription();
        errorCode = failureType;
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }

        // A load failure is reported only if no video has played successfully yet. The label
        // depends on whether the list itself ever loaded.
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
        resetPlayState();
        // The typed failure pages appear only when connected and not auto-playing. Types 0 and 1
        // show the missing-resource page, 2 the no-network page, 3 the load-failed page, and other
        // values leave the layouts unchanged. Otherwise the no-network page is always shown,
        // whatever the type.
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
        // From here on reason is never empty: it is the caller's text, "无网操作", or this default.
        if (TextUtils.isEmpty(reason)) {
            reason = "其他异常失败";
        }
        L.d("test", "showFailed: " + currentIndex);

        //检测是否已弹出
        if (!isShowFailed()) {
            VideoDetailBean item = buildCurrentVideoDetail();
            if (null != playModePolicy) {
                VideoPolicyBean policyBean = playModePolicy.getPolicyBean();
                String policyId = policyBean == null ? "" : policyBean.getPolicyId();
                // Without a current item, the ids fall back to the activity's own videoId and
                // albumId, and definition and decoder stay empty.
                String videoId = item == null ? String.valueOf(this.videoId) : String.valueOf(item.getID());
                String albumId = item == null ? String.valueOf(this.albumId) : String.valueOf(item.getAlbumId());
                String videoDefinition = "";
                String videoDecode = "";
                if (null != item) {
                    videoDefinition = item.getVideoDefinition();
                    videoDecode = VideoUtil.getCodecName(item.getStandardType());
                }

                Map map = UmengPostWithExceptionUtil.buildErrorEventMap(Integer.MAX_VALUE, getSourceLabel(), videoDecode, 0);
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
            // In full screen the lock is lifted. The seek range update waits 100 ms and is skipped
            // when the download widget is showing.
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
        activity.playVideoAt(index);
    }

    private boolean isCurrentIndexOutOfRange() {
        return isIndexOutOfRange(currentPosition);
    }

    private void showLoading() {
        L.f("test", " showLoading ");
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
        return activity.createPlayBean(bean);
    }

    /**
     * Ignored when there is no ad layout, a failure is shown, or an animation runs. When the
     * screen is locked, a tap does not switch size and only sends message 2. With the list
     * showing, a tap goes full screen only while playing. When paused it shows a toast instead.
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

    /**
     * Valid indexes are 0 to size - 1. For size 3, index 3 and -1 are out of range, and a null or
     * empty list makes every index out of range.
     */
    private boolean isIndexOutOfRange(int currentItem) {
        return videoList == null || videoList.isEmpty() || currentItem < 0 || currentItem > videoList.size() - 1;
    }

    /**
     * 显示缓存提示
     *
     * @param pageName
     */
    private void showCachedToast(String pageName) {
        // The toast appears only for downloaded or cached playback with remote loading enabled. It
        // is skipped on the cache and download pages themselves, when cache is unsupported, or for
        // no-cache albums. It is delayed 200 ms.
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
        return activity.getCurrentVideoPlayBean();
    }

    /**
     * Target state 1 is the small-screen mode that handleSingleTap asks for; any other value takes
     * the full-screen path. Does nothing while a previous screen or mini-player animation is still
     * running.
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
        // The fade starts halfway through, so with 400 ms it waits 200 ms and then runs for 400
        // ms.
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
            // The download widget slides out only if it was showing. In that case onPlaybackResume
            // is also called below.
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
        if (null != sildLeft) {
            transitionSet.addTransition(sildLeft);
            onPlaybackResume();
        }

        // The root transition skips the card because the card gets its own ChangeBounds on the
        // next line. Every beginDelayedTransition call must come before the visibility and mode
        // changes below, since each one records the start state when called and animates to
        // whatever the views look like on the next frame.
        TransitionManager.beginDelayedTransition(rootLayout, transitionSet.excludeTarget(cardView, true));
        TransitionManager.beginDelayedTransition(cardView, new ChangeBounds().setDuration(durationMillis));
        TransitionManager.beginDelayedTransition(contentLayout, new ChangeBounds().setDuration(durationMillis).excludeChildren(controlsView, true));
        float endRadius = UIUtils.getDimenPixel(R.dimen.video_play_player_corner_size);
        // In small-screen mode the corner grows from its current radius to the corner dimension.
        // Otherwise it shrinks from that dimension to 0, giving square corners.
        if (1 == targetState) {
            radiusAnim = ObjectAnimator.ofFloat(cardView, "radius", cardView.getRadius(), endRadius);
        } else {
            radiusAnim = ObjectAnimator.ofFloat(cardView, "radius", endRadius, 0);
        }
        radiusAnim.setDuration(durationMillis);
        radiusAnim.addListener(new AnimatorListenerAdapter() {
            // isAnimating is cleared on both cancel and end. Without this, a cancelled animation
            // would block every later switchScreen and switchToMiniPlayer call.
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                isAnimating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimating = false;
                // The end tools and the player UI reset appear only after the small-screen
                // animation finishes. When going the other way they are hidden at once, below.
                if (1 == targetState) {
                    endToolLayout.setVisibility(View.VISIBLE);
                    resetPlayerUi(VideoPlayActivity.this);
                }
                if (null != getAdManager(VideoPlayActivity.this)) {
                    getAdManager(VideoPlayActivity.this).onScreenModeChanged(targetState);
                }
            }
        });
        if (1 != targetState) {
            endToolLayout.setVisibility(View.GONE);
        }


        updateScreenMode(targetState);
        adLayout.setVisibility(visibility);
        bottomControls.setVisibility(visibility);
        errorContainer2.setVisibility(visibility);
        overlayView.setVisibility(visibility);
        bottomBar2.setVisibility(visibility);
        // The bottom bar follows the new visibility only when its tag is the Integer 0. Any other
        // tag, or none, keeps it hidden in both modes.
        if (bottomBar.getTag() instanceof Integer && ((Integer) bottomBar.getTag()) == 0) {
            bottomBar.setVisibility(visibility);
        } else {
            bottomBar.setVisibility(View.GONE);
        }
        downloadWidget.setVisibility(View.GONE);
        controlsView.setVisibility(View.GONE);
        failedChildRoot.setVisibility(View.VISIBLE);
        radiusAnim.start();
        // Set after start() so that the guard at the top rejects calls until the radius animator
        // ends or is cancelled.
        isAnimating = true;

    }

    /**
     * 是否通过家长检查
     *
     */
    private boolean isParentCheckPassed() {
        return ParentChecker.INSTANCE.isPassed(this);
    }

    private void showNoNetworkPage() {
        bottomBarLayout.setVisibility(View.GONE);
        failedEmptyLayout.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        //同步宽
        int parentTotalWidth = animationParams != null ? (animationParams.getEndX() - DensityUtils.dip2px(56.0F)) / 2 : 0;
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
        activity.refreshPlay();
    }

    /**
     * Ignored while animating. isAnimating is cleared only by the listener on the root transition
     * set. The card and content bounds transitions have no listener.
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
        prepareDownloadWidget();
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
}
