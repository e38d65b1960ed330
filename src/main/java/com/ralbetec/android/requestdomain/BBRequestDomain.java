/*
 * Routed provider that forwards domain-request calls to one shared RequestDomainImpl. The
 * implementation is created lazily in init and stored in a static field, so every instance of this
 * class uses the same one. Until init has run, the forwarding methods do nothing and the boolean
 * ones return false.
 */
package com.ralbetec.android.requestdomain;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.requestdomain.interfaces.IRequestDomain;
import com.ralbetec.android.requestdomain.interfaces.RequestResultCallback;

@Route(path = "/requestdomain/Domain")
@Keep
public class BBRequestDomain implements IRequestDomain {

    /**
     * Static, so it is shared by all instances; volatile so a value written by one thread is
     * visible to others reading it.
     */
    private static volatile RequestDomainImpl impl;

    @Override
    public void init(Context context) {
        // Creation happens once; later init calls reuse the existing implementation but still pass
        // it the context.
        if (impl == null) {
            impl = new RequestDomainImpl();
        }
        impl.init(context);
    }

    public void release() {
    }

    /**
     * 权限同意后初始化
     */
    public void permissionAgreeInit() {

    }

    public void recordEventNoNet(String event) {
        if (impl != null) {
            impl.recordEventNoNet(event);
        }
    }

    /**
     * 不带loading
     */
    public boolean requestDomainNoLoading(int event, RequestResultCallback resultCallback) {
        // Returns false without attempting a request when init has not run yet.
        return impl != null && impl.requestDomainNoLoading(event, resultCallback);
    }

    @Override
    public boolean requestDomainWithLoading(int event, Activity activity, RequestResultCallback resultCallback) {
        return impl != null && impl.requestDomainWithLoading(event, activity, resultCallback);
    }

    /**
     * 取消请求
     */
    public boolean cancelRequest() {
        return impl != null && impl.cancelRequest();
    }
}
