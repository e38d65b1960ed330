/*
 * Selection adapter for local data items that keeps a page name, a source page and a reload
 * callback. It passes the selection callback and Dispatchers.Default to SelectionAdapter, with 0,
 * two empty lists and null for the other arguments.
 */
package com.ralbetec.jalnoren.android.mytab.ui.adapter

import com.ralbetec.android.framework.bav.SelectionAdapter
import com.ralbetec.android.framework.bav.selection.ifs.ISelectionCallback
import com.ralbetec.jalnoren.base.pe.bean.AbsLocalDataUIModel
import kotlinx.coroutines.Dispatchers

/**
 * 下载中心通用选择适配器
 *
 * @param pageName 页面埋点名称
 * @param fromPage 页面来源
 * @param callback 管理回调函数
 * @param reloadData 重新加载数据的回调
 */
class MineSelectionAdapter(
    private val pageName: String,
    private val fromPage: String,
    callback: ISelectionCallback<AbsLocalDataUIModel>,
    private val reloadData: () -> Unit
) : SelectionAdapter<AbsLocalDataUIModel>(0, callback, Dispatchers.Default, emptyList(), emptyList(), null, null, null) {

    companion object
}
