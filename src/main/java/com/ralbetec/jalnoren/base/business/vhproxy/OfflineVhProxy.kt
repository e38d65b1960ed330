/*
 * Shared view-holder logic for offline items, meaning cached or downloaded ones. A debounced click
 * on the item root does one of two things. In selection mode it toggles the item's selection and
 * reports an edit event; otherwise it calls onItemOpened. The page name and tag come from the
 * owning adapter. When isEventBusEnabled is true, EventBus registration follows attach and detach.
 * The Glide options and the language code are each built once per proxy.
 */
package com.ralbetec.jalnoren.base.business.vhproxy

import androidx.viewbinding.ViewBinding
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.android.framework.bav.BasicDiffAdapter
import com.ralbetec.android.framework.bav.selection.proxy.AbsSelectionProxy
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.business.ifs.SingleDeleteAdapter
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.framework.page.IPage
import com.ralbetec.jalnoren.base.packagegame.bean.PackageGameDownloadUIModel
import com.ralbetec.jalnoren.base.pe.bean.AbsLocalDataUIModel
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import org.greenrobot.eventbus.EventBus

/**
 * @Description 离线数据（缓存/下载）的ViewHolder公用逻辑
 *
 */
abstract class OfflineVhProxy<T : AbsLocalDataUIModel, VB : ViewBinding> :
    AbsSelectionProxy<T, VB>() {
    /**
     * Default value for isEventBusEnabled; subclasses override that property to turn on EventBus
     * registration.
     */
    private var eventBusEnabled = false

    /**
     * The language code is read on first access and cached, so later changes are not picked up by
     * this proxy.
     */
    protected val appLang: String by lazy {
        AppLanguageUtil.getLanguageCode()
    }

    /**
     * Built lazily so that subclass overrides of the placeholder and error drawables take effect;
     * both default to the same resource.
     */
    protected val requestOptions: RequestOptions by lazy {
        RequestOptions().placeholder(getPlaceholderDrawable())
            .error(getErrorDrawable())
    }

    protected open val isEventBusEnabled: Boolean
        get() = eventBusEnabled

    open fun getPlaceholderDrawable(): Int {
        return R.drawable.common_placeholder_item_video
    }

    open fun getErrorDrawable(): Int {
        return R.drawable.common_placeholder_item_video
    }

    /**
     * The event name is the page name, a hyphen and a select or unselect label, e.g. "Downloads-"
     * plus the label. Only download items are reported; other data types send nothing.
     */
    open fun reportEditEvent(data: AbsLocalDataUIModel, select: Boolean) {
        val typeEvent = if (select) "编辑态选择内容" else "编辑态取消选中"
        val eventPage = "$pageName-$typeEvent"

        if (data is PackageGameDownloadUIModel) {//下载列表数据上报
            EventReporter.submitDownloadPageEvent(eventPage, null, null, null, tag)
        }
    }

    protected val pageName: String
        get() {
            // SingleDeleteAdapter is checked before IPage; an adapter of neither type gives an
            // empty string.
            return if (adapter is SingleDeleteAdapter<*>) {
                (adapter as? SingleDeleteAdapter<*>)?.pageName ?: ""
            } else if (adapter is IPage) {
                (adapter as? IPage)?.getPageName() ?: ""
            } else {
                ""
            }
        }

    protected val tag: String?
        get() {
            // Null unless the adapter is a SingleDeleteAdapter.
            return (adapter as? SingleDeleteAdapter<*>)?.tag
        }

    protected fun getItems(): List<*> {
        // Returns an empty list when the adapter is not a BasicDiffAdapter.
        return (adapter as? BasicDiffAdapter<*>)?.getAllItems() ?: emptyList<Any>()
    }

    override fun registerAttachListener() {
        super.registerAttachListener()
        // A debounce interval of 30 is passed, so rapid repeat clicks are collapsed.
        vBinding.root.setDebouncedClickListener(30) {
            // Does nothing when no data is bound.
            val data = data ?: return@setDebouncedClickListener

            if (isSelectionMode()) {
                // 已选中，本次取消选择
                if (isProxySelected(data)) {
                    // The edit event is reported before the selection changes, in both branches.
                    reportEditEvent(data, false)
                    removeProxySelection(data)
                    return@setDebouncedClickListener
                }
                // 未选中，本次选中
                reportEditEvent(data, true)
                addProxySelection(data)
                return@setDebouncedClickListener
            }
            // Reached only outside selection mode.
            onItemOpened(data)
        }
    }

    override fun onAttached() {
        super.onAttached()
        // The isRegistered check matters because EventBus throws if the same subscriber registers
        // twice, and the proxy can be attached again.
        if (isEventBusEnabled && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetached() {
        super.onDetached()
        // Unregistering only when registered keeps repeated detach calls harmless.
        if (isEventBusEnabled && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 当不在编辑模式时，用于处理点击条目的业务
     */
    abstract fun onItemOpened(data: T)


}
