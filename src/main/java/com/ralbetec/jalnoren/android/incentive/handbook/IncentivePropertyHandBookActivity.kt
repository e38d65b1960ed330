/*
 * Shows the collected property handbook as a grid and reports how long it is viewed. Data flows
 * one way: loadData sends a LoadData intent to the view model, and observeState collects its
 * pageState. Each Success or Error then pushes the view model's items into the adapter with a
 * matching paging state. Viewing time is tracked through IncentiveParkReporter: onResume starts
 * the timer, while onPause and finish add the elapsed time. finish also sends the exit and
 * back-click reports.
 */
package com.ralbetec.jalnoren.android.incentive.handbook

import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralbetec.android.apt_annotation.Analyse
import com.ralbetec.android.framework.bav.VhProxyPagingState
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.android.incentive.databinding.IncentiveActivityHandbookBinding
import com.ralbetec.jalnoren.android.incentive.handbook.adapter.IncentivePropertyAdapter
import com.ralbetec.jalnoren.android.incentive.handbook.adapter.IncentivePropertyItemDecoration
import com.ralbetec.jalnoren.android.incentive.handbook.mvi.IncentiveHandbookIntent
import com.ralbetec.jalnoren.android.incentive.handbook.mvi.IncentiveHandbookViewModel
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.base.framework.component.BaseAppActivity
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.utils.AppScreenUtil
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.base.utils.sharjahevent.report.IncentiveParkReporter
import com.ralbetec.jalnoren.core.mvi.state.PageState
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Route(path = "/incentive/handbook")
@Analyse
class IncentivePropertyHandBookActivity : BaseAppActivity<IncentiveActivityHandbookBinding>() {
    /**
     * Returned by getPageName and handed to the adapter, so the adapter receives the same page
     * name as the activity.
     */
    private val handbookPageName = "图鉴页"

    private val handbookViewModel by viewModels<IncentiveHandbookViewModel>()

    //适配器
    private val propertyAdapter: IncentivePropertyAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // NONE mode skips locking, so the first access must not happen from two threads at once.
        IncentivePropertyAdapter(pageName = getPageName())
    }

    //返回点击事件
    private fun onBackClick(view: View) {
        SoundUtil.play2(SoundMp3Const.CLICK_003)
        finish()
    }

    /**
     * 是否是窄屏
     * @return Boolean true：屏幕宽高比值小于1.8883721
     */
    private fun isNarrowScreen(): Boolean {
        // Width over height as a float. For example, 1920x1080 gives about 1.778, which is below
        // the threshold, so the grid gets 4 columns; 2340x1080 gives about 2.167, so it gets 5.
        val screenRatio = AppScreenUtil.getDisplayWidth(this) * 1f/ AppScreenUtil.getDisplayHeight(this)
        return screenRatio < 1.8883721f
    }

    /**
     * 绑定View的事件处理
     */
    override fun bindViewEvent() {
        super.bindViewEvent()
        IncentiveParkReporter.reportHandbookEnter()
        //图鉴列表容器
        requireBinding().rv.let {
            it.layoutManager = object : GridLayoutManager(it.context, if(isNarrowScreen()) 4 else 5) {
                // Mirroring follows AppLanguageUtil.isRtlLayout() rather than the RecyclerView's
                // own layout direction.
                override fun isLayoutRTL(): Boolean {
                    return AppLanguageUtil.isRtlLayout()
                }
            }
            it.addItemDecoration(IncentivePropertyItemDecoration())
            // With no item animator, list updates apply without add, change or move animations.
            it.itemAnimator = null
            it.adapter = propertyAdapter
        }
    }

    /**
     * finish执行完后执行
     */
    override fun finish() {
        // Runs on every finish call, not only from the back button. It adds the elapsed time, then
        // reports the exit, then logs the back-click event.
        super.finish()
        IncentiveParkReporter.accumulateHandbookTime()
        IncentiveParkReporter.reportHandbookExit()
        //点击返回上报
        EventReporter.reportIncentiveHandbookClick("收集图鉴页-点击返回")
    }

    override fun getPageName(): String {
        return handbookPageName
    }

    /**
     * 初始化View的事件处理
     */
    override fun initEvents() {
        super.initEvents()
        // The back button plays the click sound and then finishes through onBackClick.
        requireBinding().ivBack.setDebouncedClickListener(onClickListener = ::onBackClick)
    }

    /**
     * 加载图鉴数据
     */
    override fun loadData() {
        super.loadData()
        // The result arrives asynchronously through pageState in observeState, not as a return
        // value.
        handbookViewModel.sendAction(IncentiveHandbookIntent.LoadData)
    }

    /**
     * APP进入后台时，停止计时
     */
    override fun onPause() {
        super.onPause()
        // Leaving the foreground adds the time since the last startHandbookTimer call.
        IncentiveParkReporter.accumulateHandbookTime()
    }

    /**
     * APP进入前台时，开始计时
     */
    override fun onResume() {
        super.onResume()
        // Restarts the timer on every return to the foreground, including the first display.
        IncentiveParkReporter.startHandbookTimer()
    }

    //事件监听
    override suspend fun observeState(scope: CoroutineScope) {
        scope.launch {
            handbookViewModel.pageState.collect { state ->
                if (!ActivityUtils.isActivityAlive(this@IncentivePropertyHandBookActivity)) return@collect
                // Loading changes nothing, Empty shows the empty view, and Success and Error both
                // resubmit the current items with a different paging state.
                when (state) {
                    is PageState.Loading -> {
                        //加载中不做处理
                    }

                    is PageState.Success<*> -> {
                        // The state's own payload is ignored; the list is read from the view
                        // model's items.
                        propertyAdapter.submitList(
                            handbookViewModel.items,
                            VhProxyPagingState.Success
                        )
                    }

                    is PageState.Empty -> {
                        //显示空状态
                        showEmptyView(0)
                    }

                    is PageState.Error -> {
                        //显示错误状态
                        propertyAdapter.submitList(
                            handbookViewModel.items,
                            VhProxyPagingState.Error(state.message.orEmpty())
                        )
                    }
                }
            }
        }
    }

    override fun getViewBinding(): IncentiveActivityHandbookBinding {
        return IncentiveActivityHandbookBinding.inflate(layoutInflater)
    }
}
