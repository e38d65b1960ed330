/*
 * Builds and handles a card whose click opens a route. fromData builds it from a DataBean and uses
 * the data's id string as the route. The area's moduleCode picks a view-holder proxy class once,
 * when the bean is built. That proxy class then sets the default span size. The route string is
 * the card's identity when the list is diffed, and on click playSound sends it to BBRoute or
 * RouterParse.
 */
package com.ralbetec.jalnoren.base.pe.business

import android.content.Context
import android.view.View
import com.ralbetec.android.base.util.L
import com.ralbetec.android.browser.route.BBRoute
import com.ralbetec.jalnoren.base.pe.bean.DataBean
import com.ralbetec.jalnoren.base.pe.config.AreaConfig
import com.ralbetec.jalnoren.base.pe.proxy.CommonCategoryRouteProxy
import com.ralbetec.jalnoren.base.pe.proxy.EducationTopicRouteProxy
import com.ralbetec.jalnoren.base.pe.proxy.SceneRouteProxy
import com.ralbetec.jalnoren.base.pe.proxy.UnSupportProxy
import com.ralbetec.jalnoren.base.pe.route.RouterParse
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil

/**
 * 路由业务模型（区域模式）。
 *
 * 继承自 [BusinessBean]，封装路由地址，
 * 点击时交由 [BBRoute] 或 [RouterParse] 解析路由并跳转对应页面。
 *
 * @param areaConfig      所属区域配置
 * @param title           卡片主标题
 * @param cover           封面/icon 图地址
 * @param position        卡片在区域内的位置
 * @param markTagConfig   角标标签
 * @param style           业务卡片样式配置
 * @param route           路由字符串
 * @param title2          副标题
 * @param subtitle        摘要文案
 * @param updateCount     更新数量
 * @param fallbackPic     兜底图地址
 */
class RouteBean(
    areaConfig: AreaConfig,
    title: String,
    cover: String,
    position: Int,
    markTagConfig: String,
    style: BusinessStyleBean,
    private val route: String,
    title2: String? = null,
    subtitle: String? = null,
    updateCount: Int? = 0,
    fallbackPic: String
) : BusinessBean(
    areaConfig = areaConfig,
    title = title,
    cover = cover,
    position = position,
    markTag = markTagConfig,
    style = style,
    subtitle = subtitle,
    actualTitle = title2,
    updateCount = updateCount,
    fallbackPic = fallbackPic
) {
    //界面代理
    private val proxyClazz: Class<*> = when (areaConfig.moduleCode) {
        "Education_Topic" -> EducationTopicRouteProxy::class.java
        "Common_Category" -> CommonCategoryRouteProxy::class.java
        "Scene" -> SceneRouteProxy::class.java
        else -> UnSupportProxy::class.java
    }

    /**
     * 执行路由跳转。
     *
     * 流程：
     * 1. 若 [route] 为空字符串，直接返回（不跳转，不响应）；
     * 2. 若 [route] 以 `jalnoren://` 开头，走 [BBRoute] 路由框架直接跳转；
     * 3. 否则使用 [SoundUtil] 播放点击音效，再交由 [RouterParse] 进行统一解析跳转。
     *
     * @param context    上下文
     * @param view       点击的卡片视图
     * @param pageName   页面名称（为 null 时回落到默认值"未知页面"）
     */
    override fun playSound(context: Context, view: View?, pageName: String?) {
        // This debug log runs on every click, before the empty-route check, so it also appears for
        // cards that do nothing.
        L.debug("4Test", "go> 路由")
        if (route.isEmpty()) {
            return
        }
        //jalnoren:// 开头的路由统一走[BBRoute]路由框架
        if (route.startsWith("jalnoren://")) {
            BBRoute("4").url(route).navigate()
            return
        }
        // The click sound only plays on this RouterParse path.
        SoundUtil.play2(SoundMp3Const.getClickSound())
        RouterParse.route(
            context = context, route = route,
            areaConfig = areaConfig,
            pageName = pageName ?: "未知页面", dataTitle = title
        )
    }

    /**
     * The span size follows the proxy class chosen at construction, not moduleCode itself. A
     * module code mapped in proxyClazz but not listed here falls through to 60. Example: a "Scene"
     * card in a layout-2 area gets 30, a Scene card in any other layout gets 20, and an
     * UnSupportProxy card gets 60.
     */
    override fun getDefaultSpanSize(): Int {
        return when (getVhProxyClazz()) {
            EducationTopicRouteProxy::class.java -> 15
            CommonCategoryRouteProxy::class.java -> 15
            SceneRouteProxy::class.java -> {
                if (areaConfig.isLayout2()) {
                    30
                } else if (areaConfig.isLayout3()) {
                    20
                } else {
                    20
                }
            }

            else -> 60
        }
    }

    /**
     * 路由类业务不开启该效果（[isSoundEnabled] = false）。
     */
    override fun isSoundEnabled(): Boolean = false

    /**
     * 业务身份判断：以 route 字符串作为唯一标识。
     */
    override fun areItemsTheSame(other: Any): Boolean {
        // Two cards with the same route count as the same item even if their titles differ, and
        // areContentsTheSame then decides whether to redraw them. Two empty routes also match each
        // other.
        return other is RouteBean && route == other.route
    }

    /**
     * 内容相等判断：标题 / 副标题 / 背景色 / 分组名称。
     */
    override fun areContentsTheSame(other: Any): Boolean {
        // Cover, markTag, updateCount and title2 are not compared, so a change to only those
        // fields counts as unchanged content.
        if (other is RouteBean && title == other.title &&
            subtitle == other.subtitle &&
            style.bgColor == other.style.bgColor &&
            groupName == other.groupName
        ) {
            return true
        } else {
            return false
        }
    }

    companion object {
        /** 工厂方法：将 [data] 转换为 [RouteBean] 实例 */
        fun fromData(
            areaConfig: AreaConfig,
            data: DataBean,
            position: Int
        ): RouteBean {
            // updateCount is not passed here, so it takes its default of 0.
            return RouteBean(
                areaConfig = areaConfig,
                title = data.title,
                cover = resolvePicUrl(data),
                position = position,
                markTagConfig = data.markTag,
                style = BusinessStyleBean.fromAreaConfig(areaConfig),
                route = data.id,
                title2 = resolveTitle(areaConfig, data),
                subtitle = resolveSubtitle(areaConfig, data),
                fallbackPic = data.fieldData.fallbackPic
            )
        }
    }

    /**
     * Returns the class chosen once, when this bean was built.
     */
    override fun getVhProxyClazz(): Class<*> {
        return proxyClazz
    }
}
