/*
 * ARouter service at "/push/token" that returns the push registration id and token type, reading
 * both from PushSPHelper on every call.
 */
package com.ralbetec.jalnoren.android.push.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.jalnoren.android.push.interfaces.PushTokenService;
import com.ralbetec.jalnoren.android.push.util.PushSPHelper;

@Route(path = "/push/token")
public class PushTokenServiceImpl implements PushTokenService {

  @Override
  public void init(Context context) {

  }

  @Override
  public String getToken() {
    return PushSPHelper.getInstance().getPushRegId();
  }

  @Override
  public String getTokenType() {
    // Concatenating with "" gives the token type as a String, the same way the header injection
    // does.
    return PushSPHelper.getInstance().getPushTokenType() + "";
  }
}
