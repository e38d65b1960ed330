/*
 * Holds the handbook page state and loads its property list. Intents sent through sendAction
 * travel over a channel to a collector started in init, which routes each one to loadData.
 * loadData cancels any running load, sets Loading, asks the repo for properties, then publishes
 * Success with a copy of the items, or Empty when none came back. The UI observes pageState, a
 * read-only view of the same flow.
 */
package com.ralbetec.jalnoren.android.incentive.handbook.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralbetec.jalnoren.android.incentive.handbook.bean.IncentiveHandBookPropertyUIModel
import com.ralbetec.jalnoren.android.incentive.handbook.repository.IncentivePropertyRepo
import com.ralbetec.jalnoren.core.mvi.state.PageState
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal class IncentiveHandbookViewModel : ViewModel(){
    protected val intentChannel = Channel<IncentiveHandbookIntent>()
    private val repo by lazy { IncentivePropertyRepo() }

    protected val state = MutableStateFlow<PageState<List<IncentiveHandBookPropertyUIModel>>>(PageState.Loading)
    val items = arrayListOf<IncentiveHandBookPropertyUIModel>()
    private var loadJob: Job? = null

    private var pageKey = ""

    init {
        viewModelScope.launch {
            // Intents are handled one at a time, in the order they were sent, for as long as
            // viewModelScope lives.
            intentChannel.receiveAsFlow().collect {
                handleIntent(it)
            }
        }
    }

    val pageState: StateFlow<PageState<List<IncentiveHandBookPropertyUIModel>>> = state

    private fun handleIntent(intent: IncentiveHandbookIntent) {
        when (intent) {
            is IncentiveHandbookIntent.LoadData -> {
                loadData()
            }
        }
    }

    fun loadData() {
        // Cancelling first means only the newest request writes state, so two quick calls cannot
        // finish out of order.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            state.value = PageState.Loading
            val data: List<IncentiveHandBookPropertyUIModel>? = repo.getAllPropertyByHandbook()
            items.clear()
            if (!data.isNullOrEmpty()) {
                items.addAll(data)
                // A copy is emitted so that a later clear of items cannot alter a list that
                // collectors already hold.
                state.emit(PageState.Success(items.toList()))
            } else {
                state.emit(PageState.Empty)
            }
        }

    }

    fun sendAction(action: IncentiveHandbookIntent) = viewModelScope.launch {
        intentChannel.send(action)
    }

}
