/*
 * Resolves a PushTokenService implementation through the activity router's "/provider/pushtoken"
 * route and keeps it in one lazily created instance.
 */
package com.ralbetec.jalnoren.core.service.push;

import com.ralbetec.jalnoren.core.service.ActivityRouter;

/**
 * 推送Token服务
 */
public class PushToken {

    private final PushTokenService pushTokenService;

    private PushToken() {
        pushTokenService = (PushTokenService) ActivityRouter.getInstance().buildPostcard("/provider/pushtoken").navigation();
    }

    /**
     * The JVM initializes this holder class only on its first use, so the router lookup runs once
     * and needs no explicit locking.
     */
    private static class SingletonHolder {
        private static final PushToken instance = new PushToken();
    }
}
