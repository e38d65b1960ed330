/*
 * Keeps one static MediaPlayer for short prompt sounds, each named by the Mp3 enum, together with
 * the AudioManager and focus listener tied to it. The prepared, completion and focus-loss
 * listeners in this package reach the player through getPlayer. The completion and focus-loss
 * listeners then call destroy, which gives up focus, releases the player and nulls all three
 * references.
 */
package com.ralbetec.jalnoren.core.service.util.mp3;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.ralbetec.android.base.util.L;

/**
 * 提示音管理
 */

public class Mp3Util {
    private static MediaPlayer mediaPlayer;
    private static boolean isPlaying = false;

    public enum Mp3 {
        SPLASH,         //开屏
        NO_NET,         //无网
        ERROR,          //报错
        SLEEP_DAY,      //睡眠状态
        SLEEP_NIGHT,    //睡眠状态
        WATCH_TIME_DEFAULT, //播放时间
        WATCH_TIME_3_6,     //播放时间
        WATCH_TIME_6_8,     //播放时间
        WATCH_TIME_8_9,     //播放时间
        WATCH_TIME_9_10,    //播放时间
        WATCH_TIME_10_1130, //播放时间
        WATCH_TIME_1130_13, //播放时间
        WATCH_TIME_13_14,   //播放时间
        WATCH_TIME_14_15,   //播放时间
        WATCH_TIME_15_16,   //播放时间
        WATCH_TIME_16_17,   //播放时间
        WATCH_TIME_17_18,   //播放时间
        WATCH_TIME_18_21,   //播放时间
        WATCH_TIME_21_0,    //播放时间
        DISTANCE,       //距离提醒
        SETTING,        //设置界面
        APP_GUIDE,      //教程指引
        AGE_SELECT_GUIDE,  //选择年龄弹窗指引
        APP_GUIDE_CLICK,//教程指引点击
        NEW_USER_GUIDE, //提示用户新用户
        VIP_PREVIEW,    //vip试看提示
        VIP_FREE,       //vip免费视频提示
        VIP_ALLVIDEO,   //vip全部视频提示
        VIP_DISCOUNT,   //vip设置折扣
        SINGLE_POINT_PAY, //按次播放提示
        AGE_CHOOSE_GUIDE,//年龄选择介绍
        AGE_CHOOSE_LESS_1_YEAR,//小于1岁音频提示
        AGE_CHOOSE_1_YEAR,//1岁音频提示
        AGE_CHOOSE_2_YEAR,//2岁音频提示
        AGE_CHOOSE_3_YEAR,//3岁音频提示
        AGE_CHOOSE_4_YEAR,//4岁音频提示
        AGE_CHOOSE_5_YEAR,//5岁音频提示
        AGE_CHOOSE_MORE_6_YEAR,//大于6岁音频提示
        VIDEO_FORBID,//视频不可观看提示
        WATCH_TIME_TIMING_STOP,//定时关闭
        LITEAPP_FORBID,//视频不可观看提示
        COLLECT_VIP_INTERCEPT//收藏vip拦截提示
    }

    /**
     * This is package-private so the listener classes can start the player and set its volume. It
     * returns null after destroy.
     */
    static MediaPlayer getPlayer() {
        return mediaPlayer;
    }

    private static AudioManager audioManager;

    private static AudioManager.OnAudioFocusChangeListener focusListener;

    /**
     * Focus is abandoned before the null check. Once the player is already null, a further call
     * does only that check. Errors from stop or release are printed, and the finally block still
     * nulls the player, the manager and the listener.
     */
    public static void destroy() {
        abandonAudioFocus();
        if (mediaPlayer != null) {
            L.debug("Mp3Util", "destroy");
            isPlaying = false;
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mediaPlayer = null;
                audioManager = null;
                focusListener = null;
            }
        }
    }

    /**
     * This does nothing unless both the manager and the listener are set, and destroy calls it
     * before it clears them.
     */
    private static void abandonAudioFocus() {
        if (audioManager != null && focusListener != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
    }
}
