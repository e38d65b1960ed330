package com.ralbetec.jalnoren.android.mytab.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralbetec.android.framework.exts.LoadState
import com.ralbetec.android.framework.exts.toLoadState
import com.ralbetec.android.framework.mvi.asLiveData
import com.ralbetec.android.framework.mvi.setState
import com.ralbetec.jalnoren.android.mytab.repository.VideoRepository
import com.ralbetec.jalnoren.android.mytab.viewstate.DownloadVideoTopicViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.MineItem

/**
 * 下载中心 topic 页面的 viewmodel
 * @see VideoRepository
 */
class DownloadVideoTopicViewModel : AbsManageDataViewModel() {

    private var loadJob: Job? = null

    private val repository by lazy { VideoRepository() }

    protected val mutableState = MutableLiveData(DownloadVideoTopicViewState())

    val state: LiveData<DownloadVideoTopicViewState> = mutableState.asLiveData()

    override suspend fun realLoadData(): Result<List<MineItem>> {
        return repository.loadData()
    }

    fun loadDataAfterDelete() {
        // Cancel any earlier load so a slower, older result cannot overwrite the newer state.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            mutableState.setState { copy(loadState = LoadState.Loading) }
            // The load runs on Default, while state updates run on the viewModelScope dispatcher.
            val result = withContext(Dispatchers.Default) {
                realLoadData()
            }
            val dataListState = result.toLoadState(
                onSuccess = { list ->
                    if (list.isNullOrEmpty()) {
                        LoadState.Empty
                    } else {
                        LoadState.Success(list)
                    }
                },
            )
            mutableState.setState { copy(loadState = dataListState) }
        }
    }

    /**
     * Returns the repository result only. The list is not refreshed here, so call
     * loadDataAfterDelete afterwards.
     */
    suspend fun deleteItems(ids: List<MineItem>): Boolean {
        return repository.deleteData(ids)
    }
}
