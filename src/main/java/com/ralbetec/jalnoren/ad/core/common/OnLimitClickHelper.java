package com.ralbetec.jalnoren.ad.core.common;

import android.os.SystemClock;
import android.view.View;

/**
 * 防连点：两次点击间隔不足 MIN_INTERVAL 毫秒时忽略后一次
 */
public class OnLimitClickHelper implements View.OnClickListener {
    public static final long MIN_INTERVAL = 500L;
    private final View.OnClickListener mListener;
    private long mLastClickTime;

    public OnLimitClickHelper(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (mLastClickTime != 0 && now - mLastClickTime < MIN_INTERVAL) {
            return;
        }
        mLastClickTime = now;
        if (mListener != null) {
            mListener.onClick(v);
        }
    }
}
