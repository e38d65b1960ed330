/*
 * A no-argument callable that inserts the given footer at the given index in the adapter.
 */
package com.ralbetec.android.framework.bav

private class AddFooterAction(
    private val adapter: BasicDiffAdapter<IVhProxy>,
    private val vhProxy: IWidgetVhProxy,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        adapter.insertFooter(vhProxy, index)
    }

}
