/*
 * The item used for a subject page header. It carries image and color settings from the area
 * style, is always silent, and diffs by area id and by text. The view-holder proxy is chosen once
 * from the page name at construction.
 */
package com.ralbetec.jalnoren.base.pe.business

import android.content.Context
import android.view.View
import com.ralbetec.jalnoren.base.pe.bean.AreaDataBean
import com.ralbetec.jalnoren.base.pe.config.AreaConfig
import com.ralbetec.jalnoren.base.pe.proxy.SubjectDetailHeaderProxy
import com.ralbetec.jalnoren.base.pe.proxy.UnSupportProxy

/**
 *
 * Description 专题头部统一走这个 bean
 *
 */
class HeaderBean(
    areaConfig: AreaConfig,
    title: String,
    pageName: String,
    val backImgUrl: String,
    val topBgImgUrl: String,
    val titleColor: String,
    private val bottomBackcolor: String
) : BusinessBean(areaConfig, title, "", pageName = pageName) {
    /**
     * 头部层级，头部转换器设为 1
     */
    var headerLevel: Int = 0

    /**
     * Fixed at construction. A later change to pageName, such as through applyPageName, does not
     * switch the proxy.
     */
    private val vhProxyClazz: Class<*> =
        if (this.pageName == "主题页") SubjectDetailHeaderProxy::class.java else UnSupportProxy::class.java

    override fun playSound(context: Context, v: View?, sound: String?) {

    }

    /**
     * Also keeps the base playSound path silent for any caller that checks this flag.
     */
    override fun isSoundEnabled(): Boolean {
        return false
    }

    /**
     * A false flag sends spanSize to getDefaultSpanSize, 60 unless a subclass changes it. The 0 is
     * never used.
     */
    override fun resolveSpanPair(): Pair<Boolean, Int> {
        return Pair(false, 0)
    }

    /**
     * Two headers are the same item when they share an areaId, whatever their text.
     */
    override fun areItemsTheSame(other: Any): Boolean {
        return other is HeaderBean && areaConfig.areaId == other.areaConfig.areaId
    }

    /**
     * Only title and subtitle are compared, so image or color changes alone do not count as a
     * content change.
     */
    override fun areContentsTheSame(other: Any): Boolean {
        return other is HeaderBean && title == other.title && subtitle == other.subtitle
    }

    override fun getVhProxyClazz(): Class<*> {
        return vhProxyClazz
    }

    companion object {
        /**
         * Missing style fields fall back to empty image URLs and fixed default title and bottom
         * colors.
         */
        fun fromArea(area: AreaDataBean, areaConfig: AreaConfig, pageName: String): HeaderBean {
            return HeaderBean(
                areaConfig = areaConfig,
                title = area.style.headerTitle,
                pageName = pageName,
                backImgUrl = areaConfig.styleFieldData?.backBtnImgUrl ?: "",
                topBgImgUrl = areaConfig.styleFieldData?.topBgImgUrl ?: "",
                titleColor = areaConfig.styleFieldData?.titleColor ?: "#FFFFFF",
                bottomBackcolor = areaConfig.styleFieldData?.bottomBackcolor ?: "#4CB7FE"
            )
        }
    }
}
