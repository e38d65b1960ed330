/*
 * Front door for the built-in game. init hands off to a lazily created handler that seeds its
 * database record, and the query methods read installed game info from the pack manager.
 * Availability combines the config switch with local support.
 */
package com.ralbetec.jalnoren.base.packagegame.inside

import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean
import com.ralbetec.android.packmanager.BBPackManager
import com.ralbetec.jalnoren.base.packagegame.PackageDownloadBean
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider

/**
 * 内置子包游戏
 */
object InsidePackageGameAPI {

    private val manager by lazy { InsidePackageGameHandler() }

    private fun getHandler(): InsidePackageGameHandler {
        return manager
    }

    @JvmStatic
    fun init() {
        getHandler().initInsidePackageGame()
    }


    /**
     * 获取已安装的内置游戏信息
     */
    fun getInstalledGame(id: String? = "51"): PackageDownloadBean? {
        // The key is built with an empty language, so only the default-language install of the
        // given id is found; the default id is "51".
        val key = GameUniqueQueryHelper.concatUniqueKeyByPackageIDCompat(id, "")
        val gameBean = BBPackManager.getInstance().getInstallGameInfo(key)
        // Returns null when nothing is installed under that key.
        return gameBean?.run {
            PackageDownloadBean.fromGameInfoBean(gameBean)
        }
    }

    /**
     * 获取所有已安装的内置游戏列表
     */
    fun getAllInstalledGames(): List<GameInfoBean<*>> {
        return BBPackManager.getInstance().getAllInstallGameInfo()
    }

    /**
     * 内置游戏是否可用
     */
    fun isEnabled(): Boolean {
        return isFunSwitchOn() && isSupported()
    }

    /**
     * 是否是内置游戏
     */
    @Suppress("unused")
    fun isDefaultPackage(id: String, specifyLang: String?): Boolean {
        val insideId = "51"
        // A null or empty language both count as the default package.
        return id == insideId && (specifyLang.isNullOrEmpty())
    }

    /**
     * 本地是否支持
     */
    fun isSupported(): Boolean {
        return true
    }

    fun isFunSwitchOn(): Boolean {
        return if (GlobalConfigDataProvider.getInstance().isForceRefresh()) {
            // When no built-in package config is present, the feature defaults to on.
            GlobalConfigDataProvider.getInstance().getInsidePackageConfig()?.isFunSwitch ?: true
        } else {
            GlobalConfigDataProvider.getInstance().getInsidePackageConfig()?.isFunSwitch ?: true
        }
    }
}
