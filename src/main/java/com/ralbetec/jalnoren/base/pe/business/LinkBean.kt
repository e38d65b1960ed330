package com.ralbetec.jalnoren.base.pe.business

import android.content.Context
import android.util.Patterns
import android.view.View
import com.ralbetec.android.base.BB
import com.ralbetec.android.base.util.L
import com.ralbetec.android.browser.route.BBRoute
import com.ralbetec.android.protocollibrary.BBProtocolLibraryManager
import com.ralbetec.android.protocollibrary.IDeeplinkProtocolInterface
import com.ralbetec.android.protocollibrary.ifs.IParentCheckResult
import com.ralbetec.jalnoren.base.pe.bean.DataBean
import com.ralbetec.jalnoren.base.pe.config.AreaConfig
import com.ralbetec.jalnoren.base.pe.proxy.CommonCategoryLinkProxy
import com.ralbetec.jalnoren.base.pe.proxy.EducationTopicLinkProxy
import com.ralbetec.jalnoren.base.pe.proxy.SceneLinkProxy
import com.ralbetec.jalnoren.base.pe.proxy.UnSupportProxy
import com.ralbetec.jalnoren.base.pe.proxy.VideoAlbum3Proxy
import com.ralbetec.jalnoren.base.pe.proxy.VideoSingle3Proxy

/**
 * 描述 二级链接 的业务类
 */
class LinkBean(
    areaConfig: AreaConfig,
    title: String,
    cover: String,
    position: Int,
    markTagConfig: String,
    style: BusinessStyleBean,
    val link: String, fallbackPic: String, actualTitle: String?,
    subtitle: String?
) : BusinessBean(
    areaConfig,
    title,
    cover,
    position,
    markTagConfig,
    style,
    actualTitle = actualTitle, subtitle = subtitle, fallbackPic = fallbackPic
) {

    //每个模块，可能会有特定的业务&布局
    private val proxyClazz: Class<*> = when (areaConfig.moduleCode) {

        //教育专题
        "Education_Topic" -> EducationTopicLinkProxy::class.java
        //通用分类入口
        "Common_Category" -> CommonCategoryLinkProxy::class.java
        //场景模块
        "Scene" -> SceneLinkProxy::class.java

        else -> UnSupportProxy::class.java
    }

    /**
     * Returns the proxy class fixed at construction, so a module code not listed there always
     * yields UnSupportProxy.
     */
    override fun getVhProxyClazz(): Class<*> {
        return proxyClazz
    }

    override fun playSound(context: Context, view: View?, businessName: String?) {
        // An empty link has nothing to open, so the call does nothing.
        if (link.isEmpty()) {
            return
        }
        // 界面跳转
        if (link.startsWith("jalnoren://")) {
            // Links with the app's own scheme go through BBRoute, and the return keeps them from
            // also reaching the protocol library.
            BBRoute("4")
                .url(link)
                .navigate()
            return
        }
        // 协议跳转
        BBProtocolLibraryManager.analysisUrlAndExecProtocoll(link, object :
            IDeeplinkProtocolInterface {
            override fun protocolAnalysisError(url: String?) {
                if (url.isNullOrEmpty()) {
                    return
                }
                // If the protocol library cannot parse the url but it is a well-formed web
                // address, it opens in the browser. If BB.getBrowser() returns null, control falls
                // through to the error log below.
                if (Patterns.WEB_URL.matcher(url).matches()) {
                    L.d("LinkBean", "protocolAnalysisError: 链接协议中配置了WEB_URL")
                    val browserInterface = BB.getBrowser()
                    if (browserInterface != null) {
                        browserInterface.open(url)
                        return
                    }
                }
                L.d("LinkBean", "protocolAnalysisError: 链接协议中配置了错误的数据")
            }

            override fun parentCheck(
                source: String?,
                result: IParentCheckResult?,
                args: String?,
                extra: String?
            ) {

            }

        })
    }

    override fun getDefaultSpanSize(): Int {
        // Span size follows the chosen proxy: Education_Topic and Common_Category give 15, Scene
        // gives 30 under layout 2 and 20 otherwise, and any other module code maps to
        // UnSupportProxy and gives 60.
        return if (proxyClazz == EducationTopicLinkProxy::class.java || proxyClazz == CommonCategoryLinkProxy::class.java) {
            15
        } else if (proxyClazz == VideoAlbum3Proxy::class.java
            || proxyClazz == VideoSingle3Proxy::class.java
        ) {
            20
        } else if (proxyClazz == SceneLinkProxy::class.java) {
            if (areaConfig.isLayout2()) {
                30
            } else if (areaConfig.isLayout3()) {
                20
            } else {
                20
            }
        } else {
            60
        }
    }

    override fun areItemsTheSame(other: Any): Boolean {
        // Identity is the link alone, so two entries with the same link count as the same item
        // even when their titles differ.
        if (other is LinkBean) {
            /**
             * 如果 id一样
             */
            if (link == other.link) {
                return true
            }
        }
        return false
    }


    override fun areContentsTheSame(other: Any): Boolean {
        if (other is LinkBean) {
            if (title == other.title
                && subtitle == other.subtitle
                && style.bgColor == other.style.bgColor
            ) {
                return true
            }
        }
        return false
    }

    companion object {
        fun create(
            areaConfig: AreaConfig,
            dataBean: DataBean,
            position: Int
        ): LinkBean {
            // The DataBean id becomes the link, so both what playSound opens and what
            // areItemsTheSame compares come from that id.
            return LinkBean(
                areaConfig,
                dataBean.title,
                resolvePicUrl(dataBean),
                position,
                dataBean.markTag,
                BusinessStyleBean.fromAreaConfig(areaConfig),
                dataBean.id,
                dataBean.fieldData.fallbackPic,
                resolveTitle(areaConfig, dataBean),
                resolveSubtitle(areaConfig, dataBean)
            )
        }
    }

}
