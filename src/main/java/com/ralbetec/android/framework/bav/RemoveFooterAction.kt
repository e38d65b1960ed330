/*
 * A no-argument callable that removes the given footer proxy from the adapter.
 */
package com.ralbetec.android.framework.bav

private class RemoveFooterAction(
    private val adapter: BasicDiffAdapter<IVhProxy>,
    private val vhProxy: IWidgetVhProxy
) : () -> Unit {
    override fun invoke() {
        adapter.removeFooter(vhProxy)
    }
}
