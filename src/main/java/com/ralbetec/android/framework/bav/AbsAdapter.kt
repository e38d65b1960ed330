/*
 * Adapts a flat sequence of header proxies, business items and footer proxies, all held by a
 * WrapperList, to RecyclerView, and creates each ViewHolder by reflection from the item's VhProxy
 * class. getItemViewType maps each item to its VhProxy class and caches that class under the hash
 * of its name. onCreateViewHolder later looks that hash up, finds the ViewBinding type argument,
 * inflates it and lets a fresh proxy build the wrapper holder. Header and footer edits copy the
 * list, assign it back and notify the matching positions. Attaching installs a grid span lookup
 * and a one-shot observer that may relax the state restoration policy.
 */
package com.ralbetec.android.framework.bav

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ralbetec.android.framework.bav.click.VhProxyOnClickListener
import com.ralbetec.android.framework.bav.ifs.IVhProxyRule
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Desc: RecyclerView.Adapter 的通用封装，支持 Headers / Footers、多类型 ViewHolder 缓存，
 * 以及通过泛型反射自动创建 ViewBinding。
 */
abstract class AbsAdapter<T : IVhProxy>(
    headers: List<IVhProxy> = GlobalConfig.headers,
    footers: List<IVhProxy> = GlobalConfig.footers,
    private val clickHandler: ((View, Int, IVhProxy) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IVhProxyRule {

    companion object {
        private val simpleName = AbsAdapter::class.java.simpleName
    }

    /**
     * Shared defaults for the constructor's headers and footers parameters; both are empty, so an
     * adapter built without those arguments starts with no fixed items.
     */
    object GlobalConfig {
        val headers: List<IWidgetVhProxy> = emptyList()
        val footers: List<IWidgetVhProxy> = emptyList()
    }

    // {hashCode -> VhProxyClass}，responsible for item view type cache
    protected open val proxyCaches: SparseArray<Class<*>> by lazy { SparseArray<Class<*>>() }

    /**
     * Every position-based method reads items through this list, and header or footer edits
     * replace its lists rather than mutating them in place.
     */
    protected open val wrapperList = WrapperList(headers, footers)

    // click events
    val onItemClickListener by lazy { clickHandler?.let { VhProxyOnClickListener<T>(it) } }

    init {
        // Starts with PREVENT so a saved scroll state is not restored into an empty list. It calls
        // super directly so the override below does not mark the policy as caller-chosen, which
        // lets resetRestorationPolicy switch to ALLOW later.
        super.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT)
    }

    /**
     * 当前附着的 RecyclerView
     */
    var recyclerView: RecyclerView? = null
        private set

    /**
     * 当前类型对应的视图绑定类
     */
    private var viewBindingClass: Class<*>? = null

    /**
     * Scratch state for the superclass walk in createViewHolder; it is reset at the start of each
     * call, so nothing carries over between holders.
     */
    private var genericSuperType: Type? = null

    private var currentSuperclass: Class<*>? = null

    /**
     * 记录是否已手动覆盖过 restorationPolicy，避免重复覆盖
     */
    private var stateRestorationOverridden = false

    /**
     * 返回数据对应的 VhProxy 类
     */
    fun getVhProxyClass(data: IVhProxy): Class<*> {
        return data.getVhProxyClazz()
    }

    /**
     * 当前位置是否为 header/footer 等固定项
     */
    protected open fun isFixedViewType(type: Int): Boolean {
        // Receives an adapter position, as called from the span lookup; an index with no item
        // yields false.
        return wrapperList.getOrNull(type) is IWidgetVhProxy
    }

    open fun removeFooter(vhProxy: IWidgetVhProxy) {
        if (wrapperList.footers.isEmpty()) return
        removeFooterEntry(vhProxy, wrapperList.footers.indexOf(vhProxy))
    }

    private fun removeFooterEntry(footer: IWidgetVhProxy, index: Int) {
        if (index < 0 || wrapperList.footers.isEmpty()) {
            return
        }
        val footers = wrapperList.footers.toMutableList()
        footers.removeAt(index)
        // Resolved before the footers are replaced, because afterwards the removed footer can no
        // longer be found in the list.
        val translated = wrapperList.indexOf(footer)
        wrapperList.footers = footers
        notifyItemRemoved(translated)
    }


    open fun removeFooterAt(position: Int) {
        if (wrapperList.footers.isEmpty()) return
        // An out-of-range position is ignored; the found item is passed along with its index so
        // the footer need not be searched for again.
        wrapperList.footers
            .takeIf { position in it.indices }
            ?.getOrNull(position)
            ?.let { item ->
                removeFooterEntry(item as IWidgetVhProxy, position)
            }
    }

    open fun removeHeader(vhProxy: IWidgetVhProxy) {
        if (wrapperList.headers.isEmpty()) return
        val index = wrapperList.headers.indexOf(vhProxy)
        // indexOf gives -1 for an unknown header, which removeHeaderEntry treats as a no-op.
        removeHeaderEntry(index)
    }

    open fun removeHeaderAt(position: Int) {
        if (wrapperList.headers.isEmpty()) return
        wrapperList.headers
            .takeIf { position in it.indices }
            ?.let {
                removeHeaderEntry(position)
            }
    }

    private fun removeHeaderEntry(index: Int) {
        if (index < 0 || wrapperList.headers.isEmpty()) {
            return
        }
        val headers = wrapperList.headers.toMutableList()
        headers.removeAt(index)
        wrapperList.headers = headers
        // The header index is used directly as the adapter position, matching clearHeaders, which
        // treats headers as starting at position 0.
        notifyItemRemoved(index)
    }

    private fun resetRestorationPolicy() {
        // Switches to ALLOW only while the policy is still the initial PREVENT and no caller has
        // set one through setStateRestorationPolicy.
        if (stateRestorationPolicy == RecyclerView.Adapter.StateRestorationPolicy.PREVENT
            && !stateRestorationOverridden
        ) {
            setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.ALLOW)
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is the hash of the VhProxy class name, so all items resolving to the same
        // proxy class share one type and one pool of recycled holders; the class is cached only
        // once, on first sight, for onCreateViewHolder to look up.
        val vhProxy = resolveVhProxyClassOf(wrapperList[position])
        val hashCode = vhProxy.name.hashCode()
        val index = proxyCaches.indexOfKey(hashCode)
        if (index >= 0) {
            return hashCode
        }
        proxyCaches.put(hashCode, vhProxy)
        return hashCode
    }

    override fun getItemCount(): Int {
        return wrapperList.size
    }

    /**
     * 通过 VhProxy 的泛型参数找到 ViewBinding 类，inflate 后创建 wrapper ViewHolder
     */
    private fun createViewHolder(
        clazz: Class<*>,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        // Walks up from the proxy class and checks each parameterized supertype for the first type
        // argument that is a ViewBinding. Example: for a proxy extending AbsVhProxy<ItemData,
        // ItemBinding>, ItemData is skipped and ItemBinding is taken.
        viewBindingClass = null
        genericSuperType = clazz.genericSuperclass
        currentSuperclass = clazz.superclass
        while (currentSuperclass != null) {
            (genericSuperType as? ParameterizedType)?.let { parameterizedType ->
                for (actualTypeArgument in parameterizedType.actualTypeArguments) {
                    try {
                        // Type arguments that are not plain classes, such as type variables or
                        // nested generic types, fail this cast and are skipped by the catch.
                        val actualClass = actualTypeArgument as Class<*>
                        if (viewBindingClass == null
                            && ViewBinding::class.java.isAssignableFrom(actualClass)
                        ) {
                            viewBindingClass = actualClass
                        }
                    } catch (ex: Exception) {
                        // 非 Class 的类型参数直接跳过
                    }
                }
            }
            if (viewBindingClass != null) {
                break
            }
            genericSuperType = currentSuperclass?.genericSuperclass
            currentSuperclass = currentSuperclass?.superclass
        }
        if (viewBindingClass == null) {
            // Reached when the walk hits a class whose superclass is null without finding a
            // ViewBinding argument.
            throw TypeCastException("not find view binding class")
        }
        // Uses the static inflate(LayoutInflater, ViewGroup, boolean) that generated binding
        // classes provide; passing false leaves attaching the view to RecyclerView.
        val inflateMethod = viewBindingClass!!.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        )
        var viewBinding = inflateMethod.invoke(null, LayoutInflater.from(parent.context), parent, false)
        viewBinding = viewBinding as ViewBinding
        @Suppress("UNCHECKED_CAST")
        val vhProxy = clazz.getConstructor().newInstance() as AbsVhProxy<T, ViewBinding>
        return vhProxy.createWrapperHolder(viewBinding, this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val vhProxyClass =
            proxyCaches[viewType] ?: throw IllegalArgumentException("can't find vhProxy")
        return createViewHolder(vhProxyClass, parent)
    }

    private fun resolveVhProxyClassOf(data: IVhProxy): Class<*> {
        val adapter = recyclerView?.adapter
        // When this adapter is wrapped, an outer adapter implementing IVhProxyRule decides the
        // proxy class. When detached, recyclerView is null and the default getVhProxyClass is
        // used.
        return when (adapter) {
            this -> getItemClass(data)
            is IVhProxyRule -> adapter.getItemClass(data)
            else -> getVhProxyClass(data)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        val wrapperViewHolder = holder as WrapperViewHolder<IVhProxy, *>
        wrapperViewHolder.bind(wrapperList[position], position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads a full bind is done; otherwise the holder gets a partial bind with the
        // payload list.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            @Suppress("UNCHECKED_CAST")
            val wrapperViewHolder = holder as WrapperViewHolder<IVhProxy, *>
            wrapperViewHolder.bindWithPayloads(wrapperList[position], position, payloads)
        }
    }

    open fun insertFooter(vhProxy: IWidgetVhProxy, index: Int) {
        var footers = wrapperList.footers
        if (footers.contains(vhProxy)) {
            return
        }

        // Duplicates are rejected above; the copy is edited and assigned back so wrapperList
        // receives a new list.
        footers = footers.toMutableList()

        // Out-of-range indexes append: with two footers, an index of 5 or -1 both add the new
        // footer at the end, at index 2.
        if (index < 0 || index > footers.size) {
            footers.add(vhProxy)
        } else {
            footers.add(index, vhProxy)
        }
        wrapperList.footers = footers
        val position = wrapperList.indexOf(vhProxy)
        notifyItemInserted(position)
    }

    open fun insertHeader(vhProxy: IWidgetVhProxy, index: Int) {
        var headers = wrapperList.headers
        if (headers.contains(vhProxy)) {
            return
        }

        // Same rules as insertFooter: with three headers, an index of 3 places the new header
        // last, as does any index above 3 or below 0.
        headers = headers.toMutableList()

        if (index < 0 || index > headers.size) {
            headers.add(vhProxy)
        } else {
            headers.add(index, vhProxy)
        }
        wrapperList.headers = headers
        val position = wrapperList.indexOf(vhProxy)
        notifyItemInserted(position)
    }

    /**
     * 业务层使用的真实数据（不包含 header/footer）
     */
    fun getAllItems(): List<IVhProxy> {
        // Returns a copy, so callers cannot change the adapter's list through it.
        return wrapperList.realList.toList()
    }

    fun getDataSize(): Int {
        return wrapperList.getHeaderCount()
    }

    /**
     * 用以获取真实业务层内设置的回调
     */
    fun getClickHandler(): ((View, Int, IVhProxy) -> Unit)? {
        return clickHandler
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // One-shot observer: it handles only the first insert event and then unregisters itself,
        // so the policy is relaxed only if that first insert leaves real items in the list.
        val dataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                if (!wrapperList.isRealListEmpty()) {
                    resetRestorationPolicy()
                }
                unregisterAdapterDataObserver(this)
            }
        }
        registerAdapterDataObserver(dataObserver)
        // The layout manager is read once, at attach time.
        applySpanSizeLookup(recyclerView.layoutManager)
    }

    /**
     * 默认的 span size 处理
     */
    fun getDefaultSpanSize(data: IVhProxy): Int {
        return if (data is IVhSpanSize) {
            // Items implementing IVhSpanSize supply their own width; all others take one span.
            data.spanSize
        } else {
            1
        }
    }

    /**
     * 扩展用以自行处理 item 的 span size
     */
    override fun resolveGroup(data: IVhProxy, position: Int): Int {
        return getDefaultSpanSize(data)
    }

    /**
     * 扩展用以自行指定数据对应的 VhProxy 类
     */
    override fun getItemClass(data: IVhProxy): Class<*> {
        return getVhProxyClass(data)
    }

    private fun resolveSpanSize(data: IVhProxy, position: Int): Int {
        val adapter = recyclerView?.adapter
        return when (adapter) {
            // Defers to an outer IVhProxyRule adapter in the same way as resolveVhProxyClassOf.
            this -> resolveGroup(data, position)
            is IVhProxyRule -> adapter.resolveGroup(data, position)
            else -> getDefaultSpanSize(data)
        }
    }

    private fun applySpanSizeLookup(b: RecyclerView.LayoutManager?) {
        if (b !is GridLayoutManager) {
            return
        } else {
            b.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Fixed items span the full row; other items use resolveSpanSize, and a
                    // position with no item takes one span.
                    return if (isFixedViewType(position)) {
                        b.spanCount
                    } else {
                        val data = wrapperList.getOrNull(position) ?: return 1
                        return resolveSpanSize(data, position)
                    }
                }
            }
        }
    }

    private fun resetSpanSizeLookup(manager: RecyclerView.LayoutManager?) {
        if (manager !is GridLayoutManager) {
            return
        }
        // Restores the default lookup on detach so the layout manager no longer calls into this
        // adapter.
        manager.spanSizeLookup = GridLayoutManager.DefaultSpanSizeLookup()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        resetSpanSizeLookup(recyclerView.layoutManager)
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        val wrapper = holder as? WrapperViewHolder<*, *>
        // Holders that are not WrapperViewHolder instances are left untouched.
        wrapper?.release()
    }

    override fun setStateRestorationPolicy(strategy: RecyclerView.Adapter.StateRestorationPolicy) {
        // Any call from outside the init block marks the policy as chosen, after which
        // resetRestorationPolicy leaves it alone.
        stateRestorationOverridden = true
        super.setStateRestorationPolicy(strategy)
    }

    open fun clearFooters() {
        val footers = wrapperList.footers
        if (footers.isEmpty()) {
            return
        }
        val size = footers.size
        // The position of the first footer is taken before clearing, and all footers are reported
        // as one range starting there; with 2 footers and the first at 8, positions 8 and 9 are
        // reported removed.
        val index = wrapperList.indexOf(footers.first())
        wrapperList.footers = emptyList()
        notifyItemRangeRemoved(index, size)
    }

    open fun clearHeaders() {
        val headers = wrapperList.headers
        if (headers.isEmpty()) {
            return
        }
        val size = headers.size
        val index = 0
        wrapperList.headers = emptyList()
        notifyItemRangeRemoved(index, size)
    }

}
