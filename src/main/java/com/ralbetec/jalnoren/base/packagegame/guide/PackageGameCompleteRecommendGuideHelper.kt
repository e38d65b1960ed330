/*
 * Decides whether the popup shown after a package download completes may appear, and when it may,
 * announces the chosen game by posting a finished download state event. shouldShow checks an
 * in-memory cooldown and a show cap, then searches installed games, newest first, for one missing
 * from the play records. recordShown and reset update the shared counters, so the limits only
 * apply once recordShown follows a show. All state sits in the companion object and lasts only as
 * long as the process.
 */
package com.ralbetec.jalnoren.base.packagegame.guide

import com.ralbetec.android.base.util.L
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppRecordHelper
import com.ralbetec.android.develop.BBDeveloper
import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean
import com.ralbetec.jalnoren.base.packagegame.PackageDownloadBean
import com.ralbetec.jalnoren.base.packagegame.event.GameDownloadEvent
import com.ralbetec.jalnoren.base.packagegame.inside.InsidePackageGameAPI
import com.ralbetec.jalnoren.base.utils.AppIpcHelper
import org.greenrobot.eventbus.EventBus

/**
 * 子包-子包下载完成弹窗
 */
class PackageGameCompleteRecommendGuideHelper {
    companion object {
        /**
         * 上次展示的时间
         */
        var lastShowTime: Long = 0

        /**
         * 展示次数
         */
        private var showCount = 0

        /**
         * Checks run in order: cooldown, show cap, candidate search. Only a successful search has
         * a side effect, the posted event. Example: with the 180000 ms interval and the last show
         * 60 s ago, 60000 < 180000 gives false. A lastShowTime of 0 skips the cooldown.
         */
        fun shouldShow(): Boolean {
            val currentTimeMillis = System.currentTimeMillis()
            val duration = currentTimeMillis - lastShowTime
            val showInterval: Long = getShowInterval()

            //大于时间间隔
            if (lastShowTime != 0L && duration < showInterval) {
                L.log(
                    "feat_package_game",
                    "[子包下载完成弹窗] false 没有超过${showInterval / 1000}秒 = 距离上次展示过去了${
                        duration / 1000f
                    }秒"
                )
                return false
            }

            //次数
            if (showCount >= 2) {
                // Reached once recordShown has run twice since the last reset; shouldShow never
                // raises the count itself.
                L.log(
                    "feat_package_game",
                    "[子包下载完成弹窗] false 次数超过 $showCount "
                )
                return false
            }

            val findFirstInstallBean = findFirstInstallBeanWithoutHistory()
            if (findFirstInstallBean == null) {
                L.log(
                    "feat_package_game",
                    "[子包下载完成弹窗] false 没有找到最近下载完成但没玩过的子包"
                )
                return false
            }

            postStateEvent(findFirstInstallBean)
            return true
        }

        /**
         * 展示时间间隔 ms
         */
        private fun getShowInterval(): Long {
            // A developer extra switch shortens the cooldown from 180000 ms to 10000 ms.
            return if (BBDeveloper.getInstance().isExtraSwitchOpened("res_time")) 10000 else 180000
        }

        /**
         * Clears both limits so the next shouldShow passes the cooldown and cap checks.
         */
        fun reset() {
            showCount = 0
            lastShowTime = 0L
        }

        /**
         * Must follow an actual show for the cooldown and cap in shouldShow to take effect.
         */
        fun recordShown() {
            showCount += 1
            lastShowTime = System.currentTimeMillis()
        }

        private fun postStateEvent(gameInfoBean: GameInfoBean<*>) {
            // The bean is built from the game info and flagged finished.
            EventBus.getDefault().post(
                GameDownloadEvent.GameDownloadStateEvent(
                    PackageDownloadBean.fromGameInfoBean(
                        gameInfoBean
                    ), true
                )
            )
        }

        /**
         * 遍历所有子包找到安装了但是没玩过的子包中的第一个
         */
        private fun findFirstInstallBeanWithoutHistory(): GameInfoBean<*>? {
            val listGame: MutableList<GameInfoBean<*>> =
                InsidePackageGameAPI.getAllInstalledGames().toMutableList()
            // Sorted by newest createTime first, so the most recently installed unplayed game is
            // returned.
            if (listGame.size > 1) {
                listGame.sortByDescending {
                    it.createTime
                }
            }

            val recentGamesList: List<LiteAppBean>? =
                LiteAppRecordHelper.getRecordsByType("3")
            // Records of type "3" become keys built from id and language. A null record list makes
            // the whole search return null.
            val listOtherAppId = recentGamesList?.asSequence()
                ?.map {
                    GameUniqueQueryHelper.concatUniqueKeyByPackageId(
                        it.liteAppId,
                        it.specifyLang
                    )
                }
                ?.toList()
                ?: return null

            // Queried once before the loop; when it is false, VIP games are passed over.
            val vip = AppIpcHelper.isValidVip()

            for (gameInfoBean in listGame) {
                if (!vip) {
                    //Vip -> 跳过
                    if (gameInfoBean.isVip) continue
                }

                val gameAppId = GameUniqueQueryHelper.concatUniqueKeyByPackageId(
                    gameInfoBean.id,
                    gameInfoBean.specifyLang
                )
                // Matching uses the combined id-and-language key, so both parts must equal a
                // record's key for the game to count as played.
                if (!listOtherAppId.contains(gameAppId)) {
                    return gameInfoBean
                }
            }
            return null
        }


    }
}
