/*
 * A no-argument callable that removes every footer from the adapter.
 */
package com.ralbetec.android.framework.bav

private class RemoveAllFootersAction(
    private val adapter: BasicDiffAdapter<IVhProxy>
) : () -> Unit {
    override fun invoke() {
        adapter.clearFooters()
    }

}
