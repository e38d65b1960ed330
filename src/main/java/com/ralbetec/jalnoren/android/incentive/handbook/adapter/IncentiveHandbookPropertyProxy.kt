/*
 * Renders one handbook property cell. It picks the icon from the item's handbook number, then
 * swaps both background halves and the icon tint depending on whether the property has been taken.
 */
package com.ralbetec.jalnoren.android.incentive.handbook.adapter

import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.jalnoren.android.incentive.R
import com.ralbetec.jalnoren.android.incentive.base.PropertyResHelper
import com.ralbetec.jalnoren.android.incentive.databinding.IncentiveUiHolderHandBookPropertyBinding
import com.ralbetec.jalnoren.android.incentive.handbook.bean.IncentiveHandBookPropertyUIModel

internal class IncentiveHandbookPropertyProxy :
    AbsVhProxy<IncentiveHandBookPropertyUIModel, IncentiveUiHolderHandBookPropertyBinding>() {
    /**
     * Resolved once per proxy from the module context, not on every bind.
     */
    private val untakenFilterColor =
        BBModuleManager.getContext().getColor(R.color.incentive_property_untaken_filter_color)

    override fun bind(data: IncentiveHandBookPropertyUIModel, position: Int) {
        super.bind(data, position)
        vBinding.let {
            // The icon is set on both branches, so only the backgrounds and tint differ by state.
            it.ivProperty.setImageResource(
                PropertyResHelper.getPropertyDrawableRes(data.noInHandbook)
            )

            if (data.taken) {
                it.ivPropertyBgTop.setImageResource(R.drawable.incentive_handbook_property_bg_taken)
                it.ivPropertyBgBottom.setImageResource(R.drawable.incentive_handbook_property_bg_bottom_taken)
                // Clearing the filter matters because holders are recycled: a view last bound to
                // an untaken item would otherwise keep its tint.
                it.ivProperty.colorFilter = null
            } else {
                it.ivPropertyBgTop.setImageResource(R.drawable.incentive_handbook_property_bg_untake)
                it.ivPropertyBgBottom.setImageResource(R.drawable.incentive_handbook_property_bg_bottom_untake)
                it.ivProperty.setColorFilter(untakenFilterColor)
            }
        }
    }
}
