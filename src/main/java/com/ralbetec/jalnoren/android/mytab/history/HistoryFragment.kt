/*
 * Hosts the history tabs in a view pager. initParams takes fragments and titles from
 * HistoryParentViewModel, builds the adapter and links the tab strip to the pager. loadData then
 * selects the tab index that the view model reports, clamped so it is never below zero. Tab
 * reselects and the starting position are reported through EventReporter, labelled by the type of
 * child fragment at that position. On resume it posts a selected event for this page to EventBus,
 * and calls onScrolled(0, false) on the host activity when that activity implements
 * IHomeChildFragBehavior.
 */
package com.ralbetec.jalnoren.android.mytab.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.ralbetec.jalnoren.android.mytab.databinding.MyTabHistoryFragmentBinding
import com.ralbetec.jalnoren.android.mytab.viewmodel.HistoryParentViewModel
import com.ralbetec.jalnoren.base.event.MediaLivePlayOrPauseEvent
import com.ralbetec.jalnoren.base.framework.component.BaseAppFragment
import com.ralbetec.jalnoren.base.itfs.IHomeChildFragBehavior
import com.ralbetec.jalnoren.base.utils.LitePalDBFixUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.base.widget.ifs.OnTabSelectListener
import com.ralbetec.jalnoren.base.widget.viewpager.CommonViewPagerAdapter
import kotlin.math.max
import org.greenrobot.eventbus.EventBus

class HistoryFragment : BaseAppFragment<MyTabHistoryFragmentBinding>() {

    companion object

    private val viewModel: HistoryParentViewModel by viewModels()
    private var pagerAdapter: CommonViewPagerAdapter? = null
    private val pageName: String = "历史记录页"

    /**
     * The label comes from the type of fragment the adapter holds at position. A missing adapter
     * or any other type falls back to the video label.
     */
    private fun tabTitle(position: Int) =
        when (pagerAdapter?.getItem(position)) {
            is HistoryVideoFragment -> "视频"
            is HistoryGameFragment -> "游戏"
            else -> "视频"
        }

    override fun initViews() {
        super.initViews()
    }

    override fun initParams(savedInstanceState: Bundle?) {
        LitePalDBFixUtil.fixLitePal("historyFragment")
        requireBinding().run {
            val (fragments, title) = viewModel.getTabInfo()

            // 设置适配器
            pagerAdapter = CommonViewPagerAdapter(childFragmentManager, fragments, title)
            pagerAdapter?.removeFragments(viewPager)
            viewPager.setAdapter(pagerAdapter)
            viewPager.setOffscreenPageLimit(1)
            viewPager.setDisable(false)

            // 关联指示器和viewpager
            tabLayout.setup(title, viewPager)
            tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {}
                // Only a reselect of the current tab is reported; a plain select does nothing.
                override fun onTabReselect(position: Int) {
                    EventReporter.submitHistoryColumnEvent("点击切换为${tabTitle(position)}")
                }
            })
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        MyTabHistoryFragmentBinding.inflate(inflater)

    override fun getPageName(): String {
        return pageName
    }

    override fun loadData() {
        // getTabInfo is called again here, but only its third value is kept; the fragments and
        // titles are discarded.
        val (_, _, selectPosition) = viewModel.getTabInfo()
        requireBinding().run {
            // A negative position such as -1 becomes 0, the first tab, and the max calls below
            // repeat the same clamp.
            val postion = max(0, selectPosition)
            EventReporter.submitHistoryColumnEvent("tab定位在${tabTitle(postion)}")
            // Both calls pass false, and the tab strip and the pager are set separately to the
            // same index.
            tabLayout.selectTab(max(0, postion), false)
            viewPager.setCurrentItem(max(0, postion), false)
        }
    }

    override fun onResume() {
        super.onResume()
        // ----------音频相关----------
        //通知音频宿主
        EventBus.getDefault()
            .post(MediaLivePlayOrPauseEvent.MainTabSelectedEvent(getPageName(), true))

        (activity as? IHomeChildFragBehavior)?.onScrolled(0, false)
    }
}
