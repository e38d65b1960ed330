/*
 * Runs paged loading for a tab page. Actions passed to sendAction travel over a channel to one
 * collector, which hands them to loadData. loadData calls the subclass's fetchPage for the current
 * page and turns its result into a PageState on stateFlow. It also appends the items to
 * loadedItems and pushes any NestBean into the screen LiveData. page and loadedItems are shared by
 * these steps and change only inside the load coroutine or on reload.
 */
package com.ralbetec.jalnoren.android.main.tab.mvi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ralbetec.android.framework.mvi.asLiveData
import com.ralbetec.android.framework.mvi.updateState
import com.ralbetec.jalnoren.android.main.tab.mvi.viewstate.NegativeScreenState
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.business.NestBean
import com.ralbetec.jalnoren.core.mvi.state.PageState
import com.ralbetec.jalnoren.core.mvi.state.transformToState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

abstract class BaseTabViewModel : ViewModel() {

    //<editor-fold desc="数据状态">
    private var loadJob: Job? = null
    /**
     * Starts as Loading, so collectors see a loading state before the first action arrives.
     */
    protected val state = MutableStateFlow<PageState<List<BusinessBean>>>(PageState.Loading)
    val stateFlow: StateFlow<PageState<List<BusinessBean>>> = state
    //</editor-fold>

    //<editor-fold desc="页面状态">
    protected val screenState = MutableLiveData(NegativeScreenState())
    val liveState: LiveData<NegativeScreenState> = screenState.asLiveData()
    //</editor-fold>

    //<editor-fold desc="用户操作入口">
    protected val intentChannel = Channel<BaseTabIntent>()
    //</editor-fold>

    init {
        // One collector handles actions one at a time, in the order they were sent.
        viewModelScope.launch {
            intentChannel.receiveAsFlow().collect {
                forwardIntent(it)
            }
        }
    }

    /**
     * 页码
     */
    var page = 0

    /**
     * 保存数据
     */
    val loadedItems = mutableListOf<BusinessBean>()

    // 加载数据
    abstract suspend fun fetchPage(page: Int): Result<Pair<List<BusinessBean>, NestBean?>?>

    /**
     * ReloadData sets page to 0 first, so the next successful fetch replaces loadedItems instead
     * of appending to it.
     */
    private fun forwardIntent(intent: BaseTabIntent) {
        when (intent) {
            is BaseTabIntent.ReloadData -> {
                page = 0
                loadData()
            }
            else -> loadData()
        }
    }

    open fun loadData(
    ) {
        // A request that arrives while a load is running is dropped, though a reload has already
        // reset page.
        if (loadJob?.isActive == true) return
        state.value = PageState.Loading
        loadJob = viewModelScope.launch {
            var status = fetchPage(page)
            state.emit(
                status.transformToState { result ->
                    val negativeScreenBean = result?.second
                    if (negativeScreenBean != null) {
                        withContext(Dispatchers.Main) {
                            screenState.updateState {
                                it.copy(nestBean = negativeScreenBean)
                            }
                        }
                    }
                    val list = result?.first
                    // Example: page 0 returns 20 items, so the list is cleared, then holds 20, and
                    // page becomes 1. Success carries only this batch.
                    if (!list.isNullOrEmpty()) {
                        if (page == 0) {
                            loadedItems.clear()
                        }
                        page++
                        loadedItems.addAll(list)
                        PageState.Success(list)
                    } else {
                        // An empty later page keeps the earlier items and does not advance page.
                        if (page == 0) {
                            loadedItems.clear() //清空数据
                        }
                        PageState.Empty
                    }
                }
            )

        }
    }

    /**
     * Channel() is a rendezvous channel, so send suspends until the collector takes the action.
     */
    fun sendAction(action: BaseTabIntent) = viewModelScope.launch {
        intentChannel.send(action)
    }

    /**
     * Changes only stateFlow; page and loadedItems stay as they are.
     */
    fun clearData() {
        viewModelScope.launch {
            state.emit(PageState.Empty)
        }
    }
}
