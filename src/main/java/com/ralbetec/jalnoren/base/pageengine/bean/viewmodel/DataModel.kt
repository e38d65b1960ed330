package com.ralbetec.jalnoren.base.pageengine.bean.viewmodel

/**
 * DataCodeFormatUtil fills only one of these three models for each item; a column list's album
 * rows carry the album they show.
 */
data class DataModel
@JvmOverloads constructor(
    val modelForVideo: ModelForVideo? = null,
    val modelForAudio: ModelForAudio? = null,
    val modelForLiteApp: ModelForLiteApp? = null,
    val album: com.ralbetec.jalnoren.base.pageengine.bean.model.AlbumModel? = null
)
