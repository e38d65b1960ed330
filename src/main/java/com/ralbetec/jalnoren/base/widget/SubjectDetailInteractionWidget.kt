/*
 * An image button that swells and tilts when clicked, plays a click sound and settles back half a
 * second later. performClick starts the press animation and schedules the release on the app-wide
 * scope. Each new click cancels the pending release, so the widget stays enlarged until 500 ms
 * after the last click.
 */
package com.ralbetec.jalnoren.base.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SubjectDetailInteractionWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var pressSet: AnimatorSet? = null
    private var releaseSet: AnimatorSet? = null
    private var resumeJob: Job? = null

    init {
        // Makes the view clickable so touches reach performClick even without a click listener.
        isClickable = true
    }

    override fun performClick(): Boolean {
        playPressAnimation()
        scheduleResume()

        SoundUtil.play2(SoundMp3Const.SUBJECT_DETAIL_CLICK)
        return super.performClick()
    }

    private fun scheduleResume() {
        // Cancelling the earlier job restarts the 500 ms wait, so quick repeated taps do not snap
        // the view back mid-press.
        resumeJob?.cancel()
        resumeJob = BaseApp.appScope.launch(Dispatchers.Main) {
            delay(500)
            playReleaseAnimation()
        }
    }

    private fun playReleaseAnimation() {
        // Starting from the current values lets the release begin wherever the press left the
        // view, normally scale 1.15 and 3 degrees of rotation.
        val scaleX = ObjectAnimator.ofFloat(this, "scaleX", scaleX, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(this, "scaleY", scaleY, 1.0f)
        val rotate = ObjectAnimator.ofFloat(this, "rotation", rotation, 0f)
        releaseSet?.cancel()
        releaseSet = AnimatorSet().apply {
            duration = 350
            playTogether(scaleX, scaleY, rotate)
            start()
        }
    }

    private fun playPressAnimation() {
        val scaleX = ObjectAnimator.ofFloat(this, "scaleX", scaleX, 1.15f)
        val scaleY = ObjectAnimator.ofFloat(this, "scaleY", scaleY, 1.15f)
        val rotate = ObjectAnimator.ofFloat(this, "rotation", rotation, 3.0f)
        pressSet?.cancel()
        pressSet = AnimatorSet().apply {
            duration = 200
            playTogether(scaleX, scaleY, rotate)
            start()
        }
    }

    companion object
}
