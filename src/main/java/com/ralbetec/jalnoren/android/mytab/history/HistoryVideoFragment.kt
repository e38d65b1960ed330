/*
 * Shows video history on top of the shared history base fragment, supplying its page name, a
 * fragment-scoped view model and the reload and reporting hooks. Data reloads on every resume, and
 * also when a price-refresh event with this page's name arrives on the main thread.
 */
package com.ralbetec.jalnoren.android.mytab.history

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.ralbetec.jalnoren.android.mytab.bean.VideoHistoryUIModel
import com.ralbetec.jalnoren.android.mytab.event.PackageGamePriceRefreshEvent
import com.ralbetec.jalnoren.android.mytab.ui.base.AbsHistoryFragment
import com.ralbetec.jalnoren.android.mytab.viewmodel.HistoryChildVideoViewModel
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HistoryVideoFragment : AbsHistoryFragment<VideoHistoryUIModel, HistoryChildVideoViewModel>() {

    private var lazyLoadEnabled = true
    override fun getPageName(): String = "历史记录页"

    /**
     * Event bus registration follows lazyLoadEnabled, and the subscriber below only receives
     * events while it is true.
     */
    override fun isEventBusEnabled(): Boolean = lazyLoadEnabled

    /**
     * Reloads on every resume, so a video played since the last showing is listed.
     */
    override fun isAlwaysLoadData(): Boolean = true

    companion object {
        fun newInstance(): HistoryVideoFragment {
            val args = Bundle()
            val fragment = HistoryVideoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createViewModel(): HistoryChildVideoViewModel {
        return ViewModelProvider(this)[HistoryChildVideoViewModel::class.java]
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPackageGamePriceUpdateRefreshEvent(event: PackageGamePriceRefreshEvent) {
        // Events for other pages are ignored, so only a matching page name triggers loadData.
        if (event.pageName == getPageName()) {
            loadData()
        }
    }

    override fun onActionClicked(action: String) {
        EventReporter.submitHistoryColumnEvent(action, "", "")
    }
}
