/*
 * Places a video layer over a container it shares with a web view, and drives playback through
 * BBVideoCoreControl. create inflates four overlays (background, player, error and loading), adds
 * them to the container, positions them from a VideoViewBean and shows loading. setDataSource
 * plays a direct URL, or, when only a video id is given, fetches a play URL through
 * VideoPolicyPresenter while PolicyRetryHelper counts the retries. Either path can route the URL
 * through an HttpProxyCacheServer before BBVideoCoreControl prepares it. Observers learn of state
 * changes through VideoCallBack as numbered VideoStateBean events. create must run before anything
 * that touches the views, and release or destroy tears everything down.
 */
package com.ralbetec.android.game.adapter.video;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.danikula.videocache.HttpProxyCacheServer;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.adapter.StorageUtils;
import com.ralbetec.android.game.adapter.device.DeviceInfoUtil;
import com.ralbetec.android.game.adapter.video.bean.VideoInfoBean;
import com.ralbetec.android.game.adapter.video.bean.VideoPlayInfoBean;
import com.ralbetec.android.game.adapter.video.bean.VideoSourceInfoBean;
import com.ralbetec.android.game.adapter.video.bean.VideoStateBean;
import com.ralbetec.android.game.adapter.video.bean.VideoViewBean;
import com.ralbetec.android.game.adapter.video.control.IVideoControl;
import com.ralbetec.android.game.adapter.video.control.IVideoState;
import com.ralbetec.android.game.adapter.video.mvp.PolicyRetryHelper;
import com.ralbetec.android.game.adapter.video.mvp.VideoPolicyPresenter;
import com.ralbetec.android.service.R;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.android.video.widget.SimpleExoPlayerView;
import com.ralbetec.jalnoren.network.Transformer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

import com.ralbetec.android.base.util.L;

import com.ralbetec.android.video.BBVideoCoreControl;


import com.ralbetec.android.video.interfaces.OnConnectStateChangedListener;

/**
 * Des： 视频控制实现类
 */
public class VideoControlImpl implements IVideoControl {

    /**
     * Owns the player; most playback calls are delegated to it, and its callback is the shared
     * VideoCallBack.
     */
    private BBVideoCoreControl mBBVideoManager;
    /**
     * Clone of the last layout bean; the full-screen animations read it to rebuild the windowed
     * margins.
     */
    private VideoViewBean mCurrentVideoView;
    private Context mContext;
    private View loadingView, playErrorView, playVideoBgView, mWebview;
    private VideoCallBack mVideoCallBack;
    private ViewGroup mContainer;
    private VideoSourceInfoBean mVideoSourceInfoBean;
    /**
     * Reference size used to turn the bean's right and bottom coordinates into margins; filled by
     * initWidthAndHeight.
     */
    private int mWidth, mHeight;
    /**
     * True when the source was prepared without autoplay, or when a caller sets it through
     * setInitiativePause.
     */
    private boolean isInitiativePause;
    private boolean isAutoPlay;
    private AnimationDrawable loadingAnimator;
    private boolean isFullScreen;
    private SimpleExoPlayerView mExoPLayerView;
    /**
     * Subscription of the play-URL request in flight, kept so dispose can cancel it.
     */
    private Disposable mDisposable;
    /**
     * True from the start of a play-URL request until it completes, fails for good or is disposed.
     */
    private boolean isRequestingVideoUrl;

    private TextView tvPlayErrorView;

    /**
     * 视频播放出错标志
     */
    private boolean videoPlayErrorFlag;
    /**
     * The no-argument Handler binds to the looper of the constructing thread; it only delays the
     * refresh retry.
     */
    private Handler handler = new Handler();
    private VideoPolicyPresenter videoPolicyPresenter;
    private PolicyRetryHelper policyRetryHelper;
    /**
     * Created lazily on the first cache-enabled source and shut down in release and destroy.
     */
    private HttpProxyCacheServer proxy;

    /**
     * Wires the callback and the core control to each other; the retry ceiling comes from BBGame
     * at construction and is not re-read.
     */
    public VideoControlImpl(Context context, ViewGroup container, View webView) {
        mContext = context;
        mContainer = container;
        mWebview = webView;
        mVideoCallBack = new VideoCallBack();
        mBBVideoManager = new BBVideoCoreControl(context, mVideoCallBack);
        mVideoCallBack.setVideoManager(mBBVideoManager);
        videoPolicyPresenter = new VideoPolicyPresenter();
        policyRetryHelper = new PolicyRetryHelper(BBGame.getInstance().getVideoPolicyMaxRetryCount());
    }

    /**
     * loading view -- video view-- videoPlayInfo-- videoFailed view
     *
     * @param loadingViewState
     * @param videoPlayState
     * @param videoPlayBgState
     * @param videoFailedState
     */
    private void changePlayView(int loadingViewState, int videoPlayState, int videoPlayBgState,
                                int videoFailedState) {
        // Each view is null-checked because this can run before create has inflated the views, as
        // release may.
        if (loadingView != null)
            loadingView.setVisibility(loadingViewState);
        if (mExoPLayerView != null)
            mExoPLayerView.setVisibility(videoPlayState);
        if (playVideoBgView != null)
            playVideoBgView.setVisibility(videoPlayBgState);
        if (playErrorView != null)
            playErrorView.setVisibility(videoFailedState);
    }

    /**
     * isRequestingVideoUrl is cleared only when a live subscription was actually cancelled.
     */
    private void dispose() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            isRequestingVideoUrl = false;
        }
    }

    /**
     * index is the attempt number: setDataSource starts with 1 and level 0, and retries pass the
     * helper's count and the presenter's current level.
     */
    private void getVideoPlayUrl(final VideoSourceInfoBean videoSourceInfoBean, int index, int level) {
        L.d("PlayModePolicy", " getVideoPlayUrl, retryCount: " + index + " level " + level);
        // Cancels any earlier request, so at most one URL request is active and a late result
        // cannot start a stale URL.
        dispose();
        isRequestingVideoUrl = true;
        videoPolicyPresenter.getVideoPlayUrl(policyRetryHelper, videoSourceInfoBean.getVideoId(),
                index, level, videoSourceInfoBean.getLang())
                .compose(Transformer.applySchedulers()).subscribe(new Observer<VideoPlayInfoBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Stored so dispose, and the next retry, can cancel this subscription.
                VideoControlImpl.this.mDisposable = d;
            }

            @Override
            public void onNext(@NonNull VideoPlayInfoBean videoPlayInfoBean) {
                // 芒果源视频不支持
                if (videoPlayInfoBean.getCloudId() == 110) {
                    // Routing the rejected source through onError means it uses the same retry and
                    // final-failure handling as a network error.
                    onError(new Throwable("小程序不支持芒果源视频"));
                } else {
                    // A fetched URL always starts from position 0.
                    playPrepareInner(videoPlayInfoBean.getVideoUrl(), 0, videoSourceInfoBean);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // While the helper still allows attempts, the count is raised and a fresh request
                // is issued, which disposes this one first.
                if (policyRetryHelper.isCanTry()) {
                    policyRetryHelper.addRetryCount();
                    L.d("PlayModePolicy", "onError GetPlayUrlError, " +
                            "ErrorMsg: " + e.getMessage()
                            + " Retry " + policyRetryHelper.getRetryCount());
                    getVideoPlayUrl(videoSourceInfoBean, policyRetryHelper.getRetryCount(),
                            videoPolicyPresenter.getLevel());
                } else {
                    // Retries are exhausted: the request flag is cleared, the error overlay is
                    // shown and observers receive event 209 with the message.
                    isRequestingVideoUrl = false;
                    showPlayErrorView();
                    mVideoCallBack.notifyDataChange(new
                            VideoStateBean().setStateWhat(209).setStateArgs("视频源信息出错," +
                            (e != null ? e.getMessage() : "")));
                }
            }

            @Override
            public void onComplete() {
                // A request that emits and completes normally ends here, which releases the
                // isRequestingVideoUrl guard.
                isRequestingVideoUrl = false;
            }
        });
    }

    /**
     * Stops the spinner animation and leaves only the player overlay visible.
     */
    private void hideLoading() {
        L.e("gameLoaded");
        if (loadingAnimator != null)
            loadingAnimator.stop();
        changePlayView(View.GONE, View.VISIBLE, View.GONE, View.GONE);
    }

    /**
     * The container's size is zero until it has been laid out, so the screen size stands in until
     * then.
     */
    private void initWidthAndHeight() {
        if (mContainer != null && (mContainer.getWidth() != 0 && mContainer.getHeight() != 0)) {
            mWidth = mContainer.getWidth();
            mHeight = mContainer.getHeight();
        } else {
            mWidth = DeviceInfoUtil.getDefault().getScreenWidth();
            mHeight = DeviceInfoUtil.getDefault().getScreenHeight();
        }
        // Last fallback: this cast requires mContext to be an Activity whenever both earlier
        // sources report zero.
        if (mWidth == 0) {
            mWidth = ScreenUtils.getAppScreenWidth((Activity) mContext);
        }
        if (mHeight == 0) {
            mHeight = ScreenUtils.getAppScreenHeight((Activity) mContext);
        }
    }

    /**
     * With caching on, the URL is swapped for the proxy's local URL, and the single proxy instance
     * is reused across sources.
     */
    private void playPrepareInner(String videoUrl, int startPosition, final VideoSourceInfoBean videoSourceInfoBean) {
        if (videoSourceInfoBean.isCacheEnabled()) {
            if (proxy == null) {
                proxy = new HttpProxyCacheServer(mContext.getApplicationContext());
            }
            videoUrl = proxy.getProxyUrl(videoUrl);
        }
        isAutoPlay = videoSourceInfoBean.isAutoPlay();
        // Offline, nothing is prepared; the error flag makes the next play() reload the source,
        // and observers get event 205.
        if (!NetworkUtils.isConnected(AppContextHolder.getAppContext())) {
            videoPlayErrorFlag = true;
            mVideoCallBack.notifyDataChange(new
                    VideoStateBean().setStateWhat(205).setStateArgs("无网"));
        } else {
            videoPlayErrorFlag = false;
            if (mBBVideoManager != null) {
                mBBVideoManager.playPrepare(videoUrl, startPosition, isAutoPlay);
            }
            // A source that does not autoplay is treated as paused on purpose, so observers do not
            // read the idle player as a failure.
            isInitiativePause = !isAutoPlay;
        }
    }

    /**
     * Set the location where the video will be displayed
     *
     * @param videoView
     */
    private void setLocation(VideoViewBean videoView) {
        // left and top are used directly as margins, while right and bottom are coordinates
        // measured from the start edge.
        double leftMargin = videoView.getLeft();
        double topMargin = videoView.getTop();
        double rightMargin = videoView.getRight();
        double bottom = videoView.getBottom();

        // Keeps a clone so the full-screen animations can return to this rectangle.
        mCurrentVideoView = (VideoViewBean) videoView.clone();
        //右边的margin、底部的margin通过计算得到
        int rightV = (int) (mWidth - rightMargin);
        int bottomV = (int) (mHeight - bottom);

        // The cast requires the container to produce FrameLayout.LayoutParams; width and height
        // are MATCH_PARENT, so the margins alone set the rectangle.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mExoPLayerView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.leftMargin = (int) leftMargin;
        params.topMargin = (int) topMargin;
        params.rightMargin = rightV;
        params.bottomMargin = bottomV;

        L.debugWithTag("VideoControlImpl",
                " leftMargin = " + leftMargin
                 + " topMargin = " + topMargin
                  + " rightMargin = " + params.rightMargin
                  + "bottom = " + params.bottomMargin);
        // All four overlays receive this one params object, so they share a single instance.
        loadingView.setLayoutParams(params);
        mExoPLayerView.setLayoutParams(params);
        playVideoBgView.setLayoutParams(params);
        playErrorView.setLayoutParams(params);

        // Sets the draw order: either the player or the web view is moved to the top of the
        // container.
        if (mCurrentVideoView.isAboveGame()) {
            showTopView();
        } else {
            showTopView(mWebview);
        }
    }

    /**
     * Shows only the loading overlay and starts its frame animation.
     */
    private void showLoading() {
        L.e("showLoading");
        if (loadingAnimator != null)
            loadingAnimator.start();
        changePlayView(View.VISIBLE, View.GONE, View.GONE, View.GONE);
    }

    @Override
    public void changePosition(VideoViewBean videoView) {
        // Ignored until create has initialised the core control; the size is recomputed first
        // because the container may have been laid out since.
        if (mBBVideoManager.isInitialized()) {
            initWidthAndHeight();
            setLocation(videoView);
        }
    }

    /**
     * Recursively deletes the cache directory given by StorageUtils; any exception is printed and
     * swallowed.
     */
    public void clearCache() {
        try {
            File cacheDir= StorageUtils.getIndividualCacheDirectory(mContext);
            if (cacheDir.isDirectory()) {
                deleteDir(cacheDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Children are deleted before their parent, since File.delete fails on a non-empty directory;
     * listFiles returns null for a plain file, which ends the recursion.
     */
    private static void deleteDir(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }

    /**
     * The core control is initialised first so changePosition accepts updates; autoplay stays off
     * until a source sets it.
     */
    @Override
    public void create(VideoViewBean videoViewBean) {
        mBBVideoManager.init();
        isAutoPlay = false;
        initWidthAndHeight();

        LayoutInflater mInflater = LayoutInflater.from(mContext);
        loadingView = mInflater.inflate(R.layout.view_video_play_loading, null);
        // The loading image's drawable must be an AnimationDrawable, or this cast throws.
        loadingAnimator = (AnimationDrawable) ((ImageView) loadingView.findViewById(R.id.video_iv_video_player_loading)).getDrawable();

        mExoPLayerView = (SimpleExoPlayerView) LayoutInflater.from(mContext).inflate(R.layout.view_exo_player, null);
        playVideoBgView = LayoutInflater.from(mContext).inflate(R.layout.view_video_play_bg, null);
        playErrorView = LayoutInflater.from(mContext).inflate(R.layout.view_video_play_error, null);
        tvPlayErrorView = (TextView) playErrorView.findViewById(R.id.video_player_failed_option);

        // Insertion order sets the initial stacking: background at the bottom, then player and
        // error, with loading on top.
        mContainer.addView(playVideoBgView);
        mContainer.addView(mExoPLayerView);
        mContainer.addView(playErrorView);
        mContainer.addView(loadingView);
        // Runs after addView so the views have params generated by the container for setLocation
        // to edit.
        setLocation(videoViewBean);
        mVideoCallBack.reset();
        // The player view is attached to the core control only after the callback has been reset.
        mBBVideoManager.initPlayer(mExoPLayerView);
        if (videoViewBean.isAboveGame()) {
            showTopView();
        } else {
            showTopView(mWebview);
        }

        // Tapping the loading or error overlay only leaves full screen and does nothing in
        // windowed mode.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFullScreen) {
                    exitFullScreen();
                }
            }
        });

        playErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFullScreen) {
                    exitFullScreen();
                }
            }
        });

        //刷新
        playErrorView.findViewById(R.id.video_iv_video_player_failed_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the refresh tap shows a toast and keeps the error overlay.
                if (!NetworkUtils.isConnected(AppContextHolder.getAppContext())) {
                    ToastUtil.showShortToast(mContext, mContext.getResources().getString(R.string.bb_frame_replace_video_play_error_net_tip));
                    return;
                }
                // Loading is shown at once, and play() runs 500 ms later; with the error flag set,
                // play() reloads the stored source.
                showLoading();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        play();
                    }
                }, 500);
            }
        });

        // Tapping the player toggles full screen while it plays; when it is not playing, the tap
        // leaves full screen or, in windowed mode, shows a toast.
        mExoPLayerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPlaying()) {
                    if (isFullScreen) {
                        exitFullScreen();
                    } else {
                        ToastUtil.showShortToast(mContext, mContext.getResources().getString(R.string.bb_frame_replace_video_play_stop_next_action_tip));
                    }
                } else {
                    if (isFullScreen) {
                        exitFullScreen();
                    } else {
                        requestFullScreen();
                    }
                }
            }
        });
        // Loading stays visible until showExoPlayView or showPlayErrorView replaces it.
        showLoading();
    }

    @Override
    public void destroy() {
        // Unlike release, this leaves the overlays in the container and also deletes the cache
        // directory; release errors from the core control are swallowed.
        dispose();
        if (mBBVideoManager != null)
            try {
                mBBVideoManager.releaseAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        if (proxy != null) {
            proxy.shutdown();
            proxy = null;
        }
        clearCache();
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void exitFullScreen() {
        // Sends event 208 before animating; requires mCurrentVideoView, so setLocation must
        // already have run.
        if (mVideoCallBack != null) {
            mVideoCallBack.notifyDataChange(new
                    VideoStateBean().setStateWhat(208));
        }
        isFullScreen = false;

        // Target margins are rebuilt exactly as setLocation builds them, from the stored bean and
        // mWidth and mHeight.
        final int leftMargin = (int) mCurrentVideoView.getLeft();
        final int topMargin = (int) mCurrentVideoView.getTop();
        final int rightMargin = (int) (mWidth - mCurrentVideoView.getRight());
        final int bottomMargin = (int) (mHeight - mCurrentVideoView.getBottom());

        // Each margin grows from 0 to its windowed value, so the player shrinks from full size
        // back into its rectangle.
        ValueAnimator animator1 = ValueAnimator.ofInt(0, leftMargin);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams)mExoPLayerView.getLayoutParams();
                params2.leftMargin = (int) animation.getAnimatedValue();
                mExoPLayerView.setLayoutParams(params2);
            }
        });

        ValueAnimator animator2 = ValueAnimator.ofInt(0, topMargin);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams)mExoPLayerView.getLayoutParams();
                params2.topMargin = (int) animation.getAnimatedValue();
                mExoPLayerView.setLayoutParams(params2);
            }
        });

        ValueAnimator animator3 = ValueAnimator.ofInt(0, rightMargin);
        animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams)mExoPLayerView.getLayoutParams();
                params2.rightMargin = (int) animation.getAnimatedValue();
                mExoPLayerView.setLayoutParams(params2);
            }
        });

        ValueAnimator animator4 = ValueAnimator.ofInt(0, bottomMargin);
        animator4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams)mExoPLayerView.getLayoutParams();
                params2.bottomMargin = (int) animation.getAnimatedValue();
                mExoPLayerView.setLayoutParams(params2);
            }
        });

        // The four margin animations run together over 500 ms.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.playTogether(animator1, animator2, animator3, animator4);
        animatorSet.start();
        // The background is not animated: it takes the final margins and is hidden at once.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)playVideoBgView.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        playVideoBgView.setLayoutParams(params);
        playVideoBgView.setVisibility(View.GONE);
    }

    @Override
    public VideoInfoBean getVideoInfo() {
        // Reports only the duration, read from the core control at call time.
        return new VideoInfoBean().setDuration(mBBVideoManager.getDuration());
    }

    @Override
    public VideoSourceInfoBean getVideoSourceInfoBean() {
        // Writes the live duration and position into the stored bean before returning it; returns
        // null before setDataSource or after release.
        if (mVideoSourceInfoBean != null && mBBVideoManager != null) {
            mVideoSourceInfoBean.setVideoDuration(mBBVideoManager.getDuration());
            mVideoSourceInfoBean.setCurrentVideoPlayPosition(mBBVideoManager.getCurrentPosition());
        }
        return mVideoSourceInfoBean;
    }

    @Override
    public void play() {
        // After an error the source is reloaded with autoplay forced on; if no source is stored,
        // play() does nothing.
        if (videoPlayErrorFlag) {
            if (mVideoSourceInfoBean != null) {
                videoPlayErrorFlag = false;
                //重新网络加载视频
                if (loadingAnimator != null && !loadingAnimator.isRunning()) {
                    showLoading();
                }
                //自动播放
                mVideoSourceInfoBean.setAutoPlay(true);
                setDataSource(mVideoSourceInfoBean);
            }
        } else {
            // When the core control reports playback state 4, the stored source is prepared again
            // instead of resumed.
            if (mBBVideoManager.getPlaybackState() == 4) {  //强制重新加载视频资源
                setDataSource(mVideoSourceInfoBean);
            } else {
                mBBVideoManager.playStart();
            }
        }
    }

    /**
     * 注册Video状态 状态变化观察者
     */
    @Override
    public void registerStateChangeListener(IVideoState videoStateListener) {
        // The listener is added to mVideoCallBack's observers and then receives the numbered state
        // events.
        if (mVideoCallBack != null) {
            mVideoCallBack.addObserver(videoStateListener);
        }
    }

    @Override
    public void release() {
        // Resets the overlays, stops the spinner and removes all four views from the container
        // before releasing the player.
        if (mContainer != null) {
            hideLoading();
            if (loadingAnimator != null) {
                loadingAnimator = null;
            }
            if (loadingView != null) {
                mContainer.removeView(loadingView);
            }
            if (playErrorView != null) {
                mContainer.removeView(playErrorView);
            }
            if (playVideoBgView != null) {
                mContainer.removeView(playVideoBgView);
            }
            if (mExoPLayerView != null) {
                mContainer.removeView(mExoPLayerView);
            }
        }
        dispose();
        // Unlike destroy, an exception from releaseAll is not caught here.
        if (mBBVideoManager != null)
            mBBVideoManager.releaseAll();
        if (proxy != null) {
            proxy.shutdown();
            proxy = null;
        }
        // Without a stored source, a later play() after an error does nothing and
        // getVideoSourceInfoBean returns null.
        mVideoSourceInfoBean = null;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void requestFullScreen() {
        //进入全屏
        L.d("VideoTrace", "handlerRequestFullScreen");
        // Sends event 207 before animating.
        if (mVideoCallBack != null)
            mVideoCallBack.notifyDataChange(new
                    VideoStateBean().setStateWhat(207));
        isFullScreen = true;

        final int leftMargin = (int) mCurrentVideoView.getLeft();
        final int topMargin = (int) mCurrentVideoView.getTop();
        // Right and bottom start from the player's current params, while left and top come from
        // the stored bean.
        final int rightMargin = ((FrameLayout.LayoutParams) mExoPLayerView.getLayoutParams()).rightMargin;
        final int bottomMargin = ((FrameLayout.LayoutParams) mExoPLayerView.getLayoutParams()).bottomMargin;
        // Each margin shrinks to 0 over 500 ms, so the player grows to fill the container.
        ValueAnimator animator1 = ValueAnimator.ofInt(leftMargin, 0);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) mExoPLayerView.getLayoutParams();
                params2.leftMargin = (int) animation.getAnimatedValue();
                mExoPLayerView.setLayoutParams(params2);
            }
        });
        ValueAnimator animator2 = ValueAnimator.ofInt(topMargin, 0);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) mExoPLayerView.getLayoutParams();
                params2.topMargin = (int) animation.getAnimatedValue();
                mExoPLayerView.setLayoutParams(params2);
            }
        });

        ValueAnimator animator3 = ValueAnimator.ofInt(rightMargin, 0);
        animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) mExoPLayerView.getLayoutParams();
                params2.rightMargin = (int) animation.getAnimatedValue();
                mExoPLayerView.setLayoutParams(params2);
            }
        });

        ValueAnimator animator4 = ValueAnimator.ofInt(bottomMargin, 0);
        animator4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) mExoPLayerView.getLayoutParams();
                params2.bottomMargin = (int) animation.getAnimatedValue();
                mExoPLayerView.setLayoutParams(params2);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.playTogether(animator1, animator2, animator3, animator4);
        animatorSet.start();

        // The background fills the container with zero margins and is shown behind the full-screen
        // player.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)playVideoBgView.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        params.setMargins(0, 0, 0, 0);
        playVideoBgView.setLayoutParams(params);
        playVideoBgView.setVisibility(View.VISIBLE);
    }

    @Override
    public void seek(int seekProgress) {
        // A seek also starts playback if the player is idle; if play() takes a reload path, the
        // source is prepared again from position 0.
        mBBVideoManager.seekTo(seekProgress);
        if (!isPlaying()) {
            play();
        }
    }

    @Override
    public void setDataSource(VideoSourceInfoBean videoSourceInfoBean) {
        // A null source is reported as event 209 and the error overlay is shown.
        if (videoSourceInfoBean == null) {
            videoPlayErrorFlag = true;
            showPlayErrorView();
            mVideoCallBack.notifyDataChange(new
                    VideoStateBean().setStateWhat(209).setStateArgs("视频源信息出错"));
        } else {
            mVideoSourceInfoBean = videoSourceInfoBean;
            L.d("视频源信息", mVideoSourceInfoBean.getUrl() + "_" + mVideoSourceInfoBean.getVideoId() + "_" + mVideoSourceInfoBean.getTopicId());
            // A non-empty URL is prepared directly; otherwise a video id is required to fetch one.
            String videoUrl = mVideoSourceInfoBean.getUrl();
            if (TextUtils.isEmpty(videoUrl)) {
                if (TextUtils.isEmpty(mVideoSourceInfoBean.getVideoId())) {
                    videoPlayErrorFlag = true;
                    showPlayErrorView();
                    mVideoCallBack.notifyDataChange(new
                            VideoStateBean().setStateWhat(209).setStateArgs("视频地址出错"));
                } else {
                    // Each new id-based request starts with a fresh retry count.
                    policyRetryHelper.reset();
                    // Loading replaces the error overlay only when a previous attempt failed.
                    if (videoPlayErrorFlag) {
                        showLoading();
                    }
                    getVideoPlayUrl(mVideoSourceInfoBean, 1, 0);
                }
            } else {
                playPrepareInner(videoUrl, 0, mVideoSourceInfoBean);
            }
        }
    }

    public void setOnConnectStateChangedListener(OnConnectStateChangedListener listener) {
        // Passes the listener on to the core control.
        if (mBBVideoManager != null) {
            mBBVideoManager.setOnConnectStateChangedListener(listener);
        }
    }

    @Override
    public void showExoPlayView() {
        // While in full screen the background stays visible behind the player; the z-order is then
        // reapplied from the stored bean.
        hideLoading();
        changePlayView(View.GONE, View.VISIBLE, isFullScreen ? View.VISIBLE : View.GONE, View.GONE);
        if (mCurrentVideoView.isAboveGame()) {
            showTopView();
        } else {
            showTopView(mWebview);
        }
    }

    @Override
    public void showLoadingView() {
        // Hides the other three overlays but leaves the loading view and its animation as they
        // are.
        if (mExoPLayerView != null)
            mExoPLayerView.setVisibility(View.GONE);
        if (playVideoBgView != null)
            playVideoBgView.setVisibility(View.GONE);
        if (playErrorView != null)
            playErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showPlayErrorView() {
        // Setting the flag makes the next play() reload the source instead of resuming it.
        videoPlayErrorFlag = true;
        hideLoading();
        // Rewinds to the start so that a later resume does not continue from the failed position.
        if (mBBVideoManager != null && mBBVideoManager.getCurrentPosition() > 0)
            mBBVideoManager.seekTo(0);
        // The text, the sound and the toast are chosen together: the network message only when a
        // source is stored and the device is offline, the generic message otherwise.
        if (mVideoSourceInfoBean == null) {
            tvPlayErrorView.setText(mContext.getResources().getString(R.string.bb_frame_replace_video_play_error_tip));
            Mp3Util.playMp3(mContext, Mp3Util.Mp3.ERROR);
            ToastUtil.showShortToast(mContext, mContext.getResources().getString(R.string.bb_frame_replace_video_play_error_tip));
        } else {
            if (!NetworkUtils.isConnected(AppContextHolder.getAppContext())) {
                tvPlayErrorView.setText(mContext.getResources().getString(R.string.bb_frame_replace_video_play_error_net_tip));
                Mp3Util.playMp3(mContext, Mp3Util.Mp3.NO_NET);
                ToastUtil.showShortToast(mContext, mContext.getResources().getString(R.string.bb_frame_replace_video_play_error_net_tip));
            } else {
                tvPlayErrorView.setText(mContext.getResources().getString(R.string.bb_frame_replace_video_play_error_tip));
                Mp3Util.playMp3(mContext, Mp3Util.Mp3.ERROR);
                ToastUtil.showShortToast(mContext, mContext.getResources().getString(R.string.bb_frame_replace_video_play_error_tip));
            }
        }
        // Leaves full screen so the error overlay appears in the windowed rectangle.
        if (isFullScreen) {
            exitFullScreen();
        }
        // The background stays visible behind the error overlay.
        changePlayView(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
    }

    @Override
    public void showTopView() {
        // bringChildToFront moves the player last in draw order; the other overlays keep their
        // order.
        if (mContainer != null)
            mContainer.bringChildToFront(mExoPLayerView);
    }

    /**
     * unRegister State Change Listener
     */
    @Override
    public void unRegisterStateChangeListener(IVideoState videoStateListener) {
        // Removes the listener from mVideoCallBack's observers.
        if (mVideoCallBack != null) {
            mVideoCallBack.deleteObserver(videoStateListener);
        }
    }

    @Override
    public void showTopView(View view) {
        // Used to raise the web view above the player when the bean is not above the game.
        if (mContainer != null)
            mContainer.bringChildToFront(view);
    }

    //-----------------------------------------状态反馈
    private boolean isPlaying() {
        // False while the core control does not exist.
        return mBBVideoManager != null && mBBVideoManager.isPlaying();
    }

    private boolean isShowLoading() {
        // Visibility of the loading overlay doubles as a signal that a load is in progress.
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }

    @Override
    public long getCurrentPosition() {
        // Reads the position from the core control at call time.
        return mBBVideoManager.getCurrentPosition();
    }

    @Override
    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    /**
     *  是否处于未设置视频源的状态
     */
    public boolean isBeforeSetVideoSource() {
        // Derived only from the core control's playing and paused flags, not from whether a source
        // is stored.
        return !isPlaying() && !mBBVideoManager.isPause();
    }

    @Override
    public boolean isInitiativePause() {
        return isInitiativePause;
    }

    public boolean isRequestingVideoUrl() {
        // Lets callers avoid starting a second source while a play-URL fetch is still pending.
        return isRequestingVideoUrl;
    }

    /**
     * False while the core control does not exist.
     */
    public boolean isVideoBuffering() {
        return mBBVideoManager != null && mBBVideoManager.isBuffer();
    }

    /**
     * 是否是活的状态
     */
    @Override
    public boolean isVideoPlaying() {
        // Loading and buffering count as alive, so a video that is still starting is not treated
        // as stopped.
        return isPlaying() || isShowLoading() || isVideoBuffering();
    }

    @Override
    public void pause() {
        // Does not change isInitiativePause; callers mark a deliberate pause through
        // setInitiativePause.
        mBBVideoManager.playPause();
    }

    @Override
    public void setInitiativePause(boolean initiativePause) {
        // Lets callers record whether the current pause was deliberate; the next playPrepareInner
        // overwrites it.
        isInitiativePause = initiativePause;
    }

    @Override
    public void stop() {
        // Stops playback through the core control and leaves the overlays and the stored source as
        // they are.
        mBBVideoManager.playStop();
    }
}
