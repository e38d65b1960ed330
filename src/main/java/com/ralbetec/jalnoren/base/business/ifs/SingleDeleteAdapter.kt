/*
 * A diff adapter for local-data items that carries a page name, an optional tag and an optional
 * delete hook, which view-holder proxies read.
 */
package com.ralbetec.jalnoren.base.business.ifs

import com.ralbetec.android.framework.bav.BasicDiffAdapter
import com.ralbetec.android.framework.bav.selection.ifs.ISelectionCallback
import com.ralbetec.jalnoren.base.pe.bean.AbsLocalDataUIModel
import kotlinx.coroutines.Dispatchers

/**
 * The base adapter starts with Dispatchers.Default and empty lists, and callback is not kept as a
 * property.
 */
class SingleDeleteAdapter<T : AbsLocalDataUIModel>(
    val pageName: String,
    val tag: String?,
    callback: ISelectionCallback<T>,
    private val reloadData: () -> Unit,
    val deleteHandler: (
        (selectedSet: Set<AbsLocalDataUIModel>?, callback: ISelectionCallback<T>?, reloadData: () -> Unit) -> Unit)?
) : BasicDiffAdapter<T>(Dispatchers.Default, emptyList(), emptyList(), null, null)
