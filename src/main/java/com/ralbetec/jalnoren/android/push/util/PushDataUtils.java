/*
 * Hands out one shared instance, created on first use through a static holder class, whose enabled
 * flag is read through isEnabled.
 */
package com.ralbetec.jalnoren.android.push.util;

public class PushDataUtils {

    private boolean enabled;

    public static PushDataUtils getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 通知开关是否打开
     */
    public boolean isEnabled() {
        return enabled;
    }

    private static class SingletonHolder {
        private static final PushDataUtils instance = new PushDataUtils();

        static PushDataUtils getInstance() {
            return instance;
        }
    }
}
