/*
 * Forwards analytics events by id to the assist helper and first logs a readable label looked up
 * from a fixed id-to-name table.
 */
package com.ralbetec.jalnoren.base.ad.analyse;

import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.jalnoren.base.utils.AdLogUtil;

import java.util.HashMap;
import java.util.Map;

public class AiolosHelper {

    public interface AD_GROUP {
    }

    public static String eventFormat = "[事件上报:%s] 二级参数：%s，三级参数：%s ，id:%s";

    private static Map<String, String> groupNames = new HashMap<>();

    static {
        groupNames.put("E66B9E914_E559_3AE3_F0EF_5C20231025A1", "[广告组]新家长验证弹窗-展示次数");
        groupNames.put("E66B9E914_E559_3AE3_F0EF_5C20231025A2", "[广告组]新家长验证弹窗-验证结果");
        groupNames.put("E66B9E914_E559_3AE3_F0EF_5C20231025A3", "[广告组]CMP弹窗-展示次数");
        groupNames.put("E66B9E914_E559_3AE3_F0EF_5C20231025A4", "[广告组]同意撤销按钮-展示次数");
        groupNames.put("E66B9E914_E559_3AE3_F0EF_5C20231025A5", "[广告组]同意撤销按钮-点击次数");

    }

    public static void reportEvent(String id, String params1, String params2) {
        // An id missing from the table gives a null label, which String.format prints as "null".
        // The log line is written even when the id is empty.
        String event = groupNames.get(id);
        AdLogUtil.logEventReport(String.format(eventFormat, event, params1, params2, id));
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // The three-argument call is used only when params2 is non-empty; otherwise only params1
        // is sent with the id.
        if (!TextUtils.isEmpty(params2)) {
            AiolosAssistHelper.eventPot(id, params1, params2);
        } else {
            AiolosAssistHelper.eventPot(id, params1);
        }
    }

}
