/*
 * Builds the play-history row: loadItems reads all records from RecordApi, keeps the
 * RecordViewBean entries and turns the first three into cards titled by album name. Clicks hand
 * the full record list to VideoRecordPlayUtil, starting at the tapped position, and the header
 * opens the full history page.
 */
package com.ralbetec.jalnoren.android.mytab.child

import android.content.Intent
import android.text.TextUtils
import android.view.View
import navigation.ArgumentBundleUtils
import com.ralbetec.android.analysis.helper.UmengAssistHelper
import com.ralbetec.jalnoren.base.tab.VideoRecordPlayUtil
import com.ralbetec.jalnoren.record.RecordApi
import com.ralbetec.jalnoren.android.mytab.R
import com.ralbetec.jalnoren.android.mytab.videorecord.VideoRecordActivity
import com.ralbetec.jalnoren.record.base.table.RecordViewBean

class TabPlayRecordFragment : TabRecordBaseFragment() {
    override fun openFullList() {
        startActivity(Intent(mActivity, VideoRecordActivity::class.java))
    }


    override fun onItemClick(position: Int) {
        // One read of the volatile field keeps the size check and the indexing on the same list if
        // a reload swaps it in between.
        val recordItems = recordItems
        if (recordItems.size <= position) {
            return
        }
        UmengAssistHelper.eventPot("mine_page", "我的播放_" + recordItems[position].itemID + "_" + recordItems[position].itemName)
        val bundle = arguments
        // A missing arguments bundle or a null source becomes an empty string here, whereas the
        // cache and download rows pass null on to JumpUtil.
        VideoRecordPlayUtil.openHistoryVideo(position, (if (bundle != null) ArgumentBundleUtils.getSource(bundle) else null) ?: ""
                , recordItems, mActivity, null)
    }


    override fun getEmptyText() = mActivity?.resources?.getString(R.string.my_tab_empty_play_record) ?: ""

    /**
     * Replaced by a new list on every load and read on clicks; only its first three entries are
     * shown as cards.
     */
    @Volatile
    private var recordItems = mutableListOf<RecordViewBean>()
    override fun loadItems(): MutableList<MediaCardItem> {
        val list = mutableListOf<MediaCardItem>()
        val records = RecordApi.getAllRecords().orEmpty().filterIsInstance<RecordViewBean>()

        recordItems = records.toMutableList()
        if (recordItems.isEmpty()) return list
        // 最多取前三条
        var i = 0
        for (item in recordItems) {
            i++
            val builder = MediaCardBuilder().setTitle(item.albumName).setCoverUrl(getCoverUrl(item)).setType(1)
            list.add(builder)
            if (i == 3) break
        }
        return list
    }

    private fun getCoverUrl(record: RecordViewBean): String {
        // TextUtils.isEmpty counts null as empty, so a record without an album cover falls back to
        // its item cover, which is returned as is even when that one is empty too.
        return if (!TextUtils.isEmpty(record.albumCoverUrl)) {
            record.albumCoverUrl
        } else {
            record.itemCoverUrl
        }
    }

    /**
     * 销毁缓存的View对象
     */
    private val viewCache4: MutableMap<Int, View?> = mutableMapOf()
    override fun clearViews() {
        viewCache4.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
