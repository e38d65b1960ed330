package com.ralbetec.jalnoren.base.aiolos;

import androidx.annotation.StringRes;

import analysis.AiolosEventParams;
import ipc.IPCInvoke;

import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.BaseApplication;

/**
 * 小程序相关打点，带 {@link IPCInvoke} 的方法经 IPCIntercept 拦截执行
 */
public class LiteAppAiolos {

    public static final String TAG = LiteAppAiolos.class.getSimpleName();

    /**
     * Annotated methods run through IPCIntercept, as the class comment says.
     */
    @IPCInvoke
    public static void liteAppLoadSuccess(String from) {
        // A null source sends no event at all.
        if (from == null) return;
        // Only the exact string "宝宝玩" reports "2". Every other source, including an empty one,
        // reports "1".
        String fromStr = from.equals("宝宝玩") ? "2" : "1";
        AiolosAssistHelper.eventPot(getString(R.string.aiolos_lite_app_load_success), AiolosEventParams.getLabel(), fromStr);
    }

    @IPCInvoke
    public static void liteAppFeedbackSuccess(String feedbackContent) {
        AiolosAssistHelper.eventPot(getString(R.string.aiolos_lite_app_feedback_success), AiolosEventParams.getLabel(), feedbackContent);
    }

    @IPCInvoke
    public static void liteAppParentCheckPass() {
        AiolosAssistHelper.eventPot(getString(R.string.aiolos_lite_app_parent_dialog_pass), AiolosEventParams.getLabel(), "");
    }

    @IPCInvoke
    public static void liteAppParentCheckShow() {
        AiolosAssistHelper.eventPot(getString(R.string.aiolos_lite_app_parent_dialog_show), AiolosEventParams.getLabel(), "");
    }

    @IPCInvoke
    public static void liteAppPlayTotalTime(String time) {
        AiolosAssistHelper.eventPot(getString(R.string.aiolos_lite_app_play_total_time), AiolosEventParams.getLabel(), time);
    }

    @IPCInvoke
    public static void liteAppRestart(String liteAppId, String liteAppName) {
        // Reports id and name joined by an underscore, for example "12" and "abc" become "12_abc".
        // A null argument prints as "null".
        AiolosAssistHelper.eventPot(getString(R.string.aiolos_lite_app_restart), AiolosEventParams.getLabel(),
                String.format("%s_%s", liteAppId, liteAppName));
    }

    @IPCInvoke
    public static void liteAppTimeControl(String msg) {
        AiolosAssistHelper.eventPot(getString(R.string.aiolos_lite_app_time_control), AiolosEventParams.getLabel(), msg);
    }

    /**
     * Not annotated with IPCInvoke, so this call is not routed through IPCIntercept.
     */
    public static void reportPlayPageClick(String msg) {
        AiolosAssistHelper.eventPot(getString(R.string.aiolos_lite_app_play_page_click), AiolosEventParams.getLabel(), msg);
    }
    /**
     * Needs BaseApplication's context to be available before any event is sent.
     */
    private static String getString(@StringRes int stringId) {
        return BaseApplication.getContext().getString(stringId);
    }
}
