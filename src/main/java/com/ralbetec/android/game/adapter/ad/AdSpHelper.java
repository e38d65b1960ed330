/*
 * Records the first time each source is checked in one preferences file. Only the first call per
 * key returns true, because that call stores the current time. An empty source name uses the file
 * name as the key.
 */
package com.ralbetec.android.game.adapter.ad;

import android.text.TextUtils;

import com.ralbetec.android.base.util.SpUtil;

/**
 * 广告sp工具类
 */
public class AdSpHelper {
    private static final String SP_NAME = "bbframework_ad_first_open_spfile";

    public static boolean isFirstOpen(String sourceName) {
        String key = TextUtils.isEmpty(sourceName) ? SP_NAME : sourceName;
        long firstOpenTime = SpUtil.getInstance(SP_NAME).getLong(key, 0L);
        if (firstOpenTime == 0) {
            SpUtil.getInstance(SP_NAME).putLong(key, System.currentTimeMillis());
            return true;
        }
        return false;
    }
}
