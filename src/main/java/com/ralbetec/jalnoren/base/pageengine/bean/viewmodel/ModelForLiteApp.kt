/*
 * Holds a lite app's launch metadata as a serializable bean that satisfies ILiteAppBean, with
 * defaults for every field except packageInfoBean and reportMap. Most interface properties map
 * straight to constructor values, while subTitle and packageScence stay private and reach callers
 * only through the explicit getter overrides. The offline and package checks defer to the
 * interface defaults. Because specifyLang, isDefault, packageInfoBean and reportMap are var,
 * changing them later also changes this data class's equals and hashCode results.
 */
package com.ralbetec.jalnoren.base.pageengine.bean.viewmodel

import com.ralbetec.android.engine.bean.PriceInfoBean
import com.ralbetec.jalnoren.base.pe.bean.PackageInfoBean
import com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean
import java.io.Serializable

/**
 * Nullable string fields default to an empty string but still accept an explicit null, so callers
 * must handle both. The type field defaults to 3.
 */
data class ModelForLiteApp(
    override val liteAppId: String? = "",
    override val liteAppName: String? = "",
    override val liteAppIcon: String? = "",
    override val liteAppOrientation: String? = "",
    private val liteAppKey: String? = "",
    override val liteAppDesc: String? = "",
    override val liteAppVersion: String = "",
    override val liteAppUrl: String = "",
    override val liteAppReportId: String? = "",
    override val type: Int = 3,
    override val isVip: Boolean = false,// 判断是否有权限观看
    override val courseId: String = "",
    override val completeVideos: List<String>? = null,
    override val isLimitFree: Boolean= false,

    override val packageIdent: String = "",// 资源包ID
    override val originAppId: String = "",// 来源appId
    override val originAppName: String = "",// 来源App名称
    override val loadingSlogan: String = "", // 加载slogan
    override val loadingBgUrl: String = "", // 加载背景图
    override val verticalDefaultUrl: String = "",
    private val horizontalDefaultUrl: String = "",
    private val subTitle: String = "",
    // 小程序配置支持的语言
    override val lang: String = "",
    // 指定启动的语言
    var specifyLang: String = "",
    var isDefault: Boolean = false,
    override val clientTag: String = "",
    private val packageScence: String = "",
    private val priceInfoBean: PriceInfoBean? = null, // 价格信息
    private val isOfflineApp: Boolean = false,
    var packageInfoBean: PackageInfoBean,
    var reportMap: HashMap<String, String>
): Serializable, ILiteAppBean {

    /**
     * Returns the private subTitle value unchanged, which is empty when the constructor omits it.
     */
    override fun getSubtitle(): String {
        return subTitle
    }

    /**
     * Returns the private packageScence value unchanged, which is empty by default.
     */
    override fun getPackageScene(): String {
        return packageScence
    }

    /**
     * The result comes from the ILiteAppBean default with this whole bean, not from the private
     * isOfflineApp constructor value.
     */
    override fun isOfflineApp(): Boolean {
        return super.isOfflineApp()
    }

    /**
     * Decided by the ILiteAppBean default from this bean; no constructor field is read directly here.
     */
    override fun isPackageLiteApp(): Boolean {
        return super.isPackageLiteApp()
    }

}
