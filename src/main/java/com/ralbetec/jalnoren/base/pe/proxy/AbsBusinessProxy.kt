/*
 * Base view-holder proxy for BusinessItem rows that reads its page context from whichever adapter
 * it is bound to. The context is the lifecycle owner, page name, id, type and expose flag. Only
 * BusinessAdapter and BusinessNestedAdapter are recognised, and each getter checks the bound
 * adapter again on every access, so values follow the current binding. Without such an adapter the
 * getters return fixed defaults: "未知页面", empty strings and false.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.base.pe.adapter.BusinessAdapter
import com.ralbetec.jalnoren.base.pe.adapter.BusinessNestedAdapter

import item.BusinessItem

/**
 * @desc : 业务的基类
 */
abstract class AbsBusinessProxy<T : BusinessItem, VB : ViewBinding> : AbsVhProxy<T, VB>() {

    /**
     * Prefers the adapter's owner. If that is null, or the adapter is some other type, it falls
     * back to the Activity found from getContext(). The result is null when that Activity is not a
     * LifecycleOwner, because of the as? cast.
     */
    protected val lifecycleOwner: LifecycleOwner?
        get() {
            // 优先获取Adapter中的页面
            val localLifecycleOwner = when (val localAdapter = getBoundAdapter()) {
                is BusinessAdapter -> localAdapter.lifecycleOwner
                is BusinessNestedAdapter -> localAdapter.lifecycleOwner
                else -> null
            }
            // 兜底从Context对应的Activity中获取
            return localLifecycleOwner ?: ActivityUtils.getActivityByContext(getContext()) as? LifecycleOwner
        }

    /**
     * 获取页面名称
     */
    protected val pageName: String
        get() = when (val localAdapter = getBoundAdapter()) {
            is BusinessAdapter -> localAdapter.pageName
            is BusinessNestedAdapter -> localAdapter.pageName
            else -> "未知页面"
        }

    /**
     * 获取页面id
     */
    protected val pageId: String
        get() = when (val localAdapter = getBoundAdapter()) {
            is BusinessAdapter -> localAdapter.pageId
            is BusinessNestedAdapter -> localAdapter.pageId
            else -> ""
        }

    /**
     * 获取页面类型
     */
    protected val pageType: String
        get() = when (val localAdapter = getBoundAdapter()) {
            is BusinessAdapter -> localAdapter.pageType
            is BusinessNestedAdapter -> localAdapter.pageType
            else -> ""
        }

    /**
     * 获取是否上报
     */
    protected val isExposeEnabled: Boolean
        get() = when (val localAdapter = getBoundAdapter()) {
            is BusinessAdapter -> localAdapter.isExposeEnabled
            is BusinessNestedAdapter -> localAdapter.isExposeEnabled
            else -> false
        }

    override fun onViewCreated() {
        super.onViewCreated()
    }

    companion object

}
