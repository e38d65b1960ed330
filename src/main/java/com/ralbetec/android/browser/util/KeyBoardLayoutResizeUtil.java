package com.ralbetec.android.browser.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * 全屏页面里软键盘不会缩小布局：跟随可见区域调整内容高度，输入框不被键盘挡住
 */
public final class KeyBoardLayoutResizeUtil {

    private final View content;
    private int lastVisibleBottom;

    private KeyBoardLayoutResizeUtil(View content) {
        this.content = content;
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
    }

    /**
     * content 为 null 时调整 Activity 的根布局
     */
    public static void attach(Activity activity, View content) {
        View target = content;
        if (target == null) {
            ViewGroup root = activity.findViewById(android.R.id.content);
            target = root == null ? null : root.getChildAt(0);
        }
        if (target != null) {
            new KeyBoardLayoutResizeUtil(target);
        }
    }

    private void resize() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        if (visible.bottom == lastVisibleBottom) {
            return;
        }
        lastVisibleBottom = visible.bottom;
        int fullHeight = content.getRootView().getHeight();
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // 被遮住超过四分之一时认为键盘弹出
        params.height = fullHeight - visible.bottom > fullHeight / 4 ? visible.bottom : ViewGroup.LayoutParams.MATCH_PARENT;
        content.requestLayout();
    }
}
