/*
 * Loads paged area data for one page id and publishes it as a state flow. Callers push intents
 * through sendIntent into a channel that the init block collects on viewModelScope, routing each
 * intent to load or reload. Each load cancels the previous job, emits Loading, fetches the page at
 * pageIndex, appends converted items to the shared list and advances pageIndex. Set pageId before
 * sending the first intent.
 */
package com.ralbetec.jalnoren.android.main.ui.subject.education.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.base.pageengine.model.PageEngRepo
import com.ralbetec.jalnoren.base.pe.bean.SubjectHeaderBean
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.converter.PageConverter
import com.ralbetec.jalnoren.core.mvi.state.PageState
import com.ralbetec.jalnoren.core.mvi.state.transformToState

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * @description: 教育专题页 ViewModel
 */
class EducationTopicViewModel : ViewModel() {

  companion object {
    private const val LOG_TAG = "EducationTopicViewModel"
  }

  /**
   * Rendezvous channel; sendIntent sends from a launched coroutine, so callers never suspend.
   */
  protected val intentChannel = Channel<EducationTopicModelIntent>()

  private val repo by lazy {
    PageEngRepo()
  }

  // 页面唯一标识
  var pageId = ""

  /**
   * Index of the next page to fetch; load advances it after each non-empty page, and reload resets
   * it to 0.
   */
  var pageIndex = 0

  /**
   * Set from the first value returned by PageConverter.convert.
   */
  private var totalPages = 0

  // 头部条目
  var header: SubjectHeaderBean? = null

  // UI 数据条目
  val items = mutableListOf<BusinessBean>()

  private var loadJob: Job? = null

  protected val mutableState = MutableStateFlow<PageState<List<BusinessBean>>>(PageState.Loading)

  val state: StateFlow<PageState<List<BusinessBean>>> = mutableState

  fun sendIntent(action: EducationTopicModelIntent) = viewModelScope.launch {
    intentChannel.send(action)
  }

  init {
    viewModelScope.launch {
      intentChannel.receiveAsFlow().collect(::handleIntent)
    }
  }

  private fun handleIntent(intent: EducationTopicModelIntent) = when (intent) {
    is EducationTopicModelIntent.LoadData -> load()
    is EducationTopicModelIntent.ReloadData -> reload()
  }

  private fun reload() {
    pageIndex = 0
    load()
  }

  fun load() {
    // Cancelling first means only the latest request can emit a state.
    loadJob?.cancel()
    loadJob = viewModelScope.launch {
      mutableState.value = PageState.Loading
      L.debug(LOG_TAG, "load>pageIndex = $pageIndex")
      val page = repo.getAreaData(pageId, pageIndex)
      val state = page.transformToState { bean ->
        if (bean == null || bean.areaData.isEmpty()) return@transformToState PageState.Empty
        // Page 0 replaces the list, while later pages append to it.
        if (pageIndex == 0) items.clear()
        bean.areaData.firstOrNull { it.moduleCode == "Header" }?.let {
          header = SubjectHeaderBean.createFromAreaData(it, pageId)
        }
        // Receives the current item count, so it sees how many entries earlier pages added.
        val result = PageConverter.convert(bean, pageIndex, "教育专题页", items.size)
        totalPages = result.first
        items.addAll(result.second)
        // An empty page returns before this line, so the same page index is requested again next
        // time.
        pageIndex++
        PageState.Success(items)
      }
      // Success carries the shared items list itself, so loading later pages changes the list that
      // was already emitted.
      mutableState.emit(state)
    }
  }

}
