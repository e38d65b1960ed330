package com.ralbetec.android.game.adapter.video.mvp;

/**
 * Counts the retries of a play url request: another try is made while the media service allows
 * it and the count is under the maximum.
 */
public class PolicyRetryHelper {
    private final int maxRetryCount;
    private int retryCount;
    private boolean serverTry = true;

    public PolicyRetryHelper(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public boolean isCanTry() {
        return serverTry && retryCount < maxRetryCount;
    }

    public void addRetryCount() {
        retryCount++;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setServerTry(boolean serverTry) {
        this.serverTry = serverTry;
    }

    public void reset() {
        retryCount = 0;
        serverTry = true;
    }
}
