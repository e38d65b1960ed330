/*
 * Close action handed to the skip view; running it detaches the helper's reward-video view by
 * calling the helper's removeAllViews.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

class RemoveAllViewsRunnable implements Runnable {
    final BaseNativeRewardVideoHelper helper;

    RemoveAllViewsRunnable(BaseNativeRewardVideoHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        this.helper.removeAllViews();
    }
}
