/*
 * Hosts the download page as a pager of child fragments with a tab strip on top, built from the
 * tabs the parent view model creates in initViews. The manage view model holds a "delete"/"cancel"
 * string that drives the select switcher and delete button, and each page load resets it to
 * "delete". When the parent view model's page state arrives, observeState picks the starting tab
 * from the "currentTab" extra or the data's default tab, reports analytics and may play a one-time
 * voice guide. The back key, delete taps and app-background events are routed to the current child
 * fragment, shared event flows or the global audio player.
 */
package com.ralbetec.jalnoren.android.mytab.download

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralbetec.android.apt_annotation.Analyse
import com.ralbetec.android.framework.mvi.SharedFlowEvents
import com.ralbetec.android.framework.mvi.bindState
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.android.mytab.R
import com.ralbetec.jalnoren.android.mytab.databinding.MyTabActivityDownloadParentBinding
import com.ralbetec.jalnoren.android.mytab.event.DownloadDeleteEvent
import com.ralbetec.jalnoren.android.mytab.intent.DownloadTabInitIndexIntent
import com.ralbetec.jalnoren.android.mytab.viewmodel.DownloadParentBaseViewModel
import com.ralbetec.jalnoren.android.mytab.viewmodel.ManageViewModel
import com.ralbetec.jalnoren.android.mytab.viewstate.DeleteButtonViewState
import com.ralbetec.jalnoren.android.mytab.viewstate.ManageViewState
import com.ralbetec.jalnoren.base.R as BaseR
import com.ralbetec.jalnoren.base.framework.component.BaseAppActivity
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.framework.page.IPage
import com.ralbetec.jalnoren.base.packagegame.event.PackageDataTagUpdateEvent
import com.ralbetec.jalnoren.base.pe.bean.AbsLocalDataUIModel
import com.ralbetec.jalnoren.base.tips.GlobalMp3Player
import com.ralbetec.jalnoren.base.tips.TipSoundSpHelper
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.base.widget.ifs.OnTabSelectListener
import com.ralbetec.jalnoren.base.widget.viewpager.CommonViewPagerAdapter
import com.ralbetec.jalnoren.core.service.event.DownloadActivityEnterEvent
import com.ralbetec.jalnoren.core.service.util.AppStateUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/mytab/download_parent")
@Analyse
class DownloadParentActivity : BaseAppActivity<MyTabActivityDownloadParentBinding>() {
    companion object {
        const val defaultTabIndex = 0 // 默认tab
    }

    /**
     * Shared with the child fragments through the activity scope; its pageState feeds observeState
     * and its createTabs result builds the pager.
     */
    private val parentViewModel: DownloadParentBaseViewModel<AbsLocalDataUIModel> by viewModels()
    internal val manageViewModel: ManageViewModel by viewModels()
    /**
     * Read lazily from the launching intent; it stays null when the extra is absent and is passed
     * as Source to every analytics report here.
     */
    internal val source: String? by lazy { intent.getStringExtra("source") }
    /**
     * Null until initViews builds it; every use is null-safe, so anything that runs earlier skips
     * its work.
     */
    private var pagerAdapter: CommonViewPagerAdapter? = null

    /**
     * 指定初始tab
     */
    internal val specifyInitTab: String by lazy {
        intent.getStringExtra("currentTab") ?: ""
    }

    override fun initEvents() {
        super.initEvents()
        with(requireBinding()) {
            ivBack.setDebouncedClickListener {
                SoundUtil.play2(SoundMp3Const.CLICK_003)
                finish()
                EventReporter.submitDownloadPageEvent("点击返回", Source = source)
            }
            // The delete action is not handled here. It emits an event that matches the type of
            // the fragment on the current tab. Types other than the game and video fragments are
            // ignored.
            ivDelete.setDebouncedClickListener {
                SoundUtil.play2(SoundMp3Const.getClickSound())
                val pos = tabLayout.currentTab
                pagerAdapter?.getItem(pos)?.let {
                    when (it) {
                        is DownloadChildGameFragment -> {
                            // Uses the flow registered for this event class, if there is one.
                            // Otherwise a new flow is built with no replay and a one-slot buffer
                            // that drops the oldest value, so tryEmit never fails.
                            val flow = SharedFlowEvents.eventFlows[DownloadDeleteEvent.DownloadPackageGameEvent::class.java]
                                ?: MutableSharedFlow<Any>(0, 1, BufferOverflow.DROP_OLDEST)
                            flow.tryEmit(DownloadDeleteEvent.DownloadPackageGameEvent)
                        }

                        is DownloadChildVideoFragment -> {
                            val flow = SharedFlowEvents.eventFlows[DownloadDeleteEvent.DownloadVideoTopicEvent::class.java]
                                ?: MutableSharedFlow<Any>(0, 1, BufferOverflow.DROP_OLDEST)
                            flow.tryEmit(DownloadDeleteEvent.DownloadVideoTopicEvent)
                        }
                    }
                }
            }
            // Toggles the manage mode. "delete" switches to "cancel" (editing, delete button
            // shown) and "cancel" switches back. Any other value, or no state yet, does nothing.
            ivSelectSwitcher.setDebouncedClickListener {
                SoundUtil.play2(SoundMp3Const.getClickSound())
                val pos = tabLayout.currentTab
                manageViewModel.manageState.value?.manageState?.let { manageState ->
                    if (manageState == "delete") {
                        EventReporter.submitDownloadPageEvent(
                            "下载页-${getTabName(pos)}-点击编辑",
                            "",
                            "",
                            Source = source
                        )
                        manageViewModel.refreshManageState("cancel")
                    } else if (manageState == "cancel") {
                        EventReporter.submitDownloadPageEvent(
                            "下载页-${getTabName(pos)}-点击取消",
                            "",
                            "",
                            Source = source
                        )
                        manageViewModel.refreshManageState("delete")
                    }
                }
            }
        }
    }

    override fun bindDataEvent() {
        // Each manage-mode change redraws the two header buttons through updateSelectState.
        manageViewModel.manageState.bindState(this, ManageViewState::manageState) {
            this.updateSelectState(it)
        }
        // The delete button is enabled only while the view model reports a deletable selection.
        manageViewModel.deleteButtonState.bindState(this, DeleteButtonViewState::deleteEnableState) {
            requireBinding().ivDelete.isEnabled = it
        }
    }

    override suspend fun observeState(scope: CoroutineScope) {
        scope.launch {
            // Each emission first resets the manage mode to "delete", then picks the starting tab.
            // The first page that qualifies returns from this emission's lambda, so the RTL
            // fallback and the default-page report below run only when no page matches.
            parentViewModel.pageState.collect { state ->
                manageViewModel.refreshManageState("delete")
                pagerAdapter?.let { adapter ->
                    val values = state.valueOrNull()
                    // When the state has no value, tab selection is skipped but the default-page
                    // report below is still sent.
                    if (values != null) {
                        val (packageDownloadTab, videoDownloadTab, defaultTab) = values
                        for (i in 0 until adapter.count) {
                            adapter.getItem(i)?.let {
                                // Fragments that do not implement IPage cannot be matched by name
                                // and are skipped.
                                val page = it as? IPage ?: return@let
                                //传了tab则只定位到同名的tab，否则定位到数据给出的默认tab
                                //如传了tab name，但类型tab被砍了，还是走默认流程
                                val mustSelectGameTab =
                                    specifyInitTab.isNotEmpty() && specifyInitTab != page.getPageName()
                                // With a "currentTab" extra, only the page of that name qualifies;
                                // without one, the page whose name equals the data's defaultTab
                                // does. Example: extra "video" and pages [game, video] selects
                                // index 1. Extra "video" when no such page exists matches nothing
                                // and falls through.
                                if (!mustSelectGameTab && (specifyInitTab.isNotEmpty() || page.getPageName() == defaultTab)) {
                                    EventReporter.submitDownloadPageEvent("下载页-进入", Source = source)
                                    // The flag is set right after, so the tab-position event is
                                    // sent once for as long as EventReporter keeps it true, even
                                    // across later emissions.
                                    if (!EventReporter.reportedDownloadTabInitEvent) {
                                        EventReporter.submitDownloadPageEvent(
                                            "tab定位在${getTabName(i)}",
                                            Source = source
                                        )
                                        EventReporter.reportedDownloadTabInitEvent = true
                                    }
                                    // Both the tab strip and the pager are moved without animation
                                    // so they stay on the same index.
                                    requireBinding().tabLayout.selectTab(i, false)
                                    requireBinding().viewPager.setCurrentItem(i, false)
                                    // 语音引导只播放一次
                                    if (!TipSoundSpHelper.hasDownloadGuideMain()) {
                                        TipSoundSpHelper.markDownloadGuideMainShown()
                                        GlobalMp3Player.playRaw(BaseR.raw.babybustv07)
                                        SharjahUtils.reportGuideClick("下载页语音引导-播放")
                                    }
                                    return@collect
                                }
                            }
                        }
                        // With no matching page, right-to-left layouts start on the last tab. For
                        // example, 2 fragments gives index 1, and an empty list falls back to 0.
                        if (AppLanguageUtil.isRtlLayout()) {
                            val initPosition = if ((pagerAdapter?.getFragmentList()?.size ?: 0) > 0) {
                                (pagerAdapter?.getFragmentList()?.size ?: 0) - 1
                            } else {
                                0
                            }
                            requireBinding().tabLayout.selectTab(initPosition, false)
                            requireBinding().viewPager.setCurrentItem(initPosition, false)
                        }
                    }
                    EventReporter.submitDownloadPageEvent("下载缺省页进入", Source = source)
                }
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Registered here and unregistered in onPause when the activity is finishing, otherwise in onDestroy.
        EventBus.getDefault().register(this)
        with(requireBinding()) {
            // The second element of the pair is passed to both the adapter and the tab strip
            // setup, so the tabs and the pages line up by index.
            val result = parentViewModel.createTabs(intent.extras)
            pagerAdapter = CommonViewPagerAdapter(
                supportFragmentManager,
                result.first,
                result.second
            ).apply {
                removeFragments(viewPager)
            }
            viewPager.apply {
                adapter = pagerAdapter
                // Keeps one page on each side of the current one alive, so switching between
                // neighbouring tabs does not recreate them.
                offscreenPageLimit = 1
                setDisable(false)
            }
            val tabView = tabLayout
            tabView.setup(result.second, viewPager)
            tabView.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {

                }

                // Only a reselect of the current tab is reported. A plain selection does nothing
                // here.
                override fun onTabReselect(position: Int) {
                    EventReporter.submitDownloadPageEvent(
                        "点击切换为${getTabName(position)}",
                        Source = source
                    )
                }
            })
            // Loading starts only after pagerAdapter is assigned, because observeState skips tab
            // selection and reporting while the adapter is null.
            parentViewModel.sendAction(DownloadTabInitIndexIntent.LoadData)
            EventBus.getDefault().post(DownloadActivityEnterEvent())
        }
    }

    /**
     * Maps a pager index to the analytics label for its fragment type. Unknown types, an empty
     * slot or a missing adapter all fall back to the video label.
     */
    private fun getTabName(i: Int): String {
        var result = "视频"
        pagerAdapter?.getItem(i)?.let {
            result = when (it) {
                is DownloadChildVideoFragment -> "视频"
                is DownloadChildGameFragment -> "游戏"
                else -> "视频"
            }
        }
        return result
    }

    override fun getViewBinding(): MyTabActivityDownloadParentBinding {
        with(MyTabActivityDownloadParentBinding.inflate(layoutInflater)) {
            return this
        }
    }

    override fun getPageName(): String {
        return "下载专辑页"
    }

    /**
     * 当前子页处理了返回键时返回true
     */
    private fun consumeFragmentBack(): Boolean {
        val pos = requireBinding().viewPager.currentItem
        return (pagerAdapter?.getItem(pos) as? AbsDownloadChildFragment<*, *>)?.deleteSelected() ?: false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first undoes a selection in the current child. Only when nothing was consumed does
        // it close the page and report the same event as the back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (consumeFragmentBack()) {
                return true
            }
            finish()
            EventReporter.submitDownloadPageEvent("点击返回", Source = source)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe
    fun onAppStateEvent(event: AppStateUtil.Event) {
        if (!event.foreground) {
            GlobalMp3Player.stop()
        }
    }

    /**
     * "delete" is the normal mode (switcher shows the select icon, delete hidden). "cancel" is the
     * editing mode (cancel icon, delete shown). Any other value, including null, hides both.
     */
    private fun updateSelectState(state: String?) {
        val binding = requireBinding() ?: return
        when (state) {
            "delete" -> {
                with(binding.ivSelectSwitcher) {
                    this.setImageResource(R.drawable.my_tab_icon_download_select_switcher)
                    this.visibility = View.VISIBLE
                }
                binding.ivDelete.visibility = View.GONE
            }

            "cancel" -> {
                with(binding.ivSelectSwitcher) {
                    this.visibility = View.VISIBLE
                    this.setImageResource(R.drawable.my_tab_icon_download_select_switcher_cancel)
                }
                binding.ivDelete.visibility = View.VISIBLE
            }

            else -> {
                binding.ivSelectSwitcher.visibility = View.GONE
                binding.ivDelete.visibility = View.GONE
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // When finishing, audio is stopped and the EventBus subscription is dropped already at
        // pause, so no further events reach a closing page.
        if (isFinishing) {
            GlobalMp3Player.stop()
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroy() {
        // The check is needed because onPause may already have unregistered this activity when it
        // was finishing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * Every close path, whether the back icon, the back key or another caller, posts this update
     * event after the activity finishes.
     */
    override fun finish() {
        super.finish()
        EventBus.getDefault().post(PackageDataTagUpdateEvent())
    }
}
