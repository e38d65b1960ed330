package com.ralbetec.jalnoren.ad.strategy.type.splash;

import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 开屏加载监听，带加载倒计时：倒计时先到则回调 onTimeout，之后到来的加载结果不再回调；
 * 结果先到则取消倒计时。
 */
public abstract class SplashLoadListener implements LoadListener {

    private final AtomicBoolean mFinished = new AtomicBoolean(false);
    private volatile String mRequestId = "";
    private Runnable mCountDown;

    /**
     * @param strategyId 超时的那次请求的 requestId（还没建立请求时为空）
     */
    public abstract void onTimeout(String strategyId);

    public synchronized void startCountDown(long timeoutMs) {
        if (mCountDown != null) {
            ThreadHelper.removeUiThread(mCountDown);
        }
        mCountDown = () -> {
            if (mFinished.compareAndSet(false, true)) {
                onTimeout(mRequestId);
            }
        };
        ThreadHelper.postUiThread(mCountDown, timeoutMs);
    }

    void setRequestId(String requestId) {
        mRequestId = requestId;
    }

    /**
     * Claims the single result: true for the first of result and timeout, which also stops the
     * countdown.
     */
    synchronized boolean finish() {
        if (mCountDown != null) {
            ThreadHelper.removeUiThread(mCountDown);
            mCountDown = null;
        }
        return mFinished.compareAndSet(false, true);
    }

    @Override
    public void onAutoRefreshLoad() {
    }
}
