/*
 * Static helper that opens a lite app through any given provider with both callbacks set to null.
 */
package com.ralbetec.jalnoren.base.liteapp;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.jalnoren.base.liteapp.bean.LiteAnalyseModuleBean;
import com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean;

// 不带回调地打开子包
public abstract class LiteAppOpener {

    public static void open(ILiteAppProvider provider, FragmentActivity activity,
                            ILiteAppBean bean, LiteAnalyseModuleBean analyse) {
        // The provider must accept null callbacks; LiteAppOpenHelper checks openCallback before
        // each relay.
        provider.openLiteApp(activity, bean, analyse, null, null);
    }
}
