/*
 * Maps API-success report properties to numbered output labels, sharing its first five keys and
 * labels with the failure event.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent.event

import com.ralbetec.jalnoren.base.utils.sharjahevent.interfaces.IEventTranslate

class BBRequestAPISuccessEvent:IEventTranslate {

    private val eventName = ""
    //特殊id
    private val specialEventIdList = listOf(
        "G8A81B455_4AAE_6EFD_EB8C_BD39715A39D7",
        "SB8844F7E_4028_5AA9_3591_35BCA9DC2101",
        "W9CB18ECB_8CBF_D9F8_F8EF_5139061778E6",
        "EC597E2A4_BD4B_45BF_2BCB_AEBCAB346911",
        "RCF5D1DBE_D8F6_D7E5_2C0D_EB2C2DA4FC19",
        "BDE3DB0DA_9E30_5938_5036_E80394CD46D6"
    )


    /**
     * TookMs takes label_7, the label TargetIP uses in the failure map.
     */
    private val specialParams = mapOf(
        "ApiType" to "label_2",// 接口类型
        "HttpUrl" to "label_3", // 接口地址
        "NetworkType" to "label_4", // 网络连接类型
        "SourceType" to "label_5", // 来源页面类型
        "SourceID" to "label_6", // 来源页面ID
        "TookMs" to "label_7", // 请求耗时
    )

    /**
     * Returns the same non-null map on every call.
     */
    override fun getTranslations(): Map<String,String> {
        return specialParams
    }
}
