package com.ralbetec.jalnoren.bbmarket.util;

import android.content.Context;

import com.ralbetec.android.util.ToastUtil;

/**
 * 上一次跳转市场的请求还没结束时, 在主线程提示用户稍候
 */
public final class BusyToastTask implements Runnable {

    private final Context context;

    public BusyToastTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        ToastUtil.showShortToast(context, context.getString(R.string.bbm_market_busy));
    }
}
