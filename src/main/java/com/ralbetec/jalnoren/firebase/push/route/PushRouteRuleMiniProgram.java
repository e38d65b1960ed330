package com.ralbetec.jalnoren.firebase.push.route;

import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean;
import com.ralbetec.jalnoren.base.liteapp.LiteAppHelper;
import com.ralbetec.jalnoren.base.liteapp.bean.LiteAnalyseModuleBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:推送内容跳转 小程序跳转规则处理.<br>
 */
public class PushRouteRuleMiniProgram implements IPushRouteRule {
  /**
   * Set by each handle() call, so getExtras() reports the appid of the last call, or nothing if it had none.
   */
  private String appId;

  /**
   * 打开推送指定的小程序
   */
  @Override
  public boolean handle(FragmentActivity activity, Map queryMap, Uri uri) {
    // Without an appid nothing opens, false is returned, and appId is cleared.
    String appid = (String) queryMap.get("appid");
    appId = appid;
    if(!TextUtils.isEmpty(appid)){
      LiteAppBean liteAppBean = new LiteAppBean();
      liteAppBean.setLiteAppId(appId);
      liteAppBean.setLiteAppName((String) queryMap.get("title"));
      // direction "1" gives landscape. Any other value, or none, gives portrait.
      liteAppBean.setLiteAppOrientation("1".equals(queryMap.get("direction")) ? "landscape" : "portrait");// 1:横屏 其他:竖屏

      String markTag = (String) queryMap.get("markTag");
      // The VIP flag is set only when markTag contains "提前玩". A missing markTag gives false.
      if(!TextUtils.isEmpty(markTag) && markTag.contains("提前玩")){
        liteAppBean.setVip(true);
      }else {
        liteAppBean.setVip(false);
      }
      LiteAnalyseModuleBean liteAnalyseModule = new LiteAnalyseModuleBean.Builder()
              .setModuleName("推送")
              .build();
      LiteAppHelper.getInstance().openLiteAppWithoutCallbacks(activity, liteAppBean, liteAnalyseModule);
      return true;
    }

    return false;

  }

  /**
   * Must equal the songviewcode value in the push url.
   */
  public String getRuleKey() {
    return "babyMiniProgram";
  }

  @Override
  public Map getExtras() {
    // Returns null unless the last handle() call had an appid.
    if(!TextUtils.isEmpty(appId)) {
      Map map = new HashMap();
      map.put("AppID", appId);
      return map;
    }
    return null;
  }

  @Override
  public String getActionName() {
    return "";
  }
}
