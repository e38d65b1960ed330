/*
 * Result callback that, on success, builds a router postcard for the settings page and navigates
 * to it.
 */
package com.ralbetec.jalnoren.android.main

import android.content.Intent

import com.ralbetec.jalnoren.base.framework.router.PageRouterFix
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback

/**
 * 设置路由回调
 */
internal class SettingRouteCallback : OnResultCallback() {
    override fun onSuccess(intent: Intent?) {
        val postcard = PageRouterFix.build("/mytab/setting")
        // build can return null, and then nothing happens.
        if (postcard != null) {
            postcard.navigation()
        }
    }
}
