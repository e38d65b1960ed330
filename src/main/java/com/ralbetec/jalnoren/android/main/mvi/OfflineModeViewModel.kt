/*
 * Builds the offline-mode page as one flat list and publishes it through state as a PageState.
 * Intents from sendAction pass through intentChannel to the collector started in init, which calls
 * load. load runs readOfflineData on the IO dispatcher and turns its result into a new state.
 * readOfflineData joins up to four sections (downloaded videos, downloaded package games, watch
 * records, recommendations), putting a title before each. Each title carries a running module
 * index, and a footer is added when any section has items.
 */
package com.ralbetec.jalnoren.android.main.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.android.main.R
import com.ralbetec.jalnoren.android.main.offlinemode.OfflineModeFooterUIModel
import com.ralbetec.jalnoren.android.main.offlinemode.OfflineModeTitleUIModel
import com.ralbetec.jalnoren.android.main.offlinemode.OfflineModelIntent
import com.ralbetec.jalnoren.android.mytab.repository.DownloadPackageGameRepository
import com.ralbetec.jalnoren.base.packagegame.bean.PackageGameDownloadUIModel
import com.ralbetec.jalnoren.base.packagegame.inside.InsidePackageGameAPI
import com.ralbetec.jalnoren.base.pe.bean.OfflineModeBaseUIModel
import com.ralbetec.jalnoren.core.mvi.state.PageState
import com.ralbetec.jalnoren.core.mvi.state.transformToState
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 离线模式ViewModel
 *
 */
class OfflineModeViewModel: ViewModel() {
    /**
     * Created with no capacity, so each send suspends until the init collector receives it, and
     * intents are handled one at a time in arrival order.
     */
    protected val intentChannel = Channel<OfflineModelIntent>()
    /**
     * 离线模式数据提供者
     */
    private val repository by lazy {
        OfflineModeRepository()
    }

    private val packageGameRepository by lazy {
        DownloadPackageGameRepository()
    }

    /**
     * Observers see Error until the first load emits a result.
     */
    protected val mutableState = MutableStateFlow<PageState<List<OfflineModeBaseUIModel>>>(
        PageState.Error()) //初始值为错误状态
    val state: StateFlow<PageState<List<OfflineModeBaseUIModel>>> = mutableState

    /**
     * Collection lives as long as viewModelScope, so intents stop being handled once the ViewModel
     * is cleared.
     */
    init {
        viewModelScope.launch {
            intentChannel.receiveAsFlow().collect { intent ->
                handleIntent(intent)
            }
        }
    }

    // 加载已下载的游戏包列表数据
    private suspend fun loadDownloadedPackageGame(index: Int): Result<List<PackageGameDownloadUIModel>> {
        // Package games from InsidePackageGameAPI are included only while it reports enabled, and
        // index is passed on as the section's moduleIndex.
        return packageGameRepository.queryDownloadPackageGameList(
            includeInsidePackageGame = InsidePackageGameAPI.isEnabled(),
            isOfflineMode = true,
            moduleIndex = index,
            pageNameTable = "\u79bb\u7ebf\u6a21\u5f0f\u9875"
        )
    }

    /**
     * 获取已下载视频数据
     */
    private fun fetchVideos(index: Int): List<OfflineModeBaseUIModel> {
        return repository.queryDownloadTopicListData(index)
    }

    /**
     * 获取观看记录数据
     */
    private fun fetchRecords(index: Int): List<OfflineModeBaseUIModel> {
        return repository.queryHistoryCacheVideoAlbumList(index)
    }

    /**
     * 获取离线模式推荐数据
     */
    private fun fetchRecommend(index: Int): List<OfflineModeBaseUIModel> {
        return repository.queryRecommendDownloadListData(index)
    }

    private fun handleIntent(intent: OfflineModelIntent) {
        when(intent) {
            is OfflineModelIntent.LoadData -> load(intent.page, intent.forceReload)
        }
    }

    /**
     * The reads run on Dispatchers.IO, and runCatching turns any exception thrown by a fetch or by
     * getString into a failed Result.
     */
    private suspend fun readOfflineData(): Result<ArrayList<OfflineModeBaseUIModel>> = withContext(Dispatchers.IO){
        runCatching {
            val isAppVip = UserCenterHelper.getInstance().isVipActive()
            //将所有权益的数据拼接在一起

            val resultList = ArrayList<OfflineModeBaseUIModel>()
            // index grows only when a section is actually added, so module indexes stay
            // contiguous. For example, with no videos but with games, records and recommendations,
            // those sections get 0, 1 and 2, and the footer gets 3.
            var index = 0

            //已下载视频
            val downloadedVideoList = fetchVideos(index)
                .filter { isAppVip || !it.checked } //非vip不显示vip数据

            // An empty section adds neither a title nor items and leaves index unchanged.
            if (downloadedVideoList.isNotEmpty()) {
                // 添加"已下载视频"Title
                val downloadedVideoTitleText = BBModuleManager.getContext()
                    .getString(R.string.common_offline_mode_downloaded_video)
                resultList.add(
                    OfflineModeTitleUIModel(
                        title = downloadedVideoTitleText,
                        moduleIndex = index
                    )
                )

                // 添加"已下载视频"内容
                resultList.addAll(downloadedVideoList)
                index++
            }

            // 已下载游戏包
            loadDownloadedPackageGame(index).getOrNull()?.let { allPackageGameList ->
                // 赋值下位置position
                val packageGameList = allPackageGameList.filter { isAppVip || !it.checked } //非vip不显示vip数据
                // Positions are given after the VIP filter, so they run from 0 to n-1 over the
                // visible games. Example: three games whose middle one is hidden for a non-VIP get
                // positions 0 and 1. The lambda's index shadows the section counter.
                packageGameList.forEachIndexed { index, item ->
                        item.position = index
                    }
                if (packageGameList.isNotEmpty()) {
                    // 添加"已下载游戏"Title
                    val downloadedVideoTitleText = BBModuleManager.getContext()
                        .getString(R.string.common_offline_mode_downloaded_package_game)
                    resultList.add(
                        OfflineModeTitleUIModel(
                            title = downloadedVideoTitleText,
                            moduleIndex = index
                        )
                    )

                    // 添加"已下载游戏"内容
                    resultList.addAll(packageGameList)
                    index++
                }
            }

            //历史观看记录
            val recordList = fetchRecords(index)
                .filter { isAppVip || !it.checked } //非vip不显示vip数据

            if (recordList.isNotEmpty()) {
                // 添加"播放记录"Title
                val recordTitleText = BBModuleManager.getContext()
                    .getString(R.string.my_tab_record_record_title)
                resultList.add(
                    OfflineModeTitleUIModel(
                        title = recordTitleText,
                        moduleIndex = index
                    )
                )

                // 添加"播放记录"内容
                resultList.addAll(recordList)
                index++
            }

            //离线模式推荐
            val recommendList = fetchRecommend(index)
                .filter { isAppVip || !it.checked } //非vip不显示vip数据

            if (recommendList.isNotEmpty()) {
                //离线模式推荐Title
                val recommendTitleText = BBModuleManager.getContext()
                    .getString(R.string.common_offline_mode_title_recommend)
                resultList.add(
                    OfflineModeTitleUIModel(
                        recommendTitleText,
                        index
                    )
                )

                // 添加"离线模式推荐"内容
                resultList.addAll(recommendList)
                index++
            }

            //离线模式尾部userTip
            if (resultList.isNotEmpty()) {
                // The footer's index equals the number of sections added, for example 2 when two
                // sections are shown.
                resultList.add(OfflineModeFooterUIModel(index))
            }

            // When every section is empty this list is empty, and load then maps it to Empty.
            resultList
        }

    }

    private var loadJob: Job? = null


    fun load(page: Int, forceReload: Boolean) {
        //保证当前在加载中，则舍弃此次加载
        if (loadJob?.isActive == true) {
            return
        }

        if (forceReload) {
            // Only a forced reload shows Loading; otherwise the previous state stays visible until
            // the new result is emitted.
            mutableState.value = PageState.Loading
        }

        loadJob = viewModelScope.launch {
            // A successful non-empty list becomes Success and an empty one becomes Empty; how a
            // failed Result is mapped is left to transformToState.
            mutableState.emit(
                readOfflineData().transformToState { data ->
                    if (!data.isNullOrEmpty()) {
                        PageState.Success(data)
                    } else {
                        PageState.Empty
                    }
                }
            )
        }
    }

    /**
     * 提供一个方法给View层调用发送意图
     */
    fun sendAction(action: OfflineModelIntent): Job {
        // The returned Job completes once the channel has handed the intent to the collector, not
        // when the load it triggers finishes.
        return viewModelScope.launch {
            intentChannel.send(action)
        }
    }

    companion object {

    }

}
