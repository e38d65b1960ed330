/*
 * ARouter provider contract that adds Context init, a notification permission request and a device
 * support check to IPush's turn-on and turn-off calls.
 */
package com.ralbetec.jalnoren.android.push.interfaces;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IOppoPush extends IPush, IProvider {
    /**
     * 初始化OPPO推送
     *
     * @param context 上下文对象
     */
    void initPush(Context context);

    /**
     * 申请通知权限
     */
    void requestNotificationPermission();

  /**
   * 是否属于 OPPO 手机推送
   *
   */
  boolean isSupport();
}
