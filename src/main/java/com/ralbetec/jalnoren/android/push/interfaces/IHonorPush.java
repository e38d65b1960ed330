package com.ralbetec.jalnoren.android.push.interfaces;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Honor push channel; isSupport takes a Context.
 */
public interface IHonorPush extends IPush, IProvider {
    /**
     * 初始化荣耀推送
     *
     * @param context 上下文对象
     */
    void initPush(Context context);

    /**
     * 是否属于荣耀手机推送
     *
     * @param context 上下文对象
     */
    boolean isSupport(Context context);
}
