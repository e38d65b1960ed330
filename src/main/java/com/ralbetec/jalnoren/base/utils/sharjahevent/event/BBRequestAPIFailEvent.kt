/*
 * Maps API-failure report properties to numbered output labels; when the event is logged,
 * properties with no entry here are skipped.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent.event

import com.ralbetec.jalnoren.base.utils.sharjahevent.interfaces.IEventTranslate

class BBRequestAPIFailEvent:IEventTranslate {

    private val eventName = ""
    //特殊id
    private val specialEventIdList = listOf(
        "BD83738B8_D3C2_BEA2_29ED_87251504482F",
        "P869C04EC_AA38_B71F_1D47_4E0478160261",
        "QBC43E627_45C7_57DC_50BD_8B84EAFCB71E",
        "LEE19ADD8_B181_14AD_B0E9_AA0454659408",
        "VC1A4017D_64B2_22E4_9DF0_65D60B5D388B",
        "CB2621531_AA85_244C_70FD_D2963B213275"
    )


    /**
     * Labels run in order from label_2 to label_9, one per property.
     */
    private val specialParams = mapOf(
        "ApiType" to "label_2",// 接口类型
        "HttpUrl" to "label_3", // 接口地址
        "NetworkType" to "label_4", // 网络连接类型
        "SourceType" to "label_5", // 来源页面类型
        "SourceID" to "label_6", // 来源页面ID
        "TargetIP" to "label_7", // 目标地址IP
        "ErrorCode" to "label_8", // 接口错误码
        "ErrorInfo" to "label_9", // 接口错误说明
    )

    /**
     * Never null, so BaseReporter.logEvent does not skip this event for lack of a map.
     */
    override fun getTranslations(): Map<String,String> {
        return specialParams
    }
}
