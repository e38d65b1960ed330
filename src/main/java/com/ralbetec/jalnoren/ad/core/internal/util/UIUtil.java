package com.ralbetec.jalnoren.ad.core.internal.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralbetec.android.util.ActivityUtils;

/**
 * 界面工具
 */
public final class UIUtil {
    private UIUtil() {
    }

    /**
     * 当前最上层的 Activity，没有时为 null
     */
    public static Activity getCurrentActivity() {
        return ActivityUtils.getTopActivity();
    }

    /**
     * 跳过按钮在容器里的默认位置：右上角
     */
    public static ViewGroup.LayoutParams getLayoutParams(ViewGroup container) {
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wrap, wrap);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            return params;
        }
        if (container instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(wrap, wrap, Gravity.TOP | Gravity.END);
        }
        if (container instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wrap, wrap);
            params.gravity = Gravity.END;
            return params;
        }
        return new ViewGroup.LayoutParams(wrap, wrap);
    }
}
