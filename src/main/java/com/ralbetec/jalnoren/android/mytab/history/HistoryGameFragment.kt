/*
 * Game tab of the history screen, built on AbsHistoryFragment with a HistoryChildGameViewModel
 * obtained from a ViewModelProvider scoped to this fragment. It reloads on every resume, and again
 * when a PackageGamePriceRefreshEvent carries the same page name. It reports action clicks through
 * EventReporter. When the list is empty it replaces the empty title with the
 * no-package-game-record string.
 */
package com.ralbetec.jalnoren.android.mytab.history

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.android.mytab.bean.GameHistoryUIModel
import com.ralbetec.jalnoren.android.mytab.event.PackageGamePriceRefreshEvent
import com.ralbetec.jalnoren.android.mytab.ui.base.AbsHistoryFragment
import com.ralbetec.jalnoren.android.mytab.viewmodel.HistoryChildGameViewModel
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HistoryGameFragment :
    AbsHistoryFragment<GameHistoryUIModel, HistoryChildGameViewModel>() {
    private val pageName: String = "历史记录页"

    companion object {
        fun newInstance() = HistoryGameFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Returned by isEventBusEnabled and never reassigned in this class.
     */
    private var autoLoad: Boolean = true

    override fun initViews() {
        super.initViews()
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
    }

    override fun getPageName(): String {
        return pageName
    }

    /**
     * Reloads on every resume, so a game played since the last showing is listed.
     */
    override fun isAlwaysLoadData(): Boolean = true

    override fun isEventBusEnabled(): Boolean {
        return autoLoad
    }

    // 包体游戏价格刷新事件接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPackageGamePriceUpdateRefreshEvent(event: PackageGamePriceRefreshEvent) {
        event.run {
            // Inside run, pageName refers to the event's own field, while the qualified name is
            // this fragment's. Only an event for this page text triggers a reload.
            if (pageName == this@HistoryGameFragment.pageName)
                loadData()
        }
    }

    override fun onActionClicked(action: String) {
        // Only the action text is reported; the other two arguments are empty strings.
        EventReporter.submitHistoryColumnEvent(action, "", "")
    }

    override fun showEmptyView() {
        // The base empty view is shown first, and then its title text is replaced.
        super.showEmptyView()
        requireBinding().tvEmptyTitle.setFixHeightText(
            BBModuleManager
                .getContext()
                .getString(R.string.my_tab_record_no_package_game_record)
        )
    }

    override fun createViewModel(): HistoryChildGameViewModel {
        return ViewModelProvider(this).get(HistoryChildGameViewModel::class.java)
    }
}
