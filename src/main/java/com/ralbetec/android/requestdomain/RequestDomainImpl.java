/*
 * Decides how to fetch the request domain. With a cached domain and an activity it refreshes
 * quietly in the background. Without an activity it starts a loading flow through
 * DomainLoadingManager. With an activity but no cached domain it starts a loading view inside that
 * activity. The real work is delegated to the DomainRequestManager and DomainLoadingManager
 * singletons, and requests are made only in the main process. The boolean results tell the caller
 * whether a loading flow was started.
 */
package com.ralbetec.android.requestdomain;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ralbetec.android.domain.cache.DomainCache;
import com.ralbetec.android.requestdomain.interfaces.IRequestDomain;
import com.ralbetec.android.requestdomain.interfaces.RequestEventCallback;
import com.ralbetec.android.requestdomain.interfaces.RequestResultCallback;
import com.ralbetec.android.requestdomain.manager.DomainLoadingManager;
import com.ralbetec.android.requestdomain.manager.DomainRequestManager;
import com.ralbetec.android.util.ProcessUtils;

class RequestDomainImpl implements IRequestDomain {
    public RequestDomainImpl() {
        // Prepares the request manager singleton before any request can be made through this
        // instance.
        DomainRequestManager.getInstance().init();
    }

    @Override
    public void init(Context context) {
    }

    public void recordEventNoNet(String event) {

        // The event is recorded as a no-network case only when no domain is cached; with a cached
        // domain the call does nothing.
        if (TextUtils.isEmpty(DomainCache.getDomain())) {
            DomainRequestManager.getInstance().recordEvent(event, "0", "NoNetwork");
        }

    }

    public boolean requestDomainNoLoading(int event, RequestResultCallback resultCallback) {
        return requestDomainInternal(event, null, resultCallback);
    }

    @Override
    public boolean requestDomainWithLoading(int event, Activity activity, RequestResultCallback resultCallback) {
        // A null activity returns false here instead of falling back to the activity-less path
        // that requestDomainNoLoading uses.
        if (activity == null) {
            return false;
        }
        return requestDomainInternal(event, activity, resultCallback);
    }

    /**
     * 取消请求
     */
    public boolean cancelRequest() {
        return DomainRequestManager.getInstance().cancel();
    }

    /**
     * Returns true only when a loading flow was started; a background refresh or a skipped request
     * returns false.
     */
    private boolean requestDomainInternal(int event, Activity activity, RequestResultCallback resultCallback) {
        if (!ProcessUtils.isMainProcess()) {
            return false;
        }

        //有缓存且activity不为空时，进行无感知请求
        if (!TextUtils.isEmpty(DomainCache.getDomain()) && activity != null) {
            // The background refresh is labelled "AppStartup"; on success it reports code 1002
            // with false, and its errors are ignored.
            DomainRequestManager.getInstance().requestDomain("AppStartup", event, new RequestEventCallback() {
                @Override
                public void onCacheAvailable(String oldDomain) {
                    //RequestResultCallback为空时不回调
                    if (resultCallback == null) {
                        return;
                    }
                    resultCallback.onResult(1002, false, "本地有缓存,又请求成功");
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
            // False because no loading UI was started, even though a request was issued.
            return false;
        }


        // Reached when no activity was given, whether or not a domain is cached; the loading flow
        // is labelled "UserTrigger".
        if (activity == null) {
            DomainLoadingManager.getInstance().showLoading("UserTrigger", event, resultCallback);
            return true;
        } else {
            View loadingView = DomainLoadingManager.getInstance().findLoadingView(activity);
            if (loadingView == null) {
                //当前页面无法获取承载loading的视图
                return false;
            }
            DomainLoadingManager.getInstance().attachLoadingView(loadingView);
            // The view must be attached first; success is reported only if startLoading returns a
            // view.
            View loading = DomainLoadingManager.getInstance().startLoading(event, activity, loadingView, resultCallback);
            return loading != null;
        }
    }

}
