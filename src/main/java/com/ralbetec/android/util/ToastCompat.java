package com.ralbetec.android.util;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Android 7.1 上 Toast 窗口令牌过期时 show 会抛 BadTokenException：替换 Toast 内部 TN 的 Handler，吞掉该异常。
 */
public final class ToastCompat {

    private ToastCompat() {
    }

    public static void hook(Toast toast) {
        if (toast == null) {
            return;
        }
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Object handler = handlerField.get(tn);
            if (handler instanceof Handler && !(handler instanceof SafeHandler)) {
                handlerField.set(tn, new SafeHandler((Handler) handler));
            }
        } catch (Exception ignored) {
            // 字段不存在的系统版本不需要处理
        }
    }

    private static final class SafeHandler extends Handler {
        private final Handler impl;

        SafeHandler(Handler impl) {
            super(impl.getLooper());
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                impl.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException ignored) {
                // 窗口已失效，放弃这次显示
            }
        }
    }
}
