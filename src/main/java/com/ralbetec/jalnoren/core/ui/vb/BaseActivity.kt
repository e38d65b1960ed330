/*
 * Base activity that prepares the window before content is set: a translucent status bar with
 * light or dark icons, status and navigation bar colors, and a toolbar styled from replaceable
 * resources. It pins the font scale to 1.0 when resources are read. Error, loading and empty
 * states go to the shared ModuleBaseDiffHelper with the page's common state, using loadData as the
 * retry action. On API 26, translucent or floating activities have their orientation reset by
 * reflection before super.onCreate.
 */
package com.ralbetec.jalnoren.core.ui.vb

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.ralbetec.android.business1.compoent.classbase.R
import com.ralbetec.android.modulebase.library.util.NavigationBarUtil
import com.ralbetec.android.modulebase.library.util.StatusBarUtil
import com.ralbetec.android.util.RomUtils
import com.ralbetec.android.util.ToolbarUtil
import com.ralbetec.jalnoren.core.BaseApplication
import com.ralbetec.jalnoren.core.service.diff.ModuleBaseDiffHelper
import com.ralbetec.jalnoren.core.service.util.ToastUtil
import com.ralbetec.jalnoren.core.widget.statusbar.StatusBarCompat
import com.ralbetec.jalnoren.network.bean.ErrorEntity

/**
 * Description ：允许用户将XML文件中的标题栏转换成自定ToolBar
 */
abstract class BaseActivity<V : ViewBinding> : BaseVbActivity<V>() {
    /**
     * Errors handed in as ErrorEntity are ignored at this level; a subclass overrides this to
     * react to them.
     */
    override fun showErr(err: ErrorEntity) {}

    /**
     * 状态栏是否为浅色模式
     * 默认为true，表示浅色模式
     * @return
     */
    open fun isLightStatusBar(): Boolean {
        return true
    }

    /**
     * 是否使用基础的字体设置，默认为true
     *
     * @return
     */
    open fun isUseBaseFontSetting(): Boolean = true

    /**
     * 初始化状态栏
     */
    override fun beforeSetContentView() {
        // The base setup runs first, then the content is made to extend under the status bar
        // before the icon mode and colors are chosen.
        super.beforeSetContentView()
        //设置内容区域扩展到状态栏下面
        StatusBarCompat.translucentStatusBar(this, true)
        if (isLightStatusBar()) {
            // 浅色模式状态栏
            StatusBarCompat.setStatusBarLightMode(this)
        } else {
            // 深色模式状态栏
            StatusBarCompat.setStatusBarDarkMode(this)
        }

        //设置状态栏背景色
        StatusBarUtil.setStatusBarColor(
            this,
            ContextCompat.getColor(
                this,
                R.color.replaceable_color_status_bar_bg
            )
        )

        //设置导航栏背景色
        if (!RomUtils.isHuawei()) {
            // Skipped on Huawei ROMs as reported by RomUtils, so there the navigation bar keeps
            // whatever color the system or theme gives it.
            NavigationBarUtil.setNavigationBarColor(
                this,
                ContextCompat.getColor(
                    this,
                    R.color.replaceable_color_navigation_bar_bg
                )
            )
        }
    }

    override fun getResources(): Resources {
        val res: Resources? = super.getResources()
        // When the base font setting is on, a system font scale such as 1.3 is overwritten with
        // 1.0, so sp dimensions render as if the user's text size setting were the default.
        if (isUseBaseFontSetting() && res != null && res.configuration.fontScale != 1.0f) {
            // The configuration object is edited in place and pushed back through
            // updateConfiguration, so the change sticks and later calls skip this branch because
            // the scale already reads 1.0.
            val newConfig = res.configuration
            newConfig.fontScale = 1.0f
            res.updateConfiguration(newConfig, res.displayMetrics)
        }
        return res!!
    }

    /**
     * 初始化Toolbar(定义Toolbar默认样式)
     */
    override fun initToolbar(bundle: Bundle?) {
        super.initToolbar(bundle)

        // Sets the toolbar to full width and to the height from common_title_bar_size, using
        // LinearLayout layout params.
        getToolbarView()?.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen.common_title_bar_size)
        )
        getToolbarView()?.setBackgroundResource(R.drawable.replaceable_drawable_toolbar_bg)

        //扩展到状态栏下面
        getToolbarView()?.fitsSystemWindows = true

        getToolbarView()?.visibility = View.VISIBLE

        // Read from common_title_bar_right_text_size and applied to the title in the next block
        // and to the right view further down.
        val textSizeMiddleTitle = resources.getDimensionPixelSize(R.dimen.common_title_bar_right_text_size)

        // Each styling block casts with as?, so a title or right view that is not a TextView is
        // left unstyled rather than throwing.
        getToolbarTitleView()?.let {
            (it as? TextView)?.apply {
                setTextColor(ContextCompat.getColor(context, R.color.replaceable_color_title))
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMiddleTitle.toFloat())
            }
        }

        // Runs after the block above on the same title view, so this color, the
        // common_title_bar_middle_text_size size and the typeface are what remain on it.
        getToolbarTitleView()?.let {
            (it as? TextView)?.apply {
                setTextColor(ContextCompat.getColor(context, R.color.replaceable_color_title))
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.common_title_bar_middle_text_size).toFloat()
                )

                // 设置标题文字加粗
                val titleStyleBold = BaseApplication.getContext().resources.getBoolean(R.bool.replaceable_bool_head_title_style_bold)
                // Bold or normal is chosen from replaceable_bool_head_title_style_bold, read
                // through the application context's resources.
                typeface = if (titleStyleBold) {
                    Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }
        }

        getToolbarRightView()?.let {
            (it as? TextView)?.apply {
                setTextColor(ContextCompat.getColor(context, R.color.replaceable_color_title))
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMiddleTitle.toFloat())
            }
        }

        ToolbarUtil.setToolbar(this, getToolbarView())
    }

    /**
     * Delegates to the shared helper singleton with this page's common state and message, passing
     * loadData as the retry action.
     */
    override fun showErrorView(msg: String?) {
        ModuleBaseDiffHelper.getInstance()
            .loadData(
                getCommonState(), msg
            ) { loadData() }
    }

    override fun showErrorView() {
        ModuleBaseDiffHelper.getInstance()
            .loadData(getCommonState(), "") { loadData() }
    }


    /**
     * 显示loading View人性化加载的loading样式
     */
    override fun showLoadingView() {
        // Calls the helper's showEmpty with the common state; no message or retry action is
        // passed.
        ModuleBaseDiffHelper.getInstance()
            .showEmpty(getCommonState())
    }

    /**
     * 显示空数据界面
     *
     * @param resId 显示空数据空界面的图片
     * @param desc  显示空数据界面的描述
     */
    fun showEmptyView(
        @DrawableRes resId: Int,
        desc: String?
    ) {
        // Forwards the image resource and description to the helper's showErrorMessage with the
        // common state.
        ModuleBaseDiffHelper.getInstance()
            .showErrorMessage(getCommonState(), resId, desc)
    }

    /**
     * 显示空数据界面
     *
     * @param desc 显示空数据界面的描述
     */
    fun showEmptyViewDefault(
        desc: String?,
        isShowRetry: Boolean
    ) {
        ModuleBaseDiffHelper.getInstance()
            .showContent(getCommonState(), desc, isShowRetry)
    }

    /**
     * 显示没有网络界面
     *
     * @param desc          显示空数据界面的描述
     * @param isShowRetry   是否显示重试按钮
     */
    fun showEmptyViewWithType(
        desc: String?,
        isShowRetry: Boolean,
        stateType: Int
    ) {
        ModuleBaseDiffHelper.getInstance()
            .showStateWithRetry(getCommonState(), desc, isShowRetry, stateType)
    }

    /**
     * 当系统资源达到一定的阈值时，尽可能多地销毁对应activity的占用内存
     */
    override fun lowResidueMemory() {

    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    /**
     * 是否可进行页面数据的恢复显示
     *
     * @return
     */
    protected open fun shouldSaveState(): Boolean {
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The removal must come after super, which writes the bundle. Dropping the
        // SavedStateRegistry entry under this key means registered state providers get nothing
        // back when the activity is recreated.
        super.onSaveInstanceState(outState)
        if (!shouldSaveState()) {
            // 不保存 SavedStateRegistry 的状态
            val keyStateRegistry = "androidx.lifecycle.BundlableSavedStateRegistry.key"
            outState.remove(keyStateRegistry)
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancels the primary toast so it does not keep showing over whatever comes to the
        // foreground after this page.
        ToastUtil.cancelPrimaryToast()
    }

    /**
     * 将Activity的screenOrientation重置为未指定
     *
     * @return
     */
    private fun resetScreenOrientation(): Boolean {
        try {
            /**
             * 反射得到mActivityInfo属性
             */
            val mActivityInfo = Activity::class.java.getDeclaredField("mActivityInfo")
            mActivityInfo.isAccessible = true
            val activityInfo = mActivityInfo[this] as ActivityInfo
            /**
             * 设置screenOrientation为未指定
             */
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            // Access is turned back off after the write; any exception along the way is printed
            // and the method returns false.
            mActivityInfo.isAccessible = false
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Activity是否属于透明Activity
     *
     * @return
     */
    private fun isTranslucentOrFloating(): Boolean {
        var isTranslucentOrFloating = false
        var typedArray: TypedArray? = null
        try {
            // Loads the internal Window styleable array by reflection and resolves it against this
            // activity's theme.
            val styleableRes = Class.forName("com.android.internal.R\$styleable")
                .getField("Window")[null] as IntArray
            typedArray = obtainStyledAttributes(styleableRes)
            // ActivityInfo.isTranslucentOrFloating is a static hidden method, hence the invoke
            // with a null receiver.
            val method = ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
            method.isAccessible = true
            isTranslucentOrFloating = method.invoke(null, typedArray) as Boolean
            method.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Recycled in finally so the TypedArray is released even when reflection fails; any
            // failure leaves the result false, so the activity is treated as opaque.
            typedArray?.recycle()
        }
        return isTranslucentOrFloating
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android 8.0 上透明Activity需重置屏幕方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            resetScreenOrientation()
        }
        super.onCreate(savedInstanceState)
    }
}
