/*
 * Builds a video album card whose click path depends on membership, network state and price flags.
 * fromData gets both price flags from the data's priceInfo and price through VideoSingleBean, and
 * parses the album id. fromModuleCode builds a minimal bean from a module code alone. The module
 * code picks the view-holder proxy class once, and that class fixes the span size. On click, the
 * parent's handling runs first, then the member center, the offline guide or JumpUtil takes over,
 * checked in that order.
 */
package com.ralbetec.jalnoren.base.pe.business

import android.content.Context
import android.view.View
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.packagegame.guide.PackageGameOfflineModeGuideHelper
import com.ralbetec.jalnoren.base.pe.bean.DataBean
import com.ralbetec.jalnoren.base.pe.config.AreaConfig
import com.ralbetec.jalnoren.base.pe.proxy.CommonCategoryVideoAlbumProxy
import com.ralbetec.jalnoren.base.pe.proxy.EducationTopicVideoAlbumProxy
import com.ralbetec.jalnoren.base.pe.proxy.SceneVideoAlbumProxy
import com.ralbetec.jalnoren.base.pe.proxy.UnSupportProxy
import com.ralbetec.jalnoren.base.pe.proxy.VideoAlbum3Proxy
import com.ralbetec.jalnoren.base.utils.JumpUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import com.ralbetec.jalnoren.core.service.vip.VipBusinessHelper
import com.ralbetec.jalnoren.core.service.vip.VipPageArgs

/**
 * 视频专辑业务模型（区域模式）。
 *
 * 继承自 [MemberBusinessBean]，封装视频专辑的基本信息（专辑 ID、专辑名、初始播放语言），
 * 点击后根据会员状态决定进入会员页面或跳转专辑播放。
 * 专辑跳转使用 [JumpUtil] 统一处理。
 *
 * @param areaConfig       所属区域配置
 * @param title            卡片主标题
 * @param cover            封面/icon 图地址
 * @param position         卡片在区域内的位置
 * @param markTagConfig    角标标签
 * @param style            业务卡片样式配置
 * @param albumId          视频专辑 ID
 * @param albumName        专辑名称
 * @param title2           副标题
 * @param subtitle         摘要文案
 * @param initPlayLang     初始播放语言
 * @param fallbackPic      兜底图地址
 * @param requirePriceInfo 由价格信息计算出的标识
 * @param flagSecondary    由价格信息与价格计算出的标识，为 true 且非会员时点击进入会员页面
 */
class VideoAlbumBean(
    areaConfig: AreaConfig,
    title: String,
    cover: String,
    position: Int,
    markTagConfig: String,
    style: BusinessStyleBean,
    val albumId: Int,
    val albumName: String,
    title2: String? = null,
    subtitle: String? = null,
    private val initPlayLang: String,
    fallbackPic: String,
    requirePriceInfo: Boolean,
    flagSecondary: Boolean
) : MemberBusinessBean(
    areaConfig = areaConfig,
    title = title,
    cover = cover,
    position = position,
    markTagConfig = markTagConfig,
    style = style,
    actualTitle = title2,
    subtitle = subtitle,
    titleExtraCount = R.drawable.common_icon_media_data,
    fallbackPic = fallbackPic,
    flagSecondary = flagSecondary,
    flagPrimary = requirePriceInfo
) {
    //界面代理
    private val proxyClazz: Class<*> = when (areaConfig.moduleCode) {
        "Education_Topic" -> EducationTopicVideoAlbumProxy::class.java
        "Common_Category" -> CommonCategoryVideoAlbumProxy::class.java
        "Scene" -> SceneVideoAlbumProxy::class.java
        "Media_Album" -> VideoAlbum3Proxy::class.java
        else -> UnSupportProxy::class.java
    }

    /**
     * This runs after the superclass constructor and the proxyClazz initializer, so every new bean
     * starts with the inherited enabled flag set to false.
     */
    init {
        //重置状态
        resetState()
    }

    /**
     * 点击处理并触发专辑跳转。
     *
     * 流程：
     * 1. 若区域模块码为 `none`，使用传入的 `pageName` 作为来源页面名称；
     *    否则拼接"[pageName]-[区域类型名]-[区域名称]"作为来源页面名称；
     * 2. 若 [flagSecondary] 为 true 且当前用户不是会员，拉起会员页面（携带来源页面 / albumId 参数）；
     * 3. 若网络未连接，展示离线模式引导；
     * 4. 其余情况调用 [JumpUtil] 跳转至专辑播放页。
     *
     * @param context    上下文
     * @param view       点击的卡片视图
     * @param pageName   页面名称
     */
    override fun playSound(context: Context, view: View?, pageName: String?) {
        // The parent's handling runs before the checks below, so it still happens when the member
        // center or the offline guide takes over.
        super.playSound(context, view, pageName)

        // Example: pageName "Home" with areaName "Kids" gives "Home-" plus the section type name
        // for moduleCode, then "-Kids". With moduleCode "none", pageName is kept as it is and may
        // be null.
        val originReport =
            if (areaConfig.moduleCode == "none") pageName else pageName + "-" + SharjahUtils.getSectionTypeName(
                areaConfig.moduleCode
            ) + "-" + areaConfig.areaName

        // The membership check comes before the network check, so a non-member with no connection
        // is still sent to the member center.
        if (flagSecondary && !UserCenterHelper.getInstance().isVipActive()) {
            VipBusinessHelper.navigateToMemberCenter(
                VipPageArgs(
                    resource = originReport,
                    videoAlbumId = albumId
                )
            )
            return
        }

        if (!NetworkUtils.isConnected(BBModuleManager.getContext())) {
            // A null originReport is passed as an empty string.
            PackageGameOfflineModeGuideHelper.show(null, originReport ?: "")
            return
        }

        // The first argument is always built with the section type name, even when moduleCode is
        // "none", unlike originReport. The third argument joins the area name and the position, so
        // area "Kids" at position 3 gives "Kids3".
        JumpUtil.openVideoSimple(
            pageName + "-" + SharjahUtils.getSectionTypeName(areaConfig.moduleCode) + "-" + areaConfig.areaName,
            pageName,
            areaConfig.areaName + position,
            areaConfig.areaId,
            albumId,
            albumName,
            initPlayLang
        )

    }

    /**
     * Example: a Media_Album card uses VideoAlbum3Proxy and gets 20. A Common_Category card is not
     * listed here, so it gets 60, the same as UnSupportProxy. A Scene card gets 30 in layout 2 and
     * 20 otherwise.
     */
    override fun getDefaultSpanSize(): Int {
        return when (getVhProxyClazz()) {
            EducationTopicVideoAlbumProxy::class.java -> 15
            VideoAlbum3Proxy::class.java -> 20
            SceneVideoAlbumProxy::class.java -> {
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
    // region - 呈现状态

    /**
     * 重置状态：将 [enabled] 设为 false。
     */
    fun resetState() {
        enabled = false
    }

    /**
     * 业务身份判断：视频专辑 ID 与初始播放语言均相同时视为同一条目。
     */
    override fun areItemsTheSame(other: Any): Boolean {
        // The same album shown with two different initial play languages counts as two separate
        // items.
        return other is VideoAlbumBean && albumId == other.albumId && initPlayLang == other.initPlayLang
    }

    /**
     * 内容相等判断：标题 / 副标题 / 专辑名称 / 背景色 / flagSecondary / flagPrimary / 分组名称均相同。
     */
    override fun areContentsTheSame(other: Any): Boolean {
        // Cover, markTag and initPlayLang are not compared here, so a change to only those fields
        // counts as unchanged content.
        return other is VideoAlbumBean && title == other.title &&
                subtitle == other.subtitle &&
                albumName == other.albumName &&
                style.bgColor == other.style.bgColor &&
                flagSecondary == other.flagSecondary &&
                flagPrimary == other.flagPrimary &&
                groupName == other.groupName
    }

    companion object {
        /** 工厂方法：将 [data] 转换为 [VideoAlbumBean] 实例 */
        fun fromData(
            areaConfig: AreaConfig,
            data: DataBean,
            position: Int
        ): VideoAlbumBean {
            // requirePriceInfo is passed to the parent as flagPrimary; flagSecondary keeps its
            // name.
            val requirePriceInfo = VideoSingleBean.isPriceInfoValid(data.fieldData.priceInfo)
            val flagSecondary = VideoSingleBean.isSpecialPrice(
                data.fieldData.priceInfo, data.fieldData.price
            )
            // A non-numeric data id becomes album id 0, so all such cards with the same play
            // language share one identity and one business key.
            return VideoAlbumBean(
                areaConfig = areaConfig,
                title = data.title,
                cover = resolvePicUrl(data),
                position = position,
                markTagConfig = data.markTag,
                style = BusinessStyleBean.fromAreaConfig(areaConfig),
                albumId = data.id.toIntOrNull() ?: 0,
                albumName = data.fieldData.albumName,
                title2 = resolveTitle(areaConfig, data),
                subtitle = resolveSubtitle(areaConfig, data),
                initPlayLang = data.fieldData.initPlayLang,
                fallbackPic = data.fieldData.fallbackPic,
                requirePriceInfo = requirePriceInfo,
                flagSecondary = flagSecondary
            )
        }

        /**
         * areaId and moduleCode are both set to moduleCode, the card position is fixed at 0, and
         * the position argument becomes albumId. Each distinct position therefore gives a distinct
         * identity and business key. Example: "Media_Album" selects VideoAlbum3Proxy.
         */
        fun fromModuleCode(moduleCode: String, position: Int): VideoAlbumBean{
            return VideoAlbumBean(
                areaConfig = AreaConfig(
                    areaId = moduleCode,
                    moduleCode = moduleCode
                ),
                title = "",
                cover = "",
                position = 0,
                markTagConfig = "",
                style = BusinessStyleBean(),
                albumId = position,
                albumName = "",
                title2 = null,
                subtitle = null,
                initPlayLang = "",
                fallbackPic = "",
                requirePriceInfo = false,
                flagSecondary = false
            )
        }
    }

    override fun getVhProxyClazz(): Class<*> {
        return proxyClazz
    }

    /**
     * The key is the album id as a decimal string, for example "0" when the data id could not be
     * parsed.
     */
    override fun getBusinessKey(): String {
        return albumId.toString()
    }

    // endregion
}
