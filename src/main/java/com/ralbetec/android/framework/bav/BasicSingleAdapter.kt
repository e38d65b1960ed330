/*
 * Adapter without diffing: setNewData swaps the wrapped item list and redraws every row.
 */
package com.ralbetec.android.framework.bav

open class BasicSingleAdapter<T : IVhProxy>(
    headers: List<IWidgetVhProxy> = AbsAdapter.GlobalConfig.headers,
    footers: List<IWidgetVhProxy> = AbsAdapter.GlobalConfig.footers,
    callback: ((Any?, Any?, Any?) -> Unit)? = null
) : AbsAdapter<T>(headers, footers, callback) {

    fun setNewData(list: List<T>) {
        wrapperList.realList = list
        notifyDataSetChanged()
    }

}
