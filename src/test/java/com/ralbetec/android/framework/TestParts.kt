package com.ralbetec.android.framework

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.viewbinding.ViewBinding
import com.ralbetec.android.framework.bav.AbsPageStateVhProxy
import com.ralbetec.android.framework.bav.AbsPagingVhProxy
import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.android.framework.bav.IDiff
import com.ralbetec.android.framework.bav.IVhProxy
import com.ralbetec.android.framework.bav.VhProxyPageState
import com.ralbetec.android.framework.bav.VhProxyPagingState
import com.ralbetec.android.framework.bav.selection.ifs.ISelectionKeyProvider

/** A resumed lifecycle owner for the test thread (the main looper under Robolectric). */
class TestOwner : LifecycleOwner {
    private val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    override val lifecycle: Lifecycle get() = registry
    fun destroy() {
        registry.currentState = Lifecycle.State.DESTROYED
    }
}

class TextBinding(val text: TextView) : ViewBinding {
    override fun getRoot(): View = text

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = TextBinding(TextView(inflater.context))
    }
}

/** A list item: same item when ids match, same content when names match too. */
data class Item(val id: Int, val name: String = "item$id") : IVhProxy, IDiff, ISelectionKeyProvider {
    override fun getVhProxyClazz(): Class<*> = ItemProxy::class.java
    override fun areItemsTheSame(other: Any) = other is Item && other.id == id
    override fun areContentsTheSame(other: Any) = other == this
    override fun getChangePayload(other: Any): Any? = "name"
    override fun getKey() = if (id < 0) "selection_key_disable_selection" else "key$id"
}

class ItemProxy : AbsVhProxy<Item, TextBinding>() {
    override fun bindData(data: Item, position: Int) {
        vBinding.text.text = data.name
    }
}

class PageBean(state: VhProxyPageState) : AbsPageStateVhProxy(state) {
    override fun getVhProxyClazz(): Class<*> = StateProxy::class.java
}

class PagingBean(state: VhProxyPagingState) : AbsPagingVhProxy(state) {
    override fun getVhProxyClazz(): Class<*> = StateProxy::class.java
}

class StateProxy : AbsVhProxy<IVhProxy, TextBinding>()
