/*
 * A no-argument callable that removes every header from the adapter.
 */
package com.ralbetec.android.framework.bav

private class RemoveAllHeadersAction(
    private val adapter: BasicDiffAdapter<IVhProxy>
) : () -> Unit {
    override fun invoke() {
        adapter.clearHeaders()
    }

}
