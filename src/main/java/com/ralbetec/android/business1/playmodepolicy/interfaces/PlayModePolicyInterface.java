/*
 * Contract for the play-mode policy driver: it takes play info, detail, audio retry and PCDN
 * failure inputs, serves the current detail bean, plays from download or cache, and answers price,
 * entry-page and state checks that callers use to steer playback.
 */
package com.ralbetec.android.business1.playmodepolicy.interfaces;

import androidx.annotation.Keep;

import com.ralbetec.android.business1.playmodepolicy.bean.audio.OwnAudioUrlRetryBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoPlayInfoBean;
import com.ralbetec.android.engine.bean.PriceInfoBean;

@Keep
public interface PlayModePolicyInterface {

    /**
     * 存入数据
     */
    void handlePlayPolicy(VideoPlayInfoBean videoPlayInfoBean, VideoDetailBean videoDetailBean);

    void handlePlayAudioPolicy(OwnAudioUrlRetryBean ownAudioUrlRetryBean);

    void handlePlayPcdnFaliedPolicy(int errorCode);

    /**
     * 获取作品Detail信息
     */
    VideoDetailBean getCurrentVideoDetailBean();

    /**
     * 下载后播放
     */
    void handlePlayDownload(VideoDetailBean PlayModePolicy);

    /**
     * 缓存后播放
     */
    void handlePlayCache(VideoDetailBean PlayModePolicy);

    String getPolicyIdForDownload(int albumId, String vid);

    /**
     * 判断视频是否限免
     */
    boolean isAlbumLimitFree(double price, PriceInfoBean priceInfoBean);

    /**
     * Takes a mode type plus the normal and VIP price and answers whether the topic counts as paid
     * or VIP-free; how the three values combine is left to the implementation.
     */
    boolean isPayedOrVipFreeForVideoTopic(int modeType, double price, double vip_price);

    boolean isEnterAudioModeAndChange2AudioControl(VideoDetailBean audioDetailBean);

    void handlePostRequestAnalysis(String url);

    void handleOnError(Throwable throwable);

    void handleOnStop();

    /**
     * These three entry checks let callers tell cache, download and local playback apart.
     */
    boolean isFromCachePage();

    boolean isFromDownloadPage();

    boolean isFromLocalPlayPage();

    boolean isPlaySucceed();

    boolean isShow4GDialog();

    void handlePlayAudioOnError(Throwable throwable);
}
