/*
 * Describes one downloaded sub-package game as a list item for the downloaded page, based on
 * OfflineModeBaseUIModel with module id 5 and mode package_game. Each item is built by one of two
 * factories, from a GameInfoBean or from a PackageDownloadBean. Both turn price info into the
 * expanded (free) and checked (VIP) flags that DownloadPackageGameProxy reads for the VIP cover
 * and when opening the game. The model also gives identity and content checks for list diffing and
 * names that proxy as its binder.
 */
package com.ralbetec.jalnoren.base.packagegame.bean

import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.packagegame.PackageDownloadBean
import com.ralbetec.jalnoren.base.packagegame.adapter.DownloadPackageGameProxy
import com.ralbetec.jalnoren.base.pe.bean.OfflineModeBaseUIModel
import com.ralbetec.jalnoren.base.pe.bean.PackageInfoBean
import com.ralbetec.jalnoren.base.pe.bean.PriceInfoBean
import com.ralbetec.jalnoren.base.pe.business.PackageGameBean
import com.ralbetec.jalnoren.base.pe.config.AreaConfig

/**
 * 描述：已下载页面展示Bean
 */
class PackageGameDownloadUIModel(
    position: Int,
    private val areaConfig: AreaConfig? = null,
    val id: String,
    val packageInfoBean: PackageInfoBean,
    isExpanded: Boolean = false,
    isChecked: Boolean,
    var gameInfo: GameInfoBean<*>? = null,
    var downloadInfo: PackageDownloadBean? = null,
    private var modulePos: Int? =  0,
) : OfflineModeBaseUIModel(
    moduleId = 5,
    position = position,
    mode = "package_game",
    tag = BBModuleManager.getContext().getString(R.string.common_offline_mode_downloaded_package_game),
    count = modulePos ?: 0,
    expanded = isExpanded,
    checked = isChecked
) {

    /**
     * The span size is fixed at 12 for every item of this type.
     */
    override val spanSize = 12

    /**
     * compareItems 用的稳定 key：id + lang
     */
    private val itemKey: String = id + lang

    /**
     * The key is built once at construction from id and lang, e.g. id 123 with lang en gives
     * 123en. areItemsTheSame reads lang live instead of reusing this snapshot.
     */
    override fun getKey(): String = itemKey

    /**
     * areItemsTheSame: 用 id + lang 确定同一 item
     */
    override fun areItemsTheSame(other: Any): Boolean =
        other is PackageGameDownloadUIModel &&
                id == other.id &&
                lang == other.lang

    /** areContentsTheSame: 检查 id/图标/position/lang/isChecked/isExpanded 是否变更 */
    override fun areContentsTheSame(other: Any): Boolean =
        other is PackageGameDownloadUIModel &&
                id == other.id &&
                picUrl == other.picUrl &&
                position == other.position &&
                lang == other.lang &&
                checked == other.checked &&
                expanded == other.expanded

    /**
     * Tells the list which proxy class binds this model.
     */
    override fun getVhProxyClazz(): Class<*> = DownloadPackageGameProxy::class.java

    /**
     * packageTitle prints as null for items built by fromDownloadInfo, because that factory leaves
     * gameInfo unset.
     */
    override fun toString(): String =
        "PackageGameDownloadUIModel(position=$position, gameBean=${gameInfo?.packageTitle}, modulePos=$modulePos)"

    /** 动态获取图标，gameInfo 为 null 时返回空 */
    val picUrl: String
        get() = gameInfo?.picUrl ?: ""

    /**
     * 语言标识，对应 PackageInfoBean.specifyLang
     */
    val lang: String
        get() = packageInfoBean.specifyLang

    /** 是否离线模式页 */
    val isOfflineMode: Boolean
        get() = areaConfig?.pageName == "离线模式页"

    /**
     * Both factories map priceInfo the same way: the free-price result goes to expanded and the
     * VIP-price result goes to checked. A missing areaConfig defaults to moduleCode none with area
     * name 下载页-子包.
     */
    companion object {
        /**
         * 由 GameInfoBean 构建游戏 item
         *
         * @param downloadInfo 游戏信息
         * @param priceInfo 价格信息，用于判断 VIP 和免费状态
         * @param position  位置
         */
        fun fromGameInfo(downloadInfo: GameInfoBean<*>, priceInfo: PriceInfoBean?, position: Int, areaConfig: AreaConfig? = null, modulePos: Int? = 0
        ): PackageGameDownloadUIModel {
            // Only this factory forwards modulePos, so its value becomes the base model's count. A
            // null modulePos gives a count of 0.
            val isFree = PackageGameBean.isFreePrice(priceInfo)
            val isVipFree = PackageGameBean.isVipPrice(priceInfo)
            return PackageGameDownloadUIModel(
                position = position,
                areaConfig = areaConfig?: AreaConfig(moduleCode = "none", areaName = "下载页-子包"),
                id = downloadInfo.id,
                packageInfoBean = PackageInfoBean.fromGameInfoBean(downloadInfo),
                isExpanded = isFree,
                isChecked = isVipFree,
                gameInfo = downloadInfo,
                modulePos = modulePos
            )
        }

        /**
         * 由已下载的包信息构建游戏 item
         *
         * @param downloadInfo 已下载的包信息
         * @param priceInfo    价格信息
         * @param position    位置
         */
        fun fromDownloadInfo(downloadInfo: PackageDownloadBean, priceInfo: PriceInfoBean?, position: Int, areaConfig: AreaConfig? = null
        ): PackageGameDownloadUIModel {
            // This factory leaves gameInfo null, so picUrl has no game icon to read unless
            // gameInfo is assigned later. modulePos keeps its default of 0, so count is 0.
            val isFree = PackageGameBean.isFreePrice(priceInfo)
            val isVipFree = PackageGameBean.isVipPrice(priceInfo)
            return PackageGameDownloadUIModel(
                position = position,
                areaConfig = areaConfig?: AreaConfig(moduleCode = "none", areaName = "下载页-子包"),
                id = downloadInfo.gameId,
                packageInfoBean = PackageInfoBean.fromPackageDownloadBean(downloadInfo),
                isExpanded = isFree,
                isChecked = isVipFree,
                downloadInfo = downloadInfo
            )
        }
    }
}
