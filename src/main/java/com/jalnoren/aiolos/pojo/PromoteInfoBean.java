/*
 * Holds promotion data: click time, install-complete time, track id and virtual channel. The two
 * time setters shorten a value of exactly 13 characters to its first 10. For example,
 * "1234567890123" is stored as "1234567890"; values of any other length are stored unchanged.
 * Three getters turn a null field into "", but getTrackId returns the raw field and may return
 * null.
 */
package com.jalnoren.aiolos.pojo;

import android.text.TextUtils;
import android.util.Log;

/**
 * 推广相关信息记录实体类
 */
public class PromoteInfoBean {
    /**
     * Only values of exactly this length are cut; a 12- or 14-character value is kept whole.
     */
    private static final int TIME_MS_LENGTH = 13;
    private static final int TIME_S_LENGTH = 10;

    String clickTime;
    String installCompleteTime;
    String trackId;
    String virtualChannel;

    public String getClickTime() {
        return clickTime == null ? "" : clickTime;
    }

    public String getInstallCompleteTime() {
        return installCompleteTime == null ? "" : installCompleteTime;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getVirtualChannel() {
        return virtualChannel == null ? "" : virtualChannel;
    }

    public void setClickTime(String clickTime) {
        // Only the length is checked, not whether the characters are digits; null and "" pass
        // through and are stored as they are.
        if (!TextUtils.isEmpty(clickTime) && clickTime.length() == TIME_MS_LENGTH) {
            clickTime = clickTime.substring(0, TIME_S_LENGTH);
            Log.e("aiolos", "sub string");
        }
        this.clickTime = clickTime;
    }

    public void setInstallCompleteTime(String installCompleteTime) {
        if (!TextUtils.isEmpty(installCompleteTime) && installCompleteTime.length() == TIME_MS_LENGTH) {
            installCompleteTime = installCompleteTime.substring(0, TIME_S_LENGTH);
            Log.e("aiolos", "sub string");
        }
        this.installCompleteTime = installCompleteTime;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setVirtualChannel(String virtualChannel) {
        this.virtualChannel = virtualChannel;
    }
}
