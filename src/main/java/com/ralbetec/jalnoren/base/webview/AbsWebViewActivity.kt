/*
 * The base for web-page activities, which sends activity results on to the page's current fragment
 * and adds an empty loadData.
 */
package com.ralbetec.jalnoren.base.webview

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.ralbetec.jalnoren.base.framework.component.BaseAppActivity

abstract class AbsWebViewActivity<VB : ViewBinding> : BaseAppActivity<VB>() {

    protected var currentFragment: Fragment? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after the activity's own handling, so a fragment set by a subclass's bindPage
        // gets results from activities it started.
        currentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun loadData() {
    }

    abstract override fun getPageName():String
}
