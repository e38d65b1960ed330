/*
 * Holds the state of the incentive park page and turns page actions into state updates. Actions
 * passed to sendAction go through a channel to one collector started in init, and handleIntent
 * dispatches them. LoadData refreshes the obtained-property list and the placed-property
 * locations. GiftData records whether gifts exist, and loadPropertyLocation later reads that flag
 * into the success state, so gift data sent before LoadData is included in that result. Tool
 * visibility and button states are separate StateFlows updated through launched coroutines, and
 * takeGifts claims the current mission's gift before saving the taken properties.
 */
package com.ralbetec.jalnoren.android.incentive.park.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.android.incentive.handbook.bean.IncentiveProperty
import com.ralbetec.jalnoren.android.incentive.mission.IncentiveMissionAPI
import com.ralbetec.jalnoren.android.incentive.park.bean.ParkPropertyUIModel
import com.ralbetec.jalnoren.android.incentive.park.mvi.state.IncentiveGiftState
import com.ralbetec.jalnoren.android.incentive.park.mvi.state.IncentivePropertyClearButtonState
import com.ralbetec.jalnoren.android.incentive.park.mvi.state.IncentivePropertyDeleteButtonState
import com.ralbetec.jalnoren.android.incentive.park.mvi.state.IncentivePropertyToolShowState
import com.ralbetec.jalnoren.android.incentive.park.repository.IncentiveParkRepo
import com.ralbetec.jalnoren.base.event.MissionGiftTakenEvent
import com.ralbetec.jalnoren.core.mvi.state.PageState
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class IncentiveParkViewModel : ViewModel() {
    /**
     * A channel created without a capacity is a rendezvous channel, so each send suspends until
     * the collector takes the intent; sendAction launches a coroutine so that the caller is not
     * blocked.
     */
    private val intentChannel = Channel<IncentiveParkIntent>()

    private val repo: IncentiveParkRepo by lazy {
        IncentiveParkRepo()
    }

    init {
        // There is only one collector, so intents are handled one at a time, in the order they
        // were sent, for as long as viewModelScope is active.
        viewModelScope.launch {
            intentChannel.receiveAsFlow()
                .collect { intent ->
                    handleIntent(intent = intent)
                }
        }
    }

    //页面状态，成功时存储 Pair<是否赠送，property位置信息列表>
    protected val pageState =
        MutableStateFlow<PageState<*>>(value = PageState.Loading)
    val pageStateFlow: StateFlow<PageState<*>> = pageState
    /**
     * Set from the latest GiftData and read when loadPropertyLocation builds its Pair.
     */
    var hasGifts: Boolean = false
        private set

    //道具信息列表
    protected val propertyList =
        MutableStateFlow<List<ParkPropertyUIModel>>(value = listOf())
    val propertyListFlow: StateFlow<List<ParkPropertyUIModel>> = propertyList
    /**
     * Exposed as a mutable list that is refilled on each load; propertyList receives a toList
     * copy, so clearing this list later does not change a value that was already emitted.
     */
    val obtainedProperties = mutableListOf<ParkPropertyUIModel>() //获得的所有道具的集合列表

    //道具功能工具状态
    //是否显示
    protected val toolShowState =
        MutableStateFlow(value = IncentivePropertyToolShowState(visible = "default"))
    val toolShowStateFlow: StateFlow<IncentivePropertyToolShowState> = toolShowState
    //删除按钮是否可用
    protected val deleteButtonState =
        MutableStateFlow(value = IncentivePropertyDeleteButtonState(state = "default"))
    val deleteButtonStateFlow: StateFlow<IncentivePropertyDeleteButtonState> = deleteButtonState
    //摆放道具页面”清理“按钮是否可见
    protected val clearButtonState =
        MutableStateFlow(value = IncentivePropertyClearButtonState(state = "hide"))
    val clearButtonStateFlow: StateFlow<IncentivePropertyClearButtonState> = clearButtonState
    //奖励状态
    protected val giftState =
        MutableStateFlow(IncentiveGiftState(giftList = null))
    val giftStateFlow: StateFlow<IncentiveGiftState> = giftState
    private fun setGiftState(giftList: List<ParkPropertyUIModel>?) {
        // Null or an empty list gives false; a list of two gifts gives true.
        hasGifts = !giftList.isNullOrEmpty()
        viewModelScope.launch {
            giftState.emit(IncentiveGiftState(giftList = giftList))
        }
    }

    //道具Location，即用户放置的道具的位置
    var propertyLocation: String = ""

    /**
     * 道具Location信息 加载状况
     */
    private var propertyLocationJob: Job? = null

    //其他属性
    //界面位置方位信息是否已经准备好
    var locationReady: Boolean = false

    /**
     * 意图处理
     */
    private fun handleIntent(intent: IncentiveParkIntent) {
        // Intent types without a branch fall into the empty else and are ignored.
        when (intent) {
            //加载数据，用于页面刷新时道具的加载。包括获得的道具列表和放置的道具
            is IncentiveParkIntent.LoadData -> {
                // Each call launches its own coroutine, so the two loads run concurrently and may
                // finish in either order.
                loadObtainedProperties()
                loadPropertyLocation()
            }
            //页面赠送信息状态
            is IncentiveParkIntent.GiftData -> setGiftState(giftList = intent.giftList)
            is IncentiveParkIntent.PropertyToolVisibleData ->
                refreshToolState(visibility = intent.visibility)
            else -> {
            }
        }
    }

    /**
     * 来自页面的 intent 操作
     */
    fun sendAction(action: IncentiveParkIntent) = viewModelScope.launch {
        intentChannel.send(action)
    }

    /**
     * 领取了新的道具
     * @param propertyList:被领取的道具列表
     */
    fun takeGifts(propertyList: List<IncentiveProperty>) {
        viewModelScope.launch {
            // If there is no current task, the gift claim and the event are skipped, but the
            // properties are still saved.
            val task = IncentiveMissionAPI.getCurrentTask()
            task?.run {
                IncentiveMissionAPI.receiveGift(task = this).run {
                    EventBus.getDefault().post(
                        MissionGiftTakenEvent(
                            GsonUtils.toJson(this)
                        )
                    )
                }
            }
            // Runs in the same coroutine after the claim and the event post, so saving waits for
            // receiveGift to return.
            repo.saveProperties(propertyList = propertyList)
        }
    }

    /**
     * 加载获得过的道具
     */
    fun loadObtainedProperties() {
        viewModelScope.launch {
            repo.getAllTakenProperty().run {
                // Cleared before the null check, so a null or empty result leaves the list empty
                // and emits an empty list.
                obtainedProperties.clear()
                if (!this.isNullOrEmpty()) {
                    obtainedProperties.addAll(this)
                    propertyList.emit(obtainedProperties.toList())
                } else {
                    propertyList.emit(listOf())
                }
            }
        }
    }

    /**
     * 加载放置的道具
     */
    fun loadPropertyLocation() {
        // Cancels a load that is still running so that it cannot emit an older result after this
        // newer one.
        propertyLocationJob?.cancel()
        propertyLocationJob = viewModelScope.launch {
            // Resets the page to Loading on every reload, before the repository call.
            pageState.value = PageState.Loading
            repo.getAllPropertyLocation().run {
                // hasGifts is read at the moment of emission, so a GiftData handled while the load
                // is running is still included.
                pageState.emit(PageState.Success<Any>(Pair(hasGifts, this)))
            }
        }
    }

    /**
     * 刷新 清理按钮的可见性状态
     * @param clearState 新的可见性状态
     */
    fun refreshClearButtonState(clearState: String) {
        viewModelScope.launch {
            clearButtonState.emit(
                IncentivePropertyClearButtonState(
                    state = clearState
                )
            )
        }
    }

    /**
     * 刷新 删除按钮可用状态
     * @param deleteState 删除按钮可用状态
     */
    fun refreshDeleteButtonState(deleteState: String) {
        // The new state reaches collectors asynchronously, after this launched coroutine runs.
        viewModelScope.launch {
            deleteButtonState.emit(
                IncentivePropertyDeleteButtonState(state = deleteState)
            )
        }
    }

    /**
     * 刷新 道具工具(一组控制功能按钮)状态
     * @param visibility 可见性
     */
    fun refreshToolState(visibility: String) {
        viewModelScope.launch {
            toolShowState.emit(
                IncentivePropertyToolShowState(visible = visibility)
            )
        }
    }
}
