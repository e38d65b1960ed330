/*
 * Reports lite app analytics events through AiolosAssistHelper.eventPot. Each event has a name
 * taken from a string resource and exactly one label parameter. Each method resolves its event
 * name through the application context on every call, then passes a label built from its
 * arguments.
 */
package com.ralbetec.jalnoren.base.aiolos;

import androidx.annotation.StringRes;

import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.BaseApplication;

/**
 * 小程序相关打点，带 {@link IPCAnnotation} 的方法经 IPCIntercept 拦截执行
 */
public class LiteAppAiolos {

    public static final String TAG = LiteAppAiolos.class.getSimpleName();

    /** 事件参数名：每个小程序事件只带这一个参数 */
    private static final String PARAM_LABEL = "label";

    @IPCAnnotation
    public static void liteAppLoadSuccess(String from) {
        // A null source sends no event, while the other methods pass their argument on even when
        // it is null.
        if (from == null) return;
        // The label is "2" only when from exactly equals this literal; any other source, including
        // an empty string, gives "1".
        String fromStr = from.equals("宝宝玩") ? "2" : "1";
        AiolosAssistHelper.eventPot(getString(R.string.aiolos_lite_app_load_success), PARAM_LABEL, fromStr);
    }

    @IPCAnnotation
    public static void liteAppFeedbackSuccess(String feedbackContent) {
        AiolosAssistHelper.eventPot(getString(R.string.aiolos_lite_app_feedback_success), PARAM_LABEL, feedbackContent);
    }

    @IPCAnnotation
    public static void liteAppParentCheckPass() {
        // Parent check events carry an empty label, so only the event name tells pass apart from
        // show.
        AiolosAssistHelper.eventPot(getString(R.string.aiolos_lite_app_parent_dialog_pass), PARAM_LABEL, "");
    }

    @IPCAnnotation
    public static void liteAppParentCheckShow() {
        AiolosAssistHelper.eventPot(getString(R.string.aiolos_lite_app_parent_dialog_show), PARAM_LABEL, "");
    }

    @IPCAnnotation
    public static void liteAppPlayTotalTime(String time) {
        AiolosAssistHelper.eventPot(getString(R.string.aiolos_lite_app_play_total_time), PARAM_LABEL, time);
    }

    @IPCAnnotation
    public static void liteAppRestart(String liteAppId, String liteAppName) {
        // The label joins id and name with an underscore, so id "12" and name "Puzzle" give
        // "12_Puzzle"; a null part is formatted as "null".
        AiolosAssistHelper.eventPot(getString(R.string.aiolos_lite_app_restart), PARAM_LABEL,
                String.format("%s_%s", liteAppId, liteAppName));
    }

    @IPCAnnotation
    public static void liteAppTimeControl(String msg) {
        AiolosAssistHelper.eventPot(getString(R.string.aiolos_lite_app_time_control), PARAM_LABEL, msg);
    }

    /**
     * Not annotated with IPCAnnotation, so this call is not routed through IPCIntercept.
     */
    public static void reportPlayPageClick(String msg) {
        AiolosAssistHelper.eventPot(getString(R.string.aiolos_lite_app_play_page_click), PARAM_LABEL, msg);
    }
    /**
     * Depends on BaseApplication.getContext(), so every event method needs the application context
     * to be available before it runs.
     */
    private static String getString(@StringRes int stringId) {
        return BaseApplication.getContext().getString(stringId);
    }
}
