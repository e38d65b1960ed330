/*
 * Picks which download tab opens first and builds the tab fragments with their titles. sendAction
 * puts an intent on a channel. A collector started in init hands LoadData to a one-time IO check
 * for video download records and pending games. The answer is published on pageState as
 * Success(Triple(haveVideo, haveGame, initial tab label)).
 */
package com.ralbetec.jalnoren.android.mytab.viewmodel

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.android.mytab.R
import com.ralbetec.jalnoren.android.mytab.download.AbsDownloadChildFragment
import com.ralbetec.jalnoren.android.mytab.download.DownloadChildGameFragment
import com.ralbetec.jalnoren.android.mytab.download.DownloadChildVideoFragment
import com.ralbetec.jalnoren.android.mytab.intent.DownloadTabInitIndexIntent
import com.ralbetec.jalnoren.android.mytab.repository.DownloadVideoRepository
import com.ralbetec.jalnoren.android.download.DownloadInfo
import com.ralbetec.jalnoren.android.download.DownloadManager
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameDbUtil
import com.ralbetec.jalnoren.base.pe.bean.AbsLocalDataUIModel
import com.ralbetec.jalnoren.core.mvi.state.PageState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class DownloadParentBaseViewModel<T : AbsLocalDataUIModel> : AbsManageDataViewModel<T>() {

    private val downloadVideoRepository by lazy {
        DownloadVideoRepository()
    }

    /**
     * Stays Empty until the first LoadData is handled. The Triple holds whether video downloads
     * exist, whether games are pending, and the initial tab label.
     */
    protected val _pageState =
        MutableStateFlow<PageState<Triple<Boolean, Boolean, String>>>(PageState.Empty)
    val pageState: StateFlow<PageState<Triple<Boolean, Boolean, String>>> = _pageState

    /**
     * A default Channel() has no buffer, so each send suspends until the collector in init
     * receives it.
     */
    protected val intentChannel = Channel<DownloadTabInitIndexIntent>()

    /**
     * The collector lives as long as viewModelScope, so intents are handled one at a time in the
     * order they are sent.
     */
    init {
        viewModelScope.launch {
            intentChannel.receiveAsFlow().collect {
                handleIntent(it)
            }
        }
    }

    /**
     * Unless a subclass overrides it, loading always succeeds with an empty list.
     */
    override suspend fun realLoadData(): Result<List<T>> {
        return Result.success(arrayListOf())
    }

    private fun handleIntent(intent: DownloadTabInitIndexIntent) {
        when (intent) {
            is DownloadTabInitIndexIntent.LoadData -> {
                loadInitTabIndex()
            }
        }
    }

    private fun loadInitTabIndex() {
        viewModelScope.launch {
            //一次性查看数据是视频还是游戏
            withContext(Dispatchers.IO) {
                // A null list from DownloadManager counts the same as an empty one, meaning no
                // videos.
                val haveVideo = (DownloadManager.getDownloadInfoListByType(DownloadInfo.Type.VIDEO) as List<DownloadInfo>?)?.isNotEmpty() ?: false
                val haveGame = getGameCount() > 0
                // Video wins when both exist: with videos and games pending, the label is the
                // video one. With neither, the label stays "".
                var initTabName = ""
                if (haveVideo) {
                    initTabName = "下载页-视频"
                } else if (haveGame) {
                    initTabName = "下载页-游戏"
                }
                _pageState.emit(PageState.Success(Triple(haveVideo, haveGame, initTabName)))
            }
        }
    }

    private fun getGameCount(): Int {
        return try {
            PackageGameDbUtil.countPendingGames()
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
    }

    /**
     * Titles are matched to fragments by index, so the string array must list the video title
     * first, then the game title.
     */
    fun createTabs(bundle: Bundle?): Pair<List<AbsDownloadChildFragment<*, *>>, MutableList<String>> {
        //创建Fragment
        val tabPageFragment = arrayListOf<AbsDownloadChildFragment<*, *>>()
        tabPageFragment.add(DownloadChildVideoFragment.newInstance(bundle))
        tabPageFragment.add(DownloadChildGameFragment.newInstance(bundle))
        //创建tab文案
        val tabPageTitle = BBModuleManager.getApp().resources.getStringArray(
            R.array.resource_types_tab_title
        ).toMutableList()
        // In right-to-left layouts the game fragment and its title come first.
        if (AppLanguageUtil.isRtlLayout()) {
            // Both lists are reversed together so each title stays at the same index as its
            // fragment.
            tabPageFragment.reverse()
            tabPageTitle.reverse()
        }
        return Pair(tabPageFragment, tabPageTitle)
    }

    /**
     * Launches a coroutine so the caller does not wait while send suspends, and returns that
     * coroutine's Job.
     */
    fun sendAction(action: DownloadTabInitIndexIntent) = viewModelScope.launch {
        intentChannel.send(action)
    }
}
