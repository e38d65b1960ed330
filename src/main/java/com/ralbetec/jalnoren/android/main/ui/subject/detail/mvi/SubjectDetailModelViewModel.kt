/*
 * Drives a paged subject-detail list: intents sent through sendAction reach a collector started in
 * init, which calls load or reload. load fetches one page for subjectId and pageIndex, converts it
 * into beans appended to the shared items list, and publishes the outcome on state. reload resets
 * pageIndex to zero, so that load clears items first.
 */
package com.ralbetec.jalnoren.android.main.ui.subject.detail.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.base.pageengine.model.PageEngRepo
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.business.HeaderBean
import com.ralbetec.jalnoren.base.pe.converter.PageConverter
import com.ralbetec.jalnoren.core.mvi.state.PageState
import com.ralbetec.jalnoren.core.mvi.state.transformToState
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SubjectDetailModelViewModel : ViewModel(){
    var subjectId: String = ""
    var subjectTitle = ""
    var pageIndex = 0
    private var totalPages: Int = 0
    private var loadJob: Job? = null
    private val repo by lazy { PageEngRepo() }

    protected val intentChannel = Channel<SubjectDetailModelIntent>()
    protected val mutableState = MutableStateFlow<PageState<List<BusinessBean>>>(PageState.Loading)
    val state : StateFlow<PageState<List<BusinessBean>>> =  mutableState

    /**
     * 已加载的列表项
     */
    val items = mutableListOf<BusinessBean>()
    // 存储第一个 HeaderBean 对象
    var headerBean: HeaderBean? = null
    init {
        viewModelScope.launch {
            intentChannel.receiveAsFlow().collect{
                handleIntent(it)
            }
        }
    }
    private fun handleIntent(intent: SubjectDetailModelIntent) {
        when(intent){
            is SubjectDetailModelIntent.LoadData -> load()
            is SubjectDetailModelIntent.ReloadData -> reload()
        }

    }

    private fun reload() {
        pageIndex = 0
        load()
    }

    fun load() {
        // Cancelling the previous job lets a newer request replace one still in flight instead of
        // both appending pages.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            mutableState.value = PageState.Loading
            L.debug(TAG,"load>pageIndex = $pageIndex")
            val pageBeanResult = repo.getAreaData(subjectId, pageIndex)
            val pageBeanState = pageBeanResult.transformToState {
                // A null result or empty area data yields Empty and leaves items and pageIndex
                // untouched.
                if (it?.areaData.isNullOrEmpty()) {
                    PageState.Empty
                } else {
                    if (pageIndex == 0) {
                        items.clear()
                    }
                    // 使用 PageConverter 将 PageBean 转换为业务数据列表
                    val pair = PageConverter.convert(it!!, pageIndex,"主题页", items.size)
                    // The pair's first element becomes totalPages, and the second holds this
                    // page's beans.
                    totalPages = pair.first
                    val businessBeans = pair.second
                    // 查找列表中第一个 HeaderBean 对象
                    val headerBeanInList = businessBeans.find { bean ->
                        bean is HeaderBean
                    }
                    if (headerBeanInList != null) {
                        // Only the first HeaderBean on this page replaces headerBean, with its
                        // title overwritten by subjectTitle. A page without one keeps the earlier
                        // header.
                        headerBean = headerBeanInList as HeaderBean
                        headerBean?.title = subjectTitle
                    }
                    items.addAll(businessBeans)
                    // After pages 0 and 1 load, pageIndex is 2, so the next load requests page 2.
                    pageIndex += 1
                    PageState.Success(items)
                }
            }
            mutableState.emit(pageBeanState)
        }
    }


    // 将 intent 发送到 channel，由 init 中的收集逻辑处理
    fun sendAction(action : SubjectDetailModelIntent) = viewModelScope.launch { intentChannel.send(action) }

    companion object {
        private const val TAG = "SubjectDetailModelViewModel"
    }
}
