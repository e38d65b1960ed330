/*
 * A no-argument callable that removes the given header proxy from the adapter.
 */
package com.ralbetec.android.framework.bav

private class RemoveHeaderAction(
    private val adapter: BasicDiffAdapter<IVhProxy>,
    private val vhProxy: IWidgetVhProxy
) : () -> Unit {
    override fun invoke() {
        adapter.removeHeader(vhProxy)
    }
}
