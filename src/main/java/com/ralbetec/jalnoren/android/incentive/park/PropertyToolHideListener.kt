/*
 * Hides the property tool once its animation ends, taking it out of layout.
 */
package com.ralbetec.jalnoren.android.incentive.park

import android.view.View
import android.view.animation.Animation
import com.ralbetec.jalnoren.android.incentive.databinding.IncentiveActivityParkBinding
import com.ralbetec.jalnoren.base.itfs.IAnimationListenerAdapter

// 道具箱收起动画的监听器
internal class PropertyToolHideListener(
    private val binding: IncentiveActivityParkBinding
): IAnimationListenerAdapter(){
    override fun onAnimationEnd(animation: Animation) {
        // GONE is set only at the end, so the tool stays visible while the animation runs.
        binding.propertyTool.visibility = View.GONE
    }
}
