/*
 * ARouter provider contract for opening a lite app, with or without caller callbacks.
 * LiteAppHelper implements it as a forwarding singleton, and LiteAppOpenHelper implements it as
 * the routed service that does the work.
 */
package com.ralbetec.jalnoren.base.liteapp;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ralbetec.android.business1.liteapp.base.callback.OnOpenCallback;
import com.ralbetec.jalnoren.base.liteapp.bean.LiteAnalyseModuleBean;
import com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean;

public interface ILiteAppProvider extends IProvider {
    /**
     * Both callbacks may be passed as null; LiteAppOpener passes null for both.
     */
    void openLiteApp(FragmentActivity activity,
                     ILiteAppBean liteAppBean,
                     LiteAnalyseModuleBean liteAnalyseBean,
                     OnOpenCallback mOnOpenCallback,
                     ILiteAppOpenCallback mOpenCallback);

    /**
     * Same as openLiteApp with no callbacks passed.
     */
    void openLiteAppWithoutCallbacks(FragmentActivity activity,
                                     ILiteAppBean liteAppBean,
                                     LiteAnalyseModuleBean liteAnalyseBean);
}
