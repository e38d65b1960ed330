/*
 * A loading dialog that shows an optional title above an image turned in 36-degree steps by an
 * endless animator. newInstance puts the title and both cancel flags into the arguments but keeps
 * the callback only in a field. onInitData reads the title and calls onShow. onDialogReady then
 * starts the animator, onDestroyView stops it, and onDismiss calls the callback's dismiss.
 */
package com.ralbetec.jalnoren.core.service.dialog

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.core.os.bundleOf

import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.databinding.CommonLoadingDialogLayoutBinding
import com.ralbetec.jalnoren.base.framework.widget.BaseAppDialogFragment

class CommonLoadingDialog : BaseAppDialogFragment<CommonLoadingDialogLayoutBinding>() {
    private val currentPageName: String = ""

    private var title: String = ""
    private var callback: LoadingViewCallback? = null
    private var keepAlive = false

    private var rotationAnimator: ValueAnimator? = null

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_OUTSIDE_PARAM = "is_cancel_on_outside"
        private const val ARG_BACK_PARAM = "is_cancel_on_back"

        fun newInstance(
            title: String?,
            isTouchOutsideCancelable: Boolean,
            isBackKeyCancelable: Boolean,
            callback: LoadingViewCallback?
        ): CommonLoadingDialog {
            return CommonLoadingDialog().apply {
                arguments = bundleOf(
                    ARG_TITLE to title,
                    ARG_OUTSIDE_PARAM to isTouchOutsideCancelable,
                    ARG_BACK_PARAM to isBackKeyCancelable
                )
                // The callback lives only in this instance. A fragment rebuilt from its arguments
                // alone has a null callback and makes no onShow or dismiss calls.
                this.callback = callback
            }
        }

        private fun CommonLoadingDialogLayoutBinding.updateRotation(animation: ValueAnimator) {
            // The values 1 to 10 times 36 give 36 to 360 degrees. Because the value is an Int, the
            // image jumps by 36 degrees instead of turning smoothly; for example, 5 gives 180.
            ivWaiting.rotation = animation.animatedValue as Int * 36f
        }
    }

    private fun bindViewEvent() {
        setLoadingVisible(false)
        binding?.apply {
            // The text is set only when the title is non-empty, and the next lines hide the view
            // for an empty title.
            val titleIns: CharSequence? = title.takeIf { it.isNotEmpty() }
            titleIns?.let { tvLoading.setFixHeightText(it) }
            tvLoading.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
            val animator = ValueAnimator.ofInt(1, 10)
            // Ten steps in 750 ms come to about 75 ms per step, repeated until onDestroyView
            // cancels it.
            animator.duration = 750
            animator.repeatCount = ValueAnimator.INFINITE
            animator.interpolator = LinearInterpolator()
            animator.addUpdateListener {
                updateRotation(it)
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    ivWaiting.rotation = 0f //重置旋转角度
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            animator.start()
            // The animator is kept so that onDestroyView can detach and cancel it.
            rotationAnimator = animator
        }
    }

    override fun onDialogReady() {
        bindViewEvent()
    }

    override fun isAnimApplied(): Boolean {
        return keepAlive
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        arguments?.let {
            // The default text is used only when the stored title is missing or null, as it is
            // when newInstance gets null. An empty string is kept and hides the title.
            title = it.getString(ARG_TITLE, StringUtils.getString(R.string.srl_footer_loading))
        }
        callback?.onShow()
    }

    override fun isBackKeyCancelable(): Boolean {
        // The result is true only when there are no arguments. A missing key inside existing
        // arguments reads as false.
        return arguments?.getBoolean(ARG_BACK_PARAM) ?: true
    }

    override fun isTouchOutsideCancelable(): Boolean {
        return arguments?.getBoolean(ARG_OUTSIDE_PARAM) ?: true
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): CommonLoadingDialogLayoutBinding {
        return CommonLoadingDialogLayoutBinding.inflate(inflater, parent, false)
    }

    fun setLoadingVisible(visible: Boolean) {
        loadingVisible = visible
        binding?.apply {

        }
    }

    private var loadingVisible = false
    override fun getPageName(): String {
        return currentPageName
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.ivWaiting?.clearAnimation()
        rotationAnimator?.let {
            // The listeners are removed before the cancel, so no listener runs on the binding's
            // views once the view is destroyed.
            it.removeAllListeners()
            it.cancel()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.dismiss()
    }

    interface LoadingViewCallback {
        fun dismiss()
        fun onShow()
    }
}
