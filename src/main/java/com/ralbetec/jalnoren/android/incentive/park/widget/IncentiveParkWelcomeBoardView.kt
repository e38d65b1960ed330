/*
 * A welcome board overlay whose dismissal is remembered in shared preferences under the key
 * welcome_board_can_show, which defaults to showable. boardFlag holds the same fact in memory: the
 * companion's init raises it when the stored value already says dismissed, and markDismissed
 * writes the preference only on the call that flips it. updateVisibility sets the root's
 * visibility from the stored value. hideWithAnim only animates the inner board away and records
 * nothing.
 */
package com.ralbetec.jalnoren.android.incentive.park.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.Animation
import android.widget.FrameLayout
import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.jalnoren.android.incentive.databinding.IncentiveWidgetParkWelcomeBoardBinding
import com.ralbetec.jalnoren.base.itfs.IAnimationListenerAdapter
import com.ralbetec.jalnoren.base.utils.anim.AnimationUtil
import java.util.concurrent.atomic.AtomicBoolean

class IncentiveParkWelcomeBoardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object{
        val boardFlag = AtomicBoolean(false)

        init {
            if(!canShow()) {
                boardFlag.set(true)
            }
        }
        fun canShow(): Boolean{
            return SpUtil.getInstance("IncentiveSystemSP").getBoolean("welcome_board_can_show", true)
        }

        fun markDismissed() {
            // compareAndSet lets the write happen at most once per process, even with concurrent
            // callers.
            if (boardFlag.compareAndSet(false, true))
                SpUtil.getInstance("IncentiveSystemSP").putBoolean("welcome_board_can_show", false)
        }
    }

    private var binding: IncentiveWidgetParkWelcomeBoardBinding? = null

    init {
        binding = IncentiveWidgetParkWelcomeBoardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun hideWithAnim(){
        binding?.let { binding ->
            if (binding.flBoard.visibility == VISIBLE) {
                binding.flBoard.startAnimation(
                    AnimationUtil.slideOut(
                        Gravity.TOP,
                        listener = object : IAnimationListenerAdapter() {
                            override fun onAnimationEnd(animation: Animation?) {
                                binding.flBoard.visibility = GONE
                            }
                        })
                )
                AnimationUtil.scaleView(binding.ivShadow, false)
            }
        }
    }

    fun updateVisibility() {
        binding?.let {
            it.root.visibility = if(canShow()) VISIBLE else GONE
        }

    }

    /**
     * Reads the root, so it stays true after hideWithAnim, which hides only flBoard.
     */
    fun isBoardVisible(): Boolean{
        return binding?.root?.visibility == VISIBLE
    }
}
