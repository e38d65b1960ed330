/*
 * Models one installable game entry in a module area. The companion create derives the free and
 * VIP flags from the item's price info, and it builds the package info that playSound later hands
 * to PackageGameUtil.openPackageGame. On construction the bean starts disabled and asks
 * GameDownloadManager whether this id and play language are installed, so content equality can
 * notice changes in either state. The module code picks the view-holder proxy, and that proxy in
 * turn sets the grid span size.
 */
package com.ralbetec.jalnoren.base.pe.business

import android.content.Context
import android.view.View
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.packagegame.GameDownloadManager
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameUtil
import com.ralbetec.jalnoren.base.pe.bean.DataBean
import com.ralbetec.jalnoren.base.pe.bean.PackageInfoBean
import com.ralbetec.jalnoren.base.pe.bean.PriceInfoBean
import com.ralbetec.jalnoren.base.pe.config.AreaConfig
import com.ralbetec.jalnoren.base.pe.proxy.CommonCategoryPackageGameProxy
import com.ralbetec.jalnoren.base.pe.proxy.EducationTopicPackageGameProxy
import com.ralbetec.jalnoren.base.pe.proxy.PackageGameProxy
import com.ralbetec.jalnoren.base.pe.proxy.ScenePackageGameProxy
import com.ralbetec.jalnoren.base.pe.proxy.UnSupportProxy
import com.ralbetec.jalnoren.base.utils.PriceInfoUtil

/**
 * 描述 游戏 的业务类
 */
class PackageGameBean(
    areaConfig: AreaConfig, title: String, cover: String, position: Int,
    markTagConfig: String, style: BusinessStyleBean,
    val id: String,
    val playLang: String?,
    private val packageInfoBean: PackageInfoBean,
    flagPrimary: Boolean,
    flagSecondary: Boolean,
    actualTitle: String?,
    subtitle: String?,
    fallbackPic: String?
) : MemberBusinessBean(
    areaConfig,
    title,
    cover,
    position,
    markTagConfig,
    style,
    titleExtraCount = R.drawable.common_icon_game_data,
    flagPrimary = flagPrimary,
    flagSecondary = flagSecondary,
    actualTitle = actualTitle,
    subtitle = subtitle,
    fallbackPic = fallbackPic ?: ""
) {

    /**
     * Whether the game is installed for this id and play language.
     */
    var selected: Boolean = false

    //每个模块，可能会有特定的业务&布局
    private val proxyClazz: Class<*> = when (areaConfig.moduleCode) {

        //教育专题
        "Education_Topic" -> EducationTopicPackageGameProxy::class.java
        //通用分类入口
        "Common_Category" -> CommonCategoryPackageGameProxy::class.java
        //场景模块
        "Scene" -> ScenePackageGameProxy::class.java
        //交互专区
        "Interaction_Zone" -> PackageGameProxy::class.java

        else -> UnSupportProxy::class.java
    }

    //view holder 中对应操作的类
    override fun getVhProxyClazz(): Class<*> {
        return proxyClazz
    }

    /**
     * Runs after the property initializers declared above it, so proxyClazz is already set and
     * selected holds its false default before initDownloadState overwrites it. If selected were
     * declared below this block, its initializer would reset it to false after the query.
     */
    init {
        initDefaults()
        initDownloadState()
    }


    override fun playSound(context: Context, view: View?, businessName: String?) {
        // The base behaviour runs first, then the game opens. A null businessName is passed on as
        // an empty string, and flagPrimary and flagSecondary are passed as isFreeLimited and
        // isVip.
        super.playSound(context, view, businessName)
        PackageGameUtil.openPackageGame(
            context,
            areaConfig,
            packageInfoBean,
            businessName ?: "",
            isFreeLimited = flagPrimary,
            isVip = flagSecondary
        )
    }

    override fun getDefaultSpanSize(): Int {

        // Span size by proxy: Education_Topic and Common_Category give 15, Interaction_Zone gives
        // 12, Scene gives 30 under layout 2 and 20 otherwise, and unknown module codes fall to 60.
        return if (proxyClazz == EducationTopicPackageGameProxy::class.java
            || proxyClazz == CommonCategoryPackageGameProxy::class.java
        ) {
            15
        } else if (proxyClazz == PackageGameProxy::class.java) {
            12
        } else if( proxyClazz == ScenePackageGameProxy::class.java){
            if(areaConfig.isLayout2()){
                30
            }else if(areaConfig.isLayout3()){
                20
            }else{
                20
            }
        }else {
            60
        }
    }

    /**
     *  初始状态：不可用
     */
    fun initDefaults() {
        enabled = false
    }

    /**
     * 主动查询游戏的下载状态
     */
    fun initDownloadState() {
        // Called from init. A later install only shows up in selected if this method runs again.
        selected = GameDownloadManager.isGameInstalled2(this.id, playLang)
    }

    override fun areItemsTheSame(other: Any): Boolean {
        // The same game id under a different play language counts as a different item.
        if (other is PackageGameBean) {
            /**
             * 如果 id一样
             */
            if (id == other.id && playLang == other.playLang) {
                return true
            }
        }
        return false
    }


    /**
     * The key is the id alone, so two entries for one game in different play languages share a key
     * even though areItemsTheSame tells them apart.
     */
    override fun getBusinessKey(): String {
        return id
    }

    override fun areContentsTheSame(other: Any): Boolean {
        if (other is PackageGameBean) {
            // Besides the text and colour that LinkBean also compares, this checks groupName,
            // enabled, both flags and selected, so a change in install state or availability
            // counts as changed content.
            return title == other.title && subtitle == other.subtitle
                    && style.bgColor == other.style.bgColor
                    && groupName == other.groupName
                    && enabled == other.enabled
                    && playLang == other.playLang
                    && flagSecondary == other.flagSecondary && flagPrimary == other.flagPrimary
                    && selected == other.selected
        }
        return false
    }

    companion object {
        fun isFreePrice(priceInfo: PriceInfoBean?): Boolean {
            return PriceInfoUtil.isPriceTypeOne(priceInfo)
        }

        fun isVipPrice(priceInfo: PriceInfoBean?): Boolean {
            return PriceInfoUtil.hasPaidPrice(priceInfo)
        }

        fun create(
            areaConfig: AreaConfig,
            dataBean: DataBean,
            position: Int
        ): PackageGameBean {

            // The two flags come from separate checks on the same priceInfo, and nothing here
            // stops both from being true.
            val flagPrimary = isFreePrice(dataBean.fieldData.priceInfo)
            val flagSecondary = isVipPrice(dataBean.fieldData.priceInfo)
            val packageInfo = PackageInfoBean.fromBusinessFieldDataBean(dataBean.fieldData)
            return PackageGameBean(
                areaConfig,
                dataBean.title,
                resolvePicUrl(dataBean),
                position,
                dataBean.markTag,
                BusinessStyleBean.fromAreaConfig(areaConfig),
                dataBean.id,
                dataBean.fieldData.initPlayLang,
                packageInfo,
                flagPrimary,
                flagSecondary,
                resolveTitle(areaConfig, dataBean),
                resolveSubtitle(areaConfig, dataBean),
                dataBean.fieldData.fallbackPic
            )
        }
    }

}
