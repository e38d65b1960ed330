/*
 * Wraps a list of child beans that are already built as one nested item. It picks a banner proxy
 * for the Common_MainScene and MixedThreeParagraphs module codes and UnSupportProxy for any other
 * code. Identity comes from the area id, and content equality is handed to the children in order.
 */
package com.ralbetec.jalnoren.base.pe.business

import android.content.Context
import android.view.View
import com.ralbetec.jalnoren.base.pe.config.AreaConfig
import com.ralbetec.jalnoren.base.pe.proxy.NestParentMainRecommendBannerProxy
import com.ralbetec.jalnoren.base.pe.proxy.NestParentMixThreeBannerProxy
import com.ralbetec.jalnoren.base.pe.proxy.UnSupportProxy

/**
 * 嵌入式的容器类
 *
 * @param dataList       二级容器业务列表
 */
class NestBean(
    areaConfig: AreaConfig,
    val dataList: List<@JvmSuppressWildcards BusinessBean>,
    position: Int = 0,
) : BusinessBean(
    areaConfig = areaConfig,
    title = "",
    cover = ""
) {

    /**
     * A mutable copy of the constructor position. areContentsTheSame compares it, so a moved nest
     * counts as changed content.
     */
    var position3: Int = position

    //每个模块，可能会有特定的业务&布局
    private val proxyClazz: Class<*> = when (areaConfig.moduleCode) {
        //首页主推荐位的 Banner 形式的一层嵌套
        "Common_MainScene" -> NestParentMainRecommendBannerProxy::class.java
        "MixedThreeParagraphs" -> NestParentMixThreeBannerProxy::class.java
        else -> UnSupportProxy::class.java
    }

    override fun getVhProxyClazz(): Class<*> = proxyClazz

    override fun playSound(context: Context, view: View?, businessName: String?) {

    }

    override fun resolveSpanPair(): Pair<Boolean, Int> {
        return Pair(true, 60)
    }

    override fun areItemsTheSame(other: Any): Boolean {
        return if (other is NestBean) {
            /**
             * 如果 id一样
             */
            areaConfig.areaId == other.areaConfig.areaId
        } else {
            false
        }
    }

    override fun areContentsTheSame(other: Any): Boolean {
        if (other is NestBean) {
            // Children are compared pairwise by index, and the loop stops at the first mismatch.
            // With equal positions and two empty lists the loop never runs, and the result is
            // true.
            if (position3 == other.position3 && dataList.size == other.dataList.size) {
                var flag = true
                for (pos in dataList.indices) {
                    flag = dataList[pos].areContentsTheSame(other.dataList[pos])
                    if (flag == false) {
                        break
                    }
                }
                return flag
            }
        }
        return false
    }

}
