/*
 * ARouter provider contract that adds Context init and a no-argument device support check to
 * IPush's turn-on and turn-off calls.
 */
package com.ralbetec.jalnoren.android.push.interfaces;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IVivoPush extends IPush, IProvider {
  /**
   * 初始化VIVO推送
   *
   * @param context 上下文对象
   */
  void initPush(Context context);

  /**
   * 是否vivo手机
   *
   */
  boolean isSupport();
}
