/*
 * Decides whether to prepare a content popup for when the user quits, and picks which item it
 * shows. On construction, a ConfigLoader callback supplies the server config and a user type, then
 * triggers a preload. preGetShowData checks a per-process flag, a daily count kept in the
 * "app_remain_screen" prefs and a timing rule that depends on the user type. If all pass, it
 * selects an item on the IO dispatcher and stores its position and data in fields. Coroutines run
 * in a MainScope that is cancelled on ON_DESTROY, which fires only if the instance is registered
 * as a lifecycle observer.
 */
package com.ralbetec.jalnoren.android.main.util.trace.quitremain.contentremain

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ralbetec.android.engine.bean.CollectServerBean
import com.ralbetec.android.engine.bean.DataBean
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean
import com.ralbetec.jalnoren.record.base.table.RecordViewBean
import dg.TimeRecorder
import i9.Logger
import i9.PrefsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mm.VisitRecorder
import mo.RecordViewRepository
import zj.isToday

/**
 * 退出挽留内容弹窗
 */
class RemainScreen4QuitAPI : LifecycleObserver {

    companion object {
        private const val TAG = "RemainScreen4QuitAPI"

        // 本次是否已弹出过退出弹窗，非持久化
        private var remainShown = false

        /**
         * The flag lives in the companion, so all instances share it; once it is true, canPreload
         * rejects every later preload in the process.
         */
        fun setRemainShown(shown: Boolean) {
            remainShown = shown
        }

    }

    private val scope = MainScope()
    private val loader = ConfigLoader()

    private var serverBean: CollectServerBean<MainFieldDataBean>? = null
    private var index = 0
    private var showData: DataBean<MainFieldDataBean>? = null
    private var userType = 0 // 0: 老用户，其他: 新用户

    init {
        loadConfig()
    }

    // 今天是否可以展示
    private fun isWithinDailyLimit(): Boolean {
        // If the stored day_time is not today, day_count is reset to 0 and showing is allowed.
        // Otherwise a stored count of 2 or more blocks it; for example, a count of 1 logs the
        // second visit and passes.
        val now = PrefsStore.get("app_remain_screen").getLong("day_time", 0L)
        if (!now.isToday()) {
            PrefsStore.get("app_remain_screen").putInt("day_count", 0)
            Logger.debug(TAG, "今天第1次访问内容弹窗")
        } else {
            var showed = PrefsStore.get("app_remain_screen").getInt("day_count", 0)
            Logger.debug(TAG, "今天第${showed + 1}次访问内容弹窗")
            if (showed >= 2) return false
        }
        return true
    }

    // 是否需要预加载弹窗内容
    private fun canPreload(): Boolean {
        if (remainShown || serverBean == null) return false
        // 一天最多显示2次
        if (!isWithinDailyLimit()) return false
        // 老用户：距记录时间1分钟内才预加载
        if (userType == 0) {
            // Passes only when the recorded time is 0 to 60000 ms behind elapsedRealtime; a
            // negative gap fails.
            val delayMillis = android.os.SystemClock.elapsedRealtime() - TimeRecorder.getRecordTime()
            val result = 0 <= delayMillis && delayMillis < 60001
            Logger.debug(TAG, "预加载 老用户访问内容弹窗 $result")
            return result
        } else {
            // New users preload only when no visit is recorded for today.
            val visitedToday = VisitRecorder.isVisitedToday()
            Logger.debug(TAG, "预加载 新用户访问内容弹窗 ${!visitedToday}")
            return !visitedToday
        }
    }

    // 预加载非阻塞
    fun preGetShowData() {
        if (!canPreload()) return
        // index and showData keep their previous values until the coroutine finishes, and each new
        // preload overwrites them.
        scope.launch {
            val selectData = getShowData(serverBean)
            index = selectData.first
            showData = selectData.second
            showData?.let {
                Logger.debug(TAG, "本次预计弹出：${it.title} ${it.id}")
            }
        }
    }

    private suspend fun getShowData(serverBean: CollectServerBean<MainFieldDataBean>?): Pair<Int, DataBean<MainFieldDataBean>?> {
        return withContext(Dispatchers.IO) {
            val dataBeans = serverBean?.data
            if (dataBeans.isNullOrEmpty()) {
                return@withContext Pair(0, null)
            }
            // The list is doubled so a scan starting partway through can wrap and reach every
            // item. For example, with 3 items and index 2, positions 2 to 5 cover items 2, 0, 1,
            // 2.
            val dataBeansFrom = ArrayList<DataBean<MainFieldDataBean>>()
            dataBeansFrom.addAll(dataBeans)
            dataBeansFrom.addAll(dataBeans)

            // 从上一次显示的下一个开始查找，否则从第一个开始
            var lastShowIndex = PrefsStore.get("app_remain_screen").getInt("no", -1)
            // A stored position at or beyond the list size resets to -1, so the scan starts at 0.
            // For example, with size 3, a stored 3 gives index 0 and a stored 1 gives index 2.
            lastShowIndex = if (lastShowIndex < dataBeans.size) lastShowIndex else -1
            val index = (lastShowIndex + 1) % dataBeans.size

            val albumId = PrefsStore.get("app_remain_screen").getString("album_id", "0")
            val itemId = PrefsStore.get("app_remain_screen").getString("media_id", "0")
            var newestAlbumId = "0"
            var newestItemId = "0"
            var lastPlayBean: RecordViewBean? = null
            try {
                // Takes the first record played within the last minute, treating playTime as
                // seconds. With no match, first throws NoSuchElementException, which is caught, so
                // the recent ids stay "0".
                lastPlayBean = RecordViewRepository.getRecords()?.first {
                    (System.currentTimeMillis() - (it.playTime * 1000L)) < 60000
                }
                if (lastPlayBean != null) {
                    newestAlbumId = lastPlayBean.albumID
                    newestItemId = lastPlayBean.itemID
                }
            } catch (e: NoSuchElementException) {
                e.printStackTrace()
            }
            // 在循环中寻找与"albumId"不相同的元素
            for (i in index until dataBeansFrom.size) {
                // An item is accepted if its refID differs from both album ids, or failing that if
                // its id differs from both item ids. The returned position equals i, which can
                // reach twice the list size minus one.
                if (albumId != dataBeansFrom[i].refID && newestAlbumId != dataBeansFrom[i].refID) {
                    // 找到不相同的元素
                    return@withContext Pair(i % dataBeansFrom.size, dataBeansFrom[i])
                } else if (itemId != dataBeansFrom[i].id && newestItemId != dataBeansFrom[i].id) {
                    // 找到不相同的元素
                    return@withContext Pair(i % dataBeansFrom.size, dataBeansFrom[i])
                }
            }
            // Reached only when every scanned item matches on both checks.
            Pair(0, null)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        scope.cancel()
    }

    private fun loadConfig() {
        // The callback stores the config before preloading, so canPreload sees the loaded
        // serverBean and userType.
        loader.load { serverBean, userType ->
            this@RemainScreen4QuitAPI.serverBean = serverBean
            this@RemainScreen4QuitAPI.userType = userType
            preGetShowData()
        }
    }
}
