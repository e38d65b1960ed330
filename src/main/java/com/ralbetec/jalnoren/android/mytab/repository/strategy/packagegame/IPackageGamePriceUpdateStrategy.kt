/*
 * Price update contract: fetchPrices requests prices for game ids, and applyPrices applies the
 * resulting id-keyed price map to the data in params.
 */
package com.ralbetec.jalnoren.android.mytab.repository.strategy.packagegame

import com.ralbetec.jalnoren.base.pe.bean.PriceInfoBean

/**
 * @description: 价格更新策略接口
 */
interface IPackageGamePriceUpdateStrategy {
    fun fetchPrices(gameIds: IntArray, params: PriceUpdateStrategyParams)
    fun applyPrices(prices: Map<String, PriceInfoBean?>, params: PriceUpdateStrategyParams)
}
