package com.ralbetec.jalnoren.core.service.audio;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 音频播放来源记录：记下发起播放的页面和播放来源（音频 id + 页面），
 * 各页面据此判断当前播放的音频是否属于自己。保存在 SharedPreferences 中，多个实例共享。
 */
public class AudioHelper {

    private static final String SP_NAME = "audio_helper";
    private static final String KEY_PAGE = "audio_play_page";
    private static final String KEY_SOURCE = "audio_play_source";

    private final SharedPreferences sp;

    public AudioHelper(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 记录发起播放的页面
     */
    public void setPageSource(String page) {
        sp.edit().putString(KEY_PAGE, page).apply();
    }

    /**
     * 发起播放的页面，未记录时为 null
     */
    public String getPage() {
        return sp.getString(KEY_PAGE, null);
    }

    /**
     * 记录播放来源（音频 id + 页面）
     */
    public void setPlaySource(String source) {
        sp.edit().putString(KEY_SOURCE, source).apply();
    }

    /**
     * 上一次记录的播放来源，未记录时为 null
     */
    public String getLastSource() {
        return sp.getString(KEY_SOURCE, null);
    }
}
