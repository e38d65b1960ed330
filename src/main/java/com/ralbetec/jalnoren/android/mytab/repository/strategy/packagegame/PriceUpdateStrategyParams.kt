/*
 * Carries the data that a strategy's applyPrices reads. It can only be built through the ofFirst,
 * ofSecond and ofGame factories, and each factory fills one slot. The getters never return null: a
 * pair getter gives two empty lists if either of its lists is null or empty, and getGameDataList
 * gives an empty list in the same case. Callers must therefore read the slot their factory filled.
 */
package com.ralbetec.jalnoren.android.mytab.repository.strategy.packagegame

class PriceUpdateStrategyParams private constructor() {
    private var firstDataList: List<*>? = null
    private var firstDbList: List<*>? = null
    private var secondDataList: List<*>? = null
    private var secondDbList: List<*>? = null
    private var gameDataList: List<*>? = null

    fun getFirstPair(): Pair<List<*>, List<*>> {
        // For example, ofFirst(models, emptyList()) makes this return empty data as well, so no
        // model is processed.
        if (firstDataList.isNullOrEmpty() || firstDbList.isNullOrEmpty()) {
            return Pair(emptyList<Any>(), emptyList<Any>())
        }
        return Pair(firstDataList!!, firstDbList!!)
    }

    fun getSecondPair(): Pair<List<*>, List<*>> {
        if (secondDataList.isNullOrEmpty() || secondDbList.isNullOrEmpty()) {
            return Pair(emptyList<Any>(), emptyList<Any>())
        }
        return Pair(secondDataList!!, secondDbList!!)
    }

    fun getGameDataList(): List<*> {
        if (gameDataList.isNullOrEmpty()) {
            return emptyList<Any>()
        }
        return gameDataList!!
    }

    companion object {
        fun ofFirst(dataList: List<*>, dbList: List<*>): PriceUpdateStrategyParams =
            PriceUpdateStrategyParams().apply {
                firstDataList = dataList
                firstDbList = dbList
            }

        fun ofSecond(dataList: List<*>, dbList: List<*>): PriceUpdateStrategyParams =
            PriceUpdateStrategyParams().apply {
                secondDataList = dataList
                secondDbList = dbList
            }

        fun ofGame(dataList: List<*>): PriceUpdateStrategyParams =
            PriceUpdateStrategyParams().apply {
                gameDataList = dataList
            }
    }
}
