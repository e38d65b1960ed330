/*
 * Shows the game entries on the download page, using a view model that supplies the list and
 * deletes package games. Loading starts two collectors: one turns the view model's state value
 * into showing or dismissing the delete dialog, and one waits for shared delete events, which
 * trigger deletion of the adapter's selected items. EventBus install and price-refresh events
 * reload the data. When the list is empty, the page shows the empty layout with its own title.
 */
package com.ralbetec.jalnoren.android.mytab.download

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.ralbetec.android.framework.bav.selection.ext.getAdapterSelectedProxies
import com.ralbetec.android.framework.mvi.SharedFlowEvents
import com.ralbetec.android.framework.mvi.bindJobToLifecycle
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.android.mytab.dialog.DeleteLoadingDialog
import com.ralbetec.jalnoren.android.mytab.event.DownloadDeleteEvent
import com.ralbetec.jalnoren.android.mytab.event.PackageGamePriceRefreshEvent
import com.ralbetec.jalnoren.android.mytab.viewmodel.DownloadChildPackageGameViewModel
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.packagegame.bean.PackageGameDownloadUIModel
import com.ralbetec.jalnoren.base.packagegame.event.GameDownloadLocalEvent
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 下载页-游戏
 **/
class DownloadChildGameFragment :
    AbsDownloadChildFragment<PackageGameDownloadUIModel, DownloadChildPackageGameViewModel>() {
    private val pageName = "下载页-游戏"

    companion object {
        /**
         * The caller's arguments are copied into a new Bundle, so a null argument still leaves the
         * fragment with an empty, non-null arguments bundle.
         */
        fun newInstance(args: Bundle?): DownloadChildGameFragment {
            return DownloadChildGameFragment().apply {
                arguments = Bundle().apply {
                    args?.let {
                        putAll(it)
                    }
                }
            }

        }
    }

    /**
     * isEventBusEnabled returns this value, and nothing in this class changes it, so the EventBus
     * subscriptions below stay active.
     */
    private var refreshEnabled2 = true

    val cacheEnabled: Boolean = true

    override fun createViewModel(): DownloadChildPackageGameViewModel {
        return ViewModelProvider(this)[DownloadChildPackageGameViewModel::class.java]
    }

    override suspend fun loadDataInScope(scope: CoroutineScope) {
        scope.launch {
            // A state of 1 shows the delete dialog, and every other value dismisses it. Values
            // that arrive while the activity is not alive are skipped.
            _viewModel.stateFlow.collect {
                if (!ActivityUtils.isActivityAlive(activity)) return@collect
                if (it == 1) {
                    DeleteLoadingDialog.showDeleteDialog()
                } else {
                    DeleteLoadingDialog.dismissDeleteDialog()
                }
            }
        }
        // Registering the event class comes before the lookup below. If the map holds no flow for
        // that class, the coroutine returns without collecting anything.
        SharedFlowEvents.registerEvent(DownloadDeleteEvent.DownloadPackageGameEvent::class.java)
        bindJobToLifecycle(
            SharedFlowEvents.launch(Dispatchers.Main.immediate) {
                val flow = SharedFlowEvents.eventFlows[DownloadDeleteEvent.DownloadPackageGameEvent::class.java]
                        as MutableSharedFlow<Any?>? ?: return@launch
                flow.collect {
                    if (it is DownloadDeleteEvent.DownloadPackageGameEvent) {
                        // Delete events are ignored while this fragment is not resumed.
                        if (isResumed) {
                            deleteSelectedItems()
                        }
                    }
                }
            }, lifecycle
        )
    }

    override fun bindView() {
        super.bindView()
    }

    override fun getPageName(): String {
        return pageName
    }

    override fun isEventBusEnabled(): Boolean {
        return refreshEnabled2
    }

    override fun loadData() {
        super.loadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadInstalled(event: GameDownloadLocalEvent.GameDownloadInstalledEvent?) {
        // The view model is told whether the empty layout is currently visible. A missing binding
        // counts as not visible, so false is passed.
        val emptyinclude = requireBinding()?.emptyInclude
        val show = emptyinclude?.root?.isVisible == true
        _viewModel.loadData(show)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPackageGamePriceUpdateRefreshEvent(event: PackageGamePriceRefreshEvent) {
        // Price refreshes are addressed by page name, and only events carrying this page's name
        // reload it.
        if (event.pageName == pageName) {
            loadData()
        }
    }

    private fun deleteSelectedItems() {
        SoundUtil.play2(SoundMp3Const.getClickSound())
        // Only selected proxies that are PackageGameDownloadUIModel are passed on. With nothing
        // selected, an empty list still goes to the view model.
        _viewModel.deletePackageGames(selectionAdapter.getAdapterSelectedProxies().filterIsInstance<PackageGameDownloadUIModel>().toMutableList())
        // The report names this page with an edit-mode delete suffix and passes selectionTag as
        // its source.
        EventReporter.submitDownloadPageEvent(
            pageName + "-编辑态点击删除",
            Source = selectionTag
        )
    }

    override fun showEmptyView() {
        super.showEmptyView()
        requireBinding()?.emptyInclude?.let {
            it.root.isVisible = true
            it.tvEmptyMainTitle.setFixHeightText(
                getString(R.string.my_tab_downloadmanager_no_download_package_game)
            )
            // The empty layout here shows only the main title.
            it.tvEmptySubtitle.isVisible = false
        }
    }
}
