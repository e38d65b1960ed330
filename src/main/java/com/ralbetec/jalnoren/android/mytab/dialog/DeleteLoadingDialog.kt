/*
 * Shows a modal waiting dialog with a stepped spinning image and a "deleting" label, kept to one
 * instance per activity through the fixed tag "DeleteWaitingDialog". showDeleteDialog finds the
 * top FragmentActivity, removes any fragment already under that tag, and then shows a fresh
 * instance. dismissDeleteDialog removes it the same way, and isDialogShowing checks for it. When
 * the window is ready, a ValueAnimator that repeats forever drives the image rotation.
 * onDestroyView removes its listeners and then cancels it.
 */
package com.ralbetec.jalnoren.android.mytab.dialog

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.android.mytab.databinding.MyTabDeleteWaitingDialogLayoutBinding
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.framework.widget.BaseAppDialogFragment

class DeleteLoadingDialog : BaseAppDialogFragment<MyTabDeleteWaitingDialogLayoutBinding>() {

    /**
     * Returned by isAnimApplied; it starts false.
     */
    private var animApplied = false

    /**
     * Kept so onDestroyView can stop the endless animator; it stays null until onWindowReady runs.
     */
    private var spinAnimator: ValueAnimator? = null

    override fun onWindowReady() {
        setLoading(false)
        binding?.apply {
            // The label is the localized delete string followed by "..".
            tvDeleting.setFixHeightText(BBModuleManager.getAppContext().getString(R.string.my_tab_record_delete) + "..")
            // Integer values 1 to 10 over 750 ms, linear and repeating forever, so the image moves
            // in ten 36° steps rather than turning smoothly.
            spinAnimator = ValueAnimator.ofInt(1, 10).apply {
                duration = 750L
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener { updateRotation(this@apply) }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    // Puts the image back upright when the animator ends. onDestroyView removes
                    // this listener before cancelling, so this reset does not run there.
                    override fun onAnimationEnd(animation: Animator) {
                        ivWaiting.rotation = 0f
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
                start()
            }
        }
    }

    private var loading = false

    private fun MyTabDeleteWaitingDialogLayoutBinding.updateRotation(
        animator: ValueAnimator
    ) {
        // Maps the step to degrees, for example 5 gives 180° and 10 gives a full 360°.
        ivWaiting.rotation = (animator.animatedValue as Int) * 36f
    }

    /**
     * Stores the flag; onWindowReady calls this with false when the dialog opens.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
        binding?.apply {

        }
    }

    override fun isAnimApplied(): Boolean = animApplied

    /**
     * The back key cannot close the dialog, so it stays until dismissDeleteDialog removes it.
     */
    override fun isBackKeyCancelable(): Boolean = false

    override fun getPageName(): String {
        return ""
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MyTabDeleteWaitingDialogLayoutBinding {
        return MyTabDeleteWaitingDialogLayoutBinding.inflate(inflater, container, false)
    }

    override fun onInitData(savedInstanceState: Bundle?) {
    }

    override fun onDialogReady() {
    }

    /**
     * Listeners are removed before cancel so that cancelling does not call back into ivWaiting
     * after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.apply {
            ivWaiting.clearAnimation()
        }
        spinAnimator?.let {
            it.removeAllListeners()
            it.cancel()
        }
    }

    companion object {

        // 删除 Dialog
        fun showDeleteDialog() {
            // Nothing happens if the top activity is missing or is not a FragmentActivity.
            val activity = ActivityUtils.getTopActivity() as? FragmentActivity
            activity?.let {
                val oldDeleteDialog =
                    it.supportFragmentManager.findFragmentByTag("DeleteWaitingDialog")
                // Removing any earlier instance keeps only one dialog under the tag.
                // commitAllowingStateLoss lets this run even after the activity has saved its
                // state.
                if (null != oldDeleteDialog) {
                    it.supportFragmentManager.beginTransaction()
                        .remove(oldDeleteDialog).commitAllowingStateLoss()
                }
                val args = Bundle().apply {
                }
                val dialogOther = newInstance().apply {
                    arguments = args
                }
                // Registers the new dialog under the same tag that the removal and the lookups
                // use.
                dialogOther.show(
                    it.supportFragmentManager,
                    "DeleteWaitingDialog"
                )
            }
        }

        // 删除 Dialog
        fun dismissDeleteDialog() {
            val activity = ActivityUtils.getTopActivity() as? FragmentActivity
            activity?.let {
                val oldDeleteDialog =
                    it.supportFragmentManager.findFragmentByTag("DeleteWaitingDialog")
                // If no dialog is found, nothing is done.
                if (null != oldDeleteDialog) {
                    it.supportFragmentManager.beginTransaction()
                        .remove(oldDeleteDialog).commitAllowingStateLoss()
                }
            }
        }

        /**
         * Returns true only when a fragment with the tag exists and reports isVisible; a null
         * manager or no match gives false.
         */
        fun isDialogShowing(fragmentManager: FragmentManager?): Boolean {
            if (fragmentManager == null) {
                return false
            }
            fragmentManager.findFragmentByTag("DeleteWaitingDialog")?.let {
                return it.isVisible
            } ?: return false
        }

        /**
         * Attaches an empty Bundle as the arguments.
         */
        fun newInstance(): DeleteLoadingDialog {
            val args = Bundle()
            return DeleteLoadingDialog().apply {
                arguments = args
            }
        }
    }
}
