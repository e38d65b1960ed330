/*
 * Base activity that builds its screen from a ViewBinding supplied by the subclass, then wraps
 * that binding's root in an optional toolbar and a CommonState container for loading, empty and
 * error views. onCreate fixes the order: page interception, the residue-memory check,
 * beforeSetContentView, binding creation, the overridden setContentView that assembles the
 * wrapper, then initToolbar, initViews, initEvents, state observation, onViewReady and loadData.
 * The toolbar child views and the CommonState are created inside setContentView. They are kept in
 * fields that the getters and the show methods read afterwards.
 */
package com.ralbetec.jalnoren.core.ui.vb

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding

import com.ralbetec.android.business1.compoent.classbase.R
import com.ralbetec.android.mvp.ifs.IFetchData
import com.ralbetec.android.mvp.lowmemory.ResidueMemoryActivity
import com.ralbetec.android.mvp.pageload.state.CommonState
import com.ralbetec.android.util.ResidueMemoryUtils
import com.ralbetec.jalnoren.core.service.util.ToastUtil
import com.ralbetec.jalnoren.core.widget.statusbar.StatusBarCompat
import com.ralbetec.jalnoren.network.bean.ErrorEntity

import kotlinx.coroutines.CoroutineScope

/**
 * Activity的基类
 * 封装：
 * 1.Toolbar
 * 2.CommonState
 */
abstract class BaseVbActivity<V : ViewBinding> : AppCompatActivity(),
    IFetchData {
    /**
     * Assigned once in onCreate through setBinding. It stays uninitialized when onCreate returns
     * early, so requireBinding throws until then, and checkVbIsInit reports whether it has been
     * set.
     */
    private lateinit var binding: V
    private lateinit var context: Context

    private var toolbarView: View? = null

    private var toolbarLeftView: View? = null

    private var toolbarTitleView: View? = null

    private var toolbarRightView: View? = null

    private var centerTabLayoutToolbarView: View? = null

    /**
     * Created only in setContentView when isUseCommonState is true; while it is null, every show
     * method below does nothing.
     */
    private var commonState: CommonState? = null
    private fun initCommonState(v: View) {
        commonState = CommonState(v)
    }

    fun checkVbIsInit() = ::binding.isInitialized

    open fun getCenterTabLayoutToolbarView(): View? = centerTabLayoutToolbarView
    open fun getToolbarLeftView(): View? = toolbarLeftView
    open fun getToolbarRightView(): View? = toolbarRightView
    open fun getToolbarTitleView(): View? = toolbarTitleView

    /**
     * Returning true makes onCreate finish the activity before any binding or view is created.
     */
    open fun interruptPageRules(): Boolean {
        return false
    }

    protected open fun initToolbar(savedInstanceState: Bundle?) {}

    protected open fun isUseToolbar() = true

    open fun isUseCommonState() = true

    protected fun getCommonState() = commonState

    protected fun getToolbarView() = toolbarView

    abstract fun getViewBinding(): V

    fun requireBinding() = binding

    abstract fun lowResidueMemory()

    abstract override fun loadData()

    protected abstract fun initViews(savedInstanceState: Bundle?)

    /**
     * A positive id names a child inside the binding root that CommonState should manage instead
     * of the whole root; 0 keeps the root.
     */
    protected open fun setLoadingLayoutId(): Int {
        return 0
    }

    /**
     *  设置自定义的Toolbar布局
     *  如果需要自定义布局文件则覆写此方法 直接返回对应布局的layoutId
     */
    protected open fun setCustomToolbarLayout(): Int {
        // Returning 0 or less skips the toolbar child-view lookup and the
        // initToolbar(savedInstanceState) call in onCreate.
        return R.layout.common_base_toolbar
    }

    protected abstract fun initEvents()

    /**
     * Runs inside repeatOnLifecycle(CREATED), so the scope passed in is cancelled when the
     * lifecycle drops below CREATED, and the block starts again if it reaches CREATED anew.
     */
    protected abstract suspend fun observeState(scope: CoroutineScope)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 判断是否需要拦截当前页面
        if (interruptPageRules()) {
            finish()
            return
        }

        // When the utility reports that no module initialization is needed, the page is not built.
        // Either ResidueMemoryActivity replaces it, or lowResidueMemory runs if the subclass could
        // switch process. The binding stays unset in both cases.
        if (!ResidueMemoryUtils.getInstance().isNeedInitModule()) {
            if (!changeLowResidueMemoryProcess()) {//无法切换进程时跳转到ResidueMemoryActivity
                val intent = Intent(this, ResidueMemoryActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                lowResidueMemory()
            }
            return
        }
        context = this

        beforeSetContentView()
        // getViewBinding is called only here, and the binding must be stored before setContentView
        // reads its root.
        setBinding(getViewBinding())
        setContentView(binding.root)

        // toolbarView is non-null only when setContentView inflated it, which happens when
        // isUseToolbar returned true, so activities without a toolbar never get this callback.
        if (setCustomToolbarLayout() > 0 && toolbarView != null) {
            initToolbar(savedInstanceState)
        }
        initViews(savedInstanceState)
        initEvents()

        lifecycleScope.launchWhenCreated {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                observeState(this)
            }
        }
        // onViewReady and loadData come last, after the views and events are set up.
        onViewReady()
        loadData()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // With exactly one fragment on the back stack, Back closes the activity instead of popping
        // that last fragment and leaving an empty container.
        if (KeyEvent.KEYCODE_BACK == keyCode && supportFragmentManager.backStackEntryCount == 1) {
            finish()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * setContentView之前调用
     */
    protected open fun beforeSetContentView() {

    }

    /**
     * 设置BindingView
     */
    protected fun setBinding(binding: V) {
        this.binding = binding
    }

    /**
     * 在内容视图外加入Toolbar和CommonState
     */
    override fun setContentView(view: View?) {
        // A null view is ignored, and no content is set.
        if (view != null) {
            var contentView: View? = view

            //是否在根View的上方加入Toolbar
            if (isUseToolbar()) {
                // Vertical column with the toolbar on top and the content filling the rest.
                val rootLayout = LinearLayout(this).also {
                    it.orientation = LinearLayout.VERTICAL
                    it.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }

                //初始化Toolbar
                if (isUseToolbar()) {
                    // Inflated without a parent; the no-argument initToolbar then looks up its
                    // child views.
                    toolbarView = layoutInflater.inflate(setCustomToolbarLayout(), null, false)
                    initToolbar()
                    //Toolbar顶部需要空出状态栏的高
                    rootLayout.addView(
                        toolbarView,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            resources.getDimensionPixelOffset(R.dimen.common_toolbar_height) + StatusBarCompat.getStatusBarHeight()
                        )
                    )
                }

                //Toolbar下方的布局
                if (isUseCommonState()) {
                    // Uses the child with id setLoadingLayoutId() when it is found; id 0 or an id
                    // missing from the root both fall back to the whole root.
                    val stateView = if (setLoadingLayoutId() > 0) view.findViewById<View>(
                        setLoadingLayoutId()
                    ) ?: view else view
                    initCommonState(stateView)
                    // If CommonState wraps the whole root, its loadLayout is added in place of the
                    // root. If it wraps a child, the root itself is added and the state switching
                    // happens inside it.
                    rootLayout.addView(
                        if (stateView == view) commonState?.loadLayout else view,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                    )
                } else {
                    rootLayout.addView(
                        view,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                    )
                }
                contentView = rootLayout
            } else {
                //No toolBar
                if (isUseCommonState()) {
                    val stateView = if (setLoadingLayoutId() > 0) view.findViewById<View>(
                        setLoadingLayoutId()
                    ) ?: view else view
                    initCommonState(stateView)
                    // Same rule without the toolbar: loadLayout replaces the root only when
                    // CommonState wraps the whole root; otherwise contentView stays the original
                    // view.
                    if (stateView == view) {
                        contentView = commonState?.loadLayout
                    }
                }
            }
            super.setContentView(contentView)
        }
    }

    /**
     * 初始化Toolbar View
     */
    protected open fun initToolbar() {
        // A field stays null when the layout lacks that id, so the getters can return null.
        if (setCustomToolbarLayout() > 0) {
            toolbarLeftView = toolbarView?.findViewById<View?>(R.id.common_toolbar_tv_left)
            toolbarTitleView = toolbarView?.findViewById<View>(R.id.common_toolbar_tv_title)
            toolbarRightView = toolbarView?.findViewById<View>(R.id.common_toolbar_tv_right)
            centerTabLayoutToolbarView =
                toolbarView?.findViewById<View>(R.id.common_toolbar_tabLayout)
        }
    }

    protected open fun onViewReady() {}

    /**
     * 显示内容
     */
    open fun showContentView() {
        commonState?.showContentView()
    }

    /**
     * 显示空数据
     */
    open fun showEmptyView(msg: Int) {
        commonState?.showEmptyView(this, msg)
    }

    /**
     * 显示错误
     */
    open fun showErr(err: ErrorEntity) {
        // Reports the error only as a toast; the CommonState view does not change.
        ToastUtil.showShortToastTimed(this, err.message)
    }

    open fun showErrorView(msg: String?) {
        commonState?.showErrorView(this)
    }

    /**
     * 显示错误信息
     */
    open fun showErrorView() {
        commonState?.showErrorView(this)
    }

    /**
     * 显示加载中
     */
    open fun showLoadingView() {
        commonState?.showLoadingView()
    }

    /**
     * 尝试更换模块跑在的进程
     */
    protected open fun changeLowResidueMemoryProcess(): Boolean {
        // Returning true makes onCreate call lowResidueMemory instead of opening
        // ResidueMemoryActivity.
        return false
    }
}
