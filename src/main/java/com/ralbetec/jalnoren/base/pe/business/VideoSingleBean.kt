/*
 * Models one video card in a paged list: it picks the view-holder proxy class that renders it from
 * the area's module code, and reports a grid span that follows from that class. On a tap it sends
 * the user to the member center, to an offline guide, or to the video player. Instances come from
 * a DataBean through create, which derives the VIP and strikethrough-price flags from price data,
 * or from createDefault with empty display fields. The list diff methods match identity by id,
 * refId and initPlayLang, and content by display fields.
 */
package com.ralbetec.jalnoren.base.pe.business

import android.content.Context
import android.view.View
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.framework.bav.IVhProxy
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.packagegame.guide.PackageGameOfflineModeGuideHelper
import com.ralbetec.jalnoren.base.pe.bean.DataBean
import com.ralbetec.jalnoren.base.pe.bean.PriceInfoBean
import com.ralbetec.jalnoren.base.pe.config.AreaConfig
import com.ralbetec.jalnoren.base.pe.proxy.CommonCategoryVideoSingleProxy
import com.ralbetec.jalnoren.base.pe.proxy.EducationTopicVideoSingleProxy
import com.ralbetec.jalnoren.base.pe.proxy.SceneVideoSingleProxy
import com.ralbetec.jalnoren.base.pe.proxy.UnSupportProxy
import com.ralbetec.jalnoren.base.pe.proxy.VideoSingle3Proxy
import com.ralbetec.jalnoren.base.pe.proxy.medialive.MediaLiveProxy
import com.ralbetec.jalnoren.base.pe.proxy.medialive.manager.MediaLivePlayerManager
import com.ralbetec.jalnoren.base.utils.JumpUtil
import com.ralbetec.jalnoren.base.utils.PriceInfoUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import com.ralbetec.jalnoren.core.service.vip.VipBusinessHelper
import com.ralbetec.jalnoren.core.service.vip.VipPageArgs

/**
 * flagSecondary and flagLine reach the base as flagSecondary and flagPrimary, and subtitle is
 * passed to it as both actualTitle and subtitle.
 */
class VideoSingleBean(
    areaConfig: AreaConfig,
    title: String,
    cover: String,
    position: Int,
    markTagConfig: String,
    style: BusinessStyleBean,
    val id: Int,
    var liveId: Int = 0,
    val videoName: String,
    val refId: Int,
    val albumName: String,
    val albumImg: String = "",
    subtitle: String? = null,
    ratioText: String? = null,
    val initPlayLang: String,
    fallbackPic: String,
    flagSecondary: Boolean,
    flagLine: Boolean,
) : MemberBusinessBean(
    areaConfig = areaConfig,
    title = title,
    cover = cover,
    position = position,
    markTagConfig = markTagConfig,
    style = style,
    actualTitle = subtitle,
    subtitle = subtitle,
    ratioText = ratioText,
    titleExtraCount = R.drawable.common_icon_media_data,
    fallbackPic = fallbackPic,
    flagSecondary = flagSecondary,
    flagPrimary = flagLine
) {


    /**
     * Runs before proxyClazz is set, since Kotlin runs initializers in declaration order; disable
     * only writes enabled, so every new bean starts disabled.
     */
    init {
        disable()
    }

    /**
     * Chosen once at construction from the module code; any code not listed falls to
     * UnSupportProxy.
     */
    private val proxyClazz: Class<*> = when (areaConfig.moduleCode) {
        "Education_Topic" -> EducationTopicVideoSingleProxy::class.java
        "Common_Category" -> CommonCategoryVideoSingleProxy::class.java
        "Media_Live" -> MediaLiveProxy::class.java
        "Scene" -> {
            if (areaConfig.isLayout3()) SceneVideoSingleProxy::class.java else SceneVideoSingleProxy::class.java
        }

        "Media_Album" -> VideoSingle3Proxy::class.java
        else -> UnSupportProxy::class.java
    }

    override fun getVhProxyClazz(): Class<*> = proxyClazz

    /**
     * Span follows the proxy class, not the module code directly: Education_Topic and
     * Common_Category give 15 and Media_Album gives 20. Scene gives 30 in layout 2 and 20
     * otherwise, and Media_Live or any unsupported code gives 60.
     */
    override fun getDefaultSpanSize(): Int {
            return when (proxyClazz) {
                EducationTopicVideoSingleProxy::class.java,
                CommonCategoryVideoSingleProxy::class.java -> 15

                VideoSingle3Proxy::class.java -> 20
                SceneVideoSingleProxy::class.java -> {
                    return if (areaConfig.isLayout2()) {
                        30
                    } else if (this.areaConfig.isLayout3()) {
                        20
                    } else {
                        20
                    }
                }

                else -> 60
            }
        }

    /**
     * 重写播放方法
     */
    override fun playSound(context: Context, view: View?, mediaName: String?) {
        // The base behaviour runs first, even when the steps below stop at the VIP or network
        // check.
        super.playSound(context, view, mediaName)
        // For an area named "Home" and mediaName "Clip" this yields "Clip-<section type
        // name>-Home"; with module code "none" it is just the media name, which may be null.
        var sectionName =
            if (areaConfig.moduleCode == "none") mediaName
            else "$mediaName${"-"}${SharjahUtils.getSectionTypeName(areaConfig.moduleCode)}${"-"}${areaConfig.areaName}"


        // flagSecondary records whether the price data has a paid price, so a paid item sends a
        // non-VIP user to the member center with this section name, id and refId instead of
        // playing.
        if (this.flagSecondary && !UserCenterHelper.getInstance().isVipActive()) {
            VipBusinessHelper.navigateToMemberCenter(VipPageArgs(sectionName, id, refId))
            return
        }
        val application = BBModuleManager.getApplication()
        // Offline users get the offline guide instead, and a null section name is passed as an
        // empty string.
        if (!NetworkUtils.isConnected(application)) {
            PackageGameOfflineModeGuideHelper.show(null, sectionName ?: "")
            return
        }
        // Only Media_Live areas attach play info, looked up by area id and media name and
        // serialized to JSON; other modules send an empty string.
        val mediaLive = this.areaConfig.moduleCode == "Media_Live"
        val info = if (mediaLive) {
            GsonUtils.toJson(
                MediaLivePlayerManager.findPlayInfo(
                    areaConfig.areaId,
                    mediaName ?: ""
                )
            )
        } else ""

        // Recomputed from the same inputs, so it holds the same value as above.
        sectionName =
            if (areaConfig.moduleCode == "none") mediaName
            else "$mediaName${"-"}${SharjahUtils.getSectionTypeName(areaConfig.moduleCode)}${"-"}${areaConfig.areaName}"


        // The tag joins area name and position, so "Home" and 3 give "Home3". A live area with a
        // non-zero liveId plays liveId; otherwise id is used.
        JumpUtil.openVideo(
            tag = (areaConfig.areaName + position),
            pageSource = sectionName,
            page = mediaName,
            mediaLiveJson = info,
            videoId = if (mediaLive && this.liveId != 0) liveId else id,
            topicId = this.refId,
            initPlayLang = this.initPlayLang,
            albumName = this.albumName
        )

    }

    /**
     * Identity needs id, refId and initPlayLang all equal, so the same video in another language
     * counts as a different item.
     */
    override fun areItemsTheSame(other: Any): Boolean {
        return if (other is VideoSingleBean) this.id == other.id && this.refId == other.refId && this.initPlayLang == other.initPlayLang
        else false
    }

    /**
     * Only these display fields are compared, so changes to cover, position, ratioText or liveId
     * alone are not seen as content changes.
     */
    override fun areContentsTheSame(other: Any): Boolean {
        return if (other is VideoSingleBean) {
            this.title == other.title
                    && this.subtitle == other.subtitle &&
                    this.albumName == other.albumName &&
                    this.style.bgColor == other.style.bgColor
                    && this.flagSecondary == other.flagSecondary
                    && this.flagPrimary == other.flagPrimary
                    && this.groupName == other.groupName
        } else false
    }

    /**
     * Uses only id, so beans that differ only in refId or initPlayLang share a key.
     */
    override fun getBusinessKey(): String = "$id"

    /**
     * Clears the enabled flag held in BaseBusiness; the init block calls it so each bean starts
     * disabled.
     */
    fun disable() {
        this.enabled = false
    }

    companion object {
        /**
         * Ids that do not parse as integers become 0, and i becomes the card position. The
         * resolved title feeds subtitle and the resolved subtitle feeds ratioText.
         */
        fun create(areaConfig: AreaConfig, dataBean: DataBean, i: Int): VideoSingleBean {
            val priceInfoBean = dataBean.fieldData.priceInfo
            val flagSecondary = isPriceInfoValid(priceInfoBean)
            val flagPrimary = isDiscounted(priceInfoBean, dataBean.fieldData.price, dataBean.fieldData.refPrice)
            return VideoSingleBean(
                areaConfig = areaConfig,
                title = dataBean.title,
                cover = resolvePicUrl(dataBean),
                position = i,
                markTagConfig = dataBean.markTag,
                style = BusinessStyleBean.fromAreaConfig(areaConfig),
                id = dataBean.id.toIntOrNull() ?: 0,
                videoName = dataBean.fieldData.name,
                refId = dataBean.refId.toIntOrNull() ?: 0,
                albumName = dataBean.fieldData.albumName,
                albumImg = dataBean.fieldData.coverUrl,
                subtitle = resolveTitle(areaConfig, dataBean),
                ratioText = resolveSubtitle(areaConfig, dataBean),
                initPlayLang = dataBean.fieldData.initPlayLang,
                flagSecondary = flagSecondary,  //用于标记是否的vip
                flagLine = flagPrimary,  //用于标记是否有划线价
                fallbackPic = dataBean.fieldData.fallbackPic
            )
        }

        /**
         * Builds a placeholder bean whose area uses moduleCode for both constructor arguments,
         * with empty text and pictures and both price flags off.
         */
        fun createDefault(moduleCode: String, refId: Int, id: Int): VideoSingleBean {
            return VideoSingleBean(
                areaConfig = AreaConfig(moduleCode, moduleCode),
                title = "",
                cover = "",
                position = 0,
                markTagConfig = "",
                style = BusinessStyleBean(),
                id = id,
                videoName = "",
                refId = refId,
                albumName = "",
                initPlayLang = "",
                fallbackPic = "",
                flagSecondary = false,
                flagLine = false
            )
        }

        /**
         * 是否包含有效价格
         */
        fun isPriceInfoValid(priceInfoBean: PriceInfoBean?): Boolean {
            return PriceInfoUtil.hasPaidPrice(priceInfoBean)
        }

        /**
         * 是否有折扣价
         */
        fun isDiscounted(priceInfoBean: PriceInfoBean?, price: Double, refPrice: Double): Boolean {
            // In create, a true result becomes flagLine, the strikethrough-price flag.
            return PriceInfoUtil.canPurchase(priceInfoBean, price, refPrice)
        }


        /**
         * 是否有折扣价
         */
        fun isSpecialPrice(priceInfoBean: PriceInfoBean?, price: Double): Boolean {
            // Not called by create; it checks availability from price info and price alone,
            // without refPrice.
            return PriceInfoUtil.isPriceAvailable(priceInfoBean, price)
        }


    }

}
