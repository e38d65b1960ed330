/*
 * Shows the offline-mode content list in a 60-span grid and keeps it in step with an
 * activity-scoped OfflineModeViewModel. initParams registers for EventBus and sets up the
 * RecyclerView, initViews attaches the scroll listener, and onDestroyView removes the listener and
 * unregisters. Requests go out through loadData, and results come back through the view model's
 * state flow: Success fills the adapter and Empty shows the empty view. Reloads are triggered by a
 * LoginEvent on EventBus and by NotifyOfflineDataRefreshEvent on SharedFlowEvents. Opening
 * settings requires a passed parent check.
 */
package com.ralbetec.jalnoren.android.main.offlinemode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.apt_annotation.Analyse
import com.ralbetec.android.business2.usercenter.base.events.LoginEvent
import com.ralbetec.android.framework.bav.VhProxyPagingState
import com.ralbetec.android.framework.mvi.SharedFlowEvents
import com.ralbetec.android.framework.mvi.bindJobToLifecycle
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.android.main.mvi.OfflineModeViewModel
import com.ralbetec.jalnoren.android.main.offlinemode.adapter.OfflineModeAdapter
import com.ralbetec.jalnoren.android.main.offlinemode.adapter.OfflineModeItemDecoration
import com.ralbetec.jalnoren.android.main.offlinemode.adapter.OfflineModeStickyOriginItemDecoration
import com.ralbetec.jalnoren.android.main.offlinemode.switchmode.OfflineModeSwitchManager
import com.ralbetec.jalnoren.base.pe.bean.OfflineModeBaseUIModel
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.base.databinding.MainOfflineModeFragmentBinding
import com.ralbetec.jalnoren.base.framework.component.BaseAppFragment
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.framework.router.PageRouterFix
import com.ralbetec.jalnoren.base.offline.event.NotifyOfflineDataRefreshEvent
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker
import com.ralbetec.jalnoren.base.utils.AppScreenUtil
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.functionmigration.FunctionMigrationGuideHelper
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.core.mvi.state.PageState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.min

/**
 * Description：离线模式
 */
@Analyse
class OfflineModeFragment : BaseAppFragment<MainOfflineModeFragmentBinding>() {

    /**
     * Created at most once per fragment instance in initParams and then reattached to each new
     * RecyclerView, so a recreated view reuses the same adapter.
     */
    private var adapter: OfflineModeAdapter? = null

    /**
     * Scoped to the hosting activity, so the state outlives this fragment's view and is shared
     * with anything else in that activity that uses the same view model.
     */
    protected val viewModel: OfflineModeViewModel by activityViewModels()

    /**
     * 图标高度（按屏幕尺寸计算）
     */
    private val ivLogoHeight: Int by lazy(LazyThreadSafetyMode.NONE) {
        (0.29166666f * (AppScreenUtil.getDisplayHeight(activity) * 0.3547) - 3).toInt()
    }

    /**
     * 滑动监听：图标随列表滑动上移，最多移动图标高度
     */
    private val scrollListener: RecyclerView.OnScrollListener by lazy(LazyThreadSafetyMode.NONE) {
        // A single lazily built instance, so onDestroyView can remove the exact listener added in
        // initViews. The logo's offset is the scroll distance capped at ivLogoHeight: with
        // totalScrollY 120 and ivLogoHeight 80, translationY becomes -80, and with totalScrollY 30
        // it becomes -30.
        object : RecyclerView.OnScrollListener() {
            /**
             * When scrolling settles, the offset is applied again so the logo matches the final
             * scroll position.
             */
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val binding = this@OfflineModeFragment.requireBinding()
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    requireBinding().layoutHeader.ivLogo?.translationY =
                        -min(requireBinding().rv.totalScrollY, ivLogoHeight).toFloat()
                }
            }

            /**
             * Runs on every scroll step, so the logo follows the list continuously while it moves.
             */
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val binding = this@OfflineModeFragment.requireBinding()
                requireBinding().layoutHeader.ivLogo.translationY =
                    -min(requireBinding().rv.totalScrollY, ivLogoHeight).toFloat()
            }
        }
    }

    /**
     * Also passed to the adapter when it is created in initParams.
     */
    override fun getPageName(): String = "离线模式页"

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MainOfflineModeFragmentBinding {
        // Inflated without a parent view.
        return MainOfflineModeFragmentBinding.inflate(inflater)
    }

    /**
     * The registration check matters because EventBus throws if the same subscriber registers
     * twice, and this can run again for a fragment instance whose view is rebuilt.
     */
    override fun initParams(arguments: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // With no arguments at all, the switch manager's state is reset before the page is set up.
        if (arguments == null) {
            OfflineModeSwitchManager.reset()
        }
        // Uses only the first element of the icon pair returned by the guide helper.
        requireBinding().layoutHeader.ivOfflineSettings.setImageResource(FunctionMigrationGuideHelper.getOfflineIcons().first)
        requireBinding().layoutHeader.llOfflineModeTitle.setDebouncedClickListener(onClickListener = ::onTitleClick)
        requireBinding().rv.apply {
            // 缓存大小
            setItemViewCacheSize(4)
            // Direction is taken from the app's language setting instead of the view's own layout
            // direction, so grid columns mirror for RTL languages.
            layoutManager = object : GridLayoutManager(context, 60) {
                override fun isLayoutRTL(): Boolean = AppLanguageUtil.isRtlLayout()
            }
            // Decorations draw in the order they are added, so the sticky decoration's overlay is
            // drawn after the spacing decoration.
            addItemDecoration(OfflineModeItemDecoration(context))
            addItemDecoration(OfflineModeStickyOriginItemDecoration())
            // Turning off the item animator makes list replacements from submitList appear without
            // change animations.
            itemAnimator = null
            if (this@OfflineModeFragment.adapter == null) {
                this@OfflineModeFragment.adapter = OfflineModeAdapter(getPageName(), null)
            }
            adapter = this@OfflineModeFragment.adapter
        }
    }

    override fun initViews() {
        super.initViews()

        requireBinding().apply {
            // Paired with the removal in onDestroyView.
            rv.addOnScrollListener(scrollListener)
            layoutHeader.ivOfflineSettings.setDebouncedClickListener(onClickListener = { onSettingsClick(this) })
        }
    }

    /**
     * Starts two collectors: one on the view model's page state and one on the offline refresh
     * event.
     */
    override suspend fun loadDataInScope(scope: CoroutineScope) {
        scope.launch {
            // 观察资源状态：当有正常数据时刷新页面
            viewModel
            .state
            .collect {

                // Emissions that arrive after the activity is gone are ignored, so no binding
                // access happens on a dead page.
                if (!ActivityUtils.isActivityAlive(this@OfflineModeFragment.activity)) {
                    return@collect
                }

                when (it) {
                    /**
                     * loading状态：不做处理
                     */
                    is PageState.Loading -> {}

                    /**
                     * 成功状态：获得成功返回
                     * - loading消失
                     * - 展示数据
                     */
                    is PageState.Success -> {
                        // Reported on every Success emission, including reloads.
                        EventReporter.offlineModeClick("离线模式页-出现")

                        requireBinding().llEmpty.visibility = View.GONE

                        // The cast checks only the List type, because generic element types are
                        // erased at runtime.
                        @Suppress("UNCHECKED_CAST")
                        adapter?.submitList(it.value as List<OfflineModeBaseUIModel>, VhProxyPagingState.End)

                        showContentView()

                        // Each successful load shows the list from its first item.
                        requireBinding().rv.scrollToPosition(0)
                    }

                    /**
                     * 错误状态：只读取错误信息，不做处理
                     */
                    is PageState.Error -> {
                        // The message and cause are read but nothing changes, so whatever is on
                        // screen stays.
                        it.message
                        it.cause
                    }

                    /**
                     * 空状态：
                     * - 展示空view
                     */
                    is PageState.Empty -> {
                        // llEmpty is shown here and hidden again by the next Success.
                        showEmptyView()
                    }
                }
            }
        }

        // 收到离线数据刷新事件时重新加载数据
        val dispatcher = Dispatchers.Main.immediate
        // Called before the map lookup below; if the map still has no entry for this class, the
        // launched job simply returns without collecting.
        SharedFlowEvents.obtainEvent(NotifyOfflineDataRefreshEvent::class.java)
        SharedFlowEvents
            .launch(dispatcher) {
                val flow = SharedFlowEvents.events[NotifyOfflineDataRefreshEvent::class.java]
                    ?: return@launch
                // The type check filters out anything on the flow that is not this event.
                flow.collect { event ->
                    if (event is NotifyOfflineDataRefreshEvent) {
                        loadData()
                    }
                }
            }
            .bindJobToLifecycle(lifecycle)
    }

    override fun loadData() {
        // Only sends the request. The result reaches the page through the state collector in
        // loadDataInScope.
        viewModel.sendAction(OfflineModelIntent.LoadData(0, false))
    }

    /**
     * Undoes the listener and EventBus registration made in initViews and initParams.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        requireBinding().rv.removeOnScrollListener(scrollListener)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**************************************************************************************************
     ******************************************** Event ***********************************************
     **************************************************************************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        // Reloads the list after a login so its content reflects the new account state.
        loadData()
    }

    /**************************************************************************************************
     ********************************************* Private ********************************************
     **************************************************************************************************/
    private fun onSettingsClick(binding: MainOfflineModeFragmentBinding) {
        // The click sound and the report happen before the parent check, whatever its outcome.
        SoundUtil.play2(SoundMp3Const.getClickSound())
        EventReporter.offlineModeClick("点击家长中心")
        // If the context is not an Activity, the safe cast passes null to ParentChecker.
        ParentChecker.show(
            requireBinding().root.context as? Activity,
            ParentCheckArgs("", "进入家长中心页", true),
            object : OnResultCallback() {
                override fun onCancel(intent: Intent?) {
                }

                // Navigation to the settings route happens only on success; cancelling does
                // nothing, and a null route builder skips navigation.
                override fun onSuccess(intent: Intent?) {
                    PageRouterFix.build("/mytab/setting")?.navigation()
                }
            }
        )
    }

    private fun onTitleClick(v: View) {
    }

    /**
     * Only reveals llEmpty and leaves the RecyclerView as it is.
     */
    private fun showEmptyView() {
        EventReporter.offlineModeClick("离线模式缺省页-出现")

        requireBinding().llEmpty.visibility = View.VISIBLE
    }

    /**************************************************************************************************
     ********************************************** Static ********************************************
     **************************************************************************************************/

    companion object {
        /**
         * The caller's extras are copied into a fresh bundle, so the fragment always has non-null
         * arguments and later edits to the caller's bundle do not reach it.
         */
        fun newInstance(arguments: Bundle?): OfflineModeFragment = OfflineModeFragment().apply {
            val bundle = Bundle()
            if (arguments != null) {
                bundle.putAll(arguments)
            }
            this.arguments = bundle
        }
    }
}
