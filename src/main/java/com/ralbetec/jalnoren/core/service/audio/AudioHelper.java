package com.ralbetec.jalnoren.core.service.audio;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.core.service.setting.SettingHelper;

/**
 * 音频播放来源记录：记下发起播放的页面和播放来源（音频 id + 页面），
 * 各页面据此判断当前播放的音频是否属于自己。保存在 SharedPreferences 中，多个实例共享。
 * 也是音乐服务的听课时长记录：时长上限和已听时长与视频共用设置里的观看时长（毫秒）。
 */
public class AudioHelper {

    private static final String SP_NAME = "audio_helper";
    private static final String KEY_PAGE = "audio_play_page";
    private static final String KEY_SOURCE = "audio_play_source";
    private static final String KEY_WATCH_TIMES = "audio_watch_times";
    private static final String KEY_WATCH_POSITION = "audio_watch_position";
    private static final String KEY_PLAY_TIMES = "audio_play_times";
    private static final String KEY_COUNT_RESET = "audio_count_reset";
    private static final String KEY_REST_PAUSED = "audio_rest_paused";
    private static final String KEY_REST_FINISHED = "audio_rest_finished";
    private static final String KEY_SKIP_TO_NEXT = "audio_skip_to_next_pending";
    private static final String KEY_STATE = "audio_player_state";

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

    /** 已听时长（毫秒），与视频共用 */
    public int getCurrentWatchTime() {
        return SettingHelper.getInstance().getWatchTimer();
    }

    public void setCurrentWatchTime(int currentWatchTime) {
        SettingHelper.getInstance().setWatchTimer(currentWatchTime);
    }

    /** 可听时长上限（毫秒），0 为不限 */
    public int getWatchTime() {
        return SettingHelper.getInstance().getWatchTime();
    }

    /** 1：按时长计时；其他：按集数计 */
    public int getTimerMode() {
        return getWatchTimes() > 0 ? 2 : 1;
    }

    /** 自动听的集数，0 为不按集数 */
    public int getWatchTimes() {
        return sp.getInt(KEY_WATCH_TIMES, 0);
    }

    public void setWatchTimes(int watchTimes) {
        sp.edit().putInt(KEY_WATCH_TIMES, watchTimes).apply();
    }

    /** 已听到的集数 */
    public void setWatchTimePosition(int position) {
        sp.edit().putInt(KEY_WATCH_POSITION, position).apply();
    }

    public void setPlayTimes(int playTimes) {
        sp.edit().putInt(KEY_PLAY_TIMES, playTimes).apply();
    }

    public void setCountReset(boolean reset) {
        sp.edit().putBoolean(KEY_COUNT_RESET, reset).apply();
    }

    public void setRestPaused(boolean paused) {
        sp.edit().putBoolean(KEY_REST_PAUSED, paused).apply();
    }

    public void setRestFinished(boolean finished) {
        sp.edit().putBoolean(KEY_REST_FINISHED, finished).apply();
    }

    /** 通知栏点了下一首、还等着切歌完成 */
    public boolean isSkipToNextPending() {
        return sp.getBoolean(KEY_SKIP_TO_NEXT, false);
    }

    public void setSkipToNextPending(boolean pending) {
        sp.edit().putBoolean(KEY_SKIP_TO_NEXT, pending).apply();
    }

    /** 播放器保存的状态（0 为初始） */
    public void setState(int state) {
        sp.edit().putInt(KEY_STATE, state).apply();
    }
}
