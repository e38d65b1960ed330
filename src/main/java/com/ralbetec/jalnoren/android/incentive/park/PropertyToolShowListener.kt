/*
 * Makes the property tool visible when its animation starts and refreshes the activity's drag
 * guide at the same moment.
 */
package com.ralbetec.jalnoren.android.incentive.park

import android.view.View
import android.view.animation.Animation
import com.ralbetec.jalnoren.android.incentive.databinding.IncentiveActivityParkBinding
import com.ralbetec.jalnoren.base.itfs.IAnimationListenerAdapter

internal class PropertyToolShowListener(
    private val binding: IncentiveActivityParkBinding,
    private val activity :IncentiveParkActivity
): IAnimationListenerAdapter(){
    /**
     * Acting on start rather than end keeps the tool visible for the whole animation.
     */
    override fun onAnimationStart(animation: Animation) {
        binding.propertyTool.run {
            visibility = View.VISIBLE
            // 刷新拖拽查看道具指引
            activity.refreshDragGuide()
        }
    }
}
