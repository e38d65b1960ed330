package model

import com.ralbetec.jalnoren.android.mytab.ui.vhproxy.OfflineExpandMoreProxy
import com.ralbetec.jalnoren.base.pe.bean.AbsLocalDataUIModel

/**
 * The "expand more" row of an offline list: it stands in place of the rows it hides until tapped
 * (OfflineExpandMoreProxy swaps it for [hiddenItems]). It spans the whole 60-column grid row.
 */
class ExpandableItem(val hiddenItems: List<AbsLocalDataUIModel>) : AbsLocalDataUIModel() {

    override fun getVhProxyClazz(): Class<*> = OfflineExpandMoreProxy::class.java

    override val spanSize: Int
        get() = 60

    override fun areItemsTheSame(other: Any): Boolean = other === this

    override fun areContentsTheSame(other: Any): Boolean = other is ExpandableItem && other.hiddenItems == hiddenItems
}
