/*
 * Mutable holder for a media item and its album: IDs default to 0, pictures and names to null.
 */
package com.ralbetec.jalnoren.base.pageengine.bean.viewmodel

data class ModelForAudio
@JvmOverloads constructor(
    var mediaID: Int = 0,
    var albumID: Int = 0,
    var mediaPic: String? = null,
    var albumPic: String? = null,
    var mediaName: String? = null,
    var albumName: String? = null
)
