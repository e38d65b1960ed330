/*
 * Extends the plain wrapper with two optional single-row slots: a page state proxy placed after
 * the headers and a paging proxy placed after the real items. Each setter, for headers, footers,
 * real list or either proxy, rebuilds the whole flattened list, so the inherited List methods
 * reflect the latest assignment. Changes made inside a list that was already assigned are not seen
 * until a setter runs again, because the rebuild copies the elements.
 */
package com.ralbetec.android.framework.bav

/**
 * 可支持DIFF操作的数据Wrapper，适用于有顶部、底部、状态页和加载页等视图的列表
 * 能够接收数据列表的更新操作
 */
class WrapperDiffList<T : IVhProxy>(
    headers: List<T> = emptyList(),
    pageStateProxy: AbsPageStateVhProxy? = null,
    realList: List<T> = emptyList(),
    pagingProxy: AbsPagingVhProxy? = null,
    footers: List<T> = emptyList()
) : WrapperList<T>(headers, footers, realList), IWrapperState {

    override var headers: List<T> = headers
        set(value) {
            field = value
            fullList = buildFullList(value, pageStateProxy, realList, pagingProxy, footers)
        }

    override var footers: List<T> = footers
        set(value) {
            field = value
            fullList = buildFullList(headers, pageStateProxy, realList, pagingProxy, value)
        }

    override var realList: List<T> = realList
        set(value) {
            field = value
            fullList = buildFullList(headers, pageStateProxy, value, pagingProxy, footers)
        }

    /**
     * 状态页代理
     */
    var pageStateProxy: AbsPageStateVhProxy? = pageStateProxy
        set(value) {
            field = value
            fullList = buildFullList(headers, value, realList, pagingProxy, footers)
        }

    /**
     * 预加载状态页代理
     */
    var pagingProxy: AbsPagingVhProxy? = pagingProxy
        set(value) {
            field = value
            fullList = buildFullList(headers, pageStateProxy, realList, value, footers)
        }

    /**
     * Built from the constructor arguments, since the setters above only run on later assignments.
     */
    override var fullList: MutableList<T> =
        buildFullList(headers, pageStateProxy, realList, pagingProxy, footers)

    private fun buildFullList(
        headers: List<T>,
        pageStateProxy: AbsPageStateVhProxy?,
        realList: List<T>,
        pagingProxy: AbsPagingVhProxy?,
        footers: List<T>
    ): MutableList<T> {
        // Example: 2 headers, a page state proxy, 3 items, a paging proxy and 1 footer give 8
        // rows, with the state row at index 2 and the paging row at index 6.
        val newList = mutableListOf<T>()
        headers.let { newList.addAll(it) }
        pageStateProxy?.let { newList.add(it as T) }
        realList.let { newList.addAll(it) }
        pagingProxy?.let { newList.add(it as T) }
        footers.let { newList.addAll(it) }
        return newList
    }
}
