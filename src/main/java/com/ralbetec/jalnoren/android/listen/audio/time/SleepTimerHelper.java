package com.ralbetec.jalnoren.android.listen.audio.time;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import countdown.SceneAudioHost;

/**
 * The sleep timer of the listening pages and their play mode. The timer is off, stops after the
 * audio playing now (timer mode 1) or after a number of minutes (timer mode 2, the time counted
 * down on the page); the choice is kept across pages. Play mode 0 plays the list in order, 1 repeats
 * one audio.
 */
public class SleepTimerHelper {

    public static final int TIMER_OFF = 0;
    public static final int TIMER_CURRENT = 1;
    public static final int TIMER_MINUTES = 2;
    private static final int[] MINUTES = {15, 30, 60};

    private final Activity activity;
    private final SceneAudioHost host;
    private final SharedPreferences sp;
    private int bottomOffset;

    public SleepTimerHelper(Activity activity, SceneAudioHost host) {
        this.activity = activity;
        this.host = host;
        sp = activity.getApplicationContext().getSharedPreferences("audio_sleep_timer", Context.MODE_PRIVATE);
    }

    public int getPlayMode() {
        return sp.getInt("play_mode", 0);
    }

    public void setPlayMode(int playMode) {
        sp.edit().putInt("play_mode", playMode).apply();
    }

    /** 0 off, 1 after the current audio, 2 after the chosen minutes. */
    public int getTimerMode() {
        return sp.getInt("timer_mode", TIMER_OFF);
    }

    /** The kind the page shows: the same values as the timer mode. */
    public int getTimerType() {
        return getTimerMode();
    }

    public boolean isTimerOff() {
        return getTimerMode() == TIMER_OFF;
    }

    /** The timer has run out (and the page paused); cleared when a new time is chosen. */
    public boolean isFinished() {
        return sp.getBoolean("finished", false);
    }

    public void setFinished(boolean finished) {
        sp.edit().putBoolean("finished", finished).apply();
    }

    /** A watch time is running out on this page. */
    public boolean isWatchTimeEnabled() {
        return !isTimerOff() && !isFinished();
    }

    /** After the timer ran out, the next play starts with the next audio. */
    public boolean isNeedJumpNext() {
        return isFinished() && getTimerMode() == TIMER_CURRENT;
    }

    /** While the timer is off or has run out, countdown events are not shown. */
    public boolean isIgnoringEvents() {
        return isTimerOff() || isFinished();
    }

    /** The page's own count ran out: the timer turns off and is marked finished. */
    public void onLocalTimerFinished() {
        sp.edit().putInt("timer_mode", TIMER_OFF).putBoolean("finished", true).apply();
    }

    /** The page shows again: its host hears of the time kept. */
    public void refresh() {
        if (!isTimerOff()) {
            host.changeKeepTime();
        }
    }

    public void onKeyboardShown(int navigationBarHeight) {
        bottomOffset = navigationBarHeight;
    }

    public void onKeyboardHidden(int offset) {
        bottomOffset = offset;
    }

    public void adjustForNavigationBar(int navigationBarHeight) {
        onKeyboardShown(navigationBarHeight);
    }

    public void resetBottomOffset() {
        bottomOffset = 0;
    }

    /** The choice dialog: off, after this audio, or 15/30/60 minutes. */
    public void showTimerDialog() {
        String[] items = {"Off", "After this audio", "15 min", "30 min", "60 min"};
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(items, (d, which) -> {
                    SharedPreferences.Editor editor = sp.edit().putBoolean("finished", false);
                    if (which == 0) {
                        editor.putInt("timer_mode", TIMER_OFF);
                    } else if (which == 1) {
                        editor.putInt("timer_mode", TIMER_CURRENT);
                    } else {
                        editor.putInt("timer_mode", TIMER_MINUTES).putInt("timer_minutes", MINUTES[which - 2]);
                    }
                    editor.apply();
                    host.changeKeepTime();
                })
                .create();
        if (host.isShowVirtualBar() && dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().y = bottomOffset;
        }
        dialog.show();
    }
}
