/*
 * Shows a rest reminder over video playback and blocks playback until a parent check passes. Its
 * colours, picture, tip text and voice clip are picked from the current local hour and minute.
 * createContentView must run before createPopupWindow, which wraps contentView, and show does
 * nothing while popupWindow is null. show logs the reminder, styles it through updateWatchStyle,
 * displays it, and then plays the clip chosen by reportWatchTime. Tapping anywhere on the reminder
 * or the unlock text opens the check; success notifies the listener and releases the popup, while
 * back finishes through the listener. Analytics events under c012 count reminders and unlock
 * outcomes.
 */
package com.ralbetec.jalnoren.android.videoplay.popup;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity;
import com.ralbetec.jalnoren.android.videoplay.ad.VideoAdManager;
import com.ralbetec.jalnoren.core.BaseApplication;

import android.app.Activity;
import android.content.Intent;

import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;

import popupparam.PopupConfig;
import popupparam.ShowParams;

import java.util.Calendar;

import popuputil.PopupUtils;

import com.ralbetec.android.protocolagent.utils.ClickUtil;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;

import com.ralbetec.android.game.adapter.video.Mp3Util;

import com.ralbetec.android.base.util.L;

/**
 * Desc: 休息提醒
 */
public class WatchTimePopupWindow extends AbstractPopupWindow {

    /**
     * Root of the reminder whose background colour is set per time bucket in updateWatchStyle.
     */
    private ConstraintLayout rootLayout;
    private TextView tipText;
    private ImageView watchImage;
    /**
     * Set by back or by a successful unlock and never reset, so onPause logs a home-key failure
     * only while the reminder is still locked.
     */
    private boolean unlocked = false;

    /**
     * Holds the isVideo flag from the latest show call, stored even when the window does not
     * exist.
     */
    private boolean autoPlay = false;

    public WatchTimePopupWindow(PopupConfig config, VideoAdManager adArea) {
        super(config, adArea);
    }

    @Override
    public View createContentView() {
        // Built once; later calls return the same view with its listeners already attached.
        if (contentView == null) {
            contentView = LayoutInflater.from(config.context).inflate(config.layoutId, null);
            rootLayout = (ConstraintLayout) contentView.findViewById(R.id.video_rl_video_player_rest_time);
            tipText = (TextView) contentView.findViewById(R.id.video_tv_video_player_watch_time_tip);
            watchImage = (ImageView) contentView.findViewById(R.id.video_iv_video_player_watch_time);
            ImageView ivBack = (ImageView) contentView.findViewById(R.id.video_iv_video_player_watch_time_back);
            TextView unlockTv = (TextView) contentView.findViewById(R.id.video_tv_video_player_watch_time_lock);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated quick taps are ignored, so onFinish fires only once per burst.
                    if(ClickUtil.isFastClick()) return;
                    // Marked before finishing so the pause that follows is not also logged as a
                    // home-key unlock failure.
                    unlocked = true;
                    UmengAssistHelper.eventPot("c012", "unlock_fail", "返回");
                    listener.onFinish();
                }
            });
            // A tap anywhere on the reminder, not only on the unlock text, opens the parent check.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showUnlockDialog();
                }
            });
            unlockTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showUnlockDialog();
                }
            });
        }
        return contentView;
    }

    @Override
    public PopupWindow createPopupWindow() {
        if (popupWindow == null) {
            // The window wraps contentView, so createContentView must have run first.
            popupWindow = PopupUtils.create(contentView, config.width, config.height, config.focusable, config.outsideTouchable, R.style.video_pop_landscape_anim);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and above the window is typed as an application panel, so it sits
                // above the activity's window.
                popupWindow.setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            }
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Any reminder clip still playing stops whenever the window closes, whatever
                    // closed it.
                    Mp3Util.destroy();
                    if (listener != null) {
                        listener.onDismiss(popupWindow);
                    }
                }
            });
        }
        return popupWindow;
    }

    @Override
    public void show(ShowParams location, boolean isVideo, boolean adHasClick) {
        autoPlay = isVideo;
        if (popupWindow == null) {
            return;
        }
        // Counted only when the window exists; with popupWindow null neither this event, the
        // styling nor the clip happens.
        UmengAssistHelper.eventPot("c012", "remindrest", "提醒次数");
        // Styling comes before showAtLocation so the reminder appears already matching the current
        // time bucket.
        updateWatchStyle();
        popupWindow.showAtLocation(location.parent, location.gravity, location.x, location.y);
        reportWatchTime();
    }

    private void reportWatchTime() {
        if (popupWindow == null) {
            return;
        }
        boolean listenMode = false;
        boolean isOnPause = false;
        // If the context is not a VideoPlayActivity the cast throws, the exception is printed and
        // both flags stay false, so the clip still plays.
        try {
            listenMode = ((VideoPlayActivity) config.context).isListenBeforeSleepMode();
            isOnPause = ((VideoPlayActivity) config.context).isOnPause();
        } catch (Exception e) {
            e.printStackTrace();
        }

        int startHour = getCurrentHour();
        int startMin = getCurrentMinute();
        Mp3Util.Mp3 event = Mp3Util.Mp3.WATCH_TIME_DEFAULT;
        // Buckets are tested in order on half-open hour ranges; hours 0 to 2 match none and keep
        // WATCH_TIME_DEFAULT.
        if (startHour >= 3 && startHour < 6) {
            event = Mp3Util.Mp3.WATCH_TIME_3_6;
        } else if (startHour >= 6 && startHour < 8) {
            event = Mp3Util.Mp3.WATCH_TIME_6_8;
        } else if (startHour >= 8 && startHour < 9) {
            event = Mp3Util.Mp3.WATCH_TIME_8_9;
        } else if (startHour >= 9 && startHour < 10) {
            event = Mp3Util.Mp3.WATCH_TIME_9_10;
        } else if ((startHour >= 10 && startHour < 11) || (startHour == 11 && startMin < 30)) {
            event = Mp3Util.Mp3.WATCH_TIME_10_1130;
        } else if ((startHour == 11 && startMin >= 30) || (startHour >= 12 && startHour < 13)) {
            event = Mp3Util.Mp3.WATCH_TIME_1130_13;
        } else if (startHour >= 13 && startHour < 14) {
            event = Mp3Util.Mp3.WATCH_TIME_13_14;
        } else if (startHour >= 14 && startHour < 15) {
            event = Mp3Util.Mp3.WATCH_TIME_14_15;
        } else if (startHour >= 15 && startHour < 16) {
            event = Mp3Util.Mp3.WATCH_TIME_15_16;
        } else if (startHour >= 16 && startHour < 17) {
            event = Mp3Util.Mp3.WATCH_TIME_16_17;
        } else if (startHour >= 17 && startHour < 18) {
            event = Mp3Util.Mp3.WATCH_TIME_17_18;
        } else if (startHour >= 18 && startHour < 21) {
            event = Mp3Util.Mp3.WATCH_TIME_18_21;
        } else if (startHour >= 21) {
            event = Mp3Util.Mp3.WATCH_TIME_21_0;
        }
        // The clip is chosen either way, but it plays only outside listen-before-sleep mode and
        // while the activity is not paused.
        if (!listenMode && !isOnPause) {
            Mp3Util.playMp3(config.context, event);
        }
    }

    private void updateWatchStyle() {
        if (popupWindow == null) {
            return;
        }
        // Follows the same buckets as reportWatchTime.
        int startHour = getCurrentHour();
        int startMin = getCurrentMinute();
        // Defaults are used when no branch sets its own values.
        int bg = R.color.replaceable_color_video_rest_defult;
        int bgImg = R.drawable.replaceable_drawable_video_rest_landscape_default;
        // Strings are read through the application context, not the content view's context.
        String tip = BaseApplication.getContext().getString(R.string.video_watch_time_tip_default);
        // From 3:00 this branch applies, matching the 3_6 event that reportWatchTime reports.
        if (startHour >= 3 && startHour < 6) {
            bg = R.color.replaceable_color_video_rest_3_6;
            bgImg = R.drawable.replaceable_drawable_video_rest_landscape_3_6;
            tip = BaseApplication.getContext().getString(R.string.video_watch_time_tip_3_6);
        } else if (startHour >= 6 && startHour < 8) {
            bg = R.color.replaceable_color_video_rest_6_8;
            bgImg = R.drawable.replaceable_drawable_video_rest_landscape_6_8;
            tip = BaseApplication.getContext().getString(R.string.video_watch_time_tip_6_8);
        } else if (startHour >= 8 && startHour < 9) {
            bg = R.color.replaceable_color_video_rest_8_9;
            bgImg = R.drawable.replaceable_drawable_video_rest_landscape_8_9;
            tip = BaseApplication.getContext().getString(R.string.video_watch_time_tip_8_9);
        } else if (startHour >= 9 && startHour < 10) {
            bg = R.color.replaceable_color_video_rest_9_10;
            bgImg = R.drawable.replaceable_drawable_video_rest_landscape_9_10;
            tip = BaseApplication.getContext().getString(R.string.video_watch_time_tip_9_10);
        } else if ((startHour >= 10 && startHour < 11) || (startHour == 11 && startMin < 30)) {
            bg = R.color.replaceable_color_video_rest_10_1130;
            bgImg = R.drawable.replaceable_drawable_video_rest_landscape_10_1130;
            tip = BaseApplication.getContext().getString(R.string.video_watch_time_tip_10_1130);
        } else if ((startHour == 11 && startMin >= 30) || (startHour >= 12 && startHour < 13)) {
            bg = R.color.replaceable_color_video_rest_1130_13;
            bgImg = R.drawable.replaceable_drawable_video_rest_landscape_1130_13;
            tip = BaseApplication.getContext().getString(R.string.video_watch_time_tip_1130_13);
        } else if (startHour >= 13 && startHour < 14) {
            bg = R.color.replaceable_color_video_rest_13_14;
            bgImg = R.drawable.replaceable_drawable_video_rest_landscape_13_14;
            tip = BaseApplication.getContext().getString(R.string.video_watch_time_tip_13_14);
        } else if (startHour >= 14 && startHour < 15) {
            bg = R.color.replaceable_color_video_rest_14_15;
            bgImg = R.drawable.replaceable_drawable_video_rest_landscape_14_15;
            tip = BaseApplication.getContext().getString(R.string.video_watch_time_tip_14_15);
        } else if (startHour >= 15 && startHour < 16) {
            bg = R.color.replaceable_color_video_rest_15_16;
            bgImg = R.drawable.replaceable_drawable_video_rest_landscape_15_16;
            tip = BaseApplication.getContext().getString(R.string.video_watch_time_tip_15_16);
        } else if (startHour >= 16 && startHour < 17) {
            bg = R.color.replaceable_color_video_rest_16_17;
            bgImg = R.drawable.replaceable_drawable_video_rest_landscape_16_17;
            tip = BaseApplication.getContext().getString(R.string.video_watch_time_tip_16_17);
        } else if (startHour >= 17 && startHour < 18) {
            bg = R.color.replaceable_color_video_rest_17_18;
            bgImg = R.drawable.replaceable_drawable_video_rest_landscape_17_18;
            tip = BaseApplication.getContext().getString(R.string.video_watch_time_tip_17_18);
        } else if (startHour >= 18 && startHour < 21) {
            bg = R.color.replaceable_color_video_rest_18_21;
            bgImg = R.drawable.replaceable_drawable_video_rest_landscape_18_21;
            tip = BaseApplication.getContext().getString(R.string.video_watch_time_tip_18_21);
        } else if (startHour >= 21 || (startHour >= 0 && startHour <= 3)) {
            bg = R.color.replaceable_color_video_rest_defult;
            bgImg = R.drawable.replaceable_drawable_video_rest_landscape_default;
            tip = BaseApplication.getContext().getString(R.string.video_watch_time_tip_21_24);
        }
        // The three chosen values are applied together after the branches, so each branch only
        // sets values.
        rootLayout.setBackgroundResource(bg);
        watchImage.setImageResource(bgImg);
        tipText.setText(tip);
    }

    private void showUnlockDialog() {
        // Stops the reminder clip so it does not play over the parent check.
        Mp3Util.destroy();
        ParentChecker.Companion.show((Activity) config.context, new ParentCheckArgs("", "休息提醒页-休息-解锁继续播放", false), new OnResultCallback() {
            @Override
            public void onSuccess(Intent data) {
                UmengAssistHelper.eventPot("c012", "unlock_ success", "点击解锁成功继续播放");
                // Marking unlocked keeps the later pause from being logged as a failure.
                unlocked = true;
                // The owner is told before release tears down the popup.
                listener.onShow();
                release();
            }

            @Override
            public void onCancel(Intent data) {
                // The reminder stays up, and its clip does not restart, because it was destroyed
                // when the check opened.
                UmengAssistHelper.eventPot("c012", "unlock_fail", "点击关闭");
            }
        });
    }

    /**
     * Returns the hour of day, 0 to 23, in the device's default time zone.
     */
    private int getCurrentHour() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        return c.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Returns the minute, 0 to 59, read from its own Calendar separate from the hour.
     */
    private int getCurrentMinute() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        return c.get(Calendar.MINUTE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the app while the reminder is still locked is logged as an unlock failure by the
        // home key.
        if (!unlocked) {
            UmengAssistHelper.eventPot("c012", "unlock_fail", "home键");
        }
    }

    @Override
    public void release() {
        L.debug("IPopupWindow", "WatchTimePopupWindow: release=");
        // The parent check over this popup goes with it, before the base release runs.
        if (config.context instanceof FragmentActivity && ParentChecker.Companion.isShowing((FragmentActivity) config.context)) {
            ParentChecker.Companion.dismiss((FragmentActivity) config.context);
        }
        super.release();
    }
}
