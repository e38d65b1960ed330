/*
 * Gives the game engine its loading views: each request builds a new CustomLoadingViewManager over
 * the supplied view group and the possibly null context.
 */
package com.ralbetec.jalnoren.base.liteapp

import android.content.Context
import android.view.ViewGroup
import com.ralbetec.android.gameengine.base.business.ifs.ILoadingViewManager
import com.ralbetec.android.gameengine.base.business.ifs.IViewManager
import com.ralbetec.jalnoren.base.packagegame.loading.CustomLoadingViewManager

internal class LiteAppManagerViewManager:IViewManager {
    override fun createLoadingViewManager(
        appContext: Context?,
        viewGroup: ViewGroup
    ): ILoadingViewManager {
        return CustomLoadingViewManager(appContext, viewGroup)
    }
}
