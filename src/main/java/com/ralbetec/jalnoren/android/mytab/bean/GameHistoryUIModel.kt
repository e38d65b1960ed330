/*
 * Wraps a LiteAppBean as a list item drawn by HistoryPackageGameProxy and exposes its nullable
 * fields as non-null strings. The companion create derives both flags from a PriceInfoBean and
 * builds the PackageInfoBean. The two comparison overrides decide identity from ids and languages,
 * and decide content equality from display fields, position and flags.
 */
package com.ralbetec.jalnoren.android.mytab.bean

import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean
import com.ralbetec.jalnoren.android.mytab.ui.vhproxy.HistoryPackageGameProxy
import com.ralbetec.jalnoren.base.pe.bean.MemberLocalUIModel
import com.ralbetec.jalnoren.base.pe.bean.PackageInfoBean
import com.ralbetec.jalnoren.base.pe.bean.PriceInfoBean
import com.ralbetec.jalnoren.base.pe.business.PackageGameBean

class GameHistoryUIModel(
    private val liteAppBean: LiteAppBean,
    private val position: Int,
    private val tag: String,
    val packageInfoBean: PackageInfoBean,
    memberEnabled: Boolean,
    trialEnabled: Boolean,
) : MemberLocalUIModel(memberEnabled, trialEnabled) {
    override fun getVhProxyClazz(): Class<*> = HistoryPackageGameProxy::class.java

    /**
     * The span is fixed at 12, while the video item models in this package use 20.
     */
    override val spanSize: Int
        get() = 12

    /**
     * Identity is the app id plus both language fields, so one app in two languages gives two
     * distinct items. Null fields are read as "", so null and empty compare equal.
     */
    override fun areItemsTheSame(other: Any): Boolean =
        other is GameHistoryUIModel
            && liteAppId == other.liteAppId
            && lang == other.lang
            && specifyLang == other.specifyLang

    /**
     * Position is included, so an item that moves counts as changed. The raw liteAppBean.lang is
     * compared alongside the normalized lang, and there null and "" differ.
     */
    override fun areContentsTheSame(other: Any): Boolean =
        other is GameHistoryUIModel
            && liteAppIcon == other.liteAppIcon
            && liteAppId == other.liteAppId
            && originAppName == other.originAppName
            && lang == other.lang
            && liteAppBean.lang == other.liteAppBean.lang
            && specifyLang == other.specifyLang
            && position == other.position
            && memberEnabled == other.memberEnabled
            && trialEnabled == other.trialEnabled

    /**
     * Each getter reads the bean on every access, so it reflects later changes to that bean.
     */
    val liteAppId: String
        get() = liteAppBean.liteAppId ?: ""

    val lang: String
        get() = liteAppBean.lang ?: ""

    val liteAppIcon: String
        get() = liteAppBean.liteAppIcon ?: ""

    val specifyLang: String
        get() = liteAppBean.specifyLang ?: ""

    val originAppName: String
        get() = liteAppBean.originAppName ?: ""

    override fun toString(): String {
        return "GameHistoryUIModel(data=$liteAppBean)"
    }

    companion object {
        fun create(
            liteAppBean: LiteAppBean,
            bean: PriceInfoBean?,
            position: Int,
            tag: String
        ): GameHistoryUIModel {
            // memberEnabled comes from isFreePrice and trialEnabled from isVipPrice, and both go
            // to the MemberLocalUIModel constructor in that order.
            val memberEnabled = PackageGameBean.isFreePrice(bean)
            val trialEnabled =
                PackageGameBean.isVipPrice(bean)
            val packageInfoBean = PackageInfoBean.fromLiteAppBean(liteAppBean)
            return GameHistoryUIModel(
                liteAppBean,
                position,
                tag,
                packageInfoBean,
                memberEnabled,
                trialEnabled
            )
        }
    }
}
