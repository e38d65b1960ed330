/*
 * Reports playback events for a play policy. Play start goes to the analytics reporter, while PCDN
 * failures and play errors go to the exception report helper; every other callback is empty. An
 * optional error-args source, set beforehand, supplies the message attached to errors reported
 * through the eight-argument umengPost.
 */
package com.ralbetec.jalnoren.android.videoplay.policy;

import android.content.Context;

import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoUrlBean;
import com.ralbetec.android.business1.playmodepolicy.interfaces.PolicyPostInterface;
import com.ralbetec.jalnoren.android.videoplay.util.UmengPostWithExceptionUtil;
import com.ralbetec.jalnoren.base.aiolos.VideoAiolos;

/**
 * 播放友盟上报
 */
public class PolicyUmengPost implements PolicyPostInterface {

    /**
     * Optional: when it is null, the eight-argument overload reports an empty message.
     */
    private IVideoPlayErrorEventArgs errorEventArgs;

    public void setErrorEventArgs(IVideoPlayErrorEventArgs errorEventArgs) {
        this.errorEventArgs = errorEventArgs;
    }

    @Override
    public void starPlayVideo() {
        VideoAiolos.reportPlayStart();
    }

    @Override
    public void umengPostPcdnFail() {
        UmengPostWithExceptionUtil.postPcdnFail();
    }

    @Override
    public void setRequestCount(int requestCount) {

    }

    @Override
    public void setPlayUrl(String sourceId, VideoDetailBean videoDetailBean, VideoUrlBean videoUrlBean, int currentPosition) {

    }

    @Override
    public void umengPost(Context context, Throwable e, VideoDetailBean videoDetailBean, String albumName, String videoResId, String originVideoResId, int type, boolean isPlayError) {
        // The context, album name, original resource id and isPlayError are not passed on, and the
        // fifth argument is always false.
        UmengPostWithExceptionUtil.reportPlayError(e, videoDetailBean, videoResId, type, false, errorEventArgs != null ? errorEventArgs.getErrorMessage() : "");
    }

    @Override
    public void umengPost(Context context, Throwable e, VideoDetailBean videoDetailBean, String albumName, String videoResId, String originVideoResId, int type, String errorUrl, boolean isPlayError) {
        // Puts the failing URL in the message slot instead of the error-args message.
        UmengPostWithExceptionUtil.reportPlayError(e, videoDetailBean, videoResId, type, false, errorUrl);
    }

    @Override
    public void umengPost(Context context, Throwable e, VideoDetailBean videoDetailBean, String albumName, String videoResId, String originVideoResId, boolean isPlayError) {

    }

    @Override
    public void putVideoPlayResultEvent(boolean isSuccess, String albumName, String videoPath) {

    }

    @Override
    public void startRequest(String albumName, boolean isBackGround) {

    }


}
