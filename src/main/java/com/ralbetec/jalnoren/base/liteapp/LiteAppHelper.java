/*
 * Process-wide facade that looks up the ILiteAppProvider routed at "/liteapp/service" (the path
 * LiteAppOpenHelper is registered under) once, when the singleton is first created. Both open
 * methods forward to that provider and do nothing when the lookup produced null.
 */
package com.ralbetec.jalnoren.base.liteapp;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.business1.liteapp.base.callback.OnOpenCallback;
import com.ralbetec.jalnoren.base.liteapp.bean.LiteAnalyseModuleBean;
import com.ralbetec.jalnoren.core.service.ActivityRouter;
import com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean;

// 单例类
public class LiteAppHelper implements ILiteAppProvider {

    /**
     * Set only in the constructor; null leaves every open call as a no-op.
     */
    private ILiteAppProvider provider;

    /**
     * Holder class: the instance, and so the route lookup, is created on the first getInstance
     * call, with the JVM's class initialisation guarding it.
     */
    private static class InstanceHolder {
        private static LiteAppHelper instance = new LiteAppHelper();

        static LiteAppHelper getInstance() {
            return instance;
        }
    }

    private LiteAppHelper() {
        // If navigation returns an object that is not an ILiteAppProvider, this cast throws and
        // the singleton cannot be created.
        provider = (ILiteAppProvider) ActivityRouter.getInstance().buildPostcard("/liteapp/service").navigation();
    }

    public static LiteAppHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * No setup; the provider is resolved in the constructor instead.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void openLiteApp(FragmentActivity context,
                            ILiteAppBean liteAppBean,
                            LiteAnalyseModuleBean liteAnalyseBean,
                            OnOpenCallback mOnOpenCallback,
                            ILiteAppOpenCallback mOpenCallback) {
        if (provider != null) {
            provider.openLiteApp(context, liteAppBean, liteAnalyseBean, mOnOpenCallback, mOpenCallback);
        }
    }

    /**
     * 不设置外部回调监听
     */
    @Override
    public void openLiteAppWithoutCallbacks(FragmentActivity activity,
                                            ILiteAppBean liteAppBean,
                                            LiteAnalyseModuleBean liteAnalyseBean) {
        if (provider != null) {
            provider.openLiteAppWithoutCallbacks(activity, liteAppBean, liteAnalyseBean);
        }
    }
}
