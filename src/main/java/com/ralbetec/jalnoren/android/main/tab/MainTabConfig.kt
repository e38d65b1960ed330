/*
 * Holds one main tab's setup: its column bean, tab code, remote icon URLs, bundled SVGA name, icon
 * resource ids, click sound and enabled flag. Each remote icon field defaults to the matching
 * column value, or to an empty string when that value is null. Callers may still pass null
 * explicitly, and toString prints only the code and URLs.
 */
package com.ralbetec.jalnoren.android.main.tab

import com.opensource.svgaplayer.SVGACache
import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.core.service.globalconfig.column.ColumnConfigBean

data class MainTabConfig(
    val column: ColumnConfigBean,
    val tabCode: String,
    val remoteSelectIconSvga: String? = column.columnSelectDynamicIcon ?: "",
    val remoteSelectIconPng: String? = column.columSelectIcon ?: "",
    val remoteUnselectIconPng: String? = column.columUnSelectIcon ?: "",
    val defaultSelectIconSvga: String,
    val selectIconRes: Int,
    val unselectIconRes: Int,
    val clickMp3ResName: String = "",
    val enabled: Boolean = false
)
{
    /**
     * Prints only tabCode and the icon URLs; column, the bundled icons and the other fields are left
     * out.
     */
    override fun toString(): String {
        return "MainTabConfig(tabCode='$tabCode', remoteSelectIconSvga='$remoteSelectIconSvga', remoteSelectIconPng='$remoteSelectIconPng', remoteUnselectIconPng='$remoteUnselectIconPng')"
    }

    companion object{
        /**
         * Returns false when the column has no dynamic icon URL. Otherwise it builds an SVGA cache
         * key from the URL and returns whether that key is cached, logging the URL, key and
         * result.
         */
        fun isDynamicIconCached(bean: ColumnConfigBean) = bean.columnSelectDynamicIcon?.let { url ->
            SVGACache.let { cache ->
                val cacheKey = cache.buildCacheKey(url)
                return@let cache.isCached(cacheKey).also { cached ->
                    L.d("fun_dialog_manage", "[tab引导] ${bean.columnName} 是否已缓存 = $cached, url > $url ,cacheKey = $cacheKey")
                }
            }
        } ?: false
    }
}
