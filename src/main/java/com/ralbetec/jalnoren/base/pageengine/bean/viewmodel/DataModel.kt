package com.ralbetec.jalnoren.base.pageengine.bean.viewmodel

/**
 * DataCodeFormatUtil fills only one of these three models for each item.
 */
data class DataModel
@JvmOverloads constructor(
    val modelForVideo: ModelForVideo? = null,
    val modelForAudio: ModelForAudio? = null,
    val modelForLiteApp: ModelForLiteApp? = null
)
