/*
 * Tracks, in memory, whether each locally installed package game is up to date, needs a forced
 * update or has an optional update, and turns that status into text and icon resources for the UI.
 * All state lives in the companion object. refreshUpdateStatus first reloads the installed-game
 * list and the SDK's cached update info, then compares MD5 values to rebuild the status map. The
 * query methods only read that map. The first access to the companion registers it on the default
 * EventBus and runs one refresh. Later refreshes come from install and remove events, and each is
 * followed by a PackageDataTagUpdateEvent so views can redraw their tags.
 */
package com.ralbetec.jalnoren.base.packagegame.utils

import com.ralbetec.android.base.util.L
import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameUpdateInfoBean
import com.ralbetec.android.gameengine.base.packagemanager.ifs.IGameUpdateCallBack
import com.ralbetec.android.packmanager.BBPackManager
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.packagegame.event.GameDownloadLocalEvent
import com.ralbetec.jalnoren.base.packagegame.event.PackageDataTagUpdateEvent
import com.ralbetec.jalnoren.base.packagegame.helper.PackageGameCleanHelper
import com.ralbetec.jalnoren.base.packagegame.inside.InsidePackageGameAPI
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PackageGameUpdateStatusCenter {

    companion object {

        //游戏信息Map
        @Volatile
        private var gameInfoMap: MutableMap<String, GameInfoBean<*>> = HashMap()

        //游戏信息列表
        @Volatile
        private var gameInfoList = CopyOnWriteArrayList<GameInfoBean<*>>()

        //更新信息Map
        @Volatile
        private var updateInfoMap: MutableMap<String, GameUpdateInfoBean?> = HashMap()

        //游戏状态Map：0 已下载，1 强制更新，2 可选更新
        @Volatile
        private var updateStatusMap = HashMap<String?, Int>()

        /**
         * Runs on the first access to the companion, so the first status or icon query already
         * sees a full scan of installed games, with the subscriber registered.
         */
        init {
            registerEventBus()
            refreshUpdateStatus()
        }

        // 指定游戏的更新信息回调，收到更新信息后写入其更新模式
        private class SpecifyGameUpdateCallBack : IGameUpdateCallBack {
            /**
             * Must be assigned before onUpdateInfoReceived fires, or reading this lateinit
             * property throws.
             */
            lateinit var uniqueId: String

            /**
             * Writes the SDK's update mode straight into the current status map under uniqueId; a
             * null bean leaves the entry untouched.
             */
            override fun onUpdateInfoReceived(bean: GameUpdateInfoBean?) {
                if (bean == null) {
                    return
                }
                updateStatusMap[uniqueId] = BBPackManager.getInstance().queryUpdateMode(bean)
            }
        }

        /**
         * 刷新游戏信息、只获取本地已安装的游戏
         */
        private fun refreshGameInfo() {
            // Builds a fresh list so readers of gameInfoList keep the old one until the swap
            // below; associateBy keeps the last game when two share a key.
            val newGameInfoList = CopyOnWriteArrayList<GameInfoBean<*>>(InsidePackageGameAPI.getAllInstalledGames().toMutableList())
            gameInfoMap = newGameInfoList.associateBy {
                GameUniqueQueryHelper.concatUniqueKeyByPackageIDCompat(it.id, it.specifyLang)
            }.toMutableMap()
            // A new HashMap receives the SDK cache entries, so later changes to the SDK's own map
            // do not reach updateInfoMap until the next refresh.
            val newUpdateInfoMap: MutableMap<String, GameUpdateInfoBean?> = HashMap()
            // 使用SDK缓存的更新信息
            newUpdateInfoMap.putAll(BBPackManager.getInstance().packageUpdateInfoCacheMap)
            updateInfoMap = newUpdateInfoMap
            gameInfoList = newGameInfoList
        }

        /**
         * 计算游戏更新状态
         */
        private fun calculateUpdateStatus(
            gameInfo: GameInfoBean<*>?, updateInfo: GameUpdateInfoBean?
        ): Int {
            // A missing game counts as a forced update (1), and missing update info counts as up
            // to date (0).
            if (gameInfo == null) return 1
            if (updateInfo == null) return 0
            // MD5 values are compared only when both file descriptions exist. For example, a
            // matching package MD5 with a differing sound MD5 gives 2 when isForceUpdate is 0, or
            // 1 for any other value. If either description is null, the result falls through to 0.
            if (updateInfo.langFileInfo != null && updateInfo.packageFileInfo != null) {
                return if (gameInfo.subPakcageMD5 == updateInfo.packageFileInfo.fileMD5 && gameInfo.subsoundMD5 == updateInfo.langFileInfo.fileMD5) {
                    0
                } else {
                    if (updateInfo.isForceUpdate == 0) {
                        2
                    } else 1
                }
            }
            return 0
        }

        /**
         * 注册事件总线
         */
        private fun registerEventBus() {
            // The isRegistered check lets the icon getters call this on every use without EventBus
            // rejecting a second registration.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        }

        /**
         * 刷新更新状态
         */
        @Synchronized
        fun refreshUpdateStatus() {
            // The method is synchronized on the companion, so refreshes from background event
            // threads run one at a time. refreshGameInfo must run first because the loop reads the
            // list it has just replaced.
            refreshGameInfo()
            val newStatusMap = HashMap<String?, Int>()

            // 遍历游戏列表，指定了语言的游戏状态记为已下载
            for (gameInfo in gameInfoList) {
                val gameUniqueId = GameUniqueQueryHelper.concatUniqueKeyByPackageIDCompat(gameInfo.id, gameInfo.specifyLang)
                // Games with a non-empty specifyLang are always marked 0 and never compared
                // against update info. Only games whose language is null or empty go through
                // calculateUpdateStatus.
                if (gameInfo.specifyLang.isNullOrEmpty()){
                    // 检查状态
                    val updateInfo = updateInfoMap[gameUniqueId]
                    if (updateInfo == null) {
                        newStatusMap[gameUniqueId] = 0
                    } else {
                        val status = calculateUpdateStatus(gameInfo, updateInfo)
                        newStatusMap[gameUniqueId] = status
                    }
                }else newStatusMap[gameUniqueId] = 0

            }
            // Published in one assignment, so readers never see a half-built map; games no longer
            // installed drop out because the map is rebuilt from scratch.
            updateStatusMap = newStatusMap
        }

        /**
         * 获取游戏状态文本
         */
        fun getStatusText(
            uniqueId: String?
        ): String {
            // With no entry, the result is not downloaded; 0 gives downloaded; any other value (1
            // or 2) gives awaiting upgrade.
            val status = updateStatusMap[uniqueId]
            if (updateStatusMap[uniqueId] != null){
                return  if (status == 0) "已下载"
                else "待升级"
            }else return "未下载"
        }

        /**
         * 根据游戏的状态获取下载图标
         */
        fun getDownloadIcon(
            gameId: String? = "",
            specifyLang: String? = "",
            isFreeLimit: Boolean? = false,
            isBanner: Boolean? = false
        ): Int {
            // Re-registers in case unregisterEventBus was called earlier, so status events keep
            // arriving while icons are requested.
            registerEventBus()
            // A return of 0 means no icon. This applies both to a key the helper cannot build and
            // to a game that is being deleted.
            val gameUniqueId = GameUniqueQueryHelper.concatUniqueKeyByPackageIDCompat(gameId, specifyLang) ?: return 0
            if(PackageGameCleanHelper.isDeleting(gameUniqueId)) return 0
            // Default packages always get the downloaded tag, whatever their status entry says.
            if (InsidePackageGameAPI.isDefaultPackage(gameId ?: "", specifyLang)) {
                return if (isBanner == true) R.drawable.common_tag_package_game_banner_downloaded else R.drawable.common_tag_package_game_downloaded
            }
            // Status is checked before the free-limit case, so an installed or updatable game
            // never shows the free-limit tag. For example, status 2 with isFreeLimit true gives
            // the update icon. isBanner only picks the banner variant of each icon.
            return when {
                updateStatusMap[gameUniqueId] == 0 -> if (isBanner == true) R.drawable.common_tag_package_game_banner_downloaded else R.drawable.common_tag_package_game_downloaded
                updateStatusMap[gameUniqueId] == 1 || updateStatusMap[gameUniqueId] == 2 -> if (isBanner == true) R.drawable.common_tag_package_game_banner_update else R.drawable.common_tag_package_game_update
                isFreeLimit == true && !UserCenterHelper.getInstance().isVipActive() -> if (isBanner == true) R.drawable.common_tag_banner_free_limit else R.drawable.icon_free_limit
                else ->  0
            }
        }

        /**
         * 根据游戏的状态获取异形图标
         */
        fun getAlienIcon(
            gameId: String?, specifyLang: String?, isFreeLimit: Boolean?
        ): Int {
            // Uses the same order of checks as getDownloadIcon but returns the odd-shaped icon
            // set, which has no banner variants.
            registerEventBus()
            val gameUniqueId = GameUniqueQueryHelper.concatUniqueKeyByPackageIDCompat(gameId, specifyLang) ?: return 0
            if(PackageGameCleanHelper.isDeleting(gameUniqueId)) return 0
            if (InsidePackageGameAPI.isDefaultPackage(gameId ?: "", specifyLang)) {
                return R.drawable.icon_alien_offline
            }
            return when {
                updateStatusMap[gameUniqueId] == 0 -> R.drawable.icon_alien_offline
                updateStatusMap[gameUniqueId] == 1 || updateStatusMap[gameUniqueId] == 2 -> R.drawable.icon_alien_update
                isFreeLimit == true && !UserCenterHelper.getInstance().isVipActive() -> R.drawable.icon_alien_free_limit
                else -> 0
            }
        }
        /**
         * 判断游戏的是否是已下载
         */
        fun isDownloaded(gameId: String, specifyLang: String?): Boolean {
            // The game must be in the installed list and also have status 0. The list match
            // compares id and specifyLang exactly, so null and an empty language are treated as
            // different.
            val isInList =
                gameInfoList.any { it -> it.id == gameId && it.specifyLang == specifyLang }
            val gameUniqueId = GameUniqueQueryHelper.concatUniqueKeyByPackageIDCompat(gameId, specifyLang)
            return isInList && (updateStatusMap[gameUniqueId] == 0)
        }

        /**
         * 判断游戏的状态是否可以更新
         */
        fun isUpdatable(uniqueId: String): Boolean {
            // Requires a listed game with the same key and a status other than 0. A listed game
            // with no status entry also passes, since null is not 0.
            return gameInfoList.any { it ->
                GameUniqueQueryHelper.concatUniqueKeyByPackageIDCompat(
                    it.id, it.specifyLang
                ) == uniqueId
            }.and(
                updateStatusMap[uniqueId] != 0
            )
        }

        /**
         * 注销事件总线
         */
        fun unregisterEventBus() {
            // After this, the next getDownloadIcon or getAlienIcon call registers the companion
            // again.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        }

        /**
         * 处理下载包安装后续处理事件
         */
        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        fun onDownloadInstalledEvent(event: GameDownloadLocalEvent.GameDownloadInstalledEvent?) {
            // Runs on a background thread. The refresh finishes before the tag event is posted, so
            // subscribers redraw from the new status map.
            refreshUpdateStatus()
            EventBus.getDefault().post(PackageDataTagUpdateEvent())
            L.debug("PackageGameStatusHelper", "onDownloadInstalledEvent> 更新内存")
        }

        /**
         * 处理游戏被移除后续处理事件
         */
        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        fun onDownloadRemoveEvent(event: GameDownloadLocalEvent.GameDownloadRemoveEvent?) {
            // Follows the same sequence as after an install. The removed game drops out of the
            // rebuilt list and map, so its tags fall back to the free-limit icon or none.
            refreshUpdateStatus()
            EventBus.getDefault().post(PackageDataTagUpdateEvent())
            L.debug("PackageGameStatusHelper", "onDownloadRemoveEvent>更新内存")
        }
    }
}
