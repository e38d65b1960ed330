/*
 * Dialog fragment that shows deletion progress text and can switch it to a success message.
 */
package com.ralbetec.jalnoren.android.mytab.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralbetec.jalnoren.android.mytab.databinding.MyTabDeleteWaitingDialogLayoutBinding
import com.ralbetec.jalnoren.base.framework.widget.BaseAppDialogFragment

class DeleteWaitingDialog : BaseAppDialogFragment<MyTabDeleteWaitingDialogLayoutBinding>() {

    companion object {}

    override fun onWindowReady() {
    }

    override fun onDialogReady() {
        showDeleteStatus(false)
    }

    override fun onInitData(bundle: Bundle?) {
    }

    override fun getPageName(): String = ""

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MyTabDeleteWaitingDialogLayoutBinding {
        return MyTabDeleteWaitingDialogLayoutBinding.inflate(inflater, container, false)
    }

    private var succeeded: Boolean = false

    /**
     * Stores the state even without a binding, but the text only changes once the view exists;
     * onDialogReady resets it to in progress.
     */
    fun showDeleteStatus(succeeded: Boolean) {
        this.succeeded = succeeded
        binding?.run {
            if (succeeded) {
                tvDeleting.setFixHeightText("删除成功")
            } else {
                tvDeleting.setFixHeightText("正在删除")
            }
        }
    }
}
