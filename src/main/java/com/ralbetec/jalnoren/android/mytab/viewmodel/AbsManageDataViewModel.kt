/*
 * Abstract base view model that loads a list of local data items off the main thread and publishes
 * the progress as list view state. loadData cancels any earlier load, marks the list Loading, runs
 * the subclass's realLoadData on the IO dispatcher, and stores the mapped result together with the
 * refreshManageStatus flag. Callers can also overwrite the list state directly, and
 * removeByDownloadInfo records a download for removal in its own observable state.
 */
package com.ralbetec.jalnoren.android.mytab.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralbetec.android.framework.exts.State
import com.ralbetec.android.framework.exts.transform
import com.ralbetec.android.framework.mvi.toReadOnly
import com.ralbetec.android.framework.mvi.updateState
import com.ralbetec.jalnoren.android.download.DownloadInfo
import com.ralbetec.jalnoren.android.mytab.viewstate.DownloadDataListViewState
import com.ralbetec.jalnoren.android.mytab.viewstate.ManageViewState
import com.ralbetec.jalnoren.android.mytab.viewstate.RemoveDownloadInfoListViewState
import com.ralbetec.jalnoren.base.pe.bean.AbsLocalDataUIModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class AbsManageDataViewModel<T : AbsLocalDataUIModel> : ViewModel() {
    //管理状态
    private val dataListState = MutableLiveData(DownloadDataListViewState<T>())
    val dataListLiveData: LiveData<DownloadDataListViewState<T>> = dataListState.toReadOnly()

    private val manageState = MutableLiveData(ManageViewState())
    private val manageLiveData = manageState.toReadOnly()

    private val removeState = MutableLiveData(RemoveDownloadInfoListViewState())
    val removeLiveData = removeState.toReadOnly()

    private var loadJob: Job? = null


    protected val mutableStateFlow = MutableStateFlow(0)
    val stateFlow: StateFlow<Int> = mutableStateFlow


    protected fun getMutableDataListState() = dataListState

    /**
     * [refreshManageStatus] 是否刷新管理状态,默认刷新
     */
    fun loadData(refreshManageStatus: Boolean = true) {
        // Cancelling the previous job stops an older, slower load from overwriting a newer one's
        // result, so only the latest call publishes.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Loading is published before the IO work starts so observers can show progress
            // meanwhile.
            dataListState.updateState {
                copy(dataListState = State.Loading)
            }
            val result = withContext(Dispatchers.IO) {
                realLoadData()
            }.transform {
                // For example, null or an empty list both become Empty, while a list of three
                // items becomes Success holding a mutable copy of those three.
                if (it.isNullOrEmpty()) {
                    return@transform State.Empty
                }
                State.Success(it.toMutableList())
            }
            dataListState.updateState {
                // The flag is stored in the same update as the result, so observers receive it
                // together with the data it applies to.
                copy(
                    dataListState = result,
                    refreshManageStatus = refreshManageStatus
                )
            }
        }
    }

    /**
     * Runs on Dispatchers.IO inside loadData and may be cancelled when loadData is called again.
     */
    protected abstract suspend fun realLoadData(): Result<List<T>?>

    fun removeByDownloadInfo(downloadInfo: DownloadInfo) {
        removeState.updateState { copy(downloadInfoState = downloadInfo) }
    }


    /**
     * Replaces only the list state, leaving refreshManageStatus as it was.
     */
    fun setDataListState(state: State<MutableList<T>>) {
        dataListState.updateState { copy(dataListState = state) }
    }
}
