package anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

/**
 * Tab icon animation: the icon swells and settles back once per start; the callback hears the end.
 */
object TabAnimUtils {

    interface AnimCallback {
        fun onAnimEnd()
    }

    fun startAnim(view: View, callback: AnimCallback?): Animator {
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.2f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.2f, 1f)
        ).setDuration(300)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                callback?.onAnimEnd()
            }
        })
        animator.start()
        return animator
    }
}
