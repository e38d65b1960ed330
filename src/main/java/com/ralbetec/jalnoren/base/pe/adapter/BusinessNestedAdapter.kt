/*
 * Single-type list adapter for BusinessBean items that passes only headers and footers to
 * BasicSingleAdapter, with no page or paging state configuration.
 */
package com.ralbetec.jalnoren.base.pe.adapter

import androidx.lifecycle.LifecycleOwner
import com.ralbetec.android.framework.bav.BasicSingleAdapter
import com.ralbetec.android.framework.bav.IWidgetVhProxy
import com.ralbetec.jalnoren.base.pe.business.BusinessBean

/**
 * Constructor values other than headers and footers are kept only as private properties.
 */
class BusinessNestedAdapter(
    private val pageName: String,
    private val owner: LifecycleOwner? = null,
    private val source: String = "",
    private val tabName: String = "",
    private val enabled: Boolean = false,
    headers: List<IWidgetVhProxy> = emptyList(),
    footers: List<IWidgetVhProxy> = emptyList()
) : BasicSingleAdapter<BusinessBean>(headers, footers)
