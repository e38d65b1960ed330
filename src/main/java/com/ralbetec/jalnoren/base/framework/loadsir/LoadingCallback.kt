/*
 * Page-load state callback for the loading state. Its onCreateView returns the common loading
 * layout resource.
 */
package com.ralbetec.jalnoren.base.framework.loadsir

import com.ralbetec.android.mvp.pageload.state.callback.ifs.ILoadingCallback
import com.ralbetec.android.mvp.pageload.state.loadsir.callback.Callback
import com.ralbetec.jalnoren.base.R

class LoadingCallback : Callback(), ILoadingCallback {
    override fun onCreateView(): Int {
        return R.layout.common_view_loading
    }
}
