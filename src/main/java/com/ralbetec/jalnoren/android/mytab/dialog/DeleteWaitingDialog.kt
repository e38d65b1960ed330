package com.ralbetec.jalnoren.android.mytab.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralbetec.jalnoren.android.mytab.databinding.MyTabDeleteWaitingDialogLayoutBinding
import com.ralbetec.jalnoren.base.framework.widget.BaseAppDialogFragment

class DeleteWaitingDialog : BaseAppDialogFragment<MyTabDeleteWaitingDialogLayoutBinding>() {

    companion object {}

    override fun initView() {
    }

    override fun initData() {
        // Each time data initialises, the text is reset to the in-progress state.
        showDeleteStatus(false)
    }

    override fun restoreState(bundle: Bundle?) {
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MyTabDeleteWaitingDialogLayoutBinding {
        return MyTabDeleteWaitingDialogLayoutBinding.inflate(inflater, container, false)
    }

    private var succeeded: Boolean = false

    /**
     * Before the view exists, the binding is null and only the flag is stored.
     */
    fun showDeleteStatus(succeeded: Boolean) {
        this.succeeded = succeeded
        getBinding()?.run {
            if (succeeded) {
                tvStatus.text = "删除成功"
            } else {
                tvStatus.text = "正在删除"
            }
        }
    }
}
