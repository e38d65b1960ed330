/*
 * Player callback for VideoPlayActivity that does all its work through the activity's static
 * accessors and the static isPlaying and isPlayingOnBackground flags. onPlayStateChanged first
 * resets the session and handles duration changes for every state, then routes each numeric
 * playback state to flag, ad, reporting and restart logic. In state 3 or 5 it either pauses and
 * returns, or reports success and calls notifyPlayReady. onPlayFailed reports each failure, then
 * retries through a backup policy or shows an error dialog. slowSpeedDetection arms an 8-second
 * VideoPlayActivity$10$1 timer, and most of its rejecting guards cancel that timer.
 */
package com.ralbetec.jalnoren.android.videoplay;

import android.os.CountDownTimer;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoPolicyBean;
import com.ralbetec.android.business1.playmodepolicy.utils.VideoUtil;
import com.ralbetec.android.modulebase.library.helper.SettingProvider;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.video.exception.VideoException;
import com.ralbetec.android.video.interfaces.IVideoPlayCallback;
import com.ralbetec.android.video.interfaces.InterruptPolicy;
import com.ralbetec.jalnoren.android.videoplay.util.JustUtil;
import com.ralbetec.jalnoren.android.videoplay.util.UmengPostWithExceptionUtil;
import com.ralbetec.jalnoren.base.network.report.RequestVideoPlayHelper;
import com.ralbetec.jalnoren.base.videomemory.memory.VideoPlayRecordMemoryHelper;

class VideoPlayActivity$10 implements IVideoPlayCallback {
    /**
     * Activity every callback reads and drives; fixed at construction.
     */
    final VideoPlayActivity activity;
    /**
     * 慢速倒计时
     */
    private CountDownTimer countDownTimer;

    VideoPlayActivity$10(VideoPlayActivity activity) {
        this.activity = activity;
    }

    /**
     * Package-level entry point so the separate countdown class can reach the private
     * stopCountDownTimer.
     */
    static void cancelCountDown(VideoPlayActivity$10 callback) {
        callback.stopCountDownTimer();
    }

    /**
     * Returns before any state work once the activity is finishing; otherwise resetSession and
     * handleDurationChange run for every state, including values the switch ignores.
     */
    @Override
    public void onPlayStateChanged(boolean playWhenReady, int playbackState) {
        L.d("test", "onPlayStateChanged: playbackState = " + playbackState + " playWhenReady = " + playWhenReady
                + " isFinish = " + activity.isFinishing());
        VideoPlayRecordMemoryHelper.Companion recordHelper = VideoPlayRecordMemoryHelper.Companion;
        recordHelper.getInstance().logDebug("playWhenReady: " + playWhenReady + " ,playbackState" + playbackState + " ,isFinishing(): " + activity.isFinishing());
        if (activity.isFinishing()) {
            return;
        }

        VideoPlayActivity.resetSession(activity);

        VideoPlayActivity.handleDurationChange(activity, playbackState);

        // States other than 1 to 5 fall to default, so only the two calls above take effect for
        // them.
        switch (playbackState) {
            // When a quickClickGuard exists and check(1, 1500) returns false, the rest of this
            // idle handling is skipped for this callback; with no guard, every idle callback is
            // handled in full.
            case 1:
                if (VideoPlayActivity.getQuickClickGuard(activity) != null) {
                    if (!VideoPlayActivity.getQuickClickGuard(activity).check(1, 1500)) {
                        L.d("test", "onPlayStateChanged-->PlayState.STATE_IDLE ,1500ms内回调多次");
                        return;
                    }
                }
                VideoPlayActivity.setPrepared(activity, false);
                VideoPlayActivity.setPlaybackEnded(activity, true);
                VideoPlayActivity.isPlaying = false;
                VideoPlayActivity.isPlayingOnBackground = false;
                // Whenever playback stops while the app is not in the foreground,
                // setSettingProviderBeanByOutTime is called; the same check recurs in state 2,
                // state 4, and states 3 or 5 when playWhenReady is false.
                if (!AppUtils.isAppForeground(activity.getPackageName())) {
                    SettingProvider.setSettingProviderBeanByOutTime(activity);
                }
                VideoPlayActivity.setForceRestart(activity, false);
                // The ad manager is told about the idle state along with whether a popup window is
                // showing.
                VideoPlayActivity.getAdManager(activity).handleAdEvent(1, activity.isShowPopupWindow());
                VideoPlayActivity.refreshPlayback2(activity);
                VideoPlayActivity.getPlayAnalysis(activity).reset();
                if (VideoPlayActivity.getPlayModePolicy(activity) != null) {
                    VideoPlayActivity.getPlayModePolicy(activity).getPolicyBean();
                }
                VideoDetailBean playVideoDetailBean = VideoPlayActivity.getCurrentVideoDetail(activity);
                // A null current detail only skips the logging; the idle reset above has already
                // run.
                if (playVideoDetailBean != null) {
                    L.d("test", "videoTimeShowLong=" + VideoPlayActivity.getVideoTimeShowLong(activity));
                    VideoPlayActivity.getPlayAnalysis(activity).logVideoDetail(playVideoDetailBean);
                }
                break;
            case 2:
                VideoPlayActivity.isPlaying = false;
                VideoPlayActivity.isPlayingOnBackground = false;
                if (!AppUtils.isAppForeground(activity.getPackageName())) {
                    SettingProvider.setSettingProviderBeanByOutTime(activity);
                }
                // requestRefresh is skipped while isShowLoading() is true, so only the playback
                // refresh runs in that case.
                if (!activity.isShowLoading()) {
                    VideoPlayActivity.requestRefresh(activity);
                }
                VideoPlayActivity.refreshPlayback2(activity);
                break;
            // States 3 and 5 share one path. isPlaying mirrors playWhenReady: false also clears
            // the background flag and may write the settings bean, and true calls onPlayerPlaying.
            case 3:
            case 5:
                VideoPlayActivity.setBackgrounded(activity, true);
                VideoPlayActivity.isPlaying = playWhenReady;
                recordHelper.getInstance().logDebug("ready ,playWhenReady: " + playWhenReady);
                if (!playWhenReady) {
                    VideoPlayActivity.isPlayingOnBackground = false;

                    if (!AppUtils.isAppForeground(activity.getPackageName())) {
                        SettingProvider.setSettingProviderBeanByOutTime(activity);
                    }
                } else {
                    VideoPlayActivity.onPlayerPlaying(activity);
                }
                // handleAdEvent is always evaluated; any true condition pauses and returns,
                // skipping the success report and notifyPlayReady below.
                if (VideoPlayActivity.getAdManager(activity).handleAdEvent(playbackState, false) || activity.isShowPopupWindow()
                        || (VideoPlayActivity.isAutoPlayNextEnabled(activity) &&
                        !VideoPlayActivity.isLoopSingle(activity))) {
                    VideoPlayActivity.pausePlayer(activity);
                    recordHelper.getInstance().logDebug("暂停");
                    return;
                }
                // Reached only when no pause condition applied; from here, playback counts as
                // started.
                VideoPlayActivity.setForceRestart(activity, false);
                VideoPlayActivity.refreshPlayerState(activity);
                // The player duration is divided by 1000 before being stored, so a reported 125000
                // is passed as 125.
                VideoPlayActivity.setPlaybackStartMillis(activity, VideoPlayActivity.getVideoPlayerWrapper(activity).getDuration() / 1000);
                VideoPlayActivity.updateVideoInfo(activity);
                VideoPlayActivity.updateControlState(activity);
                VideoPlayActivity.handlePlayError(activity);
                VideoDetailBean videoTemp = VideoPlayActivity.getCurrentVideoDetail(activity);
                if (videoTemp != null) {
                    // A type-1 standard video reaching this point while the local H265 flag is
                    // false sets the flag to true; onPlayFailed does the opposite on failure.
                    if (videoTemp.getStandardType() == 1 && !VideoUtil.isLocalH265Supported()) {
                        VideoUtil.setH265Supported(true);
                    }
                }
                L.debugWithTag("showScreenPopupWindow", "onPlayStateChanged = " + VideoPlayActivity.getVideoPlayerWrapper(activity).isPlaying());
                // The lock icon switches to the pause image only when it exists and playWhenReady
                // is true.
                if ((activity.lockIcon != null) && playWhenReady) {
                    activity.lockIcon.setImageResource(R.drawable.video_play_pause);
                }
                if (VideoPlayActivity.getFullScreenFlag(activity)) {
                    // videoTemp may be null here; only the fullscreen flag decides whether
                    // applyVideoDetail is called.
                    VideoPlayActivity.applyVideoDetail(activity, videoTemp);
                }
                // The success report and clearing the ended flag come before notifyPlayReady, so
                // listeners see the playback as not ended.
                RequestVideoPlayHelper.Companion.reportPlaySuccess(videoTemp, VideoPlayActivity.getPlayInfo(activity), VideoPlayActivity.getVideoIndex(activity));
                VideoPlayActivity.setPlaybackEnded(activity, false);

                VideoPlayActivity.notifyPlayReady(activity);
                break;
            case 4:
                VideoPlayActivity.isPlaying = false;
                VideoPlayActivity.isPlayingOnBackground = false;
                if (!AppUtils.isAppForeground(activity.getPackageName())) {
                    SettingProvider.setSettingProviderBeanByOutTime(activity);
                }
                // When the played flag is false, playback is rebuilt. The session is reset with
                // force restart on, play mode 1 is applied, and the pause flag, duration text,
                // duration and seek position are cleared. A pending play or play mode index 1 then
                // shows the end screen, and any other case calls startPlayback. When the flag is
                // true, only a log line is written.
                if (!VideoPlayActivity.getPlayedFlag(activity)) {
                    VideoPlayActivity.setForceRestart(activity, true);
                    VideoPlayActivity.resetSession(activity);
                    VideoPlayActivity.applyPlayMode(activity, 1);
                    VideoPlayActivity.setPaused(activity, false);
                    VideoPlayActivity.setDurationText(activity, "");
                    VideoPlayActivity.setVideoDuration(activity, 0);
                    VideoPlayActivity.setSeekProgress(activity, 0);

                    if (VideoPlayActivity.isPendingPlay(activity) || 1 == VideoPlayActivity.getPlayModeIndex(activity)) {
                        VideoPlayActivity.showPlaybackEnd(activity);
                    } else {
                        VideoPlayActivity.startPlayback(activity);
                    }
                } else {
                    L.debugWithTag("test", " play last state is end and no idle, now is still end. so return");
                }

                break;

            default:
                break;
        }

    }

    /**
     * Success is handled in the state 3 or 5 branch of onPlayStateChanged.
     */
    @Override
    public void onPlaySuccess() {

    }

    @Override
    public void onPlayFailed(int position, VideoException exception) {
        // Stopping the slow-speed timer first keeps its expiry from pausing playback and showing
        // the tip during failure handling; without a play mode policy, this is the only effect.
        stopCountDownTimer();

        if (VideoPlayActivity.getPlayModePolicy(activity) != null) {
            VideoDetailBean videoBean = VideoPlayActivity.getCurrentVideoDetail(activity);
            L.debug("视频播放网络FB埋点", "onPlayFailed>>> " + VideoPlayActivity.getPlayModePolicy(activity).getRetryCount());
            // Every failure is reported and the retry count raised before any branch below can
            // return; videoBean may be null.
            RequestVideoPlayHelper.Companion.reportPlayFail(videoBean, VideoPlayActivity.getVideoIndex(activity), exception.getErrorCode(), exception.getMessage(), false);
            RequestVideoPlayHelper.Companion.addRetryCount();

            // A type-1 standard video failing while the local H265 flag is false triggers
            // onH265PlayFailed.
            if (!VideoUtil.isLocalH265Supported() && videoBean != null && videoBean.getStandardType() == 1) {
                VideoUtil.onH265PlayFailed();
            }

            VideoPolicyBean videoPlayBean = VideoPlayActivity.getPlayModePolicy(activity).getPolicyBean();
            // The error is also submitted only when the policy bean has a policy id.
            if (videoPlayBean != null && videoPlayBean.getPolicyId() != null) {
                UmengPostWithExceptionUtil.reportErrorSubmit(activity, exception, videoBean, VideoPlayActivity.getPlayModePolicy(activity).getRealPlayUrl(), videoPlayBean.getPolicyId());
            }
            // Error 1006 while still playing is ignored
            if (VideoPlayActivity.getVideoPlayerWrapper(activity) != null && VideoPlayActivity.getVideoPlayerWrapper(activity).isVideoMode() && VideoPlayActivity.getVideoPlayerWrapper(activity).isPlaying()
                    && exception.getMessage() != null && exception.getMessage().contains("1006")) {
                return;
            }
            L.debugWithTag("test", "onPlayFailed = " + exception.getMessage());
            VideoPlayActivity.playUrlFromCache(activity, "播放失败 " + exception.getErrorCode());
            if (VideoPlayActivity.getPlayModePolicy(activity) != null) {
                VideoPlayActivity.getPlayModePolicy(activity).resetDefinitionBean();
            }
            // A pending play skips retrying and shows the error dialog straight away.
            if (VideoPlayActivity.isPendingPlay(activity)) {
                VideoPlayActivity.showDialogMessage(activity, 3, "播放视频异常", UmengPostWithExceptionUtil.buildPlayerErrorMessage(exception));
                return;
            }
            // A retry needs all three: a policy bean, a policy that canRetry, and isTouchLocked
            // false. For example, bean present, canRetry true and touch not locked leads to the
            // backup switch, while the same case with touch locked falls to the dialog branch.
            boolean supportGetUrlWithPolicy = videoPlayBean != null;
            boolean isPolicyCanTry = VideoPlayActivity.getPlayModePolicy(activity) != null && VideoPlayActivity.getPlayModePolicy(activity).canRetry();
            boolean isReady = VideoPlayActivity.isTouchLocked(activity);

            L.debugWithTag("PlayModePolicy", "onPlayFailed isPolicyCanTry = " + isPolicyCanTry + " isReady = " + isReady);

            // The player is paused before switching to the backup policy, and the state is
            // refreshed last.
            if (supportGetUrlWithPolicy && isPolicyCanTry && !isReady) {
                VideoPlayActivity.playUrlFromCache(activity, "自动刷新--切换备选策略1");
                VideoPlayActivity.pausePlayer(activity);
                VideoPlayActivity.switchToBackupPolicy(activity);
                VideoPlayActivity.refreshState(activity);
            } else {
                L.d("test", "onPlayFailed playModePolicy.isRequesting() " + VideoPlayActivity.getPlayModePolicy(activity).isRequesting());
                // While the policy is still requesting, no dialog is shown; the failure is left to
                // that request.
                if (VideoPlayActivity.getPlayModePolicy(activity) == null
                        || VideoPlayActivity.getPlayModePolicy(activity).isRequesting()) {
                    return;
                }
                VideoPlayActivity.playUrlFromCache(activity, "出现默认策略取地址失败过，播放失败，提示用户刷新");

                VideoPlayActivity.showDialogMessage(activity, 3, "播放视频异常", UmengPostWithExceptionUtil.buildPlayerErrorMessage(exception));
            }
        }
    }

    /**
     * Resumes only when the player is ready and auto-play is on. It then clears the user-pause
     * flag, enables auto-play, and reloads the video unless auto-play-next is enabled. The
     * user-pause flag is cleared in every case at the end.
     */
    @Override
    public void onCallIdle() {
        L.debugWithTag("TelephoneCall", "onCallIdle");
        if (VideoPlayActivity.isPlayerReady(activity)) {
            if (VideoPlayActivity.isAutoPlayOn(activity)) {
                VideoPlayActivity.setPausedByUser(activity, false);
                VideoPlayActivity.setAutoPlay(activity, true);
                if (!VideoPlayActivity.isAutoPlayNextEnabled(activity)) {
                    VideoPlayActivity.reloadVideo2(activity);
                }
            }
        }

        VideoPlayActivity.setPausedByUser(activity, false);
    }

    @Override
    public void onCallOffHook() {
        L.debugWithTag("TelephoneCall", "onCallOffHook");
    }

    /**
     * Marks playback as paused by the user and locks orientation according to whether the player
     * is playing. The player is paused only when auto-play is on, which onCallIdle later checks to
     * decide whether to resume.
     */
    @Override
    public void onCallRinging() {
        L.debugWithTag("TelephoneCall", "onCallRinging");
        VideoPlayActivity.setPausedByUser(activity, true);
        VideoPlayActivity.setScreenOrientationLocked(activity, VideoPlayActivity.getVideoPlayerWrapper(activity).isPlaying());
        if (VideoPlayActivity.isAutoPlayOn(activity)) {
            VideoPlayActivity.pausePlayer(activity);
        }
    }

    @Override
    public void onTracksChanged(int tractGroups) {
        L.d("test", "onTracksChanged: " + VideoPlayActivity.getVideoPlayerWrapper(activity).isPlaying() + "_" + VideoPlayActivity.getVideoPlayerWrapper(activity).getPlaybackState());
    }

    /**
     * Returns 0 whatever the percent.
     */
    @Override
    public int onBufferingUpdate(int percent) {
        return 0;
    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public void onLoadingChanged(boolean loading) {

    }

    @Override
    public void onADShowed(int uniqueId, boolean isTailAdShow) {

    }

    @Override
    public void onPlaySuppressed(boolean suppressed) {

    }

    public void onConnectStateChanged() {

    }

    public void interrupt(InterruptPolicy interrruptPolicy) {

    }

    /**
     * Stopping any running timer first means a new call restarts the 8000 ms window, ticking every
     * 1000 ms, instead of adding a second timer.
     */
    private void startSlowSpeedCountDownTime() {
        stopCountDownTimer();
        L.debugWithTag("slowSpeed", "开始倒计时");
        countDownTimer = new VideoPlayActivity$10$1(this, 8000L, 1000L).start();
    }

    /**
     * Safe to call repeatedly: a null reference is skipped, and nulling it afterwards stops a
     * second cancel.
     */
    private void stopCountDownTimer() {
        if (countDownTimer != null) {
            L.debugWithTag("slowSpeed", "结束倒计时");
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Guards run in order. The first fullscreen check returns without stopping a running timer.
     * Every later rejection stops it. For example, with the activity alive, not fullscreen, not
     * blocked, a source name set, a policy bean present, video mode on and runSlowSpeed true, the
     * timer is restarted; each such repeated call pushes its expiry another 8 seconds out.
     */
    @Override
    public void slowSpeedDetection(boolean runSlowSpeed) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            stopCountDownTimer();
            return;
        }
        if (VideoPlayActivity.isFullscreen(activity)) {
            return;
        }
        if (VideoPlayActivity.isSlowSpeedBlocked(activity)) {
            stopCountDownTimer();
            return;
        }
        if (!JustUtil.isNotEmpty(VideoPlayActivity.getSourceName(activity))) {
            stopCountDownTimer();
            return;
        }
        if (VideoPlayActivity.getPlayModePolicy(activity) == null || VideoPlayActivity.getPlayModePolicy(activity).getPolicyBean() == null) {
            stopCountDownTimer();
            return;
        }
        if (!VideoPlayActivity.getVideoPlayerWrapper(activity).isVideoMode()) {
            stopCountDownTimer();
            return;
        }
        if (!runSlowSpeed || VideoPlayActivity.isFullscreen(activity)) {
            stopCountDownTimer();
            return;
        }
        startSlowSpeedCountDownTime();
    }
}
