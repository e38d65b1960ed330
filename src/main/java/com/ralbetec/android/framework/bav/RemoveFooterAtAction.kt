/*
 * A no-argument callable that removes the footer at the given index.
 */
package com.ralbetec.android.framework.bav

private class RemoveFooterAtAction(
    private val adapter: BasicDiffAdapter<IVhProxy>,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        adapter.removeFooterAt(index)
    }
}
