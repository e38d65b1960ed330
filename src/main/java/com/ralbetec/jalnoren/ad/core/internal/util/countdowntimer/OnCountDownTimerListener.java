package com.ralbetec.jalnoren.ad.core.internal.util.countdowntimer;

/**
 * 倒计时回调（主线程）
 */
public interface OnCountDownTimerListener {
    void onTick(long millisUntilFinished);

    void onFinish();

    /** 倒计时被停止 */
    void onCancel();
}
