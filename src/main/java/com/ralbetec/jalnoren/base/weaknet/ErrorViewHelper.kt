package com.ralbetec.jalnoren.base.weaknet

import com.ralbetec.android.mvp.ifs.IBaseView
import com.ralbetec.jalnoren.network.bean.ErrorEntity

/**
 * Error views of pages: a request error shows the page's own error view with the error's message.
 * The no-network toast of a page is [WeakNetHelper.showNoNetToast].
 */
class ErrorViewHelper {

    companion object {

        @JvmStatic
        fun show(view: IBaseView?, entity: ErrorEntity?) {
            view?.showErrorView(entity?.message ?: "")
        }
    }
}
