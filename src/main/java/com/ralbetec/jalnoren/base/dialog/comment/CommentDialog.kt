package com.ralbetec.jalnoren.base.dialog.comment

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.ralbetec.android.framework.exts.State
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.android.util.ToastUtil
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.databinding.CommonCommentDialogBinding
import com.ralbetec.jalnoren.base.dialog.comment.feedback.FeedbackViewModel
import com.ralbetec.jalnoren.base.event.MediaLivePlayOrPauseEvent
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.framework.widget.BaseAppDialogFragment
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.bbmarket.util.DefaultMarketJumper
import org.greenrobot.eventbus.EventBus

/**
 * 好评弹窗：满意去商店评分，不满意填写意见反馈
 */
class CommentDialog : BaseAppDialogFragment<CommonCommentDialogBinding>() {

    /** Kept outside arguments, so a dialog rebuilt by the system has no callback. */
    private var callback: ICommentDialogCallback? = null

    private val source: String
        get() = arguments?.getString(ARG_SOURCE) ?: ""

    override fun createViewBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): CommonCommentDialogBinding {
        return CommonCommentDialogBinding.inflate(layoutInflater, viewGroup, false)
    }

    override fun getPageName(): String = ""

    override fun onDialogReady() {
        val binding = binding ?: return
        SharjahUtils.reportPopupClick(WINDOW, "$WINDOW-出现", null, source)
        showPart(binding.partDefault.root)
        binding.partDefault.ivClose.setDebouncedClickListener { close("$WINDOW-关闭") }
        binding.partFeedback.ivClose.setDebouncedClickListener { close("$WINDOW-关闭") }
        binding.partDefault.ivSatisfy.setDebouncedClickListener {
            SharjahUtils.reportPopupClick(WINDOW, "$WINDOW-满意", null, source)
            CommentDialogHelper.markClickedGoToGooglePlay()
            callback?.onStoreClick()
            context?.let { DefaultMarketJumper.jumpByPackageName(it, it.packageName) }
            dismissAllowingStateLoss()
        }
        binding.partDefault.ivDissatisfy.setDebouncedClickListener {
            SharjahUtils.reportPopupClick(WINDOW, "$WINDOW-不满意", null, source)
            CommentDialogHelper.markClickedGoToGooglePlay()
            callback?.onFeedbackClick()
            showPart(binding.partFeedback.root)
        }
        val feedbackViewModel = ViewModelProvider(this)[FeedbackViewModel::class.java]
        binding.partFeedback.tvSubmit.setDebouncedClickListener {
            val content = binding.partFeedback.etSubmit.text?.toString()?.trim().orEmpty()
            // Empty feedback is not sent; offline the user is told and the text stays.
            if (content.isEmpty()) return@setDebouncedClickListener
            if (!NetworkUtils.isConnected(requireContext())) {
                ToastUtil.showToast(requireContext(), R.string.common_no_net)
                return@setDebouncedClickListener
            }
            SharjahUtils.reportPopupClick(WINDOW, "$WINDOW-提交反馈", null, source)
            feedbackViewModel.submitFeedback(content, "", WINDOW)
        }
        feedbackViewModel.states.observe(viewLifecycleOwner) { state ->
            when (state) {
                is State.Success<*> -> showPart(binding.partFeedbackSuccess.root)
                is State.Error -> ToastUtil.showToast(requireContext(), state.msg ?: getString(R.string.common_no_net))
                else -> {}
            }
        }
    }

    private fun showPart(part: View) {
        val binding = binding ?: return
        listOf(binding.partDefault.root, binding.partFeedback.root, binding.partFeedbackSuccess.root).forEach {
            it.visibility = if (it === part) View.VISIBLE else View.GONE
        }
    }

    private fun close(operation: String) {
        SharjahUtils.reportPopupClick(WINDOW, operation, null, source)
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Pairs with the true event CommentDialogHelper.show posts.
        EventBus.getDefault().post(MediaLivePlayOrPauseEvent.CommentDialogStateEvent(false))
        callback = null
    }

    companion object {
        private const val TAG = "CommentDialog"
        private const val WINDOW = "好评弹窗"
        private const val ARG_SOURCE = "source"

        fun show(fragmentManager: FragmentManager, callback: ICommentDialogCallback?, source: String?) {
            CommentDialog().apply {
                arguments = bundleOf(ARG_SOURCE to source)
                this.callback = callback
            }.show(fragmentManager, TAG)
        }
    }
}
