/*
 * Carries one String value, bilingualMediaAlbumIDList, as a BaseModel that can also be
 * Java-serialized.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.bilingualmediaalbumconfig

import com.ralbetec.android.mvp.BaseModel
import java.io.Serializable

data class BilingualMediaAlbumConfig(val bilingualMediaAlbumIDList: String) : BaseModel(),
    Serializable
