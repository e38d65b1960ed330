/*
 * A no-argument callable that inserts the given header at the given index in the adapter.
 */
package com.ralbetec.android.framework.bav

private class AddHeaderAction(
    private val adapter: BasicDiffAdapter<IVhProxy>,
    private val vhProxy: IWidgetVhProxy,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        adapter.insertHeader(vhProxy, index)
    }

}
