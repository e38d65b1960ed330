/*
 * Backs a paged tab list. Intents from sendAction go through a channel that is collected in
 * viewModelScope, and dispatchIntent turns each one into a load. load asks the subclass's
 * fetchPage for the current page and adds any non-empty result to items, then advances page. It
 * also copies nest data into the negative-screen LiveData on the main thread and emits a
 * PageState. A reload cancels a running load and restarts from page zero, while other intents
 * request the next page and are dropped while a load is active.
 */
package com.ralbetec.jalnoren.base.pe.mvi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralbetec.android.framework.mvi.asLiveData
import com.ralbetec.android.framework.mvi.setState
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.business.NestBean
import com.ralbetec.jalnoren.base.pe.mvi.viewstate.NegativeScreenState
import com.ralbetec.jalnoren.core.mvi.state.PageState
import com.ralbetec.jalnoren.core.mvi.state.transformToState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseTabViewModel : ViewModel() {

    /**
     * Lets load skip while a fetch is running and lets a reload cancel it.
     */
    private var loadJob: Job? = null

    /**
     * Index of the next page to fetch; it rises only after a non-empty page arrives.
     */
    var page = 0
    protected val mutablePageState: MutableStateFlow<PageState<List<BusinessBean>?>> =
        MutableStateFlow(PageState.Loading)

    val pageState: StateFlow<PageState<List<BusinessBean>?>> = mutablePageState

    protected val mutableNegativeScreen = MutableLiveData(NegativeScreenState())

    val negativeScreen: LiveData<NegativeScreenState> = mutableNegativeScreen.asLiveData()

    /**
     * A default Channel has no buffer, so sendAction waits until the collector takes the intent,
     * and intents are handled one at a time in send order.
     */
    protected val intentChannel = Channel<BaseTabIntent>()

    /**
     * Holds every page loaded so far, while a Success state holds only the latest page.
     */
    val items: MutableList<BusinessBean> = ArrayList()

    init {
        viewModelScope.launch {
            intentChannel.receiveAsFlow().collect {
                dispatchIntent(it)
            }
        }
    }

    private fun dispatchIntent(intent: BaseTabIntent) {
        when (intent) {
            is BaseTabIntent.ReloadData -> {
                // Cancelling first keeps the isActive guard in load from skipping the reload.
                loadJob?.cancel()
                page = 0
                load()
            }

            else -> {
                load()
            }
        }
    }

    open fun load() {
        // A load that is still running is not restarted; a reload cancels it first
        if (loadJob?.isActive == true) return
        mutablePageState.value = PageState.Loading
        loadJob = viewModelScope.launch {
            val loadState =
                fetchPage(page).transformToState { result ->
                    result?.second?.let { nest ->
                        withContext(Dispatchers.Main) {
                            mutableNegativeScreen.setState {
                                copy(nest)
                            }
                        }
                    }
                    // A first page replaces the old items, and an empty one leaves none, so a
                    // reload that finds nothing drops the old list. An empty later page keeps the
                    // items already loaded.
                    if (page == 0) {
                        items.clear()
                    }
                    // For example, page 0 returning 20 items leaves 20 items and page 1, and an
                    // empty page 1 then yields Empty with the 20 items kept.
                    result?.first?.takeIf { it.isNotEmpty() }?.let { list ->
                        page++
                        items.addAll(list)
                        PageState.Success(list)
                    } ?: PageState.Empty
                }
            // Success carries the item list, so the state is the page state of the list.
            @Suppress("UNCHECKED_CAST")
            mutablePageState.emit(loadState as PageState<List<BusinessBean>?>)
        }
    }

    /**
     * A null pair or a null or empty list becomes Empty in load.
     */
    abstract suspend fun fetchPage(page: Int): Result<Pair<List<BusinessBean>?, NestBean?>?>

    fun sendAction(action: BaseTabIntent) =
        viewModelScope.launch {
            intentChannel.send(action)
        }

    /**
     * Only the emitted state changes; items and page are kept.
     */
    internal fun clearData() {
        viewModelScope.launch {
            mutablePageState.emit(PageState.Empty)
        }
    }

}
