/*
 * Turns a style bean into a layout and margin flags, or returns null when no layout is set.
 */
package com.ralbetec.jalnoren.base.pe.bean

data class AreaStyleConfigBean(
    val rollType:Int,
    val layout:String,
    val isShowAreaTopMargin:Boolean,
    val isShowAreaBottomMargin:Boolean
) {

    companion object {
        fun fromStyle(bean: StyleBean?):AreaStyleConfigBean?{
            if(bean==null || bean.layout.isNullOrEmpty()){
                return null
            }

            return AreaStyleConfigBean(
                bean.rollType,
                bean.layout?: "",
                "0" == bean.fieldData?.noTopMargin?:"0",
                "0" == bean.fieldData?.noBottomMargin?:"0"
            )
        }
    }
}
