/*
 * Reporting and hand-off contract for the play policy: timing requests, posting Umeng analytics
 * for errors and PCDN failures, counting requests, reporting play results, and taking the chosen
 * URL and starting video playback.
 */
package com.ralbetec.android.business1.playmodepolicy.interfaces;

import android.content.Context;

import androidx.annotation.Keep;

import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoUrlBean;

@Keep
public interface PolicyPostInterface {

    /**
     * 请求耗时方式
     */
    void startRequest(String requestType,boolean enterBy);

    /**
     * 发送友盟统计
     */
    void umengPost(Context mContext, Throwable throwable, VideoDetailBean videoDetailBean, String url, String action, String PCDNFailedPolicy, int errorCode, String actionId, boolean isPCDN);

    /**
     * Same report without actionId; the overload below also drops errorCode.
     */
    void umengPost(Context context, Throwable throwable, VideoDetailBean videoDetailBean, String url, String action, String PCDNFailedPolicy, int errorCode, boolean isPCDN);

    void umengPost(Context context, Throwable throwable, VideoDetailBean videoDetailBean, String url, String action, String PCDNFailedPolicy, boolean isPCDN);

    void umengPostPcdnFail();


    void setRequestCount(int getTimesCount);

    void putVideoPlayResultEvent(boolean isSucPlay, String sourceId, String isPay);

    /**
     * Bit is the bitrate level passed along with the resolved URL and its VideoUrlBean.
     */
    void setPlayUrl(String url, VideoDetailBean video, VideoUrlBean videoUrlBean, int Bit);

    void starPlayVideo();

}
