/*
 * Builds the header row of an area from the style block of the server's area data. It picks the
 * row's view-holder proxy class once, at construction. The educational-topic page name forces its
 * own proxy class; otherwise the title position in the style picks a centered or start-aligned
 * proxy. Clicks on the row do nothing. Identity depends on the area id plus the more-link id, and
 * content depends on title, subtitle, header show and the more flag.
 */
package com.ralbetec.jalnoren.base.pe.business

import android.content.Context
import android.view.View
import com.ralbetec.jalnoren.base.pe.bean.AreaDataBean
import com.ralbetec.jalnoren.base.pe.config.AreaConfig
import com.ralbetec.jalnoren.base.pe.proxy.AreaTitleCenterProxy
import com.ralbetec.jalnoren.base.pe.proxy.AreaTitleStartProxy
import com.ralbetec.jalnoren.base.pe.proxy.EducationTopicTitleProxy

/**
 * 区域标题头业务模型。
 *
 * [BusinessBean] 的子类，展示区域的标题、图标及"更多"入口信息。
 */
class TitleBean(
    areaConfig: AreaConfig,
    title: String,
    cover: String,
    pageName: String,
    private val headerShow: Int,
    private val hasMore: Boolean,
    private val moreTag: String,
    private val id: String
) : BusinessBean(
    areaConfig = areaConfig,
    title = title,
    cover = cover,
    pageName = pageName
) {
    //界面代理
    private val proxyClazz: Class<*> = if (pageName == "教育专题页") {
        // This is an exact string match on pageName, and any other page name takes the titlePoz
        // branch.
        EducationTopicTitleProxy::class.java
    } else {
        // "0" gives a start-aligned title. "1", any other value, or a null styleFieldData gives a
        // centered title.
        when (areaConfig.styleFieldData?.titlePoz) {
            "1" -> AreaTitleCenterProxy::class.java
            "0" -> AreaTitleStartProxy::class.java
            else -> AreaTitleCenterProxy::class.java
        }
    }

    override fun getVhProxyClazz(): Class<*> {
        return proxyClazz
    }

    override fun playSound(context: Context, view: View?, pageName: String?) {
        //点击不上报
    }

    override fun resolveSpanPair(): Pair<Boolean, Int> {
        return Pair(false, 0)
    }

    /**
     * 标题头显示配置。
     */
    fun getHeaderShow2(): Int = headerShow

    /**
     * 业务身份：同一区域（areaId）且跳转 ID 相同时视为同一条目。
     */
    override fun areItemsTheSame(other: Any): Boolean {
        // Comparing areaId keeps the headers of two areas apart even when they share the same
        // headerMoreId.
        return other is TitleBean && areaConfig.areaId == other.areaConfig.areaId && id == other.id
    }

    /**
     * 内容相等：标题 / 副标题 / 头部显示开关 / 是否有更多入口均相同。
     */
    override fun areContentsTheSame(other: Any): Boolean {
        // moreTag, cover and id are not compared, so a change to only those fields counts as
        // unchanged content.
        return other is TitleBean && title == other.title &&
                subtitle == other.subtitle &&
                headerShow == other.headerShow &&
                hasMore == other.hasMore
    }

    companion object {
        /**
         * 从区域数据构建标题行实例。
         * 读取 area.style 中的标题文案、图标、显示开关及更多跳转信息。
         *
         * @param areaConfig 关联的区域配置
         * @param area       服务端返回的区域数据（含 style 字段）
         * @param pageName   页面名称
         */
        fun fromArea(
            areaConfig: AreaConfig,
            area: AreaDataBean,
            pageName: String
        ): TitleBean {
            val headerTitle = area.style.headerTitle
            val headerIco = area.style.headerIco
            val headerShow = area.style.headerShow
            // Only the value 1 turns the more entry on; 0 or any other number leaves it off.
            val headerMore = if (area.style.headerMore == 1) true else false
            val headerMoreTag = area.style.headerMoreTag
            val headerMoreId = area.style.headerMoreId
            return TitleBean(
                areaConfig = areaConfig,
                title = headerTitle,
                cover = headerIco,
                pageName = pageName,
                headerShow = headerShow,
                hasMore = headerMore,
                moreTag = headerMoreTag,
                id = headerMoreId
            )
        }
    }
}
