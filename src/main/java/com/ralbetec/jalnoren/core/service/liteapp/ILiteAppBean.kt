package com.ralbetec.jalnoren.core.service.liteapp

/**
 * A lite app as the opening path reads it (LiteAppOpenHelper copies it into the business
 * LiteAppBean). Each source bean gives the identity fields; the rest fall back to the defaults here.
 */
interface ILiteAppBean {
    val liteAppId: String?
    val liteAppName: String?
    val liteAppIcon: String?
    val liteAppOrientation: String?
    val liteAppDesc: String?
    val liteAppVersion: String?
    val liteAppUrl: String?
    val liteAppReportId: String?

    /** 1 own lite app, 2 plugin, 3 package game (LiteAppBean.TYPE_*). */
    val type: Int
    val isVip: Boolean
    val isLimitFree: Boolean

    val courseId: String? get() = ""
    val completeVideos: List<String>? get() = null
    val packageIdent: String? get() = ""
    val originAppId: String? get() = ""
    val originAppName: String? get() = ""
    val loadingSlogan: String? get() = ""
    val loadingBgUrl: String? get() = ""
    val verticalDefaultUrl: String? get() = ""
    val lang: String? get() = ""
    val clientTag: String? get() = ""

    fun getSubtitle(): String? = ""

    fun getPackageScene(): String? = ""

    fun isOfflineApp(): Boolean = false

    /** A package game is the lite-app type 3. */
    fun isPackageLiteApp(): Boolean = type == 3
}
