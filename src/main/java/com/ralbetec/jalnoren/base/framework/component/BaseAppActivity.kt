/*
 * Base activity that sets up edge-to-edge drawing, light system bars, density adaptation and an
 * optional reload on resume for pages built on it. The context is wrapped by the business middle
 * layer before onCreate. onCreate registers the activity with that layer before the superclass
 * runs, then enables edge-to-edge drawing. The shared EdgeToEdgeAssist then forwards inset heights
 * to the toolbar and bottom view hooks, and onDestroy detaches it. Density conversion is reapplied
 * whenever resources are read, views are inflated or the configuration changes, unless CancelAdapt
 * opts out. A single loading dialog is tracked by its fragment tag.
 */
package com.ralbetec.jalnoren.base.framework.component

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.viewbinding.ViewBinding
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.base.framework.assist.EdgeToEdgeAssist
import com.ralbetec.jalnoren.base.framework.assist.OnActivityWindowInsertsCallBack
import com.ralbetec.jalnoren.base.framework.ext.WindowCompatExt
import com.ralbetec.jalnoren.base.framework.page.IPage
import com.ralbetec.jalnoren.core.service.componentbase.BusinessMiddle
import com.ralbetec.jalnoren.core.service.dialog.CommonLoadingDialog
import com.ralbetec.jalnoren.core.ui.vb.BaseActivity
import kotlinx.coroutines.CoroutineScope
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.internal.CancelAdapt

abstract class BaseAppActivity<VB : ViewBinding> : BaseActivity<VB>(), IPage {
    private val logTag: String = javaClass.simpleName + "-[" + hashCode() + "]"
    /**
     * Only consulted when isAlwaysLoadData is true, so that the first resume after creation is
     * skipped and later resumes reload.
     */
    private var firstResume = true

    abstract override fun getPageName(): String

    override fun isUseToolbar(): Boolean {
        return false
    }

    val edgeToEdgeAssist by lazy { EdgeToEdgeAssist() }

    override fun setCustomToolbarLayout(): Int {
        return 0
    }


    private fun setupEdgeToEdge() {
        edgeToEdgeAssist.attachToActivity(this)
        // The assist is attached in every case, but the callback is subscribed only if at least
        // one of the two edge views exists. Both handlers then run with the same heights on each
        // inset change.
        if (getEdgeToEdgeToolbar() != null || getEdgeToEdgeBottomView() != null) {
            edgeToEdgeAssist.addCallback(object : OnActivityWindowInsertsCallBack {
                override fun onInsetsChanged(statusBarHeight: Int, navBarHeight: Int) {
                    applyEdgeToEdgeToolbar(statusBarHeight)
                    setEdgeToEdgeBottomHeight(navBarHeight)
                }
            })
        }
    }

    /**
     * 刷新界面
     */
    override fun loadData() {

    }

    /**
     * 监听数据
     *
     * @param coroutineScope
     */
    override suspend fun observeState(coroutineScope: CoroutineScope) {

    }

    override fun initViews(savedInstanceState: Bundle?) {
        bindViewEvent()
        bindDataEvent()
    }

    override fun initToolbar(savedInstanceState: Bundle?) {

    }

    override fun initToolbar() {

    }

    override fun initEvents() {

    }


    /**
     * 是否每次在onResume里，都调用loadData 如果是，则返回true，否则为false
     *
     * @return
     */
    open fun isAlwaysLoadData(): Boolean {
        return false
    }

    /**
     * 绑定数据事件
     */
    open fun bindDataEvent() {

    }

    /**
     * 绑定控件点击事件
     */
    open fun bindViewEvent() {

    }

    protected fun applyLightStatusBars() {
        val window = window
        WindowCompatExt.setLightStatusBars(window)
    }

    protected fun applyLightNavigationBars() {
        val window = window
        WindowCompatExt.setLightNavigationBars(window)
    }

    fun showLoadingDialog(
        title: String = "",
        isCancelable: Boolean = true,
        isHideMsg: Boolean = true,
        loadingViewCallback: CommonLoadingDialog.LoadingViewCallback? = null
    ) {
        // 这个方法里有对隐藏弹窗的调用，所以能保证每次调用的时候要么show要么更新数据
        hideLoadingDialog()
        // This tag is shared with hideLoadingDialog, which is how a later call finds and removes
        // this instance.
        CommonLoadingDialog.newInstance(
            title,
            isCancelable,
            isHideMsg,
            loadingViewCallback
        ).show(
            supportFragmentManager,
            "DeleteWaitingDialog"
        )
    }

    fun hideLoadingDialog() {
        supportFragmentManager.findFragmentByTag("DeleteWaitingDialog")?.also {
            // commitAllowingStateLoss lets the dialog be removed even after the activity has saved
            // its state, where a plain commit would throw.
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration happens before the superclass onCreate runs, so the middle layer already
        // holds this activity during base creation.
        BusinessMiddle.getInstance().setupActivity(this)
        super.onCreate(savedInstanceState)
        // Edge-to-edge is enabled before the assist attaches, so the decor view already draws
        // behind the system bars when insets are first applied.
        enableEdgeToEdge()
        setupEdgeToEdge()
        applyLightNavigationBars()
        applyLightStatusBars()
    }

    override fun onResume() {
        super.onResume()
        // For example, with isAlwaysLoadData true, the resume right after creation only clears
        // firstResume. Returning from another screen then calls loadData, as does every later
        // resume.
        if (isAlwaysLoadData()) {
            if (firstResume) {
                firstResume = false
            } else {
                loadData()
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun getResources(): Resources {
        val topActivity = ActivityUtils.getTopActivity()
        // Density is converted unless the top activity is alive and listed as cancel-adapt in the
        // external adapt manager. A dead or missing top activity short-circuits the check before
        // its class is read.
        if (!ActivityUtils.isActivityAlive(topActivity)
            || !AutoSizeConfig.getInstance().externalAdaptManager.isCancelAdapt(topActivity!!.javaClass)
        ) {
            // Conversion is also skipped when either the top activity or this activity implements
            // CancelAdapt.
            if (topActivity !is CancelAdapt && this !is CancelAdapt) {
                autoConvertDensity()
            }
        }
        return super.getResources()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This applies the same CancelAdapt choice as onCreateView after each configuration
        // change.
        if (this is CancelAdapt) {
            AutoSize.g(this)
        } else {
            autoConvertDensity()
        }
    }

    /**
     * 自动转换单位为dp,使单位为dp的控件在不同的设配上,呈现出的效果一致
     */
    open fun autoConvertDensity() {
        // A zero design size cannot scale, so the default preset adaptation is used instead, as
        // the log line states.
        if (sizeInDp == 0f) {
            L.d(
                "AutoSizeERROR",
                "getSizeInDp() 返回 0, 所以按默认的预设值进行适配"
            )
            AutoSizeCompat.d(super.getResources())
        } else {
            // Otherwise density is scaled against sizeInDp along the width or the height, as
            // chosen by isBaseOnWidth.
            AutoSizeCompat.autoConvertDensity(super.getResources(), sizeInDp, isBaseOnWidth)
        }
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        // The adaptation runs before each view is inflated, so inflated dimensions use the
        // adjusted density.
        if (this is CancelAdapt) {
            AutoSize.g(this)
        } else {
            autoConvertDensity()
        }
        return super.onCreateView(name, context, attrs)
    }

    /**
     * 是否根据宽度进行适配
     */
    open val isBaseOnWidth: Boolean
        get() = false

    /**
     * 单位依赖设计图尺寸 单位dp 例如设计图尺寸为 360(dp)x640(dp) , 高为 640 则传入 640
     */
    open val sizeInDp: Float
        get() = if (isBaseOnWidth) {
            AutoSizeConfig.getInstance().k().toFloat()
        } else {
            AutoSizeConfig.getInstance().j().toFloat()
        }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping happens before attaching, so every resource lookup made by this activity goes
        // through the wrapped context.
        val wrap: Context =
            BusinessMiddle.getInstance().wrapContext(newBase, this)
        super.attachBaseContext(wrap)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching after super.onDestroy drops all inset callbacks and the decor view listener.
        edgeToEdgeAssist.detach()
    }

    override fun registerReceiver(
        receiver: BroadcastReceiver?,
        filter: IntentFilter?
    ): Intent? {
        // From API 26, the receiver is registered as not exported, so other apps cannot send
        // broadcasts to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return super.registerReceiver(
                receiver, filter,
                Context.RECEIVER_NOT_EXPORTED
            )
        }
        return super.registerReceiver(receiver, filter)
    }

    override fun registerReceiver(
        receiver: BroadcastReceiver?, filter: IntentFilter?, broadcastPermission: String?,
        scheduler: Handler?
    ): Intent? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registers on the module manager's context rather than on this activity, with the
            // same not-exported flag from API 26.
            return BBModuleManager.getContext().registerReceiver(
                receiver, filter, broadcastPermission,
                scheduler, Context.RECEIVER_NOT_EXPORTED
            )
        }
        return BBModuleManager.getContext()
            .registerReceiver(receiver, filter, broadcastPermission, scheduler)
    }
}
