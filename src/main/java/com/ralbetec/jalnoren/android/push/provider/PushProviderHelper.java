/*
 * Lazily created singleton that looks up the IPushProvider at ARouter path "/provider/push" once,
 * in its constructor, and hands out that provider or a fallback.
 */
package com.ralbetec.jalnoren.android.push.provider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.android.base.util.L;

public class PushProviderHelper {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile PushProviderHelper instance;
    private IPushProvider provider;

    private PushProviderHelper(){
        // The lookup runs only once, so a null result is never retried later.
        provider = (IPushProvider) ARouter.getInstance().build("/provider/push").navigation();
    }

    public static PushProviderHelper getInstance(){
        if (null == instance){
            synchronized (PushProviderHelper.class){
                if (null == instance){
                    instance = new PushProviderHelper();
                }
            }
        }
        return instance;
    }

    public IPushProvider getPushProvider(){
        if (null == provider){
            L.d("PushLog","pushProvider is null object");
            // A fresh NullPushProvider is built on every call for as long as the lookup result is
            // null.
            return new NullPushProvider();
        }else{
            return provider;
        }
    }
}
