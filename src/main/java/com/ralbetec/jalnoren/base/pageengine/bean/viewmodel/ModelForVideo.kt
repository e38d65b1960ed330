/*
 * Read-only video target holding media and album IDs, an album name and an initial play language.
 */
package com.ralbetec.jalnoren.base.pageengine.bean.viewmodel

data class ModelForVideo
    @JvmOverloads constructor(
    val mediaID: Int = 0,
    val albumID: Int = 0,
    val albumName: String? = "",
    val initPlayLang: String = ""
)
