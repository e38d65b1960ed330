/*
 * Base fragment that decides when a page reloads its data on resume and routes content and error
 * states through ModuleBaseDiffHelper. onResume reloads every time when isAlwaysLoadData is true,
 * or once while the first-load flag is armed. It then records the page name in PathHelper. Error
 * pages offer a retry that calls loadData again.
 */
package com.ralbetec.jalnoren.base.framework.component

import android.text.TextUtils
import androidx.viewbinding.ViewBinding
import com.ralbetec.jalnoren.base.framework.page.IPage
import com.ralbetec.jalnoren.base.utils.PathHelper
import com.ralbetec.jalnoren.core.service.diff.ModuleBaseDiffHelper
import com.ralbetec.jalnoren.core.ui.vb.BaseFragment
import kotlinx.coroutines.CoroutineScope

abstract class BaseAppFragment<VB : ViewBinding> : BaseFragment<VB>(), IPage {

    override fun initViews() {}


    private var alwaysLoadData = false
    /**
     * Cleared by the first resume; subclasses can re-arm it with setFirstLoadPending to get one
     * more load on the next resume.
     */
    private var firstLoadPending = true

    /**
     * 错误页使用的key，为空时显示默认错误页
     */
    protected open fun loadKey(): String {
        return ""
    }

    /**
     * 刷新界面
     */
    override suspend fun loadDataInScope(coroutineScope: CoroutineScope) {

    }

    /**
     * 是否每次在onResume里，都调用loadData 如果是,则返回true,否则为false
     *
     * @return
     */
    open fun isAlwaysLoadData(): Boolean {
        return alwaysLoadData
    }

    protected fun setFirstLoadPending(firstLoadPending: Boolean) {
        this.firstLoadPending = firstLoadPending
    }

    override fun onResume() {
        super.onResume()
        when {
            isAlwaysLoadData() -> {
                loadData()
            }

            // Reached only when isAlwaysLoadData is false.
            firstLoadPending -> {
                firstLoadPending = false
                loadData()
            }
        }
        // Updated on every resume, whichever load branch ran.
        PathHelper.path = getPageName()
    }

    /**
     * 显示内容状态
     */
    protected open fun showContent(key: String?, visibility: Boolean) {
        getCommonState()?.let {
            ModuleBaseDiffHelper.getInstance()
                .showContent(it, key, visibility)
        }
    }

    /**
     * 显示错误页，点击重试时重新加载数据
     */
    open fun showErrorView(content: String?) {
        getCommonState()?.let {
            // An empty key selects the default error page, and any other key selects the keyed
            // variant. Nothing happens when getCommonState returns null.
            if (TextUtils.isEmpty(loadKey())) {
                ModuleBaseDiffHelper.getInstance()
                    .loadData(it, content) { loadData() }
            } else {
                ModuleBaseDiffHelper.getInstance()
                    .loadDataWithKey(it, content, loadKey()) { loadData() }
            }
        }
    }
}
