/*
 * Static hooks that GeneralPathJumpUtil calls while a jump runs, to adjust the analytics category
 * held by an AnalyseDataBuilder. After a parent check with the action "http", the category is
 * cleared. For a URL whose parsed info carries a parent check type and a known client, the
 * category is set to a client label.
 */
package com.ralbetec.jalnoren.base.pageengine.utils;

import android.text.TextUtils;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.utils.PageEngineUtils;
import com.ralbetec.android.protocollibrary.pojo.TurnToInfo;
import com.ralbetec.jalnoren.base.utils.AnalyseDataBuilder;
import com.ralbetec.jalnoren.core.service.route.RouteProtocolManager;

import java.util.Map;

/**
 * 描述：GeneralPathJumpUtil 跳转时的数据点字段处理，统一在该类相关方法中处理
 */
public class GeneralPathJumpHelper {

    public static void onOpenAppJump(AnalyseDataBuilder builder) {

    }

    public static void onTurnToMarketJump(AnalyseDataBuilder builder) {

    }

    /**
     * Only the exact action "http" clears the category. Any other action, null included, leaves
     * the category as it is.
     */
    public static void applyHttpJump(AnalyseDataBuilder builder, String action) {
        if ("http".equals(action)) {
            builder.setCategory("");
        }
    }

    /**
     * Clears the category only when the action is "http" and the builder already holds a non-empty
     * category.
     */
    public static void applyHttpJumpIfUrl(AnalyseDataBuilder builder, DataBean currentData, String action) {
        if ("http".equals(action) && !TextUtils.isEmpty(builder.getCategory())) {
            builder.setCategory("");
        }
    }

    public static void onPathJumpStart(AnalyseDataBuilder builder, String DataCode, String name) {
    }

    public static void jumpToRouteIfValid(AnalyseDataBuilder builder, String routerInfo, String paths, String action) {
        if (!TextUtils.isEmpty(paths) && !TextUtils.isEmpty(routerInfo)) {
            RouteProtocolManager.getAction(paths, action);
        }
    }

    public static void checkParentCheckType(AnalyseDataBuilder builder, String routerInfo, DataBean currentData) {
        Map<String, String> map = PageEngineUtils.parseProtocolInfo(routerInfo);
        if (map != null && !map.isEmpty() && map.containsKey("ParentCheckType")) {

        }
    }

    /**
     * Parses finalUrl into a TurnToInfo and maps its client value to a label: app download, open
     * App, or open WeChat mini program. The label becomes the category only when it is non-empty
     * and parentchecktype is non-empty. For example, client "openapp" with a parent check type
     * sets the category to the open-App label. An unlisted client leaves the label empty, so the
     * category is unchanged.
     */
    public static void applyClientJumpLabel(AnalyseDataBuilder builder, String finalUrl, DataBean currentData) {
        if (!TextUtils.isEmpty(finalUrl)) {
            TurnToInfo info = TurnToInfo.loadInfo(finalUrl);
            if (info != null) {
                boolean parent = !TextUtils.isEmpty(info.parentchecktype);
                String label = "";
                switch (info.client) {
                    case "appdown":
                        label = "应用下载";
                        break;
                    case "openapp":
                        label = "打开App";
                        break;
                    case "openmini":
                        label = "打开微信小程序";
                        break;
                    default:
                        break;
                }
                if (!TextUtils.isEmpty(label) && parent) {

                    builder.setCategory(label);
                }
            }
        }
    }

}
