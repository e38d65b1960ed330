/*
 * Caches strategy instances by key, so getHistoryStrategy returns the same instance on every call.
 */
package com.ralbetec.jalnoren.android.mytab.repository.strategy.video

object VideoPriceUpdateStrategyFactory {
    private val strategyCache = HashMap<String, IVideoPriceUpdateStrategy>()

    fun getHistoryStrategy(): IVideoPriceUpdateStrategy? {
        // getOrPut builds the strategy only the first time this key is requested.
        return strategyCache.getOrPut("历史记录页") {
            HistoryVideoPriceUpdateStrategy() as IVideoPriceUpdateStrategy
        }
    }
}
