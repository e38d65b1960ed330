/*
 * Fetches prices on the app-wide coroutine scope for at most the first batchSize topic IDs. It
 * turns the successful result into a map keyed by topicID and hands it to the subclass's
 * applyPriceResults. The running and done flags make each instance single-use.
 */
package com.ralbetec.jalnoren.android.mytab.repository.strategy.video

import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.android.mytab.repository.VideoPriceRepository
import com.ralbetec.jalnoren.android.mytab.repository.strategy.packagegame.PriceUpdateStrategyParams
import kotlinx.coroutines.launch

/**
 * 视频价格更新策略抽象基类。
 *
 * 收口重复的批量拉取逻辑：取 batchSize 范围内的 topicIDs 调用
 * VideoPriceRepository.getVideoTopicPriceInfo，把结果转 Map 后交给子类 applyPriceResults 实现差异处理。
 */
abstract class AbsVideoPriceUpdateStrategy : IVideoPriceUpdateStrategy {

    private var running = false
    private var done = false
    // 单次请求的 topicID 数量上限
    private var batchSize: Int = DEFAULT_BATCH_SIZE

    override fun startUpdate(topicIDList: List<String>, params: PriceUpdateStrategyParams) {
        // Once a request has finished, done stays true, so any later call on the same instance
        // returns here without fetching.
        if (running || done) return
        BaseApp.appScope.launch {
            running = true
            val repository = VideoPriceRepository()

            // coerceAtMost caps the end index. With 120 IDs and batchSize 50, indices 0 to 49 are
            // requested; with 3 IDs, all 3 are. IDs past the cap are never fetched by this
            // instance.
            val requestTopicIDs = topicIDList.subList(0, topicIDList.size.coerceAtMost(batchSize))
            val result = repository.getVideoTopicPriceInfo(requestTopicIDs)

            running = false
            done = true

            // On failure, or when the result or its dataList is null, applyPriceResults is not
            // called. Duplicate topicIDs collapse to the last entry in toMap.
            result.onSuccess { res ->
                res?.dataList?.asSequence()?.map { it.topicID to it }?.toMap()?.let { priceMap ->
                    applyPriceResults(priceMap, params)
                }
            }
        }
    }

    companion object {
        /** 默认单次请求的 topicID 数量上限。 */
        private const val DEFAULT_BATCH_SIZE = 50
    }
}
