/*
 * Drops playback-error reports whose URL is empty or does not start with "http", and forwards the
 * rest to one VideoPlayErrorSubmitter, created lazily and then shared.
 */
package com.ralbetec.jalnoren.base.video.submit;

import android.text.TextUtils;

import com.ralbetec.android.base.util.L;

public class VideoErrorHelper {

    public static VideoPlayErrorSubmitter submitter;

    /**
     * @param cloudId 播放策略id
     */
    public static void reportError(int mediaId, String name, boolean isVideo, String url, String cloudId) {
        L.d("VideoErrorHelper",
                "  mediaId:" + mediaId + "  name:" + name + "  isVideo:" + isVideo + "  url:" + url + "  cloudID:" + cloudId);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!(url.startsWith("http") || url.startsWith("https"))) {
            return;
        }
        // Created on the first report that passes both checks and reused afterwards; because the
        // field is public, code elsewhere can also replace it.
        if(submitter == null){
            submitter = new VideoPlayErrorSubmitter();
        }
        submitter.reportError(mediaId, name, isVideo, url, cloudId);
    }

    /**
     * @param cloudId 播放策略id
     */
    public static void reportErrorWithPolicy(String version, int mediaId, String name, boolean isVideo, String url, String cloudId) {
        // version is ignored, so this behaves the same as reportError.
        reportError(mediaId, name, isVideo, url, cloudId);
    }
}
