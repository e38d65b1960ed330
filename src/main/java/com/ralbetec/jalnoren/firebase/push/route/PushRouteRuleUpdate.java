/*
 * Handles the softUpdate route by opening the Play Store details page for the running app's own
 * package. It carries no analytics extras.
 */
package com.ralbetec.jalnoren.firebase.push.route;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;

import java.util.Map;

/**
 * Description:推送内容跳转 路由规则处理逻辑.<br>
 */
public class PushRouteRuleUpdate implements IPushRouteRule {

  @Override
  public boolean handle(FragmentActivity activity, Map queryMap, Uri uri) {
    try {
      String packageName = activity.getPackageName();
      Uri marketUri = Uri.parse("market://details?id=" + packageName);
      Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
      // Restricting the intent to the Play Store package means startActivity throws if that store
      // cannot handle it, which leads to the catch below.
      marketIntent.setPackage("com.android.vending");
      activity.startActivity(marketIntent);
      return true;
    } catch (Exception e) {
      // After a failure a toast is scheduled on the UI thread 1000 ms later, and handle returns
      // false, so the jump is logged as failed.
      Utils.runOnUiThreadDelayed(new Runnable() {
        @Override
        public void run() {
          ToastUtil.showShortToast(BBModuleManager.getContext(), "");
        }
      }, 1000);

      e.printStackTrace();
    }
    return false;
  }

  public String getRuleKey() {
    return "softUpdate";
  }

  @Override
  public Map getExtras() {
    return null;
  }

  @Override
  public String getActionName() {
    return "应用更新";
  }
}
