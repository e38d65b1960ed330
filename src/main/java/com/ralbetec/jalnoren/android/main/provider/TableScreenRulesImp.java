/*
 * Decides whether a table screen button may be shown, judged by its action code and its arg1 URL.
 * It is registered with ARouter under "/provider/tablescreen". shouldShow sends "RouteURL" buttons
 * to checkRouteAction and "UrlInfo" buttons to isUrlInfoValid, and rejects any other code.
 */
package com.ralbetec.jalnoren.android.main.provider;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.protocollibrary.pojo.TurnToInfo;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.ITableScreenShowRule;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.TableScreenConfigBean;
import com.ralbetec.jalnoren.core.service.util.RouteUtils;

/**
 * 改实现类提供校验弹窗实际的工作
 */
@Route(path = "/provider/tablescreen")
public class TableScreenRulesImp implements ITableScreenShowRule {

    public static boolean checkRouteAction(String url, TableScreenConfigBean configBean) {

        String action=RouteUtils.getParam(url, "action");

        return true;
    }
    public static boolean isUrlInfoValid(String url) {
        if (url == null || TextUtils.isEmpty(url)) {
            return false;
        }

        if (Patterns.WEB_URL.matcher(url).matches()) {
            return true;
        }

        // Splitting on every '?' means urlInfo[1] is only the text between the first and second
        // question marks.
        String[] urlInfo = url.split("\\?");

        if (urlInfo.length < 2) {
            return false;
        }

        if (!urlInfo[1].startsWith("Client=")) {
            return false;
        }

        return TurnToInfo.loadInfo(url) != null;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean shouldShow(int appearType, TableScreenConfigBean.ButtonListBean buttonInfo, TableScreenConfigBean tableScreenInfo) {
        // A missing config, button, arg1 or action code hides the button before any action check
        // runs.
        if (tableScreenInfo != null && buttonInfo != null && !TextUtils.isEmpty(buttonInfo.getArg1()) && !TextUtils.isEmpty(buttonInfo.getActionCode())) {
            switch (buttonInfo.getActionCode()) {
                case "RouteURL":
                    return checkRouteAction(buttonInfo.getArg1(), tableScreenInfo);
                case "UrlInfo":
                    //需要校验TurnTo
                    return isUrlInfoValid(buttonInfo.getArg1());
                default:
                    return false;
            }
        }
        return false;
    }
}
