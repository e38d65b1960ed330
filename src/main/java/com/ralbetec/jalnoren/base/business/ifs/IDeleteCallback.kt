/*
 * Callback that receives the index and the item removed by a delete.
 */
package com.ralbetec.jalnoren.base.business.ifs

import com.ralbetec.jalnoren.base.pe.bean.AbsLocalDataUIModel

/**
 * Description:删除结果返回回调
 *
 */
fun interface IDeleteCallback<T : AbsLocalDataUIModel> {
    fun onDelete(index: Int, item: T)
}
