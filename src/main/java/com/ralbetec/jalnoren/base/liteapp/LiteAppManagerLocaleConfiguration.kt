/*
 * Supplies the lite-app framework with a context wrapper: each context handed in is replaced by
 * whatever AppLanguageUtil.createLocalizedContext returns for it.
 */
package com.ralbetec.jalnoren.base.liteapp

import android.content.Context
import com.ralbetec.android.business1.liteapp.base.callback.OnLocaleConfiguration
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil

internal class LiteAppManagerLocaleConfiguration :OnLocaleConfiguration{
    override fun wrapContext(context: Context) =
        AppLanguageUtil.createLocalizedContext(context);
}
