/*
 * Shows a full-screen blocking overlay with a countdown during video playback; the user can
 * continue playing or close the feature, and a timeout callback fires when the countdown ends.
 * Building the view reads a stored counter of how many times the overlay has been shown, takes the
 * countdown length from global config (one value for the first three showings, another after
 * that), increments the counter and starts an RxJava countdown. The countdown stops on pause or
 * dismiss. It restarts on resume only when no countdown is running and the host VideoPlayActivity
 * is not showing its parent check dialog. The ticking stream, getStatKey and restarts all share
 * remainingSeconds, so a resumed countdown goes on from where it stopped.
 */
package com.ralbetec.jalnoren.android.videoplay.distance.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.android.base.log.LogUtil;
import com.ralbetec.android.develop.BBDeveloper;
import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity;
import com.ralbetec.jalnoren.android.videoplay.widget.BlurringView;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.core.service.widget.basedialog.BaseDialogFragment;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class DistanceViewDialog extends BaseDialogFragment {

    private boolean allowDismiss;

    protected boolean isAllowDismiss() {
        return allowDismiss;
    }

    protected boolean isCancelOnTouchOutside() {
        return false;
    }

    private TextView countdownView;


    /**
     * The 15-second default stays in place when reading the config throws, because the catch
     * blocks leave this value unchanged.
     */
    private int durationSeconds = 15;  //倒计时秒数
    /**
     * Goes down by one on each tick; a full run ends at -1, which getStatKey maps back to 0 by
     * adding one.
     */
    private long remainingSeconds = 0; //剩余秒数
    /**
     * Holds the running countdown; it is null before the first start and is disposed on pause, on
     * dismiss and when the countdown completes.
     */
    private Disposable countdownDisposable;
    /**
     * Set in onCreate; initView and getStatKey both read it, so onCreate must run before either of
     * them.
     */
    private SpUtil prefs;

    private void initView(View view) {
        TextView tvContinue = view.findViewById(R.id.tv_distance_confirm);
        countdownView = view.findViewById(R.id.tv_time);


        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAssistHelper.eventPot("c025", "continue_play","继续播放");
                if (listener != null) {
                    listener.onContinue();
                }
            }
        });

        // Blurs the activity window behind the overlay unless the developer switch "distance_log"
        // is on, in which case the blur view is not set up; requireNonNull throws if the fragment
        // has no activity.
        if (!BBDeveloper.getInstance().isExtraSwitchOpened("distance_log")) {
            BlurringView blurringView = view.findViewById(R.id.blurring_view);
            blurringView.setBlurTarget(Objects.requireNonNull(getActivity()).getWindow().getDecorView(), Color.WHITE);
            blurringView.invalidate();
        }

        // Disposing on dismiss stops the ticks, so no onTimeout fires after the overlay has
        // closed.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (countdownDisposable != null) {
                    countdownDisposable.dispose();
                }
            }
        });

        TextView tvClose = view.findViewById(R.id.tv_distance_close);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAssistHelper.eventPot("c025", "close","关闭功能");
                if(listener != null){
                    listener.onClose();
                }
            }
        });

        // The countdown starts as part of building the view, so every inflation begins a new count
        // from the configured length.
        initDuration();
    }

    private void initDuration() {
        // Counter values 0, 1 and 2 take the before-duration, and from 3 on the after-duration
        // applies; the counter is written before the countdown starts, so the first showing stores
        // 1.
        int showCount = prefs.getInt("distanceShowCount", 0);
        if (showCount < 3) {
            try {
                // Any exception from the config lookup is caught and logged, and durationSeconds
                // keeps its previous value.
                durationSeconds = GlobalConfigDataProvider.getInstance().getDistanceConfig().getBeforeDisDuration();
                LogUtil.d("DistanceViewDialog", "< 3 time===" + durationSeconds);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                durationSeconds = GlobalConfigDataProvider.getInstance().getDistanceConfig().getAfterDisDuration();
                LogUtil.d("DistanceViewDialog", "else time===" + durationSeconds);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //记录新的统计值
        prefs.putInt("distanceShowCount", showCount + 1);
        // Copies the chosen length into remainingSeconds, which the countdown then uses up.
        this.remainingSeconds = durationSeconds;
        //开始倒计时
        startCountdown();
    }

    @Override
    protected View inflateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.video_dialog_distance_view, container, false);
        initView(view);
        return view;
    }

    // 启动倒计时（使用RxJava）
    public void startCountdown() {
        // Returns early only for a negative count; with 0 the stream still emits one tick showing
        // "0s" and then completes.
        if (0 > remainingSeconds) {
            return;
        }
        // intervalRange emits remainingSeconds + 1 values, the first one immediately and then one
        // per second; for example, 15 remaining gives 16 ticks showing 15s down to 0s over 15
        // seconds, then completion. observeOn puts the text updates and callbacks on the main
        // thread.
        countdownDisposable = Flowable.intervalRange(0L, remainingSeconds + 1L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Shows the value and then decrements it, so between ticks
                        // remainingSeconds is one below the number on screen.
                        countdownView.setText(remainingSeconds + "s");
                        remainingSeconds--;
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // 倒计时结束
                        if (listener != null) {
                            // onTimeout fires only after every tick has run; disposing on pause or
                            // dismiss skips completion, so no timeout is reported in those cases.
                            listener.onTimeout();
                        }

                        if (countdownDisposable != null) {
                            countdownDisposable.dispose();
                        }
                    }
                })
                .subscribe();
    }


    /**
     * 获取倒计时剩余秒数的统计key
     */
    public String getStatKey() {
        // initDuration has already stored the incremented count, so showings one to three read 1
        // to 3 here, which matches the < 3 check made before the increment. Adding one recovers
        // the last value shown: after the tick showing 7s, remainingSeconds is 6 and the key ends
        // in 7.
        int showCount = prefs.getInt("distanceShowCount", 0);
        if (showCount <= 3) {
            // Values below zero are clamped to 0 in the key.
            if (remainingSeconds+1 < 0) {
                return "前3次_0";
            }
            return "前3次_" + (remainingSeconds + 1);
        } else {
            if (remainingSeconds+1 < 0) {
                return "后3次_0";
            }
            return "后3次_" + (remainingSeconds + 1);
        }
    }

    // 暂停倒计时
    public void stopCountdown() {
        // Disposing leaves remainingSeconds as it is, so a later startCountdown resumes from the
        // remaining value instead of the full duration.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    public void setAllowDismiss(boolean allowDismiss){
        this.allowDismiss = allowDismiss;
    }

    private OnDialogActionListener listener;

    public void setListener(OnDialogActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = SpUtil.getDefaultInstance();
        setStyle(STYLE_NORMAL, R.style.VideoPlay_Dialog_FullScreen);
        // It is not cancelable and isCancelOnTouchOutside returns false, so only the listener
        // callbacks lead out of the overlay.
        setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        setListener(null);
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stopping on pause keeps the countdown from running while the screen is in the
        // background; onResume may restart it.
        stopCountdown();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Below API 23 the dialog window is sized explicitly to the display's real size in pixels
        // so that it fills the screen.
        if (Build.VERSION.SDK_INT < 23) {
            Point point = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getRealSize(point);
            getDialog().getWindow().setLayout(point.x, point.y);
        }
        //重新弹窗后，重新启动倒计时
        if (getActivity() instanceof VideoPlayActivity) {
            VideoPlayActivity activity = (VideoPlayActivity) getActivity();
            // Restarting only when no countdown is active means a resume without an earlier pause
            // does not start a second stream, and no countdown runs while the parent check dialog
            // is up.
            if (!activity.isDistanceParentCheckDialogShow() && (countdownDisposable == null || countdownDisposable.isDisposed())) {
                //倒计时期间弹出家长检验弹窗不触发倒计时
                startCountdown();
            }
            // The host activity's auto-hide check is called only while this dialog is showing.
            if (getDialog() != null && getDialog().isShowing()) {
                activity.checkAutoHideDialogDelay();
            }
        }
    }

    public interface OnDialogActionListener {
        void onContinue();

        void onTimeout();

        void onClose();
    }

}
