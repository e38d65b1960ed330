/*
 * A no-argument callable that removes the header at the given index.
 */
package com.ralbetec.android.framework.bav

private class RemoveHeaderAtAction(
    private val adapter: BasicDiffAdapter<IVhProxy>,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        adapter.removeHeaderAt(index)
    }
}
