package com.ralbetec.jalnoren.android.mytab.ui.adapter

import com.ralbetec.android.framework.bav.SelectionAdapter
import deletion.DeleteCallback
import kotlinx.coroutines.Dispatchers
import model.MineItem
import selection.SelectionCallback

/**
 * Unlike MineSelectionAdapter, this passes onItemClick to SelectionAdapter instead of null, and
 * exposes deleteCallback publicly.
 */
class SingleDeleteAdapter(
    pageName: String,
    private val fromPage: String,
    callback: SelectionCallback<MineItem>,
    val deleteCallback: DeleteCallback,
    private val reloadData: () -> Unit,
    private val onItemClick: ((Int, MineItem) -> Unit)?,
) : SelectionAdapter<MineItem>(0, callback, Dispatchers.Default, emptyList(), emptyList(), null, null, onItemClick)
