/*
 * Extends the web-page base so that every subclass attaches the keyboard workaround during
 * initViews.
 */
package com.ralbetec.jalnoren.base.webview

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.ralbetec.jalnoren.base.webview.fix.AndroidBug5497Workaround

/**
 * WebView 页面基类，初始化视图后应用 AndroidBug5497Workaround 处理软键盘布局问题。
 */
abstract class FixKeyboardWebViewActivity<VB : ViewBinding> : AbsWebViewActivity<VB>() {

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        // Runs after super.initViews, so subclasses that call super first have it attached before
        // they read extras and bind the page.
        AndroidBug5497Workaround.attach(this, null)
    }

    abstract override fun getPageName(): String
}
