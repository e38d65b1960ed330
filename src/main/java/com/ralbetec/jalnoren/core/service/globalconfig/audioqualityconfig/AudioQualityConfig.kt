/*
 * Model with a nullable list of quality options; each option, itself a BaseModel, holds a VIP
 * flag, a title, a quality value and a lossless flag.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.audioqualityconfig

import com.ralbetec.android.mvp.BaseModel

class AudioQualityConfig : BaseModel() {

    var qualityConfig: List<QualityConfigBean>? = null


    class QualityConfigBean(
        var isVip: Boolean = false, //是否需要会员
        var title: String?=null,
        var quality: Int? = null, // 音乐音质
        var isLossless: Boolean = false //是否是无损音质
    ) : BaseModel() {

    }
}
