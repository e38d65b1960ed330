/*
 * Page-load state callback for the empty state. onCreateView gives the layout resource that the
 * state framework inflates for it.
 */
package com.ralbetec.jalnoren.base.framework.loadsir

import com.ralbetec.android.mvp.pageload.state.callback.ifs.ILoadingCallback
import com.ralbetec.android.mvp.pageload.state.loadsir.callback.Callback
import com.ralbetec.jalnoren.base.R

class EmptyCallback : Callback(), ILoadingCallback {
    override fun onCreateView(): Int {
        return R.layout.common_view_empty_default
    }
}
