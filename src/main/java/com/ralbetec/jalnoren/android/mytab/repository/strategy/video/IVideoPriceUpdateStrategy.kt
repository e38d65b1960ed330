package com.ralbetec.jalnoren.android.mytab.repository.strategy.video

import com.ralbetec.jalnoren.android.mytab.repository.strategy.packagegame.PriceUpdateStrategyParams
import com.ralbetec.jalnoren.android.mytab.repository.strategy.video.bean.VideoPriceRes

/**
 * 视频价格更新策略接口。
 */
interface IVideoPriceUpdateStrategy {
    /**
     * 启动价格更新。
     *
     * @param topicIDList topic 维度的 topicID 列表
     * @param params 策略参数，由策略实现按需读取对应字段
     */
    fun startUpdate(topicIDList: List<String>, params: PriceUpdateStrategyParams)

    /**
     * 应用价格查询结果，由具体策略实现差异化处理。
     *
     * @param priceMap key=topicID，value=该 ID 对应的视频价格信息
     * @param params 策略参数
     */
    fun applyPriceResults(priceMap: Map<String, VideoPriceRes?>, params: PriceUpdateStrategyParams)
}
