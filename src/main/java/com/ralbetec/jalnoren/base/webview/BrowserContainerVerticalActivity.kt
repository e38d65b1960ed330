/*
 * Hosts a web page in a fragment under a vertical toolbar, reached by the router path
 * "/browser/common_vertical". On creation and on each new intent, readIntentExtras fills url,
 * title and exitPage, then bindPage sets the title and swaps a new browser fragment into
 * fl_web_container. initEvents wires the back button and a window-insets listener, and finish can
 * launch an exit activity named in the extras. The bottom edge-to-edge view is hidden while the
 * soft keyboard is shown.
 */
package com.ralbetec.jalnoren.base.webview

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralbetec.android.browser.business.WebViewFragment
import com.ralbetec.android.browser.ifs.IBrowserFragmentFinshActivity
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.databinding.ActivityBrowserContainerVerticalBinding
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.utils.BrowserStyleUtils
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil

@Route(path = "/browser/common_vertical")
class BrowserContainerVerticalActivity :
    FixKeyboardWebViewActivity<ActivityBrowserContainerVerticalBinding>(), IBrowserFragmentFinshActivity {

    /**
     * Set only in readIntentExtras. A missing key gives "", while an intent with no extras bundle
     * keeps the earlier value, which is null on first launch.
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

    /**
     * Called from the insets listener with whether the IME is visible: true makes the bottom view
     * GONE, false makes it VISIBLE.
     */
    private fun onKeyboardVisibilityChanged(isVisible: Boolean) {
        getEdgeToEdgeBottomView().visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    override fun getViewBinding(): ActivityBrowserContainerVerticalBinding {
        return ActivityBrowserContainerVerticalBinding.inflate(layoutInflater)
    }

    /**
     * Bundle.getString with a default returns "" when a key is absent, so once a bundle exists
     * none of the three fields is null.
     */
    private fun readIntentExtras() {
        intent.extras?.let { extras ->
            exitPage = extras.getString("exit_page", "")
            url = extras.getString("url", "")
            title = extras.getString("title", "")
        }
    }

    private fun bindPage() {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing url key leads to
        // finish().
        if (TextUtils.isEmpty(url)) {
            finish()
        }
        with(requireBinding()) {
            browserContainerVerticalToolbar.tvTitle.visibility =
                if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
            browserContainerVerticalToolbar.tvTitle.setTextColor(
                ContextCompat.getColor(
                    this@BrowserContainerVerticalActivity,
                    R.color.common_2nd_deep_color
                )
            )
            // Kept in currentFragment so that AbsWebViewActivity can forward activity results to
            // this fragment.
            currentFragment = BrowserStyleUtils.createBrowserFragment(url, false)
            browserContainerVerticalToolbar.tvTitle.text = title
            browserContainerVerticalToolbar.tvTitle.setTextColor(
                ContextCompat.getColor(
                    this@BrowserContainerVerticalActivity,
                    R.color.common_2nd_deep_color
                )
            )
            // Only a WebViewFragment is put into the container. Any other result is still stored
            // in currentFragment but is never shown.
            if (currentFragment is WebViewFragment) {
                // commitAllowingStateLoss lets the replace run even after state is saved. Each bind
                // puts a new fragment in place of the one in fl_web_container.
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
        // setIntent must come before readIntentExtras, which reads the activity's intent. Without
        // it the old extras would be read again and the page would not change.
        setIntent(intent)
        readIntentExtras()
        bindPage()
    }

    override fun initEvents() {
        super.initEvents()
        with(requireBinding()) {
            browserContainerVerticalToolbar.ivBack.setDebouncedClickListener { view ->
                onBackClicked(view)
            }
        }
        // Passing the insets on to ViewCompat.onApplyWindowInsets keeps the view's default inset
        // handling after the keyboard check.
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding().root) { view, insets ->
            onKeyboardVisibilityChanged(insets.isVisible(WindowInsetsCompat.Type.ime()))
            ViewCompat.onApplyWindowInsets(view, insets)
        }
    }

    /**
     * A back click reaches here after onBackClicked has already played the same sound. exitPage is
     * used as a class name inside this app's package: for "" nothing starts, and a non-empty name
     * is launched once this activity finishes.
     */
    override fun finish() {
        super.finish()
        SoundUtil.play2(SoundMp3Const.CLICK_003)
        exitPage?.takeIf { it.isNotEmpty() }?.let { activity ->
            val intent = Intent().apply {
                this.setClassName(this@BrowserContainerVerticalActivity, activity)
            }
            startActivity(intent)
        }
    }

    override fun getEdgeToEdgeBottomView(): View {
        return requireBinding().edgeToEdgeBottomHolder
    }

    /**
     * Both toolbar getters return the same toolbar root frame.
     */
    override fun getEdgeToEdgeToolbar(): FrameLayout {
        return requireBinding().browserContainerVerticalToolbar.root
    }

    override fun getCustomToolbar(): FrameLayout {
        return requireBinding().browserContainerVerticalToolbar.root
    }
}
