package com.ralbetec.jalnoren.base.pe.converter

import com.ralbetec.jalnoren.base.pe.bean.AreaDataBean
import com.ralbetec.jalnoren.base.pe.bean.AreaStyleConfigBean
import com.ralbetec.jalnoren.base.pe.bean.DataBean
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.business.NestBean
import com.ralbetec.jalnoren.base.pe.business.TitleBean
import com.ralbetec.jalnoren.base.pe.config.AreaConfig
import com.ralbetec.jalnoren.base.pe.converter.ifs.IDataConverter

/**
 * 运营位转换器基类：一个运营位 -> 标题行 + 各数据项
 *
 * Subclasses decide which data codes become items ([convertData]) and which layouts they accept
 * ([matchesLayout]). Banner modules (Common_MainScene, MixedThreeParagraphs, NegativeScreen) are
 * wrapped in one [NestBean] so that their items scroll together.
 */
abstract class BaseAreaConverter(private val styleConfig: AreaStyleConfigBean) : IDataConverter {

    /** 运营位样式，如 "1*4" */
    protected val layout: String = styleConfig.layout

    /** 样式类型：布局中 "*" 之后的列数，"1*4" 为 "4"，"1*3" 为 "3" */
    protected val styleType: String = layout.substringAfter("*", "")

    /**
     * 数据项转换，返回 [BusinessBean]（或其列表），不支持的数据返回 null
     */
    abstract suspend fun convertData(bean: DataBean, config: AreaConfig, index: Int): Any?

    /**
     * 是否支持该运营位的布局，默认全部支持
     */
    open fun matchesLayout(bean: AreaDataBean): Boolean = true

    /**
     * 每行数量，默认取样式类型中的列数
     */
    open fun getSpanCount(): Int = styleType.toIntOrNull() ?: 1

    /**
     * 标题行，默认是运营位标题 [TitleBean]；返回 null 则不显示
     */
    open suspend fun convertHeader(pageName: String, styleData: AreaDataBean, pageId: String, index: Int): Any? {
        return TitleBean.fromArea(createConfig(pageId, styleData, pageName), styleData, pageName)
    }

    protected fun createConfig(pageId: String, area: AreaDataBean, pageName: String): AreaConfig {
        return AreaConfig.create(pageId, area, pageName).copy(
            rollType = styleConfig.rollType,
            isShowAreaTopMargin = styleConfig.isShowAreaTopMargin,
            isShowAreaBottomMargin = styleConfig.isShowAreaBottomMargin
        )
    }

    override suspend fun convertArea(
        pageId: String,
        areaData: AreaDataBean,
        pageName: String,
        index: Int,
    ): List<BusinessBean> {
        if (!matchesLayout(areaData)) {
            return emptyList()
        }
        val config = createConfig(pageId, areaData, pageName)
        val items = ArrayList<BusinessBean>()
        // 位置从 1 开始，只计转换成功的数据
        var position = 1
        areaData.data.forEach { data ->
            val converted = collect(convertData(data, config, position))
            if (converted.isNotEmpty()) {
                items.addAll(converted)
                position += converted.size
            }
        }
        val header = collect(convertHeader(pageName, areaData, pageId, index))
        // 没有数据项的运营位（标题运营位除外）不显示
        if (items.isEmpty() && header.none { it !is TitleBean }) {
            return emptyList()
        }
        val body: List<BusinessBean> = if (items.isNotEmpty() && areaData.moduleCode in NEST_MODULES) {
            listOf(NestBean(config, items, index))
        } else {
            items
        }
        val result = ArrayList<BusinessBean>(header.size + body.size)
        result.addAll(header)
        result.addAll(body)
        result.forEachIndexed { i, bean ->
            bean.moduleIndex = index
            bean.isFirstItemInModule = i == 0
            bean.isLastItemInModule = i == result.size - 1
        }
        return result
    }

    private fun collect(value: Any?): List<BusinessBean> = when (value) {
        is BusinessBean -> listOf(value)
        is List<*> -> value.filterIsInstance<BusinessBean>()
        else -> emptyList()
    }

    companion object {
        /** 以嵌套容器展示的模块 */
        private val NEST_MODULES = arrayOf("Common_MainScene", "MixedThreeParagraphs", "NegativeScreen")
    }
}
