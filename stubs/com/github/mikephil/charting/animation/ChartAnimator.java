/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
 * members that the growth report calls, drawing plain bars. Not the library's code.
 */
package com.github.mikephil.charting.animation;

/** Chart animation phases; the stand-in does not animate, so both phases stay at 1. */
public class ChartAnimator {

    public float getPhaseX() {
        return 1f;
    }

    public float getPhaseY() {
        return 1f;
    }
}
