package com.ralbetec.jalnoren.firebase.push.route;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;

/**
 * Description:推送内容跳转 路由规则处理逻辑接口.<br>
 */
public interface IPushRouteRule {
    /**
     * 跳转埋点扩展参数获取
     */
    Map getExtras();

    /**
     * 跳转行为执行
     */
    boolean handle(FragmentActivity activity, Map queryMap, Uri uri);

    /**
     * 当前规则动作名称
     */
    String getActionName();
}
