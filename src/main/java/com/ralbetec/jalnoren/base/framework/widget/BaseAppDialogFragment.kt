/*
 * Base class for full-screen dialog fragments that get their content from a subclass-supplied
 * ViewBinding and set up the dialog window themselves. onCreate decides screen adaptation and
 * picks the style, onCreateView prepares the window and inflates the binding, and onViewCreated
 * runs the subclass hooks in a fixed order before installing edge-to-edge handling, cancel rules
 * and a back-key listener. onDestroyView undoes that setup and clears the binding. show replaces
 * any fragment already under the same tag and adds this one with a commit that tolerates state
 * loss.
 */
package com.ralbetec.jalnoren.base.framework.widget

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.ralbetec.android.util.ProcessUtils
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.framework.assist.EdgeToEdgeAssist
import com.ralbetec.jalnoren.base.framework.assist.OnActivityWindowInsertsCallBack
import com.ralbetec.jalnoren.base.framework.ext.WindowCompatExt
import com.ralbetec.jalnoren.base.framework.page.IPage
import me.jessyan.autosize.AutoSizeConfig

/**
 * 说明：基于 ViewBinding 的 DialogFragment 基类，封装窗口初始化与页面能力
 */
abstract class BaseAppDialogFragment<VB : ViewBinding> : DialogFragment(), IPage {
    /** 视图绑定，onCreateView 之后、onDestroyView 之前有值 */
    protected var binding: VB? = null
        private set
    /**
     * Computed once in onCreate, before super.onCreate; onViewCreated reads it to decide whether
     * onFirstCreate runs.
     */
    private var adaptScreen = false
    /**
     * Default for isAnimApplied and never reassigned, so animations stay on unless a subclass
     * overrides isAnimApplied.
     */
    private val animEnabled: Boolean = true

    /** 通用的 EdgeToEdge 支持 */
    private val edgeToEdgeAssist: EdgeToEdgeAssist by lazy { EdgeToEdgeAssist() }

    /**
     * Needs an existing window with WindowCompatExt.applyEdgeToEdge already applied, which is why
     * onViewCreated calls it inside its window block.
     */
    private fun setupEdgeToEdge() {
        // 使用 Assist 进行强制侵入式适配
        edgeToEdgeAssist.attachToWindow(dialog?.window)
        // The assist attaches for every dialog; the insets callback is registered only when a
        // toolbar or bottom view is supplied.
        if (getEdgeToEdgeToolbar() == null && getEdgeToEdgeBottomView() == null) {
            return
        }
        edgeToEdgeAssist.addCallback(object : OnActivityWindowInsertsCallBack {
            // Both heights are forwarded on every change, even when only one of the toolbar or
            // bottom view was supplied.
            override fun onInsetsChanged(toolbarHeight: Int, bottomHeight: Int) {
                applyEdgeToEdgeToolbar(toolbarHeight)
                setEdgeToEdgeBottomHeight(bottomHeight)
            }
        })
    }

    /** 是否适配屏幕 */
    private fun shouldAdaptScreen(): Boolean {
        // Outside the main process the answer is always true; in the main process it comes from
        // the external adapt manager for the host activity's class, and it is false while the
        // fragment has no activity.
        if (ProcessUtils.isMainProcess()) {
            return activity?.let { AutoSizeConfig.getInstance().getExternalAdaptManager().c(it::class.java) } ?: false
        }
        return true
    }

    open fun onWindowReady() {}

    /** 需要适配屏幕时，在视图创建后执行 */
    protected open fun onFirstCreate() {}

    /** 窗口就绪，初始化ViewBinding之后调用 */
    open fun onDialogReady() {}

    /** 初始化页面数据 */
    open fun onInitData(savedInstanceState: Bundle?) {}

    /**
     * When restored from saved state, the dialog is dismissed at once instead of being rebuilt,
     * and the style setup below is skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        adaptScreen = shouldAdaptScreen()
        super.onCreate(savedInstanceState)
        if (null != savedInstanceState) {
            dismissAllowingStateLoss()
            return
        }
        // The style must be set here because DialogFragment creates the dialog after onCreate.
        setStyle(STYLE_NORMAL, R.style.CommonDialog_FullScreen)
        // 在 super.onCreate 之后修改动画
        if (isAnimApplied()) dialog?.window?.attributes?.windowAnimations = getAnimStyle()
    }

    /**
     * Final, so every subclass gets the same window setup and supplies content only through
     * createViewBinding.
     */
    final override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.apply {
            // Transparent mode removes both the dim behind the dialog and the window background.
            if (isTransparentBackground()) {
                setDimAmount(0f)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            // Lets the content lay out behind the status bar while keeping the insets stable.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            if (isFullScreen()) {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        binding = createViewBinding(layoutInflater, viewGroup)
        // Non-null here because it was assigned on the previous line.
        return binding!!.root
    }

    /** 是否启用进入/退出动画，默认 true */
    protected open fun isAnimApplied(): Boolean = animEnabled

    /** 获取窗口动画样式 */
    open fun getAnimStyle(): Int = if (AppLanguageUtil.isRtlLayout()) R.style.AnimLeftIn else R.style.AnimRightIn

    override fun onDestroyView() {
        super.onDestroyView()
        onViewDestroyed()
        // Cleared after onViewDestroyed, so subclasses can still reach the binding there;
        // binding is null afterwards.
        binding = null
        // The key listener lambda captures this fragment, so it is removed together with the
        // insets assist when the view goes away.
        dialog?.setOnKeyListener(null)
        edgeToEdgeAssist.detach()
    }

    /**
     * Hook order: onFirstCreate (only when adaptScreen), onInitData, window animation and
     * edge-to-edge, onWindowReady, onDialogReady, then cancel rules and the key listener; the
     * binding is set during all of them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (adaptScreen) onFirstCreate()
        onInitData(savedInstanceState)
        dialog?.window?.let {
            // The animation is applied again here because the window exists now, while the attempt
            // in onCreate may find no dialog yet.
            if (isAnimApplied()) it.attributes?.windowAnimations = getAnimStyle()
            WindowCompatExt.applyEdgeToEdge(it)
            setupEdgeToEdge()
        }
        onWindowReady()
        onDialogReady()
        dialog?.setCancelable(isBackKeyCancelable())
        dialog?.setCanceledOnTouchOutside(isTouchOutsideCancelable())
        dialog?.setOnKeyListener { di, i, event -> handleDialogKey(this, di, i, event) }
        // Copies the back-key setting into DialogFragment's own cancelable flag, with the same
        // value passed to dialog.setCancelable above.
        isCancelable = isBackKeyCancelable()
    }

    /** 创建视图绑定对象 */
    abstract fun createViewBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): VB

    /** View销毁 */
    open fun onViewDestroyed() {}

    /** 背景透明 */
    open fun isTransparentBackground(): Boolean = false

    /** 是否全屏窗口，默认 true */
    open fun isFullScreen(): Boolean = true

    /** 返回键可取消，默认 true */
    open fun isBackKeyCancelable(): Boolean = true

    /** 触摸外部可取消 */
    open fun isTouchOutsideCancelable(): Boolean = true

    override fun show(manager: FragmentManager, tag: String?) {
        val fragment = manager.findFragmentByTag(tag)
        if (null != fragment) {
            manager.beginTransaction().let {
                it.remove(fragment)
                it.commitNowAllowingStateLoss()
            }
        }
        try {
            // This show override bypasses DialogFragment.show, so the internal shown/dismissed
            // flags are set by reflection instead; if a field is not found, the error is printed
            // and the fragment is still added.
            var field = DialogFragment::class.java.getDeclaredField("mDismissed")
            field.isAccessible = true
            field[this] = false
            field = DialogFragment::class.java.getDeclaredField("mShownByMe")
            field.isAccessible = true
            field[this] = true
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Committed asynchronously and allowing state loss, so showing after onSaveInstanceState
        // does not throw.
        manager.beginTransaction().let {
            it.add(this, tag)
            it.commitAllowingStateLoss()
        }
    }

    open fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    /**
     * Cases: when cancelable, back key up dismisses and returns true, and back key down returns
     * false; when not cancelable, every back key event returns true and is swallowed; any other
     * key returns false.
     */
    private fun handleDialogKey(fragment: BaseAppDialogFragment<*>, di: DialogInterface, i: Int, event: KeyEvent): Boolean {
        if (fragment.isBackKeyCancelable() && KeyEvent.KEYCODE_BACK == i && KeyEvent.ACTION_UP == event.action) {
            fragment.dismissDialog()
            return true
        }
        return KeyEvent.KEYCODE_BACK == i && !fragment.isBackKeyCancelable()
    }
}
