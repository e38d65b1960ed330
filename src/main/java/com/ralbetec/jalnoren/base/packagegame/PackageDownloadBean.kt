/*
 * Records one package game's download so it can be stored through DBSupport and tracked while it
 * runs. Two factory functions build a fresh record from a GameInfoBean or a LiteAppBean, replacing
 * null strings with empty ones and starting at zero progress with the current time as the watch
 * timestamp. After creation, mutable fields such as downloadState, progress and the MD5 values
 * change in place. Equality and hashing use only immutable identity fields, so a record still
 * matches itself in sets and maps as its download advances.
 */
package com.ralbetec.jalnoren.base.packagegame

import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean
import com.ralbetec.android.db.crud.DBSupport
import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean

/**
 * Description:定制包游戏下载bean
 */
data class PackageDownloadBean(
    val gameId: String,//定制包游戏id
    val packageIdent: String,//定制包游戏标识
    var packageDesc: String,//定制包游戏描述
    var packageTitle: String,//定制包游戏名称
    var picUrl: String,//定制包游戏icon
    var loadingBgUrl: String,//定制包背景
    var loadingSlogan: String,//定制包标语
    val language: String,//定制包语言
    val specifyLang: String,//定制包地方语言
    val packageScence: String,//定制包场景
    var isVip: Boolean,//是否是免广VIP
    var isFreeLimit: Boolean,//是否是免费限时游戏
    val clientTag: String,//客户端标识
    var subPackageMD5: String,//分包（资源包）MD5
    var subSoundMD5: String,//语言包MD5
    var verId: Int,//版本号
    var downloadState: Int,//下载状态
    var isFromWifiResume: Boolean = false,//标记当前进度是否是自动继续下载
    var progress: Int,//当前已下载百分比
    val watchTimestamp: Long//观察的创建时间
) : DBSupport() {

    companion object {

        /**
         * Substituted for null source strings in both factories, because the matching constructor
         * fields are non-null.
         */
        const val DEFAULT_EMPTY = ""

        /**
         * 转换定制包
         */
        fun fromGameInfoBean(gameInfoBean: GameInfoBean<*>): PackageDownloadBean {
            // Maps ident to packageIdent and scene to packageScence, while gameId comes straight
            // from id with no fallback; MD5 fields start empty, verId is fixed at 100000 and
            // downloadState at 5.
            return PackageDownloadBean(
                gameInfoBean.id,
                gameInfoBean.ident ?: DEFAULT_EMPTY,
                gameInfoBean.packageDesc ?: DEFAULT_EMPTY,
                gameInfoBean.packageTitle ?: DEFAULT_EMPTY,
                gameInfoBean.picUrl ?: DEFAULT_EMPTY,
                gameInfoBean.loadingBgUrl ?: DEFAULT_EMPTY,
                gameInfoBean.loadingSlogan ?: DEFAULT_EMPTY,
                gameInfoBean.language ?: DEFAULT_EMPTY,
                gameInfoBean.specifyLang ?: DEFAULT_EMPTY,
                gameInfoBean.scene ?: DEFAULT_EMPTY,
                gameInfoBean.isVip,
                gameInfoBean.isFreeLimit,
                gameInfoBean.clientTag ?: DEFAULT_EMPTY,
                DEFAULT_EMPTY,
                DEFAULT_EMPTY,
                100000,
                5,
                false,
                0,
                System.currentTimeMillis()
            )
        }

        /**
         * 转换联运包游戏下载
         */
        fun fromLiteAppBean(liteAppBean: LiteAppBean): PackageDownloadBean {
            // Uses originAppId as gameId, originAppName as packageTitle and liteAppIcon as picUrl;
            // other defaults match fromGameInfoBean except downloadState, which starts at 1
            // instead of 5.
            return PackageDownloadBean(
                liteAppBean.originAppId ?: DEFAULT_EMPTY,
                liteAppBean.packageIdent ?: DEFAULT_EMPTY,
                liteAppBean.description ?: DEFAULT_EMPTY,
                liteAppBean.originAppName ?: DEFAULT_EMPTY,
                liteAppBean.liteAppIcon ?: DEFAULT_EMPTY,
                liteAppBean.loadingBgUrl ?: DEFAULT_EMPTY,
                liteAppBean.loadingSlogan ?: DEFAULT_EMPTY,
                liteAppBean.lang ?: DEFAULT_EMPTY,
                liteAppBean.specifyLang ?: DEFAULT_EMPTY,
                liteAppBean.getPackageScene() ?: DEFAULT_EMPTY,
                liteAppBean.isVip,
                liteAppBean.isLimitFree,
                liteAppBean.clientTag ?: DEFAULT_EMPTY,
                DEFAULT_EMPTY,
                DEFAULT_EMPTY,
                100000,
                1,
                false,
                0,
                System.currentTimeMillis()
            )
        }

    }

    /**
     * Identity is packageIdent, gameId and specifyLang only, so two beans for the same game and
     * dialect at progress 10 and 90 compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PackageDownloadBean
        return packageIdent == other.packageIdent &&
                gameId == other.gameId &&
                specifyLang == other.specifyLang
    }

    /**
     * Hashes only gameId and specifyLang, a subset of the equals fields, so equal beans share a
     * hash and beans differing only in packageIdent merely collide.
     */
    override fun hashCode(): Int {
        return GameUniqueQueryHelper.concatUniqueKeyByPackageId(gameId, specifyLang).hashCode()
    }

    override fun toString(): String {
        return "PackageDownloadBean(packageTitle='$packageTitle', gameId='$gameId', picUrl='$picUrl', " +
                "language='$language', specifyLang='$specifyLang', downloadState=$downloadState, progress=$progress)"
    }

}
