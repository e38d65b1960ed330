/*
 * Presents headers, real items and footers as one read-only List, so an adapter can index rows
 * without tracking section boundaries. Each of the three setters replaces its section and rebuilds
 * fullList by copying all three in order, and the List methods read from that flattened copy.
 * Subclasses may override the sections and fullList to insert extra rows.
 */
package com.ralbetec.android.framework.bav

/**
 * 简单的数据Wrapper，适用于无状态页和加载页等视图的纯UI列表，不支持对数据列表的一切操作
 */
open class WrapperList<T : IVhProxy>(
    headers: List<T> = emptyList(),
    footers: List<T> = emptyList(),
    realList: List<T> = emptyList()
) : List<T>, IWrapper {

    /**
     * 顶部View Holder代理对应的数据集合
     */
    open var headers: List<T> = headers
        set(value) {
            field = value
            fullList = generateFullList(value, realList, footers)
        }

    /**
     * 底部View Holder代理对应的数据集合
     */
    open var footers: List<T> = footers
        set(value) {
            field = value
            fullList = generateFullList(headers, realList, value)
        }

    /**
     * 传入的数据源，一般为UI存储显示用的数据集合
     */
    open var realList: List<T> = realList
        set(value) {
            field = value
            fullList = generateFullList(headers, value, footers)
        }

    /**
     * 完整的数据列表，由其他三个参数组成
     */
    protected open var fullList: MutableList<T> = generateFullList(headers, realList, footers)

    /**
     * Copies into a new list. For example, headers [h], real [a, b] and footers [f] give [h, a, b,
     * f], so here real item i sits at index getHeaderCount() + i.
     */
    private fun generateFullList(
        headers: List<T>, realList: List<T>,
        footers: List<T>
    ): MutableList<T> {
        val newList = mutableListOf<T>()
        newList.addAll(headers)
        newList.addAll(realList)
        newList.addAll(footers)
        return newList
    }

    /**
     * 是否包含某一ViewHolder代理
     */
    fun containsVhProxy(element: T): Boolean = fullList.contains(element)

    /**
     * 某一ViewHolder代理在列表中的位置
     */
    fun indexOfVhProxy(element: T): Int = fullList.indexOf(element)

    /**
     * 某一ViewHolder代理从尾部起在列表中的位置
     */
    fun lastIndexOfVhProxy(element: T): Int = fullList.lastIndexOf(element)

    /**
     * 头部数量
     */
    fun getHeaderCount(): Int = headers.size

    /**
     * 完整数据列表的size，[size]的实现为调用此函数
     */
    fun getFullListSize(): Int = fullList.size

    /**
     * [realList]是否为空
     */
    fun isRealListEmpty(): Boolean = realList.isEmpty()

    /**
     * Counts every row, headers and footers included, not just realList.
     */
    override val size: Int
        get() = getFullListSize()

    override fun contains(element: T): Boolean = containsVhProxy(element)

    override fun containsAll(elements: Collection<T>): Boolean = fullList.containsAll(elements)

    override fun indexOf(element: T): Int = indexOfVhProxy(element)

    override fun lastIndexOf(element: T): Int = lastIndexOfVhProxy(element)

    override fun isEmpty(): Boolean = fullList.isEmpty()

    /**
     * The iterators and subList come straight from fullList, so removals or edits through them
     * change only the flattened copy, and the next setter call throws those changes away.
     */
    override fun iterator(): MutableIterator<T> = fullList.iterator()

    override fun listIterator(): MutableListIterator<T> = fullList.listIterator()

    override fun listIterator(index: Int): MutableListIterator<T> = fullList.listIterator(index)

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> {
        return fullList.subList(fromIndex, toIndex)
    }

    override fun get(index: Int): T = fullList[index]
}
