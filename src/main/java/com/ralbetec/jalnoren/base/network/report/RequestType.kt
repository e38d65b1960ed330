/*
 * Sealed set of request kinds used by the reporting code. Each subclass fixes its own identifier
 * strings, display name and category, and only the url comes from the caller; a null tip becomes
 * an empty url.
 */
package com.ralbetec.jalnoren.base.network.report

/**
 * id is null for RecommendAPI and VideoInfoApi, while url is never null.
 */
sealed class RequestType constructor(
    val id: String?, val module: String?, val code: String?, val name: String?, val kind: String?, val url: String
) {
    /**全局配置接口*/
    class GlobalConfigApi constructor(tip: String?) : RequestType(
        "OC33CAE4D_D81F_D3A5_F174_6A2DE9C37AD1", "SB8844F7E_4028_5AA9_3591_35BCA9DC2101", "P869C04EC_AA38_B71F_1D47_4E0478160261", "全局接口", "接口", tip ?: ""
    )

    /*VideoInfoApi*/
    class VideoInfoApi(tip: String?, val extra: String?) : RequestType(
        null,
        "RCF5D1DBE_D8F6_D7E5_2C0D_EB2C2DA4FC19", "VC1A4017D_64B2_22E4_9DF0_65D60B5D388B", "请求视频地址", "视频", tip ?: ""
    )

    /**首页接口*/
    class RecommendAPI constructor(tip: String?) : RequestType(
        null, "G8A81B455_4AAE_6EFD_EB8C_BD39715A39D7", "BD83738B8_D3C2_BEA2_29ED_87251504482F", "首页接口", "接口", tip ?: ""
    )

    /*VideoPlayApi*/
    class VideoPlayApi(tip: String?, val extra: String?) : RequestType(
        "C6E754022_4AF5_A03F_D6A7_7548AFCC09BB", "BDE3DB0DA_9E30_5938_5036_E80394CD46D6", "CB2621531_AA85_244C_70FD_D2963B213275", "视频播放", "视频", tip ?: ""
    )

    companion object
}
