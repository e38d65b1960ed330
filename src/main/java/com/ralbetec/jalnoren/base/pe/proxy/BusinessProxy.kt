/*
 * Base for business item holders. A debounced click on rootView goes to onItemClick, which plays
 * the item's sound and then sends a click event whose route depends on the adapter's business
 * name. It also loads images only while the host activity is alive, and finds a lifecycle owner
 * from the adapter or the context. Data and page names are read at click time rather than cached.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import android.view.View
import android.widget.ImageView
import androidx.annotation.CallSuper
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.framework.page.IBusinessAdapter
import com.ralbetec.jalnoren.base.pe.adapter.BusinessAdapter
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.utils.sharjahevent.BusinessBeanReportFactory
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReportAssist
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils

abstract class BusinessProxy<T : BusinessBean, VB : ViewBinding> : AbsVhProxy<T, VB>() {

    /**
     * 获取页码名称进行上报
     */
    fun getAdapterPageName(): String {
        // Empty string when the adapter is not an IBusinessAdapter or gives null.
        // mapPageToEventName then returns null and no event is sent.
        return (adapter as? IBusinessAdapter)?.getBusinessName() ?: ""
    }

    @CallSuper
    protected open fun reportItemClick(data: BusinessBean, pageName: String) {
        data.playSound(context, rootView, pageName)
        reportEvent(data, pageName)
    }

    /**
     * 其他点击事件
     */
    protected open fun onItemClick() {
        data?.let { reportItemClick(it, getAdapterPageName()) }
    }

    protected fun reportEvent(data: BusinessBean, pageName: String) {
        // Pages without a mapping send nothing, but the sound in reportItemClick has already
        // played.
        val eventName = mapPageToEventName(pageName) ?: return
        // Example: type name A and area name B give A-B. A null or empty type name gives an empty
        // section.
        val sectionName = SharjahUtils.getSectionTypeName(data.areaConfig.moduleCode)?.takeIf { it.isNotEmpty() }?.let {
            "$it-${data.areaConfig.areaName}"
        } ?: ""

        val clickResultId = EventReportAssist.getOperationName(data)
        // The two special pages send pageId and areaId to their own reporters and do not use
        // eventName. In every branch, null report param values become empty strings.
        if (pageName == "教育专题页") {
            EventReporter.educationTopic(
                data.areaConfig.pageId,
                data.areaConfig.areaId,
                getAdapterPageName(),
                "${getAdapterPageName()}-$sectionName",
                data.position,
                clickResultId,
                data.title,
                BusinessBeanReportFactory.createReport(data).getReportParams()?.mapValues { it.value?.toString() ?: "" }
            )
        } else if (pageName == "主题页") {
            EventReporter.subjectDetail(
                data.areaConfig.pageId,
                data.areaConfig.areaId,
                getAdapterPageName(),
                "${getAdapterPageName()}-$sectionName",
                data.position,
                clickResultId,
                data.title,
                BusinessBeanReportFactory.createReport(data).getReportParams()?.mapValues { it.value?.toString() ?: "" }
            )
        } else {
            EventReporter.pageEnginePageClick(
                eventName, sectionName, data.areaConfig.areaId,
                data.position,
                clickResultId,
                data.title,
                BusinessBeanReportFactory.createReport(data).getReportParams()?.mapValues { it.value?.toString() ?: "" }
            )
        }
    }

    protected fun loadImage(iv: ImageView, picUrl: String, options: RequestOptions) {
        // Glide.with rejects a destroyed activity, so the load is skipped in that case.
        if (!ActivityUtils.isActivityAlive(context)) return
        Glide.with(context)
            .load(picUrl)
            .apply(options)
            .into(iv)
    }

    @CallSuper
    override fun registerAttachListener() {
        super.registerAttachListener()
        rootView.setDebouncedClickListener { onItemClick() }
    }

    protected open val rootView: View
        get() = vBinding.root

    /**
     * 获取生命周期管理类
     */
    protected fun getLifecycleOwner(): LifecycleOwner? {
        // The adapter's owner comes first, and the context is the fallback. Returns null if
        // neither applies.
        return (adapter as? BusinessAdapter)?.owner
            ?: context as? LifecycleOwner
    }

    /**
     * 获取页面名称
     */
    fun getPageName(): String {
        return (adapter as? IBusinessAdapter)?.getPageName() ?: ""
    }

    companion object {
        fun mapPageToEventName(pageName: String): String? {
            return when(pageName) {
                "视频页" -> "视频导航栏点击"
                "主题页" -> "专题详情页点击"
                "游戏页" -> "游戏导航栏点击"
                "推荐页" -> "推荐导航栏点击"
                "教育专题页" -> "教育专题页点击"
                else -> null
            }
        }
    }

}
