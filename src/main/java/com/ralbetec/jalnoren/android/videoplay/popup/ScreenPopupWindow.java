/*
 * Shows a screen-lock overlay during playback, with previous, play, next and episode-list buttons
 * whose taps are forwarded to listeners set from outside. A normal mode and a radio mode differ in
 * the title area, the back button and the lock icon; setMode can run before or after the views
 * exist, since createContentView reapplies the mode once they are inflated. A weak-referenced
 * handler drives the lock button: message 1 toggles its visibility, and showing it queues another
 * message that hides it two seconds later. A long press on the lock button releases the popup, and
 * a tap on the screen toggles the lock button at once.
 */
package com.ralbetec.jalnoren.android.videoplay.popup;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.ralbetec.android.base.AppHolder;
import com.ralbetec.android.browser.BBBrowserManager;
import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.globalconfig.otheconfig.OtherConfigBean;

import java.lang.ref.WeakReference;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.protocolagent.utils.ClickUtil;
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;

import popupparam.PopupConfig;
import popupparam.ShowParams;
import popuputil.PopupUtils;

public class ScreenPopupWindow extends AbstractPopupWindow {
    private final int screenType = 1;
    private ImageView screenImageView;
    private TextView videoNameText, radioVideoNameText;
    private ImageView backButton;
    private ImageView previousButton;
    private ImageView playButton;
    private ImageView nextButton;
    private ImageView lockButton;
    private ImageView anthologyButton;
    private LinearLayout helpLayout;
    private TextView helpText;
    private RelativeLayout radioNameLayout;
    private View.OnClickListener nextClickListener, playClickListener, previousClickListener, anthologyClickListener;
    private View screenView;
    /**
     * Any value other than MODE_RADIO is treated as normal mode by setupMode and setVideoName.
     */
    private static final int MODE_NORMAL = 1;
    private static final int MODE_RADIO = 2;
    private int mode = MODE_NORMAL;
    /**
     * The handler holds the popup only weakly, so delayed lock-button messages do not keep a
     * released popup in memory.
     */
    private final WeakHandler handler = new WeakHandler(this);

    public ScreenPopupWindow(PopupConfig params) {
        super(params);
    }

    /**
     * If the views do not exist yet, the layout methods skip their null views and
     * createContentView applies the stored mode later; each call re-attaches the back and lock
     * listeners.
     */
    public void setMode(int mode) {
        this.mode = mode;
        setupMode();
    }

    private void setupMode() {
        if (mode == MODE_RADIO) {
            setRadioLayout();
        } else {
            setPortraitLayout();
        }
    }

    @Override
    public void show(ShowParams position, boolean show, boolean proximetry) {
        if (popupWindow != null) {
            // Any pending toggle is dropped first, so repeated shows leave only one toggle, queued
            // two seconds later.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 2000);
            popupWindow.showAtLocation(position.parent, position.gravity, position.x, position.y);
        }
    }

    public void setScreenViewVisible(boolean visible) {
        // Safe to call before the content view exists; the call is then ignored.
        if (screenView != null) {
            if (visible) {
                screenView.setVisibility(View.VISIBLE);
            } else {
                screenView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public PopupWindow createPopupWindow() {
        if (popupWindow == null) {
            // Passes 0 as the animation style, so this window uses no custom show or hide
            // animation.
            popupWindow = PopupUtils.create(contentView, config.width, config.height, config.focusable, config.outsideTouchable, 0);
            if (Build.VERSION.SDK_INT >= 23) {
                // On API 23 and above the overlay is made a sub-window of the highest sub-window
                // type.
                popupWindow.setWindowLayoutType(WindowManager.LayoutParams.LAST_SUB_WINDOW);
            }
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (listener != null) {
                        listener.onDismiss(popupWindow);
                    }
                }
            });
        }
        return popupWindow;
    }

    @Override
    public View createContentView() {
        if (contentView == null) {
            /* 初始化视图布局 */
            initViews();
            // The mode is applied only after initViews has found the back and lock buttons, which
            // the layout methods configure.
            setupMode();
        }
        return contentView;
    }

    private void initViews() {
        /* 初始化视图布局 */
        contentView = LayoutInflater.from(config.context).inflate(config.layoutId, null);
        screenImageView = contentView.findViewById(R.id.video_iv_video_player_screen);
        // Starts the frame animation of the screen image when the image has a drawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) screenImageView.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
        radioNameLayout = contentView.findViewById(R.id.video_rl_radio_screen_name);
        videoNameText = contentView.findViewById(R.id.video_tv_video_player_screen_video_name);
        radioVideoNameText = contentView.findViewById(R.id.video_tv_video_player_radio_screen_video_name);
        backButton = contentView.findViewById(R.id.video_iv_video_player_screen_video_back);
        lockButton = contentView.findViewById(R.id.video_iv_video_player_screen_lock);
        helpLayout = contentView.findViewById(R.id.video_ll_video_player_screen_help);
        helpText = contentView.findViewById(R.id.video_tv_video_player_screen_help);
        previousButton = contentView.findViewById(R.id.video_iv_video_player_screen_previous);
        playButton = contentView.findViewById(R.id.video_iv_video_player_screen_play);
        nextButton = contentView.findViewById(R.id.video_iv_video_player_screen_next);
        anthologyButton = contentView.findViewById(R.id.video_iv_video_player_screen_anthology_out);
        screenView = contentView.findViewById(R.id.view_screen);
        /* 设置按钮点击监听 */
        RelativeLayout screenLayout = contentView.findViewById(R.id.video_rl_video_player_screen);
        screenLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Fast repeated taps are ignored; otherwise any queued toggle is replaced by an
                // immediate one, so a tap hides a visible lock button or shows a hidden one for
                // two seconds.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each control only forwards its tap; when its listener is not set, the tap does
                // nothing.
                if (previousClickListener != null) {
                    previousClickListener.onClick(v);
                }
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playClickListener != null) {
                    playClickListener.onClick(v);
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nextClickListener != null) {
                    nextClickListener.onClick(v);
                }
            }
        });
        anthologyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (anthologyClickListener != null) {
                    anthologyClickListener.onClick(v);
                }
            }
        });
        final OtherConfigBean.AudioBgConfigBean audioConfig = GlobalConfigDataProvider.getInstance().getAudioBgConfig(OtherConfigBean.AudioBgConfigBean.VIDEO);
        // The help entry is shown, and opens its page in the in-app browser, only when the global
        // config supplies audio background settings for video.
        if (audioConfig != null) {
            helpText.setText(audioConfig.getShowTitle());
            helpLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    BBBrowserManager.open(audioConfig.getH5Url(),"操作指南");
                }
            });
            helpLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing until the views exist; in radio mode the plain name goes into the radio title
     * area, and otherwise the name is prefixed with the "playing" string and shown in the normal
     * title view.
     */
    public void setVideoName(String videoName) {
        if (radioNameLayout != null && radioVideoNameText != null && videoNameText != null) {
            if (mode == MODE_RADIO) {
                radioNameLayout.setVisibility(View.VISIBLE);
                videoNameText.setVisibility(View.GONE);
                radioVideoNameText.setText(videoName);
            } else {
                radioNameLayout.setVisibility(View.GONE);
                videoNameText.setVisibility(View.VISIBLE);
                videoName = AppHolder.getContext()
                        .getString(R.string.video_playing) + videoName;
                videoNameText.setText(videoName);
            }
        }
    }

    private void setPortraitLayout() {
        if (backButton != null) {
            // Normal mode has no back button; a long press on the lock button releases the popup,
            // and returning false reports the press as not consumed.
            backButton.setVisibility(View.GONE);
        }
        if (lockButton != null) {
            lockButton.setImageResource(R.drawable.replaceable_drawable_video_player_longlock);
            lockButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    release();
                    return false;
                }
            });
        }
    }

    private void setRadioLayout() {
        if (backButton != null) {
            // Radio mode shows the back button, which logs an analytics event and then calls
            // listener.onFinish, so a listener must be set before it is tapped.
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengAssistHelper.eventPot(BaseApplication.getContext().getString(R.string.english_analyse_word_learn_page),
                            "DJ_play", "返回");
                    listener.onFinish();
                }
            });
        }

        if (lockButton != null) {
            lockButton.setImageResource(R.drawable.video_radio_lock);
            lockButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The popup is released before the analytics event is sent.
                    release();
                    UmengAssistHelper.eventPot(BaseApplication.getContext().getString(R.string.english_analyse_word_learn_page),
                            "DJ_play", "长按查看歌曲列表");
                    return false;
                }
            });
        }
    }

    public ScreenPopupWindow setNextClickListener(View.OnClickListener nextClickListener) {
        this.nextClickListener = nextClickListener;
        return this;
    }

    public ScreenPopupWindow setPlayClickListener(View.OnClickListener playClickListener) {
        this.playClickListener = playClickListener;
        return this;
    }

    public ScreenPopupWindow setPreviousClickListener(View.OnClickListener previousClickListener) {
        this.previousClickListener = previousClickListener;
        return this;
    }

    public ScreenPopupWindow setAnthologyClickListener(View.OnClickListener anthologyClickListener) {
        this.anthologyClickListener = anthologyClickListener;
        return this;
    }

    public void setPlayIcon(@DrawableRes int res) {
        // Requires createContentView to have run, since playButton is only assigned there.
        playButton.setImageResource(res);
    }

    public int getMode() {
        return mode;
    }

    private void handleLockToggle(Message msg) {
        // Only message 1 is handled; a visible lock button is hidden, and a hidden one is shown
        // with another toggle queued two seconds later, so it hides again on its own unless
        // another tap or show replaces that message.
        if (msg.what == 1) {
            if (lockButton.getVisibility() == View.VISIBLE) {
                lockButton.setVisibility(View.GONE);
            } else {
                lockButton.setVisibility(View.VISIBLE);
                handler.sendEmptyMessageDelayed(1, 2000);
            }
        }
    }

    /**
     * Static nested class, so it keeps no strong reference to the popup.
     */
    private static final class WeakHandler extends Handler {
        private final WeakReference<ScreenPopupWindow> ref;

        public WeakHandler(ScreenPopupWindow window) {
            ref = new WeakReference<>(window);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            ScreenPopupWindow window = ref.get();
            // If the popup has already been garbage-collected, the message is dropped.
            if (window == null) {
                return;
            }
            window.handleLockToggle(msg);
        }
    }
}
