package com.ralbetec.android.util;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * Toolbar 通用设置：去掉默认标题和左右内边距，由自定义的左、中、右视图占满整条。
 */
public final class ToolbarUtil {

    private ToolbarUtil() {
    }

    public static void setToolbar(Context context, View toolbarView) {
        if (!(toolbarView instanceof Toolbar)) {
            return;
        }
        Toolbar toolbar = (Toolbar) toolbarView;
        toolbar.setTitle("");
        toolbar.setContentInsetsAbsolute(0, 0);
    }
}
