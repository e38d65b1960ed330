/*
 * Forwards push-dialog show and dismiss events to a service looked up through ARouter by path,
 * held by one shared instance. bindService must run first. Until then, or if the lookup yields
 * null, both notify calls do nothing.
 */
package com.ralbetec.jalnoren.android.push.util;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.jalnoren.android.push.interfaces.IPushStatusService;

/**
 * 推送dialog辅助类
 */
public class PushStatusHelper {

    private IPushStatusService service;

    public static PushStatusHelper getInstance() {
        return SingleInstanceHolder.getInstance();
    }

    /**
     * Replaces any earlier service. The cast throws if the routed object is not an
     * IPushStatusService.
     */
    public void bindService(String path) {
        service = (IPushStatusService) ARouter.getInstance().build(path).navigation();
    }

    /**
     * 通知dialog展示
     */
    public void notifyDialogShow() {
        if (service != null)
            service.onPushDilaogShow();
    }

    /**
     * 通知dialog消失
     */
    public void notifyDialogDismiss() {
        if (service != null)
            service.onPushDialogDismiss();
    }

    private PushStatusHelper() {
    }

    private static class SingleInstanceHolder {
        private static final PushStatusHelper instance = new PushStatusHelper();

        static PushStatusHelper getInstance() {
            return instance;
        }
    }
}
