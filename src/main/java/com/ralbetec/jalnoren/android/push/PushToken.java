/*
 * Holds a PushTokenService looked up through ARouter when the single instance is built. That
 * instance lives in a nested holder class, so the lookup runs only when the holder is first
 * loaded.
 */
package com.ralbetec.jalnoren.android.push;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.jalnoren.android.push.interfaces.PushTokenService;

/**
 * @desc 持有推送token服务
 */
public class PushToken {
    /**
     * The lookup runs once, during construction, and its result is fixed for the instance's
     * lifetime because the field is final.
     */
    private final PushTokenService pushTokenService = (PushTokenService)ARouter.getInstance().build("/provider/pushtoken").navigation();

    private PushToken() {
    }

    private static class SingletonHolder {
        private static final PushToken instance= new PushToken();
    }
}
