/*
 * Paging proxy whose item identity and content both reduce to equality of state, so any two
 * instances of this type with equal states compare as the same, even across subclasses.
 */
package com.ralbetec.android.framework.bav

/**
 * 用以提供分页状态的维护通知，如需自定义，请集成[IWidgetVhProxy]
 */
abstract class AbsPagingVhProxy(val state: VhProxyPagingState) : IWidgetVhProxy, IDiff {

    override fun areItemsTheSame(other: Any): Boolean {
        if (other !is AbsPagingVhProxy) {
            return false
        }
        return state == other.state
    }

    override fun areContentsTheSame(other: Any): Boolean {
        if (other !is AbsPagingVhProxy) {
            return false
        }
        return state == other.state
    }

}
