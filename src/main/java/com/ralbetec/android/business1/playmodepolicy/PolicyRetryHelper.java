/*
 * Tracks retry and fallback attempts for one playback policy: callers bump the counters, ask
 * canRetry and canFallback before trying again, and may narrow either permission with the server's
 * flags. Each gate joins a boolean flag with a count check. reset restores all four state fields
 * to their starting values, so the same helper can be reused.
 */
package com.ralbetec.android.business1.playmodepolicy;

import com.ralbetec.android.base.util.L;

/**
 * 仅用于策略重试处理
 */
public class PolicyRetryHelper {
    /** 最大重试次数 */
    private int retryNumLimit;
    /** 自动重试次数 */
    private int retryCount;
    /** 兜底次数 */
    private int fallbackCount = -1;
    /** 是否允许重试 */
    private boolean retryAllowed = true;
    /** 是否允许兜底 */
    private boolean fallbackAllowed = true;

    /**
     * A limit of 0 or -3 is stored as 1, so canRetry starts out true for a new helper.
     */
    public PolicyRetryHelper(int retryNumLimit) {
        initRetryNumLimit(retryNumLimit);
    }

    private void initRetryNumLimit(int retryNumLimit) {
        try {
            this.retryNumLimit = Math.max(retryNumLimit, 1);
        } catch (Exception e) {
            //默认最少重试1次
            this.retryNumLimit = 1;
        }
    }

    public void increaseRetryCount() {
        retryCount += 1;
    }

    public void increaseFallbackCount() {
        fallbackCount += 1;
        // Starting from -1, the third call lifts the count to 2, canFallback turns false, and
        // retrying is switched off as well.
        if (!canFallback()) {
            retryAllowed = false;
        }
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getFallbackCount() {
        return fallbackCount;
    }

    public boolean canRetry() {
        return retryAllowed && retryCount < retryNumLimit;
    }

    /**
     * 兜底次数上限为2
     */
    public boolean canFallback() {
        return fallbackAllowed && fallbackCount < 2;
    }

    /**
     * 重置状态
     */
    public void reset() {
        retryAllowed = true;
        fallbackAllowed = true;
        retryCount = 0;
        fallbackCount = -1;
    }

    /**
     * 服务端供给参数处理
     *
     * @param isServerCanTry 服务端供给的是否允许重试
     */
    public void setServerRetryAllowed(boolean isServerCanTry) {
        L.debugWithTag("PlayModePolicy", " isServerCanTry = " + isServerCanTry + " retryCount = " + retryCount + " configRetryNumLimit = " + retryNumLimit);
        // Overwrites the flag rather than narrowing it, so a true from the server can turn retry
        // back on after a fallback switched it off, as long as retryCount is still below the
        // limit.
        retryAllowed = isServerCanTry && retryCount < retryNumLimit;
    }

    /**
     * 服务端供给参数处理
     *
     * @param isServerCanFallback 服务端供给的是否允许兜底
     */
    public void setServerFallbackAllowed(boolean isServerCanFallback) {
        fallbackAllowed = isServerCanFallback && fallbackCount < 2;
    }
}
