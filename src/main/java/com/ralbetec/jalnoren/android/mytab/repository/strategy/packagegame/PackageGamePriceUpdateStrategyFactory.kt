/*
 * Hands out one shared strategy per page, created on first request and cached by page tag. Because
 * each instance is reused, its loaded flag persists, and a successful fetch happens at most once
 * per strategy.
 */
package com.ralbetec.jalnoren.android.mytab.repository.strategy.packagegame

object PackageGamePriceUpdateStrategyFactory {
    private val strategyCache = HashMap<String, IPackageGamePriceUpdateStrategy>()

    fun getHistoryStrategy(): IPackageGamePriceUpdateStrategy =
        strategyCache.getOrPut("历史记录页") {
            HistoryPackageGamePriceUpdateStrategy()
        }

    fun getOfflineStrategy(): IPackageGamePriceUpdateStrategy =
        strategyCache.getOrPut("下载页-游戏") {
            OfflinePackageGameStrategy()
        }
}
