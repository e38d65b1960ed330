/*
 * Seeds and maintains the database record for the built-in game with id "51" and watches its unzip
 * for a timeout. initInsidePackageGame runs on the IO dispatcher and saves a default record when
 * none is installed, or when the saved default's language differs from the app language. The unzip
 * listener drives scheduleUnzipTimeout and unzipState. A non-zero timeout arms a coroutine that,
 * if the state is still 5 when it fires, sets it to 6 and clears the unzipped and installed flags.
 * A zero timeout only cancels.
 */
package com.ralbetec.jalnoren.base.packagegame.inside

import com.ralbetec.android.base.util.L
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean
import com.ralbetec.android.packmanager.BBPackManager
import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameDbUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 内置子包游戏处理，保存游戏信息到数据库
 */
class InsidePackageGameHandler {
    private var unzipTimeoutJob: Job? = null
    /**
     * 5 is treated as still unzipping and 6 as finished or failed; both the listener and the
     * timeout move it to 6.
     */
    var unzipState: Int = 5

    private val coverResMap = HashMap<String, Int>()
    private var cachedGameInfo: GameInfoBean<*>? = null

    init {
        coverResMap["51"] = R.drawable.common_inside_package_game_cover_cosmetology
    }

    @Synchronized
    internal fun scheduleUnzipTimeout(
        info: GameInfoBean<*>,
        timeout: Long = 0L
    ) {
        // Cancelling first means each call replaces any earlier timer, so only the latest timeout
        // can fire.
        unzipTimeoutJob?.cancel()
        if (timeout == 0L) {
            L.d("feat_package_game", "[内置子包解压] ${info.id}: 关闭超时等待")
            return
        } else {
            L.d("feat_package_game", "[内置子包解压] ${info.id}: 开启超时等待时间:$timeout")
        }

        unzipTimeoutJob = BaseApp.appScope.launch {
            delay(timeout)
            if (isActive) {
                // 仍在解压状态时视为超时出错
                if (unzipState == 5) {
                    unzipState = 6
                    L.d("feat_package_game", "[内置子包解压] ${info.id}: 解压超时出错")
                    InsidePackageGameUnzipSpHelper.setUnzipped(false)
                    InsidePackageGameUnzipSpHelper.setInstalled(false)
                }
            }
        }
    }

    private fun getDefaultGameInfo(): GameInfoBean<*> {
        // Built once per handler; later calls return the same object, including the language
        // captured when it was first built.
        cachedGameInfo?.let { return it }
        return GameInfoBean.createGameInfoBean(
            "51",
            "cosmetology",
            "cosmetology",
            false,
            false,
            "",
            true
        ).apply {
            picUrl = "common_inside_package_game_cover_cosmetology"
            subpkgPath = ""
            subsoundPath = ""
            language = AppLanguageUtil.getRawLanguageCode()
            isDefault = true
            scene = "select"
            cachedGameInfo = this
        }
    }

    /**
     * 保存相关信息
     */
    internal fun saveGameInfo(gameInfo: GameInfoBean<*>) {
        PackageGameDbUtil.updateGameInfo2(gameInfo)
    }

    /**
     * 初始化，未安装或默认游戏语言不一致时保存默认游戏信息
     */
    fun initInsidePackageGame() {
        BaseApp.appScope.launch(Dispatchers.IO) {
            val installedGame = BBPackManager.getInstance().getInstallGameInfo("51")
            if (null == installedGame || (installedGame.isDefault && installedGame.language != AppLanguageUtil.getRawLanguageCode())) {
                getDefaultGameInfo()?.also { saveGameInfo(it) }
            }
        }
    }

    companion object

}
