/*
 * Selection adapter for local data items that also exposes a public delete callback. It passes an
 * optional item-click handler as SelectionAdapter's last constructor argument.
 */
package com.ralbetec.jalnoren.android.mytab.ui.adapter

import com.ralbetec.android.framework.bav.SelectionAdapter
import com.ralbetec.android.framework.bav.selection.ifs.ISelectionCallback
import com.ralbetec.jalnoren.base.business.ifs.IDeleteCallback
import com.ralbetec.jalnoren.base.pe.bean.AbsLocalDataUIModel
import kotlinx.coroutines.Dispatchers

/**
 * onItemClick is kept as a private property and also handed to the base class, so a null handler
 * reaches the base as null.
 */
class SingleDeleteAdapter(
    pageName: String,
    private val fromPage: String,
    callback: ISelectionCallback<AbsLocalDataUIModel>,
    val deleteCallback: IDeleteCallback<AbsLocalDataUIModel>,
    private val reloadData: () -> Unit,
    private val onItemClick: ((Int, AbsLocalDataUIModel) -> Unit)?,
) : SelectionAdapter<AbsLocalDataUIModel>(0, callback, Dispatchers.Default, emptyList(), emptyList(), null, null, onItemClick)
