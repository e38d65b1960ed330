/*
 * ARouter provider contract that adds a Context-based init step to IPush's turn-on and turn-off
 * calls.
 */
package com.ralbetec.jalnoren.android.push.interfaces;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IXiaomiPush extends IPush, IProvider {
    /**
     * 初始化小米推送
     *
     * @param context 上下文对象
     */
    void initPush(Context context);
}
