package com.ralbetec.jalnoren.android.push.interfaces;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Umeng push channel; unlike the others, init also takes a distribution channel.
 */
public interface IUmengPush extends IPush, IProvider {
    /**
     * 初始化友盟推送
     *
     * @param context 上下文对象
     * @param channel 分发渠道
     */
    void initPush(Context context, String channel);
}
