/*
 * Builds one uniform PackageInfoBean from the package records of six different sources, so later
 * code can handle any of them through one type. Each companion factory passes the source's fields
 * to the constructor by position and turns every null into an empty string, so all ten fields are
 * always non-null. Because the arguments are positional and all are strings, their order in each
 * factory must match the constructor's.
 */
package com.ralbetec.jalnoren.base.pe.bean

import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean
import com.ralbetec.android.gameengine.base.packagemanager.bean.ServiceGameInfoBean
import com.ralbetec.jalnoren.base.packagegame.PackageDownloadBean
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean

/**
 * The ten fields are all strings in a fixed order that every factory below depends on, so
 * reordering or inserting a parameter would silently shift values between fields. packageId is the
 * only var, and as a data class property it takes part in equals, hashCode and copy, so changing
 * it changes the bean's identity while it sits in a hashed collection.
 */
data class PackageInfoBean(
    var packageId: String,
    val packageIdent: String,
    val verticalDefaultUrl: String,
    val horizontalDefaultUrl: String,
    val appIconDefaultUrl: String,
    val title: String,
    val lang: String,
    val specifyLang: String,
    val packageScene: String,
    val description: String
) : IBean() {
    companion object {
        /**
         * liteAppIcon fills the vertical image slot and appIconDefaultUrl is left empty. The scene
         * comes from a getter call rather than a property, and a null from that call also becomes
         * an empty string.
         */
        fun fromLiteAppBean(history: LiteAppBean) = PackageInfoBean(
            history.originAppId ?: "",//originAppId对应packageId
            history.packageIdent ?: "",//packageIdent对应packageIdent
            history.liteAppIcon ?: "",//liteAppIcon对应verticalDefaultUrl
            history.loadingBgUrl ?:"", //loadingBgUrl对应horizontalDefaultUrl
            "",//appIconDefaultUrl 空
            history.originAppName ?: "",//originAppName对应title
            history.lang ?: "",//lang对应lang
            history.specifyLang ?: "",//specifyLang对应specifyLang
            history.getPackageScene() ?: "",//packageScene对应packageScene
            history.loadingSlogan ?: "",//loadingSlogan对应description
        )

        /**
         * GameInfoBean is taken with a star projection because only its fields, never its type
         * argument, are read. picUrl fills the vertical image slot, and appIconDefaultUrl stays
         * empty, as in the lite-app and download conversions.
         */
        fun fromGameInfoBean(gameInfoBean: GameInfoBean<*>) = PackageInfoBean(
            gameInfoBean.id ?: "",//id对应packageId
            gameInfoBean.ident ?: "",//ident对应packageIdent
            gameInfoBean.picUrl ?: "",//picUrl对应verticalDefaultUrl
            gameInfoBean.loadingBgUrl ?: "",//loadingBgUrl对应horizontalDefaultUrl
            "",//appIconDefaultUrl 空
            gameInfoBean.packageTitle ?: "",//packageTitle对应title
            gameInfoBean.language ?: "",//language对应lang
            gameInfoBean.specifyLang ?: "",//specifyLang对应specifyLang
            gameInfoBean.scene ?: "",//scene对应packageScene
            gameInfoBean.loadingSlogan ?: ""//loadingSlogan对应description
        )

        /**
         * This factory and the two field-data factories below are the ones that fill
         * appIconDefaultUrl from their source. Here the source names match the target fields one
         * to one, except packageScence, which feeds packageScene.
         */
        fun fromServiceGameInfoBean(serviceGameInfo: ServiceGameInfoBean) = PackageInfoBean(
            serviceGameInfo.packageID ?: "",//packageID对应packageId
            serviceGameInfo.packageIdent ?: "",//packageIdent对应packageIdent
            serviceGameInfo.verticalDefaultUrl ?: "",//verticalDefaultUrl对应verticalDefaultUrl
            serviceGameInfo.horizontalDefaultUrl ?: "",//horizontalDefaultUrl对应horizontalDefaultUrl
            serviceGameInfo.appIconDefaultUrl ?: "",//appIconDefaultUrl对应appIconDefaultUrl
            serviceGameInfo.packageTitle ?: "",//packageTitle对应title
            serviceGameInfo.lang ?: "",//lang对应lang
            serviceGameInfo.specifyLang ?: "",//specifyLang对应specifyLang
            serviceGameInfo.packageScence ?: "",//packageScence对应packageScene
            serviceGameInfo.loadingSlogan ?: "" //loadingSlogan对应description
        )

        /**
         * Mapping matches fromGameInfoBean, with gameId used as packageId and packageScence as the
         * scene; appIconDefaultUrl stays empty.
         */
        fun fromPackageDownloadBean(packageDownloadBean: PackageDownloadBean) = PackageInfoBean(
            packageDownloadBean.gameId ?: "",//gameId对应packageId
            packageDownloadBean.packageIdent ?: "",//packageIdent对应packageIdent
            packageDownloadBean.picUrl ?: "",//picUrl对应verticalDefaultUrl
            packageDownloadBean.loadingBgUrl ?: "",//loadingBgUrl对应horizontalDefaultUrl
            "",//appIconDefaultUrl 空
            packageDownloadBean.packageTitle ?: "",//packageTitle对应title
            packageDownloadBean.language ?: "",//language对应lang
            packageDownloadBean.specifyLang ?: "",//specifyLang对应specifyLang
            packageDownloadBean.packageScence ?: "",//packageScence对应packageScene
            packageDownloadBean.loadingSlogan ?: "" //loadingSlogan对应description
        )

        /**
         * Accepts a null bean: each safe call then yields null and the elvis turns it into an
         * empty string, so a null input gives a bean whose ten fields are all empty. specifyLang
         * is read from initPlayLang, and description from packageDescription.
         */
        fun fromMainFieldDataBean(bean: MainFieldDataBean?) = PackageInfoBean(
            bean?.packageID ?: "",//packageID对应packageId
            bean?.packageIdent ?: "",//packageIdent对应packageIdent
            bean?.verticalDefaultUrl ?: "",//verticalDefaultUrl对应verticalDefaultUrl
            bean?.horizontalDefaultUrl ?: "",//horizontalDefaultUrl对应horizontalDefaultUrl
            bean?.appIconDefaultUrl ?: "",//appIconDefaultUrl对应appIconDefaultUrl
            bean?.title ?: "",//title对应title
            bean?.lang ?: "",//lang对应lang
            bean?.initPlayLang ?: "",//initPlayLang对应specifyLang
            bean?.packageScene ?: "",//packageScene对应packageScene
            bean?.packageDescription ?: "" //description对应description
        )

        /**
         * Null handling matches fromMainFieldDataBean, so a null bean again gives ten empty
         * fields; this source names its fields packageId and description.
         */
        fun fromBusinessFieldDataBean(bean: BusinessFieldDataBean?) = PackageInfoBean(
            bean?.packageId ?: "",//packageId对应packageId
            bean?.packageIdent ?: "",//packageIdent对应packageIdent
            bean?.verticalDefaultUrl ?: "",//verticalDefaultUrl对应verticalDefaultUrl
            bean?.horizontalDefaultUrl ?: "",//horizontalDefaultUrl对应horizontalDefaultUrl
            bean?.appIconDefaultUrl ?: "",//appIconDefaultUrl对应appIconDefaultUrl
            bean?.title ?: "",//title对应title
            bean?.lang ?: "",//lang对应lang
            bean?.initPlayLang ?: "",//initPlayLang对应specifyLang
            bean?.packageScene ?: "",//packageScene对应packageScene
            bean?.description ?: "" //description对应description
        )
    }
}
