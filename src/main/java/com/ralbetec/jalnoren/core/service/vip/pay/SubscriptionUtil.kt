/*
 * Opens the Play Store subscription management page through an ACTION_VIEW intent, and targets one
 * subscription when a sku is given.
 */
package com.ralbetec.jalnoren.core.service.vip.pay

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ralbetec.android.util.Utils

object SubscriptionUtil {
    /**
     * 跳转到商品订阅页面
     * @param context 上下文
     * @param sku 商品sku(传null或空字符串时导航到订阅首页)
     */
    fun launchSubscriptionPage(context: Context, sku: String?) {
        val uri: Uri = if (sku.isNullOrEmpty()) {
            Uri.parse("https://play.google.com/store/account/subscriptions")
        } else {
            Uri.parse("https://play.google.com/store/account/subscriptions?sku=$sku&package=${Utils.getApp().packageName}")
        }
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // The new-task flag lets this start an activity from a non-Activity context such as the
        // application.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
