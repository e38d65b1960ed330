package com.ralbetec.jalnoren.base.utils;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.android.requestdomain.interfaces.IRequestDomain;
import com.ralbetec.android.requestdomain.interfaces.RequestResultCallback;

/**
 * Asks the domain module (the IRequestDomain provider) for a usable server domain before a page
 * sends its requests. When no module is there to ask, or it takes no request, the configured
 * hosts stand and the callback hears success (code 0) at once.
 */
public class DomainRequestHelper {

    private static final DomainRequestHelper INSTANCE = new DomainRequestHelper();

    public static DomainRequestHelper getInstance() {
        return INSTANCE;
    }

    public void requestDomain(int event, Activity activity, RequestResultCallback callback) {
        IRequestDomain domain = ARouter.getInstance().navigation(IRequestDomain.class);
        if (domain == null || !domain.requestDomainWithLoading(event, activity, callback)) {
            callback.onResult(0, false, "");
        }
    }
}
