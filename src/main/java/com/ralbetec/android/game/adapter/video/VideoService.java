/*
 * Bridges a game-facing method channel and a video player: onMethodCall turns each method name
 * into a numbered message, and update turns player state codes 201 to 209 into further numbered
 * messages. All of these are posted to one Handler, VideoHandler, which drives videoControl,
 * answers calls through InvokeResult, and pushes state events over the ServiceChannel. A
 * CountDownTimer, created only by setProgressCallbackInterval, posts progress at a fixed interval
 * while playback runs. Before a source is set or while playing, a confirmation prompt from the
 * business process can gate playback on network categories "2" through "5", and once accepted it
 * stays off until onDestroy. onPause, onResume, pauseVideo and playVideo act only after a
 * successful create and before release.
 */
package com.ralbetec.android.game.adapter.video;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.ralbetec.android.base.ContextProvider;
import com.ralbetec.android.game.adapter.MethodObject;
import com.ralbetec.android.game.adapter.video.bean.VideoInfoBean;
import com.ralbetec.android.game.adapter.video.bean.VideoPositionBean;
import com.ralbetec.android.game.adapter.video.bean.VideoSourceInfoBean;
import com.ralbetec.android.game.adapter.video.bean.VideoStateBean;
import com.ralbetec.android.game.adapter.video.bean.VideoViewBean;
import com.ralbetec.android.game.adapter.video.control.IParentCheckResult;
import com.ralbetec.android.game.adapter.video.control.IVideoBusinessProcess;
import com.ralbetec.android.game.adapter.video.control.IVideoControl;
import com.ralbetec.android.game.adapter.video.control.IVideoState;
import com.ralbetec.android.util.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.Observable;

import com.ralbetec.jalnoren.game.InvokeResult;
import com.ralbetec.jalnoren.game.ServiceChannel;
import com.ralbetec.jalnoren.game.MethodCallHandler2;
import com.ralbetec.jalnoren.game.MethodCallHandler;

import com.ralbetec.android.video.interfaces.OnConnectStateChangedListener;

import com.ralbetec.android.base.util.L;



/**
 * 业务层控制处理
 */
public class VideoService implements MethodCallHandler, IVideoState, MethodCallHandler2 {
    /**
     * Player facade shared by the handler and the lifecycle methods; onDestroy sets it to null, so
     * nearly every use checks it first.
     */
    private IVideoControl videoControl;
    /**
     * One Gson instance both parses incoming JSON parameters into beans and serializes beans for
     * outgoing events and replies.
     */
    private Gson mGson = new Gson();

    /**
     * Becomes true only when create runs with a non-null videoControl, and false again in release;
     * it gates onPause, onResume, pauseVideo and playVideo.
     */
    private boolean initVideoPlayer;

    /**
     * Audio focus is requested on create and released in both release and onDestroy.
     */
    private AudioFocusManager mAudioFocusManager;
    /**
     * Stays null until setProgressCallbackInterval arrives, so until then startCountTimer does
     * nothing; each new interval replaces the previous timer.
     */
    private CountDownTimer mProgressTimer;
    /**
     * Set by startCountTimer and the timer's onTick and onFinish. It keeps startCountTimer from restarting a
     * timer that is already ticking.
     */
    private boolean isTimerRunning;

    /**
     * Pending reply for the last setVideoSource call; it is answered and cleared when the player
     * reports prepared (201), an invalid source (209) or a playback error (205).
     */
    private InvokeResult mVideoSourceResultCallback;

    /**
     * Sink for all events sent to the game; onDestroy sets it to null, after which events are
     * skipped.
     */
    private ServiceChannel mServiceChannel;

    /**
     * Message queue that serializes every call and state change; onDestroy sets it to null so
     * later posts are dropped.
     */
    private VideoHandler mHandler;
    /**
     * Stays true until the user accepts the prompt; resetOnceParentCheck, called from onDestroy,
     * sets it back to true.
     */
    private boolean isPhoneDataCheck = true;
    private boolean isInitCall = true;
    /**
     * Keeps two prompts from opening at once, and keeps setVideoSource from overwriting the
     * pending reply while one is open.
     */
    private boolean isShowingParentCheckDialog = false;
    /**
     * 记录播放器初始化后{@link VideoService#onPause()}被调用的次数
     */
    private int onPauseCalledTimes = 0;
    /**
     * Captured on the first nested onPause, so that onResume only restarts a video that was
     * actually playing at that moment.
     */
    private boolean isVideoPausedBeforeOnPause = false;

    /**
     * The handler is built before the connection listener is attached, so a connection change can
     * already reach the prompt logic; the prompt is considered only once a video source has been
     * set.
     */
    public VideoService(VideoControlImpl videoControl, ServiceChannel serviceChannel, IVideoBusinessProcess iBusinessProcess) {
        mServiceChannel = serviceChannel;
        this.videoControl = videoControl;
        videoControl.registerStateChangeListener(this);
        mAudioFocusManager = new AudioFocusManager();
        mHandler = new VideoHandler(this, iBusinessProcess);
        videoControl.setOnConnectStateChangedListener(new OnConnectStateChangedListener() {
            @Override
            public void onConnectStateChanged() {
                if (!videoControl.isBeforeSetVideoSource()) {
                    showParentCheckDialogWhenPlaying();
                }
            }
        });
    }

    /**
     * Static with a weak reference to the service, so queued messages do not keep the service
     * alive; a message that arrives after the service is collected is dropped. Its no-argument
     * Handler constructor binds it to the looper of the thread that constructs the service, so
     * every case below runs on that thread.
     */
    public static class VideoHandler extends Handler {
        private WeakReference<VideoService> mWeakHandler;
        private IVideoBusinessProcess iBusinessProcess;

        private VideoHandler(VideoService videoService, IVideoBusinessProcess iBusinessProcess) {
            mWeakHandler = new WeakReference<>(videoService);
            this.iBusinessProcess = iBusinessProcess;
        }

        @SuppressLint("MissingPermission")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            VideoService videoService = mWeakHandler.get();
            if (videoService == null) return;
            // Every message, including the timer's progress messages, carries a MethodObject, so
            // this cast holds; the result inside is null for messages the service posts to itself.
            MethodObject methodObject = (MethodObject) msg.obj;
            InvokeResult invokeResult = methodObject.getInvokeResult();

            L.d("VideoService", " VideoHandler Receiver Msg Id = " + msg.what);
            switch (msg.what) {
                // The reply is sent even when videoControl is null, but initVideoPlayer only turns
                // true when the player was actually created.
                case 101: // create
                    if (videoService.videoControl != null) {
                        VideoViewBean bean = videoService.mGson.fromJson(methodObject.getParams(), VideoViewBean.class);
                        videoService.videoControl.create(bean);
                        videoService.initVideoPlayer = true;
                    }
                    invokeResult.success(null);

                    // 请求音频焦点
                    if (videoService.mAudioFocusManager != null) {
                        videoService.mAudioFocusManager.requestTheAudioFocus(null);
                    }
                    break;
                // When a prompt is needed, no reply is sent here: on acceptance the source is set
                // and the pending reply is answered later by state 201 or 209, while rejection
                // answers this call with an error and notifies the game.
                case 105: // setVideoSource

                    if (videoService.videoControl != null) {
                        if (iBusinessProcess != null
                                && mWeakHandler.get() != null
                                && mWeakHandler.get().canShowParentCheck()) {
                            // If a prompt is already open, this call is neither forwarded to the
                            // player nor answered here.
                            if (!mWeakHandler.get().isShowingParentCheckDialog) {
                                mWeakHandler.get().isShowingParentCheckDialog = true;
                                iBusinessProcess.parentCheckTypeResult(new IParentCheckResult() {
                                    @Override
                                    public void onResult(boolean continuePlay) {
                                        mWeakHandler.get().isShowingParentCheckDialog = false;
                                        if (continuePlay) {
                                            // Accepting turns the check off, so later
                                            // setVideoSource calls and connection changes skip the
                                            // prompt until onDestroy resets it.
                                            mWeakHandler.get().isPhoneDataCheck = false;
                                            if (videoService.videoControl != null) {
                                                VideoSourceInfoBean sourceInfoBean = videoService.mGson.fromJson(
                                                        methodObject.getParams(),
                                                        VideoSourceInfoBean.class
                                                );
                                                videoService.videoControl.setDataSource(sourceInfoBean);
                                            }
                                        } else {
                                            if (mWeakHandler.get().mServiceChannel != null) {
                                                mWeakHandler.get().mServiceChannel.sendEvent("VideoService.ON_MOBILE_DATA_REJECT", null);
                                            }
                                            if (invokeResult != null) {
                                                invokeResult.error("NO_REPORT", "流量弹窗校验未通过", "");
                                            }
                                        }
                                    }
                                });
                            }
                            // Leaves the case so the direct setDataSource in the else branch does
                            // not also run while the prompt decides.
                            break;
                        } else {
                            // No prompt is needed, so the source is set at once; the reply comes
                            // later from state 201 (prepared) or 209 (invalid) through
                            // mVideoSourceResultCallback.
                            VideoSourceInfoBean sourceInfoBean = videoService.mGson.fromJson(methodObject.getParams(), VideoSourceInfoBean.class);
                            videoService.videoControl.setDataSource(sourceInfoBean);
                        }
                    }
                    break;
                case 102: // changePosition
                    if (videoService.videoControl != null) {
                        VideoViewBean bean = videoService.mGson.fromJson(methodObject.getParams(), VideoViewBean.class);
                        videoService.videoControl.changePosition(bean);
                    }
                    invokeResult.success(null);
                    break;
                case 103: // requestFullScreen
                    if (videoService.videoControl != null) {
                        videoService.videoControl.requestFullScreen();
                    }
                    invokeResult.success(null);
                    break;
                case 104: // exitFullScreen
                    if (videoService.videoControl != null) {
                        videoService.videoControl.exitFullScreen();
                    }
                    invokeResult.success(null);
                    break;
                // Also reached from playVideo with a null result, which is why the reply is
                // null-checked; the timer restarts only if one exists and is not already ticking.
                case 106: // play
                    if (videoService.videoControl != null) {
                        videoService.videoControl.play();
                        videoService.startCountTimer();
                    }
                    if (invokeResult != null) {
                        invokeResult.success(null);
                    }
                    break;
                // Matches pause, with an added onStop state event sent to the game.
                case 107: // stop
                    if (videoService.videoControl != null) {
                        videoService.videoControl.pause();
                        videoService.videoControl.setInitiativePause(true);
                        videoService.cancelCountTimer();
                    }
                    if (videoService.mServiceChannel != null) {
                        VideoInfoBean.VideoStateToGameBean stopStateBean = new VideoInfoBean.VideoStateToGameBean()
                                .setEvent("onStop");
                        videoService.mServiceChannel.sendEvent("VideoService.STATE_EVENT", videoService.mGson.toJson(stopStateBean));
                    }
                    if (invokeResult != null) {
                        invokeResult.success(null);
                    }
                    break;
                case 108: // pause
                    if (videoService.videoControl != null) {
                        videoService.videoControl.pause();
                        videoService.videoControl.setInitiativePause(true);
                        videoService.cancelCountTimer();
                    }
                    if (invokeResult != null) {
                        invokeResult.success(null);
                    }
                    break;
                // Gson reads an untyped JSON number as a Double, so a position of 1500 arrives as
                // 1500.0 and becomes 1500, and 1500.7 is truncated to 1500; any other type is cast
                // straight to int.
                case 109: // seek
                    VideoPositionBean bean = videoService.mGson.fromJson(methodObject.getParams(), VideoPositionBean.class);
                    int position = 0;
                    if (bean.getPosition() instanceof Double) {
                        position = ((Double) bean.getPosition()).intValue();
                    } else if (bean.getPosition() instanceof Float) {
                        position = ((Float) bean.getPosition()).intValue();
                    } else {
                        position = (int) bean.getPosition();
                    }
                    // The reply is sent only when a player exists.
                    if (videoService.videoControl != null) {
                        videoService.videoControl.seek(position);
                        invokeResult.success(null);
                    }

                    break;
                case 110: // getVideoInfo
                    if (videoService.videoControl != null) {
                        // Both the log and the reply read getVideoInfo; the reply is the
                        // serialized info bean.
                        Log.i("VideoDuration", " duration = " +  videoService.videoControl.getVideoInfo().getDuration());
                        invokeResult.success(videoService.mGson.toJson(videoService.videoControl.getVideoInfo()));
                    }
                    break;
                // The caller is answered first, because release then clears every queued message,
                // including any progress or state messages still waiting.
                case 111: // destroy
                    invokeResult.success(null);
                    videoService.release();
                    if (iBusinessProcess != null) {
                        iBusinessProcess.exitVideoPlayCallback();
                    }
                    break;
                // Posted by sendProgressToGame with the current position as a decimal string,
                // which is parsed back to a long here.
                case 112: // 进度变化
                    if (videoService.mServiceChannel != null) {
                        // 通知游戏内部
                        long videoProgress = Long.parseLong(((MethodObject) msg.obj).getParams());
                        VideoPositionBean positionBean = new VideoPositionBean().setPosition(videoProgress);
                        videoService.mServiceChannel.sendEvent("VideoService.PROGRESS_CHANGED", videoService.mGson.toJson(positionBean));
                    }
                    break;
                // The interval goes straight to CountDownTimer, so it is in milliseconds; for
                // example, 500 yields a progress event about every half second.
                case 113: // setProgressCallbackInterval
                    VideoPositionBean.VideoIntervalBean intervalBean = videoService.mGson.fromJson(methodObject.getParams(), VideoPositionBean.VideoIntervalBean.class);
                    videoService.createTimer(intervalBean.getInterval());
                    // Autoplay starts playback without a play call, so the timer has to be started
                    // here instead.
                    if (videoService.videoControl != null && videoService.videoControl.isAutoPlay()) {
                        videoService.startCountTimer();
                    }
                    break;
                // invokeResult here is the pending setVideoSource reply captured by update for
                // state 201.
                case 114: // 准备完成
                    if (invokeResult != null) {
                        invokeResult.success(null);
                        videoService.mVideoSourceResultCallback = null;
                    }
                    break;
                case 115: // 缓冲中
                    if (videoService.videoControl != null) {
                        videoService.videoControl.showLoadingView();
                    }
                    if (videoService.mServiceChannel != null) {
                        VideoInfoBean.VideoStateToGameBean onBufferingStateBean = new VideoInfoBean.VideoStateToGameBean()
                                .setEvent("onBuffering");
                        videoService.mServiceChannel.sendEvent("VideoService.STATE_EVENT", videoService.mGson.toJson(onBufferingStateBean));
                    }
                    break;
                // The progress timer was already started in update for state 203, before this
                // message was posted.
                case 117: // 播放中
                    if (videoService.videoControl != null) {
                        videoService.videoControl.showExoPlayView();
                    }
                    if (videoService.mServiceChannel != null) {
                        VideoInfoBean.VideoStateToGameBean playStateBean = new VideoInfoBean.VideoStateToGameBean()
                                .setEvent("onPlay");
                        videoService.mServiceChannel.sendEvent("VideoService.STATE_EVENT", videoService.mGson.toJson(playStateBean));
                    }
                    if (iBusinessProcess != null) {
                        iBusinessProcess.videoStateCallback("PLAY", videoService.videoControl == null ? null : videoService.videoControl.getVideoSourceInfoBean());
                    }
                    break;
                case 116: // 已暂停
                    if (videoService.mServiceChannel != null) {
                        VideoInfoBean.VideoStateToGameBean onPauseStateBean = new VideoInfoBean.VideoStateToGameBean()
                                .setEvent("onPause");
                        videoService.mServiceChannel.sendEvent("VideoService.STATE_EVENT", videoService.mGson.toJson(onPauseStateBean));
                    }
                    if (iBusinessProcess != null) {
                        iBusinessProcess.videoStateCallback("STOP", videoService.videoControl == null ? null : videoService.videoControl.getVideoSourceInfoBean());
                    }
                    break;
                // Cancelling the timer and then sending one last progress value gives the game the
                // final position; both happen only when a business process is present.
                case 119: // 播放完成
                    if (videoService.mServiceChannel != null) {
                        VideoInfoBean.VideoStateToGameBean stopStateBean = new VideoInfoBean.VideoStateToGameBean()
                                .setEvent("onStop");
                        videoService.mServiceChannel.sendEvent("VideoService.STATE_EVENT", videoService.mGson.toJson(stopStateBean));
                    }
                    if (iBusinessProcess != null) {
                        videoService.cancelCountTimer();
                        if (mWeakHandler.get() != null) {
                            mWeakHandler.get().sendProgressToGame();
                        }
                        iBusinessProcess.videoStateCallback("STOP", videoService.videoControl == null ? null : videoService.videoControl.getVideoSourceInfoBean());
                    }
                    break;
                case 120: // 已停止
                    if (videoService.mServiceChannel != null) {
                        VideoInfoBean.VideoStateToGameBean stopStateBean = new VideoInfoBean.VideoStateToGameBean()
                                .setEvent("onStop");
                        videoService.mServiceChannel.sendEvent("VideoService.STATE_EVENT", videoService.mGson.toJson(stopStateBean));
                    }
                    if (iBusinessProcess != null) {
                        iBusinessProcess.videoStateCallback("STOP", videoService.videoControl == null ? null : videoService.videoControl.getVideoSourceInfoBean());
                    }
                    break;
                // Answers the pending setVideoSource call with the player's message and clears it,
                // so a later error is not sent to the same caller.
                case 123: // 视频源无效
                    if (invokeResult != null) {
                        invokeResult.error("video-exception", methodObject.getParams(), null);
                        videoService.mVideoSourceResultCallback = null;
                    }
                    break;
                // A pending setVideoSource call gets the error first; the game then gets an error
                // flagged not retryable when the network category is "0" and retryable otherwise,
                // followed by a progress reset to 0.
                case 118: // 播放异常
                    if (videoService.mVideoSourceResultCallback != null) {
                        videoService.mVideoSourceResultCallback.error("video-exception", methodObject.getParams(), null);
                        videoService.mVideoSourceResultCallback = null;
                    }
                    String networkCategory = NetworkUtils.getNetworkCategory(ContextProvider.getContext());
                    VideoInfoBean.VideoErrorBean errorBean = new VideoInfoBean.VideoErrorBean().setErrMsg(methodObject.getParams());
                    if ("0".equals(networkCategory)) {
                        errorBean = errorBean.setRetryable(false);
                    } else {
                        errorBean = errorBean.setRetryable(true);
                    }
                    if (videoService.videoControl != null) {
                        videoService.videoControl.showPlayErrorView();
                    }
                    if (iBusinessProcess != null) {
                        iBusinessProcess.videoStateCallback("STOP", videoService.videoControl == null ? null : videoService.videoControl.getVideoSourceInfoBean());
                    }
                    if (videoService.mServiceChannel != null) {
                        videoService.mServiceChannel.sendEvent("VideoService.ON_ERROR", videoService.mGson.toJson(errorBean));
                        videoService.mServiceChannel.sendEvent("VideoService.PROGRESS_CHANGED", videoService.mGson.toJson(new VideoPositionBean().setPosition(0L)));
                    }
                    break;
                case 121: // 进入全屏
                    if (videoService.mServiceChannel != null) {
                        videoService.mServiceChannel.sendEvent("VideoService.ON_ENTER_FULL_SCREEN", null);
                    }
                    break;
                case 122: // 退出全屏
                    if (videoService.mServiceChannel != null) {
                        videoService.mServiceChannel.sendEvent("VideoService.ON_EXIT_FULL_SCREEN", null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 判断是否要弹窗校验
     */
    private boolean canShowParentCheck() {
        // True only when the network category is one of "2" through "5" and the prompt has not yet
        // been accepted. For example, category "3" before acceptance gives true, the same category
        // after acceptance gives false, and category "0" always gives false.
        boolean needShowParentCheck = false;
        String networdCate = NetworkUtils.getNetworkCategory(ContextProvider.getContext());
        if (networdCate.equals("2")
                || networdCate.equals("3")
                || networdCate.equals("4")
                || networdCate.equals("5")) {
            needShowParentCheck = isPhoneDataCheck ? true : false;
        } else {
            needShowParentCheck = false;
        }
        return needShowParentCheck;
    }

    /**
     * 判断视频是否正在播放
     */
    public boolean isPlaying() {
        // False once onDestroy has set videoControl to null.
        return videoControl != null && videoControl.isVideoPlaying();
    }

    /**
     * 在播放的时候弹流量弹窗
     */
    public void showParentCheckDialogWhenPlaying() {
        // A null handler means onDestroy has run, so no prompt is shown after teardown.
        if (mHandler != null
                && mHandler.iBusinessProcess != null
                && videoControl != null) {

            if (canShowParentCheck() && !isShowingParentCheckDialog) {
                isShowingParentCheckDialog = true;
                // Playback and the timer are paused behind the prompt; wasPlaying is recorded so
                // that accepting resumes only a video that was running before.
                final boolean wasPlaying = isPlaying();
                if (wasPlaying) {
                    videoControl.pause();
                    cancelCountTimer();
                }
                mHandler.iBusinessProcess.parentCheckTypeResult(new IParentCheckResult() {
                    @Override
                    public void onResult(boolean continuePlay) {
                        isShowingParentCheckDialog = false;
                        // Accepting restarts playback and the timer if the video was playing
                        // before the prompt, and stops further prompts until
                        // resetOnceParentCheck. Rejecting only notifies the game and leaves the
                        // video paused.
                        if (continuePlay) {
                            // 暂停的，弹窗继续播放
                            isPhoneDataCheck = false;
                            if (wasPlaying) {
                                if (videoControl != null) {
                                    videoControl.play();
                                }
                                startCountTimer();
                            }
                        } else {
                            // 通知游戏内部
                            if (mServiceChannel != null) {
                                mServiceChannel.sendEvent("VideoService.ON_MOBILE_DATA_REJECT", null);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public void update(Observable observable, Object any) {
        // Player state codes are re-posted as handler messages so that the game-facing reactions
        // run in order on the handler's thread; only state 203 does work directly by starting the
        // timer.
        VideoStateBean bean = (VideoStateBean) any;
        L.i("VideoService", " state what = " + bean.getStateWhat());
        switch (bean.getStateWhat()) {

            case 201:
                // Passes the pending setVideoSource reply along so that message 114 can answer it.
                sendMsgByWhatArgs(114, null, mVideoSourceResultCallback);
                break;
            case 202:
                sendMsgByWhatArgs(115, null, null);
                break;
            case 203:
                startCountTimer();
                sendMsgByWhatArgs(117, null, null);
                break;
            case 204:
                sendMsgByWhatArgs(116, null, null);
                break;
            case 205:
                // The player's argument is forwarded as text and becomes the error message in both
                // the reply and the ON_ERROR event.
                sendMsgByWhatArgs(118, bean.getStateArgs().toString(), null);
                break;
            case 206:
                sendMsgByWhatArgs(119, null, null);
                break;
            case 207:
                sendMsgByWhatArgs(121, null, null);
                break;
            case 208:
                sendMsgByWhatArgs(122, null, null);
                break;
            case 209:
                sendMsgByWhatArgs(123, bean.getStateArgs().toString(), mVideoSourceResultCallback);
                break;
            default:
                break;
        }
    }

    @Override
    public void videoCompleted() {
        // Message 119 cancels the timer again; this is harmless, because cancelCountTimer only
        // resets the running flag once more.
        cancelCountTimer();
        if (mHandler != null) {
            sendMsgByWhatArgs(119, null, null);
        }
    }

    @Override
    public void onMethodCall(String methodCode, String jsonArgs, InvokeResult methodResult) {
        // Every method is only posted to the handler, so replies arrive asynchronously after this
        // returns; unknown names are answered at once with notImplemented.
        L.d("VideoServiceHandler", " 收到游戏方法【VideoService】调用 method = " + methodCode + " param=" + jsonArgs);
        switch (methodCode) {
            case "create":
                sendMsgByWhatArgs(101, jsonArgs, methodResult);
                break;
            case "setVideoSource":
                // While a prompt is open, the earlier pending reply is kept rather than replaced
                // by this call's result.
                if (!isShowingParentCheckDialog) {
                    mVideoSourceResultCallback = methodResult;
                }
                sendMsgByWhatArgs(105, jsonArgs, methodResult);
                break;
            case "destroy":
                sendMsgByWhatArgs(111, jsonArgs, methodResult);
                break;
            case "changePosition":
                sendMsgByWhatArgs(102, jsonArgs, methodResult);
                break;
            case "requestFullScreen":
                sendMsgByWhatArgs(103, jsonArgs, methodResult);
                break;
            case "exitFullScreen":
                sendMsgByWhatArgs(104, jsonArgs, methodResult);
                break;
            case "play":
                sendMsgByWhatArgs(106, jsonArgs, methodResult);
                break;
            case "stop":
                sendMsgByWhatArgs(107, jsonArgs, methodResult);
                break;
            case "pause":
                sendMsgByWhatArgs(108, jsonArgs, methodResult);
                break;
            case "seek":
                sendMsgByWhatArgs(109, jsonArgs, methodResult);
                break;
            case "getVideoInfo":
                sendMsgByWhatArgs(110, jsonArgs, methodResult);
                break;
            case "setProgressCallbackInterval":
                sendMsgByWhatArgs(113, jsonArgs, methodResult);
                break;
            default:
                methodResult.notImplemented();
                break;
        }
    }

    /**
     * Posts are silently dropped after onDestroy, because mHandler is then null.
     */
    private void sendMsgByWhatArgs(int whatValue, String params, InvokeResult invokeResult) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = whatValue;
            msg.obj = new MethodObject().setParams(params).setInvokeResult(invokeResult);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Nested onPause calls are counted, and only the first one records whether the video was
     * already paused and then pauses it. For example, two onPause calls bring the count to 2, the
     * first onResume brings it to 1 and does nothing, and the second brings it to 0 and resumes if
     * the video had been playing.
     */
    public void onPause() {
        if (initVideoPlayer) {
            if (onPauseCalledTimes == 0) {
                if (videoControl != null) {
                    videoControl.setInitiativePause(false);
                    isVideoPausedBeforeOnPause = !videoControl.isVideoPlaying();
                }
                pauseVideo();
            }
            onPauseCalledTimes++;
        }
    }

    /**
     * Playback resumes only when the count returns to exactly 0 and the video was not already
     * paused at the first onPause.
     */
    public void onResume() {
        if (initVideoPlayer) {
            onPauseCalledTimes--;
            if (onPauseCalledTimes == 0
                    && videoControl != null
                    && !isVideoPausedBeforeOnPause) {
                playVideo();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The listener is unregistered before the player is destroyed, so teardown state changes
        // are not posted back into the handler.
        if (videoControl != null) {
            videoControl.unRegisterStateChangeListener(this);
            videoControl.destroy();
            videoControl = null;
        }
        // The timer is cancelled before queued messages are cleared, so a final tick cannot post a
        // progress message after the clear.
        cancelCountTimer();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        resetOnceParentCheck();
        mServiceChannel = null;
        mHandler = null;
        mVideoSourceResultCallback = null;
        if (mAudioFocusManager != null) {
            mAudioFocusManager.releaseTheAudioFocus();
        }
        mAudioFocusManager = null;
    }

    /**
     * VideoService 内部也需要暂停播放器
     *
     */
    public void pauseVideo() {
        // Acts directly on the calling thread, unlike playVideo, which posts a message.
        if (initVideoPlayer && videoControl != null) {
            videoControl.pause();
            cancelCountTimer();
        }
    }

    /**
     * VideoService 内部也需要继续播放器
     *
     */
    public void playVideo() {
        // Goes through message 106, so the timer restarts with the play, and the null reply is
        // skipped.
        if (initVideoPlayer) {
            sendMsgByWhatArgs(106, null, null);
        }
    }

    /**
     * VideoService 内部也需要释放播放器
     *
     */
    public void release() {
        // The player reference is kept, but clearing initVideoPlayer stops the lifecycle methods
        // from acting until create runs again.
        if (videoControl != null) {
            videoControl.release();
        }
        initVideoPlayer = false;
        cancelCountTimer();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mAudioFocusManager != null) {
            mAudioFocusManager.releaseTheAudioFocus();
        }
    }

    /**
     * 重置流量弹窗校验状态
     *
     */
    private void resetOnceParentCheck() {
        isPhoneDataCheck = true;
    }

    private void startCountTimer() {
        // Does nothing until setProgressCallbackInterval has created a timer, and avoids a second
        // start while one is ticking.
        if (!isTimerRunning && mProgressTimer != null) {
            mProgressTimer.start();
            isTimerRunning = true;
        }
    }

    private void cancelCountTimer() {
        // CountDownTimer.cancel does not call onFinish, so onFinish is called by hand to clear
        // isTimerRunning; any exception is printed and swallowed.
        try {
            if (mProgressTimer != null) {
                mProgressTimer.cancel();
                mProgressTimer.onFinish();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void createTimer(int interval) {
        // The old timer is stopped and the flag reset first, so the replacement can be started by
        // startCountTimer.
        if (mProgressTimer != null) {
            mProgressTimer.cancel();
            mProgressTimer.onFinish();
            mProgressTimer = null;
            isTimerRunning = false;
        }
        // Using Long.MAX_VALUE as the total duration means the timer never finishes on its own and
        // keeps ticking every interval until it is cancelled.
        mProgressTimer = new CountDownTimer(Long.MAX_VALUE, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The flag turns true when startCountTimer calls start() and on each tick, and
                // turns false again in onFinish, which cancelCountTimer and createTimer call by
                // hand.
                isTimerRunning = true;
                sendProgressToGame();
            }

            @Override
            public void onFinish() {
                isTimerRunning = false;
            }
        };
    }

    /**
     * Called from each timer tick and once when playback completes; the position travels as a
     * decimal string and becomes a PROGRESS_CHANGED event in message 112.
     */
    private void sendProgressToGame() {
        if (videoControl != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = 112;
            msg.obj = new MethodObject().setParams(String.valueOf(videoControl.getCurrentPosition()));
            mHandler.sendMessage(msg);
        }
    }
}
