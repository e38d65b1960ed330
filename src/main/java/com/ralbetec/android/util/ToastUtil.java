package com.ralbetec.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * 系统 Toast 提示，可在任意线程调用。showToast 系列共用一个 Toast，新提示替换旧提示。
 */
public final class ToastUtil {

    /** showAutoToast 超过该长度的文字显示长时间。 */
    private static final int AUTO_LONG_LENGTH = 15;

    @SuppressLint("StaticFieldLeak")
    private static Toast sToast;

    private ToastUtil() {
    }

    public static void showToast(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT, true);
    }

    public static void showToast(Context context, @StringRes int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT, true);
    }

    /**
     * duration 为 Toast.LENGTH_* 或毫秒数，超过 2000 毫秒按长时间显示。
     */
    public static void showToast(Context context, String message, int duration) {
        show(context, message, toLength(duration), true);
    }

    public static void showShortToast(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT, true);
    }

    public static void showLongToast(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG, true);
    }

    /**
     * 按文字长短选择显示时长。
     */
    public static void showAutoToast(Context context, String message) {
        int length = message != null && message.length() > AUTO_LONG_LENGTH ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        show(context, message, length, true);
    }

    /**
     * 单独的一次提示，不替换正在显示的提示。
     */
    public static void showToast2(Context context, String message, int duration) {
        show(context, message, toLength(duration), false);
    }

    private static int toLength(int duration) {
        return duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }

    private static void show(Context context, final String message, final int length, final boolean shared) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(appContext, message, length);
                if (shared) {
                    if (sToast != null) {
                        sToast.cancel();
                    }
                    sToast = toast;
                }
                toast.show();
            }
        });
    }
}
