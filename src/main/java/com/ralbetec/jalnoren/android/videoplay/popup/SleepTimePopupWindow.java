/*
 * Shows a full-window rest reminder over video playback, styled for night or midday rest by
 * sleepType, which plays a matching voice clip and blocks playback until a parent check passes.
 * createContentView must run before createPopupWindow, since the window wraps contentView, and
 * both must run before setSleepType and show, which do nothing while popupWindow is null. Tapping
 * anywhere on the reminder or the unlock text opens the parent check, and success tells the
 * listener and releases the popup. The edit link opens the sleep settings route after a check, and
 * back finishes through the listener. Analytics events under c014 record each reminder and each
 * unlock outcome.
 */
package com.ralbetec.jalnoren.android.videoplay.popup;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity;
import com.ralbetec.jalnoren.android.videoplay.ad.VideoAdManager;
import com.ralbetec.jalnoren.core.service.ModuleRouter;

import android.app.Activity;
import android.content.Intent;

import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;

import popupparam.PopupConfig;
import popupparam.ShowParams;

import popuputil.PopupUtils;

import com.ralbetec.android.protocolagent.utils.ClickUtil;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;

import com.ralbetec.android.game.adapter.video.Mp3Util;

/**
 * Desc: 影片内容休息提醒
 */
public class SleepTimePopupWindow extends AbstractPopupWindow {

    /**
     * Root of the reminder; updateSleepStyle switches its background colour between night and day.
     */
    private RelativeLayout sleepLayout;
    private TextView tipText;
    private ImageView sleepImage;
    /**
     * 1 selects night rest and 2 midday rest; 0 or any other value keeps the layout's own style
     * and plays no clip.
     */
    private int sleepType = 0;
    /**
     * Set by back or by a successful unlock and never reset, so onPause logs a home-key failure
     * only until one of those has happened.
     */
    private boolean unlocked = false;
    /**
     * Holds the isVideo flag passed to show.
     */
    private boolean autoPlay = false;

    public SleepTimePopupWindow(PopupConfig config, VideoAdManager adArea) {
        super(config, adArea);
    }

    @Override
    public View createContentView() {
        // Built once; later calls return the same view with its listeners already attached.
        if (contentView == null) {
            contentView = LayoutInflater.from(config.context).inflate(config.layoutId, null);
            sleepLayout = (RelativeLayout) contentView.findViewById(R.id.video_rl_video_player_sleep_time);
            tipText = (TextView) contentView.findViewById(R.id.video_tv_video_player_sleep_time_tip);
            sleepImage = (ImageView) contentView.findViewById(R.id.video_iv_video_player_sleep_time);
            ImageView ivBack = (ImageView) contentView.findViewById(R.id.video_iv_video_player_sleep_time_back);
            TextView unlockTv = (TextView) contentView.findViewById(R.id.video_tv_video_player_sleep_time_unlock);
            TextView editTimeTv = (TextView) contentView.findViewById(R.id.video_tv_video_player_sleep_time_edit);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated quick taps are ignored, so onFinish is not fired twice.
                    if(ClickUtil.isFastClick()) return;
                    // Marked before finishing so the pause that follows is not also logged as a
                    // home-key unlock failure.
                    unlocked = true;
                    UmengAssistHelper.eventPot("c014", "unlock_fail", "返回");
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
            editTimeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEditTimeDialog();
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
        // Stored before the null check, so it is kept even when nothing is shown.
        autoPlay = isVideo;
        if (popupWindow == null) {
            return;
        }
        UmengAssistHelper.eventPot("c014", "remindsleep_whenplay", "提醒次数");
        // Styling runs before showAtLocation so the reminder appears already in its night or day
        // look, and the clip follows once it is on screen.
        updateSleepStyle();
        popupWindow.showAtLocation(location.parent, location.gravity, location.x, location.y);
        reportSleepMode();
    }

    private void reportSleepMode() {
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
        switch (sleepType) {
            case 1://晚休
                // No clip plays in listen-before-sleep mode or while the activity is paused; for
                // example, type 1 with both flags false plays the night clip.
                if (!listenMode && !isOnPause) {
                    Mp3Util.playMp3(config.context, Mp3Util.Mp3.SLEEP_NIGHT);
                }
                break;
            case 2://午休
                if (!listenMode && !isOnPause) {
                    Mp3Util.playMp3(config.context, Mp3Util.Mp3.SLEEP_DAY);
                }
                break;
            default:
                break;
        }
    }

    private void updateSleepStyle() {
        if (popupWindow == null) {
            return;
        }
        if (contentView == null || contentView.getContext() == null) {
            return;
        }
        // With sleepType 0 nothing here changes, so the inflated layout's defaults remain.
        switch (sleepType) {
            case 1://晚休
                sleepLayout.setBackgroundResource(R.color.replaceable_color_video_rest_night);
                sleepImage.setImageResource(R.drawable.replaceable_drawable_video_rest_night_landscape);
                tipText.setText(contentView.getContext().getString(R.string.video_night_sleep_tips));
                break;
            case 2://午休
                sleepLayout.setBackgroundResource(R.color.replaceable_color_video_rest_day);
                sleepImage.setImageResource(R.drawable.replaceable_drawable_video_rest_day_landscape);
                tipText.setText(contentView.getContext().getString(R.string.video_day_sleep_tips));
                break;
            default:
                break;

        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if(!unlocked){
            UmengAssistHelper.eventPot("c014", "unlock_fail", "home键");
        }
    }

    @Override
    public void release() {
        // The parent check over this popup goes with it.
        if (config.context instanceof FragmentActivity && ParentChecker.Companion.isShowing((FragmentActivity) config.context)) {
            ParentChecker.Companion.dismiss((FragmentActivity) config.context);
        }
        super.release();
    }

    public void setSleepType(int sleepType) {
        // Ignored until createPopupWindow has run, so a type set earlier is lost and the reminder
        // keeps type 0.
        if (popupWindow == null) {
            return;
        }
        this.sleepType = sleepType;
    }

    private void showUnlockDialog() {
        // Stops the reminder clip so it does not play over the parent check.
        Mp3Util.destroy();
        // The check is labelled with sleepType at this moment. Any type other than 1 is labelled
        // as daytime rest.
        String time = "午休";
        if (sleepType == 1) {
            time = "晚休";
        }
        ParentChecker.Companion.show((Activity) config.context, new ParentCheckArgs("", String.format("休息提醒页-%s-解锁继续播放", time), false), new OnResultCallback() {
            @Override
            public void onSuccess(Intent data) {
                UmengAssistHelper.eventPot("c014", "unlock_success", "解锁成功,继续播放");
                // Marking unlocked keeps the later pause from being logged as a failure.
                unlocked = true;
                // The owner is notified before release tears down the popup.
                listener.onShow();
                release();
            }

            @Override
            public void onCancel(Intent data) {
                // The reminder stays up, and its clip does not restart, because it was destroyed
                // when the check opened.
                UmengAssistHelper.eventPot("c014", "unlock_fail", "点击关闭");
            }
        });
    }

    private void showEditTimeDialog() {
        Mp3Util.destroy();
        String time = "午休";
        if (sleepType == 1) {
            time = "晚休";
        }
        // Only success is handled; a cancelled check leaves the reminder in place and logs no
        // event.
        ParentChecker.Companion.show((Activity) config.context, new ParentCheckArgs("", String.format("休息提醒页-%s-修改时间", time), false), new OnResultCallback() {
            @Override
            public void onSuccess(Intent data) {
                // Opens the sleep settings page, then releases the reminder without calling
                // listener.onShow.
                ModuleRouter.getRouter().build("/mytab/sleep").navigation();
                release();
            }
        });
    }
}
