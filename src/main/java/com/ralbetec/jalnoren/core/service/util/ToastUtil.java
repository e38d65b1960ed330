/*
 * Shows styled toasts through two independent static Toast slots, primary and secondary, each
 * filled by its own internal method that does its Toast work inside a Runnable handed to
 * Utils.runOnUiThread. Every public show method supplies the default background color, bottom
 * gravity, zero x offset and a bottom offset read from BBModuleManager's context, then delegates
 * to one of those internal methods. The two timed variants also start a shared CountDownTimer
 * whose finish cancels only the primary toast, so they cut the toast short whatever duration was
 * requested. The state is static and shared by all callers, so the latest call takes over each
 * slot.
 */
package com.ralbetec.jalnoren.core.service.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.ToastCompat;
import com.ralbetec.android.util.Utils;
import com.ralbetec.android.util.baselibrary.R;

/**
 * @描述： Toast工具类
 */
public class ToastUtil {
    /**
     * Most recent primary toast. Before Android O the same instance is reused across calls; from O
     * on it is replaced on each show. cancelPrimaryToast sets it back to null.
     */
    private static Toast primaryToast;
    /**
     * Secondary slot, handled like the primary one, but neither cancelPrimaryToast nor the hide
     * timers touch it, so secondary toasts run for their full Toast duration.
     */
    private static Toast secondaryToast;

    /**
     * At most one hide timer is pending, because each timed show cancels the previous one first;
     * otherwise an older timer could close the newer toast early.
     */
    private static CountDownTimer hideTimer;//定时隐藏弹窗

    /**
     * Package-private accessors that the anonymous Runnable and CountDownTimer callbacks below use
     * to read and replace the shared static slots.
     */
    static CountDownTimer getHideTimer() {
        return hideTimer;
    }

    static Toast getPrimaryToast() {
        return primaryToast;
    }

    static Toast getSecondaryToast() {
        return secondaryToast;
    }

    static void setHideTimer(CountDownTimer hideTimer) {
        ToastUtil.hideTimer = hideTimer;
    }

    static void setPrimaryToast(Toast primaryToast) {
        ToastUtil.primaryToast = primaryToast;
    }

    static void setSecondaryToast(Toast secondaryToast) {
        ToastUtil.secondaryToast = secondaryToast;
    }

    static TextView newToastView(Context context, int bgColor) { return createToastView(context, bgColor);}

    /**
     * Does nothing when no primary toast exists. Dropping the reference means the next primary
     * show before Android O builds a new Toast instead of reusing this one.
     */
    public static void cancelPrimaryToast() {
        if (primaryToast != null) {
            primaryToast.cancel();
            primaryToast = null;
        }
    }

    /**
     * Builds the centered, wrap-content TextView used as the custom toast view. The view itself is
     * created with the application context, while the color, text size and drawable come from the
     * given context. The common_toast drawable must be a GradientDrawable, because it is cast to
     * one so its fill can be set to bgColor; any other drawable type throws ClassCastException.
     */
    private static TextView createToastView(Context context, int bgColor) {
        TextView toastView = new TextView(context.getApplicationContext());
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        toastView.setLayoutParams(llp);
        toastView.setTextColor(ContextCompat.getColor(context, R.color.replace_util_color_toast_text));
        toastView.setGravity(Gravity.CENTER);
        // The size is read in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a
        // second time.
        toastView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.replace_util_toast_text_size));
        toastView.setBackground(ContextCompat.getDrawable(context, R.drawable.common_toast));
        GradientDrawable bg = (GradientDrawable) toastView.getBackground();
        bg.setColor(bgColor);
        return toastView;
    }

    /**
     * Display time grows with message length and is capped at 2500 ms. A 10-character message
     * gives 500 + 10 × 60 = 1100 ms; a 40-character one gives 2900 ms, which is clamped to 2500.
     * The message must not be null, because its length is read before any check.
     */
    public static void showTimedToast(Context context, String message) {
        long showTime = 500 + message.length() * 60L;
        showTime = showTime > 2500 ? 2500 : showTime;
        // Asks for LENGTH_LONG so the toast outlasts the computed time; the hide timer below
        // decides when it actually goes away.
        showPrimaryToastInternal(context, message, Toast.LENGTH_LONG, ContextCompat.getColor(context, R.color.diff_color_toast_bg), Gravity.BOTTOM, 0, (int) BBModuleManager.getContext().getResources().getDimension(com.ralbetec.android.business1.compoent.classbase.R.dimen.replace_util_toast_bottom));
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        // onTick does nothing, so only onFinish matters, and it fires once after showTime
        // milliseconds.
        hideTimer = new CountDownTimer(showTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The timer has already finished at this point. Clearing the field lets the next
                // timed call skip cancelling it.
                if (getHideTimer() != null) {
                    getHideTimer().cancel();
                    setHideTimer(null);
                }
                cancelPrimaryToast();
            }
        };
        hideTimer.start();
    }

    /**
     * The string resource is resolved first. A null context does nothing instead of throwing.
     */
    public static void showLongToastRes(Context context, @StringRes int textId) {
        if (context != null) {
            showPrimaryToastInternal(context, context.getResources().getString(textId), Toast.LENGTH_LONG, ContextCompat.getColor(context, R.color.diff_color_toast_bg), Gravity.BOTTOM, 0, (int) BBModuleManager.getContext().getResources().getDimension(com.ralbetec.android.business1.compoent.classbase.R.dimen.replace_util_toast_bottom));
        }
    }

    public static void showLongToast(Context context, String message) {
        showPrimaryToastInternal(context, message, Toast.LENGTH_LONG, ContextCompat.getColor(context, R.color.diff_color_toast_bg), Gravity.BOTTOM, 0, (int) BBModuleManager.getContext().getResources().getDimension(com.ralbetec.android.business1.compoent.classbase.R.dimen.replace_util_toast_bottom));
    }

    /**
     * Requests LENGTH_SHORT, but the primary toast is cancelled after 1000 ms. The timer is
     * handled the same way as in showTimedToast.
     */
    public static void showShortToastTimed(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        hideTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (getHideTimer() != null) {
                    getHideTimer().cancel();
                    setHideTimer(null);
                }
                cancelPrimaryToast();
            }
        };
        hideTimer.start();
    }

    public static void showShortToastRes(Context context, @StringRes int textId) {
        if (context != null) {
            showPrimaryToastInternal(context, context.getResources().getString(textId), Toast.LENGTH_SHORT, ContextCompat.getColor(context, R.color.diff_color_toast_bg), Gravity.BOTTOM, 0, (int) BBModuleManager.getContext().getResources().getDimension(com.ralbetec.android.business1.compoent.classbase.R.dimen.replace_util_toast_bottom));
        }
    }

    public static void showShortToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message, int duration) {
        showPrimaryToastInternal(context, message, duration, ContextCompat.getColor(context, R.color.diff_color_toast_bg), Gravity.BOTTOM, 0, (int) BBModuleManager.getContext().getResources().getDimension(com.ralbetec.android.business1.compoent.classbase.R.dimen.replace_util_toast_bottom));
    }

    /**
     * A null or empty message leaves the slot unchanged and shows nothing, although a text view is
     * still built first.
     */
    public static void showPrimaryToastInternal(final Context context, final String message, final int duration, final int bgColor, final int gravity, final int xOffset, final int yOffSet) {
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView toastView = newToastView(context, bgColor);
                if (!TextUtils.isEmpty(message)) {
                    // Before Android O the existing Toast is kept and its view, duration and
                    // gravity are overwritten, so repeated calls update one toast. From O on, the
                    // previous toast is cancelled and a new one is created: apps targeting above
                    // Android Q (API 29) get one from Toast.makeText, others get a bare Toast. In
                    // both cases the custom view is set next.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        if (getPrimaryToast() == null) {
                            setPrimaryToast(new Toast(context.getApplicationContext()));
                        }
                    } else {
                        if (getPrimaryToast() != null) {
                            getPrimaryToast().cancel();
                        }
                        if (context.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.Q) {
                            setPrimaryToast(Toast.makeText(context.getApplicationContext(), message, duration));
                        } else {
                            setPrimaryToast(new Toast(context.getApplicationContext()));
                        }
                    }
                    toastView.setText(message);
                    int tmpGravity = gravity;
                    // A positive horizontal margin adds FILL_HORIZONTAL and wraps the text in a
                    // LinearLayout padded by the margin on both sides. The float is truncated to
                    // an int, so 24.6 px becomes 24 px of padding. With zero margin the bare text
                    // view is used.
                    float margin = context.getResources().getDimension(com.ralbetec.android.business1.compoent.classbase.R.dimen.replacable_toast_margin_horizontal);
                    if (margin > 0) {
                        tmpGravity = tmpGravity | Gravity.FILL_HORIZONTAL;
                        LinearLayout layout = new LinearLayout(context);
                        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,//width
                                ViewGroup.LayoutParams.WRAP_CONTENT);//height

                        layout.setLayoutParams(llp);
                        layout.setGravity(Gravity.CENTER);

                        layout.setPadding((int) margin, 0, (int) margin, 0);

                        layout.addView(toastView);
                        getPrimaryToast().setView(layout);
                    } else {
                        getPrimaryToast().setView(toastView);
                    }

                    getPrimaryToast().setDuration(duration);
                    getPrimaryToast().setGravity(tmpGravity, xOffset, yOffSet);
                    if (Build.VERSION.SDK_INT == 25) {
                        ToastCompat.hook(getPrimaryToast());
                    }
                    getPrimaryToast().show();
                }
            }
        });
    }

    public static void showSecondaryShortToast(Context context, String message) {
        showSecondaryToast(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * Uses the same defaults as showToast but goes to the secondary slot, so from Android O on it
     * neither cancels primary toasts nor is cancelled by them.
     */
    public static void showSecondaryToast(Context context, String message, int duration) {
        showSecondaryToastInternal(context, message, duration, ContextCompat.getColor(context, R.color.diff_color_toast_bg), Gravity.BOTTOM, 0, (int) BBModuleManager.getContext().getResources().getDimension(com.ralbetec.android.business1.compoent.classbase.R.dimen.replace_util_toast_bottom));
    }

    /**
     * Follows showPrimaryToastInternal step for step, but against the secondary slot; keeping the
     * two in step keeps both kinds of toast looking and behaving alike.
     */
    public static void showSecondaryToastInternal(final Context context, final String message, final int duration, final int bgColor, final int gravity, final int xOffset, final int yOffSet) {
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView toastView = newToastView(context, bgColor);
                if (!TextUtils.isEmpty(message)) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        if (getSecondaryToast() == null) {
                            setSecondaryToast(new Toast(context.getApplicationContext()));
                        }
                    } else {
                        if (getSecondaryToast() != null) {
                            getSecondaryToast().cancel();
                        }
                        if (context.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.Q) {
                            setSecondaryToast(Toast.makeText(context.getApplicationContext(), message, duration));
                        } else {
                            setSecondaryToast(new Toast(context.getApplicationContext()));
                        }
                    }
                    toastView.setText(message);
                    int tmpGravity = gravity;
                    float margin = context.getResources().getDimension(com.ralbetec.android.business1.compoent.classbase.R.dimen.replacable_toast_margin_horizontal);
                    if (margin > 0) {
                        tmpGravity = tmpGravity | Gravity.FILL_HORIZONTAL;
                        LinearLayout layout = new LinearLayout(context);
                        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,//width
                                ViewGroup.LayoutParams.WRAP_CONTENT);//height

                        layout.setGravity(Gravity.CENTER);
                        layout.setLayoutParams(llp);
                        layout.setPadding((int) margin, 0, (int) margin, 0);
                        layout.addView(toastView);
                        getSecondaryToast().setView(layout);
                    } else {
                        getSecondaryToast().setView(toastView);
                    }

                    getSecondaryToast().setDuration(duration);
                    getSecondaryToast().setGravity(tmpGravity, xOffset, yOffSet);
                    if (Build.VERSION.SDK_INT == 25) {
                        ToastCompat.hook(getSecondaryToast());
                    }
                    getSecondaryToast().show();
                }
            }
        });
    }
}
