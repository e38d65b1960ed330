/*
 * Loads the play history off the main thread and wraps any error in a Result. Before reading, it
 * clears the video cache files and filters out invalid downloads. It then turns each stored record
 * into a UI model with its list position and two price flags. Finally it passes the album IDs, the
 * models and the raw records to the history price-update strategy, if the factory returns one.
 * Deletion also runs on the IO dispatcher and calls delete on each record in the order given.
 */
package com.ralbetec.jalnoren.android.mytab.repository

import com.ralbetec.jalnoren.android.mytab.bean.VideoHistoryUIModel
import com.ralbetec.jalnoren.android.mytab.repository.strategy.packagegame.PriceUpdateStrategyParams
import com.ralbetec.jalnoren.android.mytab.repository.strategy.video.VideoPriceUpdateStrategyFactory
import com.ralbetec.jalnoren.base.pe.bean.PriceInfoBean
import com.ralbetec.jalnoren.base.pe.business.VideoSingleBean
import com.ralbetec.jalnoren.core.service.video.DownloadFileHelper
import com.ralbetec.jalnoren.core.service.video.VideoCacheHelper
import com.ralbetec.jalnoren.record.RecordApi
import com.ralbetec.jalnoren.record.base.table.RecordViewBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 历史记录仓库,负责获取与删除播放历史记录
 */
class HistoryVideoRepository {

    /**
     * 获取历史记录列表
     */
    suspend fun getVideoHistoryList(): Result<List<VideoHistoryUIModel>> =
        withContext(Dispatchers.IO) {
            // runCatching turns any exception from cleanup, loading or mapping into
            // Result.failure, so callers get a failure value instead of a thrown error.
            runCatching {
                // These two cleanup steps run on every call, before the records are read.
                VideoCacheHelper.getInstance().cleanupCacheFiles()
                DownloadFileHelper().filterInvalidDownloads()
                // A null or empty result skips mapping and the price update and yields an empty
                // list.
                val data = RecordApi.getAllRecords() as List<RecordViewBean>?
                val historyVideoModelList: List<VideoHistoryUIModel>
                // Records with a null albumID are still mapped but add no ID. For example, three
                // records with one null ID give three models and two IDs.
                if (!data.isNullOrEmpty()) {
                    // 提取专辑 ID 列表
                    val albumIds = data.asSequence()
                        .map { it.albumID }
                        .filterNotNull()
                        .toList()
                    // The index is the record's position in the returned order, so the first
                    // record gets 0. The price flags come from albumPriceInfoJson, and
                    // isSpecialPrice also uses the record's own price.
                    historyVideoModelList = data.asSequence()
                        .mapIndexed { index, record -> // 转换为 UI 模型
                            val priceInfo = PriceInfoBean.fromJson(record.albumPriceInfoJson)
                            // The third constructor argument is always an empty string here.
                            VideoHistoryUIModel(
                                record,
                                index,
                                "",
                                VideoSingleBean.isPriceInfoValid(priceInfo),
                                VideoSingleBean.isSpecialPrice(priceInfo, record.price)
                            )
                        }
                        .toList()
                    // 更新专辑价格信息
                    VideoPriceUpdateStrategyFactory.getHistoryStrategy()
                        ?.startUpdate(
                            albumIds,
                            PriceUpdateStrategyParams.ofSecond(historyVideoModelList, data)
                        )
                } else {
                    historyVideoModelList = listOf()
                }
                historyVideoModelList
            }
        }

    /**
     * 删除历史记录，删除失败时同样返回 true
     */
    suspend fun deleteVideoHistory(deleteList: List<VideoHistoryUIModel>): Boolean =
        withContext(Dispatchers.IO) {
            // An exception stops the loop at that item, so later items are not deleted. The return
            // value is the same either way.
            try {
                deleteList.forEach { delete ->
                    delete.record.delete()
                }
                true
            } catch (e: Exception) {
                true
            }
        }

}
