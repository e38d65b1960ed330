/*
 * Contract for a view that plays dynamic images. It reports which paths and wrapped drawables it
 * handles, loads by path or DyImgData with a result callback, and releases resources on reset.
 */
package com.jalnoren.android.magicimageview

import com.jalnoren.android.magicimageview.drawable.MIVWrapDrawable

interface IMagicDyView : IMagicDyViewAnimation {

    val shouldSupport: () -> Boolean

    fun setUsedInRecyclerView(isUsedInRecyclerView: Boolean)

    fun setVisible(b: Boolean)

    fun setWrapDrawable(mWrapDrawable: MIVWrapDrawable)

    fun supportsDrawable(drawable: MIVWrapDrawable): Boolean

    fun supportsPath(path: String?): Boolean

    fun loadWithData(
        data: DyImgData?,
        listener: MagicDyViewLoadCallback? = null,
    )

    fun loadFromPath(path: String?, listener: MagicDyViewLoadCallback? = null)

    /**
     * 重置，释放资源
     */
    fun reset()

    /**
     * PagMagicDyView stores each requested path under this key.
     */
    companion object {
        // View tag 的 key，用于保存加载的路径
        val tagKey: Int = -671018015
    }
}
