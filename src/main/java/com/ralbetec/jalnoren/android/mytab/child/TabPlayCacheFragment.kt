package com.ralbetec.jalnoren.android.mytab.child

import android.content.Intent
import android.view.View
import navigation.ArgumentBundleUtils
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean
import com.ralbetec.android.analysis.helper.UmengAssistHelper
import com.ralbetec.android.util.CollectionUtils
import com.ralbetec.jalnoren.base.framework.ext.cacheBeanToDetail
import com.ralbetec.jalnoren.base.utils.JumpUtil
import com.ralbetec.jalnoren.core.service.video.VideoCacheHelper
import com.ralbetec.jalnoren.android.mytab.R
import com.ralbetec.jalnoren.android.mytab.downloadmanager.cache.CacheActivity

class TabPlayCacheFragment : TabRecordBaseFragment() {
    /**
     * Holds every cached video, while loadItems returns at most three cards. Card positions 0 to 2
     * therefore match indexes in this list. Each load puts a new list here and never changes one
     * that a click may be reading or handing to the player.
     */
    @Volatile
    private var cacheItems = arrayListOf<VideoDetailBean>()

    /**
     * 获取空数据时的提示语
     */
    override fun getEmptyText() = mActivity?.resources?.getString(R.string.my_tab_empty_cache_record) ?: ""

    /**
     * 加载本地数据
     */
    override fun loadItems(): MutableList<MediaCardItem> {
        val list = mutableListOf<MediaCardItem>()
        val caches = VideoCacheHelper.getInstance().allCaches.map { it.cacheBeanToDetail() }
        // The list is replaced on every load. This runs on the io scheduler from fetchData, so the
        // list always reflects the latest repository read.
        cacheItems = ArrayList(caches)
        if (CollectionUtils.isEmpty(cacheItems)) return list
        // 最多取前三条
        var i = 0
        // Three or more cached videos give three cards, two give two, and the loop stops right
        // after the third card is added.
        for (item in cacheItems) {
            i++
            val builder = MediaCardBuilder().setTitle(item.name).setCoverUrl(item.img).setType(2)
            list.add(builder)
            if (i == 3) break
        }
        return list
    }

    override fun openFullList() {
        startActivity(Intent(mActivity, CacheActivity::class.java))
    }

    override fun onItemClick(position: Int) {
        val cacheItems = cacheItems
        // Ignores a click at a position past the held list, for example if a reload shrank it.
        if (cacheItems.size <= position) {
            return
        }
        // 上报自动缓存埋点
        UmengAssistHelper.eventPot(
            "c009",
            "cache_page",
            "设置"
        )
        // 上报自动缓存视频栏目点击量
        UmengAssistHelper.eventPot("mine_page", "我的缓存_" + cacheItems[position].id + "_" + cacheItems[position].name)
        val bundle = arguments
        // The whole cached list goes to the player, with position as the starting index, not just
        // the three shown cards.
        JumpUtil.openVideoByList(if (bundle != null) ArgumentBundleUtils.getSource(bundle) else null, "自动缓存页", null, position
                , null, cacheItems, 257)
    }

    /**
     * 销毁缓存的View对象
     */
    private val viewCache2: MutableMap<Int, View?> = mutableMapOf()
    override fun clearViews() {
        viewCache2.clear()
    }

    /**
     * super already calls clearViews after disposing the load, so this second call finds the map
     * empty.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
