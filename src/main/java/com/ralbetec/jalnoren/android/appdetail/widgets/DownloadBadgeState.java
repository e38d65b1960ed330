package com.ralbetec.jalnoren.android.appdetail.widgets;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.download.DownloadManager;

/**
 * Whether the app download list has something the user has not seen: more APK downloads than when
 * the list was last opened.
 */
public final class DownloadBadgeState {
    private static final String PREFS = "appdetail_download_badge";
    private static final String KEY_SEEN = "seen_apk_count";

    private DownloadBadgeState() {
    }

    private static SharedPreferences prefs() {
        return BBModuleManager.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static boolean hasNew() {
        return DownloadManager.getApkDownloadInfoListCount2() > prefs().getInt(KEY_SEEN, 0);
    }

    /** The download list is being opened: what it holds now counts as seen. */
    public static void clear() {
        prefs().edit().putInt(KEY_SEEN, DownloadManager.getApkDownloadInfoListCount2()).apply();
    }
}
