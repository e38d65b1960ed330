package com.ralbetec.jalnoren.ad.core.internal.util.countdowntimer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 可暂停、继续的倒计时。开始时立即回调一次 onTick，之后每个间隔回调一次，剩余时间为 0 时回调 onFinish。
 */
public class CountDownTimerSupport {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final long mInterval;
    private long mMillisLeft;
    private long mTickAt;
    private boolean mStarted;
    private boolean mPaused;
    private OnCountDownTimerListener mListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.elapsedRealtime();
            mMillisLeft = Math.max(0, mMillisLeft - (now - mTickAt));
            mTickAt = now;
            if (mMillisLeft <= 0) {
                mStarted = false;
                if (mListener != null) {
                    mListener.onFinish();
                }
                return;
            }
            if (mListener != null) {
                mListener.onTick(mMillisLeft);
            }
            mHandler.postDelayed(this, Math.min(mInterval, mMillisLeft));
        }
    };

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        mMillisLeft = millisInFuture;
        mInterval = countDownInterval;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        mListener = listener;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mPaused = false;
        mTickAt = SystemClock.elapsedRealtime();
        mHandler.removeCallbacks(mTick);
        mTick.run();
    }

    public void pause() {
        if (mStarted && !mPaused) {
            mHandler.removeCallbacks(mTick);
            mMillisLeft = Math.max(0, mMillisLeft - (SystemClock.elapsedRealtime() - mTickAt));
            mPaused = true;
        }
    }

    public void resume() {
        if (mStarted && mPaused) {
            mPaused = false;
            mTickAt = SystemClock.elapsedRealtime();
            mHandler.postDelayed(mTick, Math.min(mInterval, mMillisLeft));
        }
    }

    /**
     * 停止；正在计时时回调 onCancel
     */
    public void stop() {
        mHandler.removeCallbacks(mTick);
        boolean wasRunning = mStarted;
        mStarted = false;
        mPaused = false;
        if (wasRunning && mListener != null) {
            mListener.onCancel();
        }
    }

    public boolean isStart() {
        return mStarted;
    }

    public boolean isPause() {
        return mPaused;
    }
}
