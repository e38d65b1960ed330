package com.ralbetec.jalnoren.android.push.interfaces;

import com.alibaba.android.arouter.facade.template.IProvider;

//推送SDK -> 业务组件
public interface PushTokenService extends IProvider {
  //获取TOKEN
  String getToken();

  //获取推送平台
  String getTokenType();
}
