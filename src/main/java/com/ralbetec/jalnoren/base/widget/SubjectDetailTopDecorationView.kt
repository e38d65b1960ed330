/*
 * Gives an image view a tap effect. Each click scales the view to 115% and tilts it 3 degrees over
 * 200 ms, and plays a click sound from the assets. A coroutine then waits 500 ms and animates the
 * view back to normal scale and no rotation over 350 ms. The press set, the restore set and the
 * delay job are each cancelled before they are replaced, so quick repeated taps restart the 500 ms
 * wait.
 */
package com.ralbetec.jalnoren.base.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.base.tips.GlobalMp3Player


import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SubjectDetailTopDecorationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    /**
     * Pending delayed restore; each click cancels it and starts a new one, so only the latest
     * click's timer runs its restore.
     */
    private var resumeJob: Job? = null
    private var pressAnimatorSet: AnimatorSet? = null
    private var restoreAnimatorSet: AnimatorSet? = null

    init {
        // Makes the view clickable, so a tap reaches performClick even when no click listener is
        // set.
        isClickable = true
    }

    // Restores the original scale and rotation shortly after the press animation.
    private fun scheduleResumeAnimator() {
        resumeJob?.cancel()
        // Runs on the main dispatcher because the restore animators must start on the UI thread.
        resumeJob = BaseApp.appScope.launch(Dispatchers.Main) {
            delay(500L)
            playRestoreAnimation()
        }
    }

    private fun playPressAnimation() {
        // Each animation starts from the view's current value, so a tap during a running animation
        // continues from the current pose instead of jumping.
        val scaleX = ObjectAnimator.ofFloat(this, "scaleX", scaleX, 1.15f)
        val scaleY = ObjectAnimator.ofFloat(this, "scaleY", scaleY, 1.15f)
        val rotation = ObjectAnimator.ofFloat(this, "rotation", rotation, 3f)

        pressAnimatorSet?.cancel()
        pressAnimatorSet = AnimatorSet().apply {
            duration = 200L
            playTogether(scaleX, scaleY, rotation)
            start()
        }
    }

    private fun playRestoreAnimation() {
        val scaleX = ObjectAnimator.ofFloat(this, "scaleX", scaleX, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(this, "scaleY", scaleY, 1.0f)
        val rotation = ObjectAnimator.ofFloat(this, "rotation", rotation, 0f)

        restoreAnimatorSet?.cancel()
        restoreAnimatorSet = AnimatorSet().apply {
            duration = 350L
            playTogether(scaleX, scaleY, rotation)
            start()
        }
    }

    override fun performClick(): Boolean {
        playPressAnimation()
        scheduleResumeAnimator()
        GlobalMp3Player.playAsset("voice/subject_detail_click.mp3")
        // Runs any attached click listener after the effect has started; its result is the click's
        // return value.
        return super.performClick()
    }

    companion object
}
