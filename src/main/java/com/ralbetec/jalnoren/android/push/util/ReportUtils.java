/*
 * Reports a push click to the app's own server. It takes the PushPlanID query parameter from the
 * push's urlAction and passes it, with the stored push token type, to the provider. Missing ids
 * end the call quietly, and parse or provider exceptions are caught and only printed.
 */
package com.ralbetec.jalnoren.android.push.util;

import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.android.push.bean.PushPopupBean;
import com.ralbetec.jalnoren.android.push.provider.PushProviderHelper;

/**
 * <p>描述：数据上报工具类</p>
 * 1. 推送相关数据上报到自家服务器<br>
 */
public class ReportUtils {

    /**
     * 上报推送点击
     */
    public static void reportPushClick(PushPopupBean pushPopupBean) {
        // A null bean is ignored, so callers can pass a possibly missing message.
        if (pushPopupBean == null) {
            return;
        }
        try {
            Uri uri = Uri.parse(pushPopupBean.getUrlAction());
            L.d("PUSH_SDK_REPORT", "reportUrl" + pushPopupBean.getUrlAction());
            String pushPlanId = uri.getQueryParameter("PushPlanID");
            // Pushes without PushPlanID are not reported at all.
            if (TextUtils.isEmpty(pushPlanId)) {
                L.d("PUSH_SDK_REPORT", "doReport pushPlanId is null");
                return;
            }
            // Surrounding whitespace is trimmed before parsing, so " 42 " becomes 42. A
            // non-numeric id throws here and is swallowed by the catch below.
            int pushIdInt = Integer.valueOf(pushPlanId.trim());
            L.d("PUSH_SDK_REPORT", "pushPlanId" + pushIdInt);
            PushProviderHelper.getInstance().getPushProvider().doPushClickReportOwnServer(pushIdInt, PushSPHelper.getInstance().getPushTokenType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
