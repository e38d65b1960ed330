/*
 * Records each view's background drawable and alpha into the transition's start and end values
 * through one shared capture helper. createAnimator hands control back to the base Transition
 * whether or not both sides were captured, so the captured entries are stored but not animated
 * here.
 */
package com.ralbetec.jalnoren.base.widget.transition

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionValues

class CustomTransition : Transition() {
    /**
     * Namespaced keys keep these entries apart from values other transitions store in the same
     * TransitionValues map.
     */
    private val backgroundKey = "com.jalnoren.overseas.superjojo:CustomTransition:background"
    private val alphaKey = "com.jalnoren.overseas.superjojo:CustomTransition:alpha"

    private fun captureValues(transitionValues: TransitionValues) {
        // A null view stores null for both keys rather than skipping them.
        transitionValues.values[backgroundKey] = transitionValues.view?.background
        transitionValues.values[alphaKey] = transitionValues.view?.alpha
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        captureValues(transitionValues)
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        captureValues(transitionValues)
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?,
    ): Animator? {
        // One side is null when the view exists in only the start or only the end scene.
        if (startValues == null || endValues == null) {
            return super.createAnimator(sceneRoot, startValues, endValues)
        }
        AnimatorSet().apply {
        }
        return super.createAnimator(sceneRoot, startValues, endValues)
    }
}
