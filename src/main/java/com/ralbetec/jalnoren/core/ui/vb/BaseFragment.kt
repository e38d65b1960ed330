/*
 * Base fragment that wraps its inflated view in a CommonState page-state container and holds back
 * loadData until the fragment is both set up and visible. onCreateView builds and caches the root
 * once. onViewCreated runs initParams and initViews, starts loadDataInScope, calls onViewReady,
 * then either loads at once or marks a lazy load as pending. onResume and onPause report
 * visibility, and the next visible pass runs the pending load.
 */
package com.ralbetec.jalnoren.core.ui.vb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.ralbetec.android.mvp.pageload.state.CommonState
import com.ralbetec.jalnoren.core.service.diff.ModuleBaseDiffHelper
import kotlinx.coroutines.CoroutineScope

/**
 * 支持懒加载的Fragment基类
 */
abstract class BaseFragment<VB : ViewBinding> : BaseVbFragment<VB>() {

    /**
     * 页面通用状态管理器
     * 页面状态，指逻辑层展示正确、加载中、无网络、无数据、数据错误状态
     */
    private var commonState: CommonState? = null

    /**
     * 用来标记是否等待懒加载
     */
    private var isLazyLoading = false

    /**
     * 用来判断是否显示给用户了
     */
    private var isVisibleToUser = false

    /**
     * 当前Fragment根视图
     */
    private var rootView: View? = null

    /**
     * 设置加载状态页面的容器布局（如果需修改，请复写此方法）
     */
    protected open fun setLoadingLayoutId(): Int = 0

    /**
     * 初始化Loading状态页面显示内容
     */
    private fun initCommonState(rootView: View) {
        commonState = CommonState(rootView)
    }

    /**
     * 懒加载
     */
    private fun onLazyLoad() {
        // Both flags are needed. By default afterViewCreated sets the pending flag before the
        // fragment is resumed, so nothing loads yet. The following onResume makes it visible and
        // loadData runs once; clearing the flag stops later resumes from loading again.
        if (isVisibleToUser && isLazyLoading) {
            isLazyLoading = false
            loadData()
        }
    }

    /**
     * View创建完成后调用
     *
     * @param savedInstanceState 保存数据的Bundle
     */
    open fun afterViewCreated(savedInstanceState: Bundle?) {
        initParams(savedInstanceState)
        initViews()

        // 在视图生命周期的协程中加载数据
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            loadDataInScope(this)
        }

        onViewReady()

        // 若是懒加载，则放在onVisible中控制
        if (isLazyLoad()) {
            isLazyLoading = true
            onLazyLoad()
        } else {
            loadData()
        }
    }

    /**
     * 初始化参数
     */
    abstract fun initParams(savedInstanceState: Bundle?)

    /**
     * 初始化视图
     */
    abstract fun initViews()

    /**
     * 可见时调用
     */
    open fun onVisible() {
        // With shouldLoadOnEveryVisible true, every resume reloads regardless of the pending flag;
        // otherwise only a pending lazy load runs.
        if (shouldLoadOnEveryVisible()) {
            loadData()
        } else {
            onLazyLoad()
        }
    }

    protected open fun onInvisible() {}

    protected open fun onViewReady() {}

    /**
     * 是否可以懒加载
     * 默认true。
     *
     * @return Whether or not lazy loaded.
     */
    protected open fun isLazyLoad(): Boolean {
        return true
    }

    /**
     * 即使已经加载过，每次可见时数据也要重新加载
     */
    protected open fun shouldLoadOnEveryVisible(): Boolean = false

    open fun isLoadingEnabled(): Boolean {
        return true
    }

    protected open fun showLoadingView() {
        if (isLoadingEnabled()) {
            // commonState is created in onCreateView only when loading is enabled, so with loading
            // disabled this and showContentView do nothing.
            commonState?.let {
                ModuleBaseDiffHelper.getInstance().showEmpty(it)
            }
        }
    }

    protected open fun showContentView() {
        if (isLoadingEnabled()) {
            commonState?.showContentView()
        }
    }

    /**
     * 获取页面通用状态管理器
     */
    open fun getCommonState(): CommonState? {
        return commonState
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is built only on the first call; later calls return the cached view without
        // inflating again.
        if (rootView == null) {
            var viewroot: View? = super.onCreateView(inflater, container, savedInstanceState)

            val localRoot = if (viewroot != null) {
                if (isLoadingEnabled()) {
                    // A positive setLoadingLayoutId that is found in the inflated view makes
                    // CommonState wrap just that inner container; otherwise it wraps the whole
                    // inflated root.
                    val container: View? =
                        if (setLoadingLayoutId() <= 0) null else viewroot.findViewById(
                            setLoadingLayoutId()
                        )
                    val actualRoot: View = if (container != null) {
                        container
                    } else {
                        viewroot
                    }

                    initCommonState(actualRoot)

                    // Only when the whole root was wrapped is the returned view replaced by
                    // CommonState's loadLayout; with an inner container, the inflated root stays
                    // the returned view.
                    if (actualRoot == viewroot) {
                        viewroot = commonState?.loadLayout
                    }
                }
                viewroot
            } else {
                super.onCreateView(inflater, container, savedInstanceState)
            }

            rootView = localRoot
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        afterViewCreated(savedInstanceState)
    }

    /**
     * 在onResume与onPause中调用，分发Fragment的可见状态
     *
     * @param usable true 表示可见
     */
    protected open fun dispatchVisibility(usable: Boolean) {
        // Recorded before the binding check, so onLazyLoad sees the latest visibility even when
        // this call returns early.
        isVisibleToUser = usable
        // 视图没有生成时不进行下面操作
        if (!hasBinding()) {
            return
        }
        // 懒加载或非懒加载处理
        if (usable) {
            onVisible()
        } else {
            onInvisible()
        }
    }

    override fun onPause() {
        super.onPause()
        dispatchVisibility(false)
    }

    override fun onResume() {
        super.onResume()
        dispatchVisibility(true)
    }

    /**
     * 加载数据
     */
    abstract fun loadData()

    /**
     * 加载数据，在视图生命周期的协程中
     *
     * @param scope
     */
    abstract suspend fun loadDataInScope(scope: CoroutineScope)
}
