/*
 * Opens two in-app browser pages: the privacy policy, loaded from a local web path after a custom
 * style is registered, and the user agreement, loaded from the account host only after a network
 * check.
 */
package com.ralbetec.jalnoren.base.utils

import com.ralbetec.android.account.base.BBAccountCenter
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.browser.BBBrowserManager
import com.ralbetec.android.productprivacy.base.ProductPrivacy
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.browser.BrowserJumpUtils
import com.ralbetec.jalnoren.core.service.util.ToastUtil

object BrowserUtil {
    /**
     * 打开隐私政策
     */
    fun openPrivacyPolicy() {
        // 组装样式
        BrowserStyleUtils.createDefaultStyle().apply {
            isShowTitleBar = false
            isShowMoreMenuBtn = false
            val localWebPath = ProductPrivacy.getInstance().getLogoText(20)
            defaultLocalWebPath = localWebPath
            val title = BBModuleManager.getContext().getString(R.string.base_product_privacy)
            // The style is handed to the browser manager before openCommonPage, so the page opens
            // with the title bar and more-menu button hidden.
            BBBrowserManager.setBrowserCustomStyle(this)
            BrowserJumpUtils.openCommonPage(
                localWebPath,
                title,
                null
            )
        }
    }

    /**
     * 打开用户协议
     */
    fun openUserProtocol() {
        val context = BBModuleManager.getContext()
        // With no connection, only a short toast is shown and no page opens; the privacy page does
        // no such check.
        if (!NetworkUtils.isConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.common_no_net))
            return
        }
        // The path is appended to the host with no separator added, so the host value is expected
        // to end with one.
        BrowserJumpUtils.openCommonPage(
            BBAccountCenter.getInstance().host + "Account/AgreementInfo",
            context.getString(R.string.my_tab_user_protocol),
            null
        )
    }
}
