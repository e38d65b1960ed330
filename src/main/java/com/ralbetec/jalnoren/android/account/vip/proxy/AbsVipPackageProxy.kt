/*
 * Binds one VIP package item into a selectable list row: title, prices, mark and a selected or
 * unselected look. A full bind fills the texts, lets a default row report itself through the
 * adapter's callback while nothing is chosen yet, then applies the selection style. A
 * "Selection-Changed" payload reapplies only the style. The style reads both the proxy selection
 * state and the callback's chosen package. Subclasses run this bind and then add their own style
 * hook.
 */
package com.ralbetec.jalnoren.android.account.vip.proxy

import android.graphics.Paint
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import com.ralbetec.android.framework.bav.selection.proxy.AbsSelectionProxy
import com.ralbetec.jalnoren.android.account.R
import com.ralbetec.jalnoren.android.account.databinding.ProxyPackageVipBinding
import com.ralbetec.jalnoren.android.account.vip.bean.VipPackageUIBean
import com.ralbetec.jalnoren.android.account.vip.ui.adapter.VipPackageAdapter

abstract class AbsVipPackageProxy : AbsSelectionProxy<VipPackageUIBean, ProxyPackageVipBinding>() {

    override fun bind(data: VipPackageUIBean, position: Int) {
        //---------------------------刷新布局参数--------------------------------
        super.bind(data, position)
        val b = vBinding

        //---------------------------刷新数据--------------------------------
        b.tvTitle.setFixHeightText(data.name)
        b.tvPrice.setFixHeightText(data.price)
        b.tvOriginPrice.apply {
            // The price takes the select colour only when an original price is shown beside it,
            // else the unselect colour; this does not follow row selection.
            if (!data.originPrice.isNullOrEmpty()) {
                visibility = VISIBLE
                b.tvPrice.setTextColor(
                    ContextCompat.getColor(
                        this@AbsVipPackageProxy.context,
                        R.color.account_package_price_color_select
                    )
                )
            } else {
                visibility = GONE
                b.tvPrice.setTextColor(
                    ContextCompat.getColor(
                        this@AbsVipPackageProxy.context,
                        R.color.account_package_price_color_unselect
                    )
                )
            }
        }
        b.tvOriginPrice.setFixHeightText(data.originPrice)
        // Sets the paint flags to strike-through alone, so any other flags on this paint are
        // cleared.
        b.tvOriginPrice.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        b.tvMark.apply {
            visibility = if (!data.mark.isNullOrEmpty()) VISIBLE else GONE
            setFixHeightText(data.mark)
        }
        b.tvAveragePrice.setFixHeightText(data.averagePrice)

        val selectedPackage = (adapter as? VipPackageAdapter)?.callback?.getSelectedPackage()
        // A default row reports itself only while the callback returns no chosen package; with no
        // VipPackageAdapter or no callback, nothing is reported.
        if (selectedPackage == null && data.isDefault) {
            (adapter as? VipPackageAdapter)?.callback?.onDefaultSelected(data)
        }

        //---------------------------刷新样式--------------------------------
        refreshSelectionStyle()
    }

    override fun bindWithPayloads(data: VipPackageUIBean, position: Int, payloads: MutableList<Any>) {
        super.bindWithPayloads(data, position, payloads)
        //选中变化了
        if (payloads.contains("Selection-Changed")) {
            refreshSelectionStyle()
        } else {
            bind(data, position)
        }
    }

    private fun refreshSelectionStyle() {
        val b = vBinding

        // With no proxy selected (before any tap, or after a second tap on the chosen one) the
        // page's chosen package looks selected, else the default.
        val chosen = (adapter as? VipPackageAdapter)?.callback?.getSelectedPackage()
        // Example: rows A (default) and B. With no proxy selected and chosen B, only B looks
        // selected; with chosen null, A does. Once any proxy is selected, only isProxySelected
        // decides. Chosen must be the same instance as data, not an equal copy.
        if (isProxySelected(data) ||
            (getSelectedProxies().isNullOrEmpty() && (chosen?.let { it === data } ?: (data?.isDefault == true)))
        ) {
            //设置平均价值格字体颜色 已选中
            b.tvAveragePrice.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.account_package_avg_price_color_select
                )
            )
            b.flAveragePrice.setBackgroundResource(R.drawable.account_icon_average_price_bg_select)

            //边框/背景
            b.rlPackage.setBackgroundResource(0)
            // Selected rows drop the frame background and show the separate selection view
            // instead.
            b.viewSelectBg.visibility = VISIBLE
        } else {
            //设置平均价值格字体颜色 未选中
            b.tvAveragePrice.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.account_package_avg_price_color_unselect
                )
            )
            b.flAveragePrice.setBackgroundResource(R.drawable.account_icon_average_price_bg_unselect)

            //边框/背景
            b.rlPackage.setBackgroundResource(R.drawable.account_icon_package_unselect)
            b.viewSelectBg.visibility = GONE
        }
    }

    /**
     * Called by VipPackageProxy after every full bind; its body reads the binding and changes
     * nothing.
     */
    protected fun bindVipStyle() {
        val b = vBinding
        //TODO: 给 Vip 定制特定的 UI
    }

    /**
     * Called by SVipPackageProxy after every full bind; its body reads the binding and changes
     * nothing.
     */
    protected fun bindSVipStyle() {
        val b = vBinding
        //TODO: 给 SVip 定制特定的 UI
    }

}
