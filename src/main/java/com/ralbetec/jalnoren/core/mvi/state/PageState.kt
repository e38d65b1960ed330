package com.ralbetec.jalnoren.core.mvi.state

/**
 * PageState 是一种页面级状态模型，用于统一表示页面生命周期中的不同运行态。
 *
 * 采用 sealed class 定义页面的标准状态集合，以获得：
 * - 编译期穷尽匹配检查（when 分支必须覆盖所有状态）
 * - 更语义化的页面状态表述
 *
 * @param T 当页面数据加载成功后携带的数据类型
 */
sealed class PageState<out T> {

    /**
     * 数据加载成功后的状态。
     *
     * 表示页面已经获取到可用数据，可进入正常的渲染流程。
     *
     * @property value 成功获取的页面数据，可为空
     */
    class Success<T>(val value: Any?): PageState<T>()

    /**
     * 空数据状态
     */
    object Empty: PageState<Nothing>()

    /**
     * 数据加载失败时的异常状态。
     *
     * @property code 错误码
     * @property message 失败原因
     * @property cause 可选的异常对象，用于记录堆栈
     */
    class Error(
        val code: String = "",
        val message: String? = "",
        val cause: Throwable? = null,
    ): PageState<Nothing>()

    /**
     * 页面正在加载时的状态。
     */
    object Loading: PageState<Nothing>()

    /**
     * 获取成功状态携带的数据，其他状态返回 null
     * */
    fun valueOrNull(): T? {
        /**
         * Only Success carries data; Error, Empty and Loading yield null. A Success holding null
         * also yields null, so a null result alone cannot tell Success from the other states.
         */
        return when (this) {
            is Success<*> -> value as? T
            is Error -> null
            Empty -> null
            Loading -> null
        }
    }
}
