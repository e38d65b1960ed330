/*
 * Loads the download topic list through a lazily created DownloadVideoRepository, publishes the
 * view state as LiveData and deletes chosen items. After a delete, loadDataAfterDelete cancels any
 * earlier reload and sets Loading. It then runs realLoadData on Dispatchers.Default and stores
 * Empty or Success.
 */
package com.ralbetec.jalnoren.android.mytab.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralbetec.android.framework.exts.State
import com.ralbetec.android.framework.exts.transform
import com.ralbetec.android.framework.mvi.asLiveData
import com.ralbetec.android.framework.mvi.setState
import com.ralbetec.jalnoren.android.mytab.bean.VideoTopicDownloadUIModel
import com.ralbetec.jalnoren.android.mytab.repository.DownloadVideoRepository
import com.ralbetec.jalnoren.android.mytab.viewstate.DownloadVideoTopicViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 下载中心 topic 页面的 viewmodel
 * @see DownloadVideoRepository
 */
class DownloadVideoTopicViewModel : AbsManageDataViewModel<VideoTopicDownloadUIModel>() {

    /**
     * Holds the latest reload so that a new call can cancel the older one; only
     * loadDataAfterDelete sets it.
     */
    private var loadJob: Job? = null

    private val repository by lazy { DownloadVideoRepository() }

    /**
     * Starts from a default DownloadVideoTopicViewState, and state exposes it read-only through
     * asLiveData.
     */
    protected val mutableState = MutableLiveData(DownloadVideoTopicViewState())

    val state: LiveData<DownloadVideoTopicViewState> = mutableState.asLiveData()

    override suspend fun realLoadData(): Result<List<VideoTopicDownloadUIModel>> {
        return repository.queryDownloadTopicListData()
    }

    fun loadDataAfterDelete() {
        // Cancelling first keeps an older reload from writing its result after a newer one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            mutableState.setState { copy(dataListState = State.Loading) }
            val result = withContext(Dispatchers.Default) {
                realLoadData()
            }
            // A list of 0 topics becomes Empty and a non-empty list becomes Success; mapping of a
            // failed result is left to transform.
            val dataListState = result.transform { list ->
                    if (list.isNullOrEmpty()) {
                        State.Empty
                    } else {
                        State.Success(list)
                    }
                }
            mutableState.setState { copy(dataListState = dataListState) }
        }
    }

    /**
     * Only returns the repository's Boolean and does not reload; loadDataAfterDelete does that
     * separately.
     */
    suspend fun deleteItems(ids: List<VideoTopicDownloadUIModel>): Boolean {
        return repository.deleteVideoDownload(ids)
    }
}
