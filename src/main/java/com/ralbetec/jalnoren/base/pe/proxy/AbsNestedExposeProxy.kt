/*
 * Nested proxy that calls an exposure-report hook after every bind; its lifecycle overrides only
 * delegate to the base class.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import androidx.viewbinding.ViewBinding

import item.BusinessNestedItem

abstract class AbsNestedExposeProxy<VB : ViewBinding> : AbsNestedProxy<VB>() {

    override fun onBindData(data: BusinessNestedItem, position: Int) {
        super.onBindData(data, position)
        // Runs after super.onBindData, so the base binding has finished before reporting.
        reportExpose()
    }

    private fun reportExpose() {

    }

    override fun onViewCreated() {
        super.onViewCreated()
    }

    override fun onViewAttached() {
        super.onViewAttached()
    }

    override fun onViewDetached() {
        super.onViewDetached()
    }

}
