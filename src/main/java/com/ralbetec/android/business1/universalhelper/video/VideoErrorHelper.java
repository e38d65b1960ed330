/*
 * Passes playback errors to one submitter shared by all callers, created on first use. Errors
 * whose URL is empty or does not start with "http" are dropped.
 */
package com.ralbetec.android.business1.universalhelper.video;

import android.text.TextUtils;

import com.ralbetec.android.base.util.L;

/**
 * 播放异常用户可见错误处理
 *
 */

public class VideoErrorHelper {
    /**
     * Stays null until the first report that passes the URL checks in reportError.
     */
    public static VideoPlayErrorSubmitter submitter;

    public static void reportError(int id, String name, boolean isVideo, String url, String cloudID) {
        L.d("VideoErrorHelper", "  mediaId:" + id + "  name:" + name + "  isVideo:" + isVideo + "  url:" + url + "  cloudID:" + cloudID);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Any URL starting with "https" also starts with "http", so the first test alone decides
        // which URLs go on.
        if (!url.startsWith("http") && !url.startsWith("https")) {
            return;
        }
        if (submitter == null) {
            submitter = new VideoPlayErrorSubmitter();
        }
        submitter.submitPlayError(id, name, isVideo, url, cloudID);
    }

    /**
     * Ignores isFrom and forwards the other arguments unchanged to reportError.
     */
    @Deprecated
    public static void reportErrorCompat(String isFrom, int id, String name, boolean isVideo, String url, String cloudID) {
        reportError(id, name, isVideo, url, cloudID);
    }


}
