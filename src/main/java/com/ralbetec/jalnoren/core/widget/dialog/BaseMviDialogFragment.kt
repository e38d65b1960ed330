/*
 * A base dialog fragment that fills the screen, sits at the bottom, has a transparent background
 * and shows a ViewBinding supplied by the subclass. onCreate picks a full-screen style for the
 * current orientation. onCreateView applies the background and animation and keeps the binding.
 * onViewCreated runs initData, initView and initListener in that order and sets the cancel rules.
 * onStart sizes the window from the display metrics. show removes any fragment with the same tag
 * and resets DialogFragment's private flags by reflection before adding this one. The shown flag,
 * set by the on-show listener, lets onResume hide the virtual keys again.
 */
package com.ralbetec.jalnoren.core.widget.dialog

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.ralbetec.android.base.util.L
import com.ralbetec.android.business1.compoent.classbase.R
import com.ralbetec.jalnoren.ad.apibase.util.VirtualKeyUtil
import java.lang.reflect.Field

abstract class BaseMviDialogFragment<VB : ViewBinding> : DialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists, and only if createBinding returned a value.
     */
    private var binding: VB? = null
    /**
     * Set when onViewCreated receives a saved state and dismisses the dialog.
     */
    private var dismissedOnRestore = false
    /**
     * Becomes true only through the on-show listener, which is installed in landscape only; until
     * then onResume leaves the virtual keys alone.
     */
    private var shown = false
    /**
     * Turns true at the first onResume and never goes back to false.
     */
    private var resumed = false

    abstract fun initListener()

    abstract fun initView()

    /**
     * Returning null makes onCreateView return a null view, and binding stays null.
     */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB?

    abstract fun initData(savedInstanceState: Bundle?)

    /**
     * Keeps the dialog window unfocusable until it is shown, then restores focus
     * and hides the virtual keys.
     */
    private fun disableFocusUntilShown() {
        // Runs only from onViewCreated in landscape. Without a dialog it does nothing, so shown
        // never becomes true.
        if (dialog != null) {
            val window = dialog?.window
            window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            dialog?.setOnShowListener {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                VirtualKeyUtil.hideVirtualKeyWindow(window)
                shown = true
            }
        }
    }

    /**
     * Read in three places: the dialog's cancelable flag, the back-key listener's return value,
     * and the fragment's isCancelable.
     */
    open fun allowCancel(): Boolean {
        return true
    }

    open fun allowCancelOnTouchOutside(): Boolean {
        return true
    }

    /**
     * Returning true makes onStart set dimAmount to 0, which removes the shade behind the dialog.
     */
    protected open fun shouldClearDim(): Boolean {
        return false
    }

    /**
     * When true, onCreateView applies R.style.default_animate_dialog to the window.
     */
    protected open fun useDefaultAnimation(): Boolean {
        return true
    }

    /**
     * Called once per back press, whatever allowCancel returns, so it also fires when the back
     * press is about to cancel the dialog.
     */
    protected open fun onKeyBack(keyCode: Int) {
    }

    /**
     * onStart sets the same transparent background again, so an override here does not carry past
     * onStart.
     */
    protected open fun setTransparentBackground() {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the context is null, the comparison is false and the landscape style is used.
        if (context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen)
        } else {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen_LANDSCAPE)
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setTransparentBackground()
        if (useDefaultAnimation()) {
            // The dialog is still a plain window at this point, so the animation is set before any
            // content is attached.
            dialog?.window?.setWindowAnimations(R.style.default_animate_dialog)
        }
        val createdBinding = createBinding(inflater, container)
        this.binding = createdBinding
        return createdBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding views past their lifetime. The key
        // listener is removed with it.
        this.binding = null
        dialog?.setOnKeyListener(null)
    }

    override fun onResume() {
        super.onResume()
        if (!this.resumed) {
            this.resumed = true
        }
        // Runs only in landscape and only after the dialog has actually been shown.
        if (context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE && this.shown) {
            VirtualKeyUtil.hideVirtualKeyWindow(dialog?.window)
        }
    }

    override fun onStart() {
        super.onStart()
        val version = Build.VERSION.SDK_INT
        val window = dialog?.window
        val metrics = DisplayMetrics()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // If activity is null, metrics keep their zero fields, and setLayout gets 0 by 0. The
        // width is still replaced by MATCH_PARENT below.
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        window?.setLayout(metrics.widthPixels, metrics.heightPixels)
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.BOTTOM
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        val flags = window?.attributes?.flags
        // This is exact equality, not a bit test. Flags of FULLSCREEN, LAYOUT_IN_SCREEN and
        // LAYOUT_INSET_DECOR give a fixed pixel height; the same three plus any other flag give
        // MATCH_PARENT.
        if (flags == null || flags != (WindowManager.LayoutParams.FLAG_FULLSCREEN or
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR)) {
            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            layoutParams?.height = metrics.heightPixels
        }
        // On API 28 and up, content may extend into a display cutout on the short edges.
        if (version >= 28 && layoutParams != null) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        if (shouldClearDim() && layoutParams != null) {
            layoutParams.dimAmount = 0.0f
        }
        // layoutParams is null only when window is null, so returning here skips nothing that
        // could apply.
        if (window == null) {
            return
        }
        // Assigning attributes back is what makes the gravity, size, cutout and dim changes take
        // effect.
        window.attributes = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-null state means the fragment was recreated. It is dismissed, but the init calls
        // below still run on the doomed view.
        if (savedInstanceState != null) {
            this.dismissedOnRestore = true
            dismissAllowingStateLoss()
        }
        if (context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            disableFocusUntilShown()
        }
        // initData runs first, so initView and initListener can rely on the data it set up.
        initData(savedInstanceState)
        initView()
        initListener()
        dialog?.setCancelable(allowCancel())
        dialog?.setCanceledOnTouchOutside(allowCancelOnTouchOutside())
        // onKeyBack fires once per press: on the first down event with no repeat. Returning true
        // consumes the back key only while cancelling is not allowed.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (KeyEvent.KEYCODE_BACK == keyCode && event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                onKeyBack(keyCode)
            }
            KeyEvent.KEYCODE_BACK == keyCode && !allowCancel()
        }
        // The fragment-level flag is kept in step with the dialog's own cancelable setting.
        isCancelable = allowCancel()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The existing fragment is removed with a synchronous commit, so the add below cannot
        // leave two fragments under one tag.
        val backFragment = manager.findFragmentByTag(tag)
        if (backFragment != null) {
            val beginTransaction = manager.beginTransaction()
            beginTransaction.remove(backFragment)
            beginTransaction.commitNowAllowingStateLoss()
        }
        // Resets DialogFragment's private show state so the fragment can be added again below
        try {
            // If either field is missing or inaccessible, the error is logged and the dialog is
            // still added.
            val dismiss: Field = DialogFragment::class.java.getDeclaredField("mDismissed")
            val shownByMe: Field = DialogFragment::class.java.getDeclaredField("mShownByMe")
            dismiss.isAccessible = true
            shownByMe.isAccessible = true
            dismiss.set(this, false)
            shownByMe.set(this, true)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
            L.d("DialogFragment", "\u5f39\u7a97\u9519\u8bef")
        } catch (e2: IllegalAccessException) {
            e2.printStackTrace()
            L.d("DialogFragment", "\u5f39\u7a97\u9519\u8bef")
        }
        // Committing while allowing state loss means a show after the activity has saved its state
        // does not throw.
        val beginTransaction2 = manager.beginTransaction()
        beginTransaction2.setReorderingAllowed(true)
        beginTransaction2.add(this, tag)
        beginTransaction2.commitAllowingStateLoss()
    }
}
