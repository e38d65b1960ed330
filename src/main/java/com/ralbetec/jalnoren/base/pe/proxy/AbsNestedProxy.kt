/*
 * Base proxy for BusinessNestedItem rows; it prepares a child BusinessNestedAdapter that carries
 * this proxy's page context.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import androidx.viewbinding.ViewBinding

import com.ralbetec.jalnoren.base.pe.adapter.BusinessNestedAdapter

import item.BusinessNestedItem

abstract class AbsNestedProxy<VB : ViewBinding> :
    AbsBusinessProxy<BusinessNestedItem, VB>() {

    /**
     * Lazy, so the page values are read from the bound adapter on first access rather than at
     * construction.
     */
    private val adapter: BusinessNestedAdapter by lazy {
        BusinessNestedAdapter(pageName, lifecycleOwner, pageId, pageType = pageType, isExposeEnabled = isExposeEnabled)
    }

}
