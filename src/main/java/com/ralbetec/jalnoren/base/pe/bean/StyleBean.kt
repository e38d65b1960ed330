/*
 * Builds a display-style record for a content area from a StyleResponse, covering header settings,
 * roll type, layout, read count and nested field data.
 */
package com.ralbetec.jalnoren.base.pe.bean

import com.ralbetec.jalnoren.base.network.response.StyleResponse

data class StyleBean(
    val areaStyleId: Int,
    val headerShow: Int,
    val headerTitle: String,
    val headerIco: String,
    val headerMore: Int,
    val headerMoreTag: String,
    val headerMoreId: String,
    val rollType: Int,
    val layout: String,
    val readCount: Int,
    val fieldData: StyleFieldDataBean
) : IBean() {

    companion object {

        /**
         * Never returns null. A null response or null field becomes 0 for numbers and an empty
         * string for text. Field data goes to StyleFieldDataBean.createFromResponse, which may
         * receive null.
         */
        fun fromStyleResponse(styleResponse: StyleResponse?): StyleBean {
            return StyleBean(
                styleResponse?.areaStyleId ?: 0,
                styleResponse?.headerShow ?: 0,
                styleResponse?.headerTitle ?: "",
                styleResponse?.headerIco ?: "",
                styleResponse?.headerMore ?: 0,
                styleResponse?.headerMoreTag ?: "",
                styleResponse?.headerMoreId ?: "",
                styleResponse?.rollType ?: 0,
                styleResponse?.layout ?: "",
                styleResponse?.readCount ?: 0,
                StyleFieldDataBean.createFromResponse(styleResponse?.fieldData)
            )
        }
    }
}
