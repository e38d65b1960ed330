/*
 * Shows a web page in a fragment under a toolbar with a back button, reached by the router path
 * "/browser/common". Both initViews and onNewIntent read the url, title and exit_page extras and
 * then rebuild the page, so each new intent swaps in a fresh browser fragment. finish can start an
 * exit activity named in the extras.
 */
package com.ralbetec.jalnoren.base.webview

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralbetec.android.base.util.L
import com.ralbetec.android.browser.business.WebViewFragment
import com.ralbetec.android.browser.ifs.IBrowserFragmentFinshActivity
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.databinding.ActivityBrowserCornerContentContainerBinding
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.utils.BrowserStyleUtils
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil

@Route(path = "/browser/common")
class BrowserCornerContentContainerActivity :
    FixKeyboardWebViewActivity<ActivityBrowserCornerContentContainerBinding>(), IBrowserFragmentFinshActivity {

    /**
     * Filled by readIntentExtras. A missing key gives "", while a missing extras bundle keeps the
     * earlier value.
     */
    private var url: String? = null
    private var title: String? = null
    private var exitPage: String? = null

    private val pageName = "H5页"

    override fun getPageName(): String {
        return pageName
    }

    private fun onBackClicked(view: View) {
        SoundUtil.play2(SoundMp3Const.CLICK_003)
        finish()
    }

    override fun getViewBinding(): ActivityBrowserCornerContentContainerBinding {
        return ActivityBrowserCornerContentContainerBinding.inflate(layoutInflater)
    }

    private fun readIntentExtras() {
        intent.extras?.let { extras ->
            exitPage = extras.getString("exit_page", "")
            url = extras.getString("url", "")
            title = extras.getString("title", "")
        }
    }

    private fun bindPage() {
        // A null or empty url is logged and leads to finish().
        if (TextUtils.isEmpty(url)) {
            L.log("BrowserContainerActivity-> 链接地址为空，关闭页面")
            finish()
        }
        with(requireBinding()) {
            val toolbar = browserContainerToolbar
            currentFragment = BrowserStyleUtils.createBrowserFragment(url, false)
            toolbar.tvTitle.text = title
            toolbar.tvTitle.setTextColor(
                ContextCompat.getColor(
                    this@BrowserCornerContentContainerActivity,
                    R.color.common_2nd_deep_color
                )
            )
            // Set after the text, so for example a title of "" gives GONE and a title of "Help"
            // gives VISIBLE.
            toolbar.tvTitle.visibility =
                if (title.isNullOrEmpty()) View.GONE else View.VISIBLE

            // Only a WebViewFragment is placed into fl_web_container. commitAllowingStateLoss lets
            // the replace run even after the activity's state has been saved.
            if (currentFragment is WebViewFragment) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_web_container, currentFragment as WebViewFragment)
                    .commitAllowingStateLoss()
            }
        }
    }


    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        readIntentExtras()
        bindPage()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent must be set before readIntentExtras, because that method reads the
        // activity's intent property.
        setIntent(intent)
        readIntentExtras()
        bindPage()
    }

    override fun initEvents() {
        super.initEvents()
        with(requireBinding()) {
            browserContainerToolbar.ivBack.setDebouncedClickListener { view ->
                onBackClicked(
                    view
                )
            }
        }
    }

    /**
     * A non-empty exitPage is treated as a class name in this app's package and started after
     * finishing. An empty or null exitPage starts nothing.
     */
    override fun finish() {
        super.finish()
        SoundUtil.play2(SoundMp3Const.CLICK_003)
        exitPage?.takeIf { it.isNotEmpty() }?.let { activity ->
            val intent = Intent().apply {
                this.setClassName(this@BrowserCornerContentContainerActivity, activity)
            }
            startActivity(intent)
        }
    }
}
