/*
 * Membership helpers that open the member center through the page router when the VIP feature is
 * on, and warm Glide's cache with the first renewal image from the global config.
 */
package com.ralbetec.jalnoren.core.service.vip

import androidx.core.os.bundleOf

import com.bumptech.glide.Glide
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.base.framework.router.PageRouterFix
import com.ralbetec.jalnoren.base.utils.AppIpcHelper
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider

object VipBusinessHelper {


    /**
     * 进入会员页
     */
    fun navigateToMemberCenter(vipPageArgs: VipPageArgs?) {
        if (AppIpcHelper.isVipFeatureOn()) {
            PageRouterFix.build("/account/membercenter")?.apply {
                if (vipPageArgs != null) {
                    // The args are sent as one JSON string under the "json" key. Null args open
                    // the page without extras, and a null route skips navigation.
                    with(bundleOf("json" to GsonUtils.toJson(vipPageArgs)))
                }
            }?.navigation()
        }
    }


    /**
     * 预加载会员贴图
     */
    fun preloadVipEquityImage() {
        val equityRenewalConfig =
            GlobalConfigDataProvider.getInstance().vipEquityRenewalConfigs?.firstOrNull()
                ?: return
        if (equityRenewalConfig.img.isNullOrEmpty().not()) {
            Glide.with(BBModuleManager.getContext()).load(equityRenewalConfig.img).preload()
        }
    }
}
