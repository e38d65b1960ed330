/*
 * Shows an FAQ web page in a fragment, reached by "/browser/faq", with a toolbar that holds a back
 * button and an optional customer-service button. The extras give the url, title, exit page and
 * whether to show that button, and bindPage applies them and puts a new browser fragment into
 * fl_web_faq_container. The service button opens customer service through BrowserJumpUtils, and
 * finish can launch an exit activity.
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
import com.ralbetec.jalnoren.base.browser.BrowserJumpUtils
import com.ralbetec.jalnoren.base.databinding.ActivityBrowserFaqBinding
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.utils.BrowserStyleUtils
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil

@Route(path = "/browser/faq")
class BrowserFaqActivity : FixKeyboardWebViewActivity<ActivityBrowserFaqBinding>(), IBrowserFragmentFinshActivity {

    private var url: String? = null
    private var title: String? = null
    private var exitPage: String? = null
    /**
     * Read from browser_show_title_end_btn and false when the key or the bundle is missing. It
     * decides the end button's final visibility in bindPage.
     */
    private var showEndButton: Boolean = false

    private val pageName = "H5页"

    override fun getPageName(): String {
        return pageName
    }

    private fun onBackClicked(view: View) {
        SoundUtil.play2(SoundMp3Const.CLICK_003)
        finish()
    }

    private fun onServiceClicked(view: View) {
        // Called with null as its only argument, whatever view was clicked.
        BrowserJumpUtils.openCustomerService(null)
    }

    override fun getViewBinding(): ActivityBrowserFaqBinding {
        return ActivityBrowserFaqBinding.inflate(layoutInflater)
    }

    /**
     * Keys that are absent give "" or false, while an intent with no extras bundle keeps every
     * earlier value.
     */
    private fun readIntentExtras() {
        intent.extras?.let { extras ->
            exitPage = extras.getString("exit_page", "")
            url = extras.getString("url", "")
            title = extras.getString("title", "")
            showEndButton = extras.getBoolean("browser_show_title_end_btn", false)
        }
    }

    private fun bindPage() {
        // A null or empty url is logged and leads to finish().
        if (TextUtils.isEmpty(url)) {
            L.log("BrowserContainerActivity-> 链接地址为空，关闭页面")
            finish()
        }
        with(requireBinding()) {
            browserCustomerServiceToolbar.ivEnd.visibility = View.VISIBLE
            currentFragment = BrowserStyleUtils.createBrowserFragment(url, false)
            browserCustomerServiceToolbar.tvTitle.text = title
            browserCustomerServiceToolbar.tvTitle.setTextColor(
                ContextCompat.getColor(
                    this@BrowserFaqActivity,
                    R.color.common_2nd_deep_color
                )
            )
            (currentFragment as? WebViewFragment)?.let {
                // The safe cast means the container's fragment is replaced only when the new one
                // is a WebViewFragment.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_web_faq_container, it)
                    .commitAllowingStateLoss()
            }
            // The customer-service icon is set here, then showEndButton decides whether it shows:
            // false gives GONE, true gives VISIBLE.
            browserCustomerServiceToolbar.ivEnd.setImageResource(R.drawable.common_icon_customer_service)
            browserCustomerServiceToolbar.ivEnd.visibility =
                if (showEndButton) View.VISIBLE else View.GONE
        }
    }


    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        readIntentExtras()
        bindPage()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must run first so that readIntentExtras and bindPage see the new extras.
        setIntent(intent)
        readIntentExtras()
        bindPage()
    }

    override fun initEvents() {
        super.initEvents()
        with(requireBinding()) {
            browserCustomerServiceToolbar.ivBack.setDebouncedClickListener { view ->
                onBackClicked(
                    view
                )
            }
            // Clicks are debounced and reach onServiceClicked only while the button is visible.
            browserCustomerServiceToolbar.ivEnd.setDebouncedClickListener { view ->
                onServiceClicked(
                    view
                )
            }
        }

    }

    /**
     * A non-empty exitPage is used as a class name in this app's package and launched after
     * finishing. An empty one starts nothing.
     */
    override fun finish() {
        super.finish()
        SoundUtil.play2(SoundMp3Const.CLICK_003)
        exitPage?.takeIf { it.isNotEmpty() }?.let { activity ->
            val intent = Intent().apply {
                this.setClassName(this@BrowserFaqActivity, activity)
            }
            startActivity(intent)
        }
    }

}
