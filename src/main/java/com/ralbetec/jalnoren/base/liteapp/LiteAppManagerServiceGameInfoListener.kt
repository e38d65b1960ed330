/*
 * Keys the local package data update by the bean's id and specifyLang, passing the whole bean
 * along, while the package name and group package name arguments play no part.
 */
package com.ralbetec.jalnoren.base.liteapp

import com.ralbetec.android.business1.liteapp.base.callback.packageGame.OnServiceGameInfoListener
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameUtil

internal class LiteAppManagerServiceGameInfoListener:OnServiceGameInfoListener {
    override fun onServiceGameInfo(
            gamePackageName: String?,
            gameGroupPackageName: String?,
            gameInfo: GameInfoBean<*>
    ) {
        // Each game info the service reports refreshes the local records of that game.
        PackageGameUtil.updatePackageInfoToLocalData(gameInfo.id, gameInfo.specifyLang, gameInfo)
    }

}
