/*
 * Loads area data page by page and publishes the accumulated item list through state. Callers set
 * the configuration fields, then call loadData: index 0 restarts the list, and later indexes
 * append to it. Each non-empty load also refreshes the header area and nextPage. sendAction feeds
 * actions into a channel.
 */
package com.ralbetec.jalnoren.android.main.ui.subject.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralbetec.jalnoren.base.pageengine.model.PageEngRepo
import com.ralbetec.jalnoren.base.pe.bean.AreaDataBean
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.converter.PageConverter
import com.ralbetec.jalnoren.core.mvi.state.PageState
import com.ralbetec.jalnoren.core.mvi.state.transformToState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class BaseSubjectViewModel : ViewModel() {

    /**
     * 页面标题
     */
    var pageTitle: String = "未知页面"

    /**
     * 位置数据code
     */
    var dataCode: String = "AreaInfo"

    /**
     * 页面id，dataCode=AreaInfo时
     */
    var pageId: String = ""

    var areaId: String = ""

    var moduleType: String = ""

    var sourceName: String = ""

    var extraInfo: String = ""

    val items: MutableList<BusinessBean> = mutableListOf()

    /**
     * 当前页号
     */
    private var page: Int = 0

    /**
     * 下一页号
     */
    var nextPage: Int = 0

    /**
     * 头部区域数据
     */
    var headerArea: AreaDataBean? = null

    /**
     * 页面数据仓储类
     */
    private val pageRepo: PageEngRepo by lazy { PageEngRepo() }

    /**
     * 操作通道
     */
    protected val actionChannel = Channel<BaseSubjectModelIntent>()

    /**
     * 可变数据类
     */
    protected val mutableState = MutableStateFlow<PageState<List<BusinessBean>>>(PageState.Error())

    /**
     * 观察数据类
     */
    val state: StateFlow<PageState<List<BusinessBean>>> = mutableState

    fun loadData(pageIndex: Int) {
        viewModelScope.launch {
            // An unsupported data code or a missing id publishes an Error state without calling
            // the repository.
            if (dataCode != "AreaInfo") {
                mutableState.value = PageState.Error(message = "unSupport dataCode")
            } else if (pageId.isEmpty() || areaId.isEmpty()) {
                mutableState.value = PageState.Error(message = "pageId or areaId is empty")
            } else {
                val result = pageRepo.getAreaData(pageId, pageIndex)
                mutableState.value = result.transformToState(transform = { bean ->
                    if (bean == null || bean.areaData.isEmpty()) {
                        // A null or area-less response yields Empty and leaves items, header and
                        // nextPage unchanged.
                        PageState.Empty
                    } else {
                        // Page 0 is a fresh load, so reloading it replaces earlier pages instead
                        // of appending to them.
                        if (pageIndex == 0) {
                            items.clear()
                        }
                        page += 1
                        // First area with module code Header, or null if there is none.
                        headerArea = bean.areaData.firstOrNull { area ->
                            area.moduleCode == "Header"
                        }
                        // The current item count tells the converter how many items precede this
                        // page, e.g. 20 after one page of 20 items; the returned first value
                        // becomes nextPage.
                        val triple = PageConverter.convert(bean, pageIndex, pageTitle, items.size)
                        nextPage = triple.first
                        items.addAll(triple.second)
                        PageState.Success(items)
                    }
                })
            }
        }
    }

    /**
     * The channel has no buffer, so send suspends until the action is received; launching it keeps
     * callers from blocking.
     */
    fun sendAction(action: BaseSubjectModelIntent) {
        viewModelScope.launch {
            actionChannel.send(action)
        }
    }
}
