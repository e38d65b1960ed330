package com.ralbetec.jalnoren.base.weaknet

import android.view.View
import android.view.ViewGroup
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.base.R
import java.lang.ref.WeakReference

/**
 * No-network notice of a page that failed to load: the page attaches its root view, and a check
 * while the device is offline shows the no-network toast over it once.
 */
class WeakNetMonitor {

    companion object {
        private var root: WeakReference<View>? = null
        private var reported = false

        /** Whether the no-network notice has been shown (and reported) already. */
        fun hasReported(): Boolean = reported

        fun attach(rootView: View?, pageFrom: String) {
            root = if (rootView == null) null else WeakReference(rootView)
        }

        fun check(rootView: View?, pageFrom: String) {
            val view = rootView ?: root?.get()
            if (reported || NetworkUtils.isConnected(BBModuleManager.getContext())) {
                return
            }
            reported = true
            WeakNetHelper.showNoNetToast(view as? ViewGroup, BBModuleManager.getContext().getString(R.string.common_no_net), pageFrom)
        }
    }
}
