/*
 * Binds one park property cell by showing the drawable looked up from the model's resource name.
 * It hides the image when isInvisible is true, and INVISIBLE keeps the cell's space; false or null
 * leave it visible.
 */
package com.ralbetec.jalnoren.android.incentive.park.adapter

import android.view.View
import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.jalnoren.android.incentive.base.PropertyResHelper
import com.ralbetec.jalnoren.android.incentive.databinding.IncentiveUiHolderParkPropertyBinding
import com.ralbetec.jalnoren.android.incentive.park.bean.ParkPropertyUIModel

class ParkPropertyProxy : AbsVhProxy<ParkPropertyUIModel, IncentiveUiHolderParkPropertyBinding>() {
    override fun bindData(data: ParkPropertyUIModel, holderPosition: Int) {
        super.bindData(data, holderPosition)

        val binding = vBinding

        binding.ivProperty.setImageResource(PropertyResHelper.getDrawableResId(data.getResName()))
        binding.ivProperty.visibility = if (data.isInvisible == true) View.INVISIBLE else View.VISIBLE
    }
}
