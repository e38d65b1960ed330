/*
 * Builds the download row of the tab: loadItems keeps only finished video downloads from
 * DownloadManager, turns them into VideoDetailBean entries and returns cards for the first three.
 * The base fragment calls loadItems off the main thread and binds the cards. A click indexes the
 * same list to report an analytics event and open the player on the whole finished list, and the
 * header entry opens the full download page.
 */
package com.ralbetec.jalnoren.android.mytab.child

import android.content.Intent
import android.view.View
import navigation.ArgumentBundleUtils
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean
import com.ralbetec.jalnoren.android.mytab.R
import com.ralbetec.jalnoren.android.mytab.downloadmanager.download.DownloadActivity
import com.ralbetec.android.analysis.helper.UmengAssistHelper
import com.ralbetec.jalnoren.android.download.DownloadInfo
import com.ralbetec.jalnoren.android.download.DownloadManager
import com.ralbetec.jalnoren.android.download.state.DownloadState
import com.ralbetec.jalnoren.base.framework.ext.downloadInfoToDetail
import com.ralbetec.jalnoren.base.utils.JumpUtil
import org.apache.commons.collections4.CollectionUtils

class TabPlayDownloadFragment : TabRecordBaseFragment() {

    /**
     * Holds every downloaded video; only the first three become cards, so a card's position
     * indexes straight into this list. Each load puts a new list here and never changes one that a
     * click may be reading or handing to the player.
     */
    @Volatile
    private var downloadItems = arrayListOf<VideoDetailBean>()

    /**
     * 获取空数据时的提示语
     */
    override fun getEmptyText() = mActivity?.resources?.getString(R.string.my_tab_empty_down_record) ?: ""

    /**
     * 加载本地数据
     */
    override fun loadItems(): MutableList<MediaCardItem> {
        val list = mutableListOf<MediaCardItem>()
        // orEmpty turns a null result into an empty list, and filterIsInstance drops any element
        // that is not a DownloadInfo, so an empty or mixed source yields zero cards rather than an
        // error.
        val downloads = DownloadManager.getDownloadInfoListByType(DownloadInfo.Type.VIDEO).orEmpty()
            .filterIsInstance<DownloadInfo>()
            .filter { it.state == DownloadState.FINISHED }
            .map { it.downloadInfoToDetail() }
        downloadItems = ArrayList(downloads)
        if (CollectionUtils.isEmpty(downloadItems)) return list
        // 最多取前三条
        var i = 0
        for (item in downloadItems) {
            i++
            val builder = MediaCardBuilder().setTitle(item.name).setCoverUrl(item.img).setType(3)
            list.add(builder)
            if (i == 3) break
        }
        return list
    }

    override fun openFullList() {
        startActivity(Intent(mActivity, DownloadActivity::class.java))
    }

    override fun onItemClick(position: Int) {
        // Reading the volatile field once means the bounds check, the event and the player call
        // all use one list, even if a load on the io thread replaces the field meanwhile; a stale
        // position past its end is ignored.
        val downloadItems = downloadItems
        if (downloadItems.size <= position) {
            return
        }
        UmengAssistHelper.eventPot("mine_page", "我的下载_" + downloadItems[position].id + "_" + downloadItems[position].name)
        val bundle = arguments

        JumpUtil.openVideoByList(if (bundle != null) ArgumentBundleUtils.getSource(bundle) else null, "本地下载页", null, position
                , null, downloadItems, 258)
    }

    /**
     * 销毁缓存的View对象
     */
    private val viewCache3: MutableMap<Int, View?> = mutableMapOf()
    override fun clearViews() {
        viewCache3.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

}
