/*
 * Hosts one web page, read from the "url" intent extra, in a WebView prepared for Google Mobile
 * Ads H5 ads. bindViewEvent connects the buttons, applies the WebView settings and sets an
 * H5AdsWebViewClient that delegates to the local webViewClient, then registers the view with
 * MobileAds. loadData then runs loadPageUrl, which shows the error view when offline, finishes
 * when the URL is empty, or loads the page under the loading view. onPageStarted replaces that
 * loading view with the content view. Back handling walks WebView history, and the menu dialog's
 * action 1 is forwarded to ExitPageHelper.
 */
package com.ralbetec.jalnoren.base.webview.game

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.gms.ads.MobileAds
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.browser.ExitPageHelper
import com.ralbetec.jalnoren.base.databinding.CommonBrowserH5ContainerBinding
import com.ralbetec.jalnoren.base.framework.component.BaseAppActivity
import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.ToastUtil
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.google.android.gms.ads.h5.H5AdsWebViewClient

@Route(path = "/browser/h5_game")
class BrowserH5WebGameContainerActivity :
    BaseAppActivity<CommonBrowserH5ContainerBinding>() {

    /**
     * Computed lazily and cached after the first getUrl call. A missing extra yields an empty
     * string, which loadPageUrl rejects.
     */
    private val urlSupplier: Lazy<String> = lazy {
        intent.getStringExtra("url").orEmpty()
    }

    private val gclidKey: String = "gclid"

    private val pageTitle = "H5广告容器页"

    override fun getPageName(): String {
        return pageTitle
    }

    /**
     * Set as the delegate of the H5AdsWebViewClient rather than on the WebView, so its callbacks
     * are reached through the ads client.
     */
    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            L.log("BrowserH5WebAdContainerActivity", "shouldOverrideUrlLoading>>>$url")
            // The default returns false, so every URL is still loaded by the WebView itself after
            // being logged.
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Hides the loading view from loadPageUrl as soon as a navigation starts.
            showContentView()
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // Pages with invalid certificates are not loaded
            handler?.cancel()
        }
    }

    override fun getViewBinding(): CommonBrowserH5ContainerBinding {
        return CommonBrowserH5ContainerBinding.inflate(layoutInflater)
    }


    override fun bindViewEvent() {
        requireBinding().run {
            btnBack.setDebouncedClickListener { onCloseClick(it) }
            ivBack.setDebouncedClickListener { onBackArrowClick(it) }
            btnMenu.setDebouncedClickListener { onMenuClick(it) }

            configureWebSettings(wv)
            // Applies only to this WebView and lets its pages and ads use third-party cookies.
            CookieManager.getInstance().setAcceptThirdPartyCookies(wv, true)
            // Replacing wv.webViewClient afterwards would bypass the ads client and the delegate
            // it forwards to.
            H5AdsWebViewClient(
                this@BrowserH5WebGameContainerActivity, wv,
            ).apply {
                setDelegateWebViewClient(webViewClient)
            }.let { wv.webViewClient = it }

            wv.webChromeClient = WebChromeClient()
            // Called once both clients are in place.
            MobileAds.registerWebView(wv)
        }
    }

    override fun loadData() {
        super.loadData()
        loadPageUrl()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // A true result consumes the key. While the page has history, the back key steps back
        // instead of reaching the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && goBackIfPossible()) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun setLoadingLayoutId(): Int {
        return R.id.load_sir_holder
    }

    private fun onCloseClick(@Suppress("UNUSED_PARAMETER") view: View) {
        finish()
    }

    private fun onBackArrowClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // The Boolean is ignored: with no history the arrow does nothing, while btnBack always
        // finishes.
        goBackIfPossible()
    }

    private fun onMenuClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // No dialog transaction is started once ActivityUtils reports the activity as not alive.
        if (!ActivityUtils.isActivityAlive(this)) return
        showCapMenuDialog()
    }

    /**
     * True only if the WebView had history and went back one step. onKeyDown relies on this result
     * to consume the back key.
     */
    private fun goBackIfPossible(): Boolean {
        val wv = requireBinding()?.wv
        return if (wv?.canGoBack() == true) {
            requireBinding()?.wv?.goBack()
            true
        } else {
            false
        }
    }

    /**
     * Enables scripts, DOM storage, script-opened windows and media autoplay without a user
     * gesture. File access is allowed, but file URLs may not read other files or other origins.
     * Zoom is disabled, and wide viewport with overview mode fits the page width.
     */
    private fun configureWebSettings(wv: WebView) {
        val settings = wv.settings
        settings.run {
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportZoom(false)
            builtInZoomControls = false
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setAllowFileAccess(true)
            setAllowFileAccessFromFileURLs(false)
            setAllowUniversalAccessFromFileURLs(false)
            blockNetworkImage = false
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = false
            defaultTextEncodingName = "utf-8"
        }
    }

    private fun loadPageUrl() {
        L.log("BrowserH5WebAdContainerActivity", "loadUrl>>>")
        // Without a connection: toast, error view, and return before the URL is touched.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtil.showToast(this, getString(R.string.common_no_net))
            showErrorView()
            return
        } else {
            // The second getUrl call reuses the cached lazy value.
            if (!TextUtils.isEmpty(getUrl())) {
                requireBinding().wv.loadUrl(getUrl())
                // Remains until onPageStarted swaps in the content view.
                showLoadingView()
            } else {
                ToastUtil.showToast(this, "参数错误")
                // An empty URL ends the screen rather than leaving a blank WebView.
                finish()
            }
        }
    }

    private val dialogTag = "cap_menu_dialog"

    private fun showCapMenuDialog() {
        // Any earlier dialog with this tag is removed in the same transaction that adds the new
        // one, so at most one stays attached.
        val existing = supportFragmentManager.findFragmentByTag(dialogTag)
        val transaction = supportFragmentManager.beginTransaction()
        if (existing != null) {
            transaction.remove(existing)
        }
        FakeCapMenuDialog().apply {
            setMenuListener { action, closeWeb -> onCapMenuAction(action, closeWeb) }
        }.also {
            // Executes immediately and tolerates being called after state has been saved.
            transaction.add(it, dialogTag).commitNowAllowingStateLoss()
        }

    }

    private fun onCapMenuAction(action: Int, @Suppress("UNUSED_PARAMETER") closeWeb: Boolean) {
        // Only action 1 does anything. Other actions, and closeWeb, are ignored.
        if (action == 1) {
            val extras = Bundle().apply {
                // Tells ExitPageHelper which activity class is exiting.
                putString("exit_page", this@BrowserH5WebGameContainerActivity.javaClass.name)
            }
            ExitPageHelper.exitPage(extras, "小程序胶囊弹窗")
        }
    }

    private fun getUrl(): String {
        return urlSupplier.value
    }

    override fun showErrorView() {
        super.showErrorView()
        // Posted, so the recolouring runs on a later main-thread pass, after the base error view
        // setup has returned.
        requireBinding().root.post { tintNoNetText() }
    }

    private fun tintNoNetText() {
        // If the view with this id is absent, no tint is applied.
        val tvNoNet = findViewById<TextView>(R.id.common_tv_no_net)
        tvNoNet?.setTextColor(ContextCompat.getColor(this, R.color.common_2nd_deep_color))
    }

}
