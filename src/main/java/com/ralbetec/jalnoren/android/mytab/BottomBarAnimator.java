package com.ralbetec.jalnoren.android.mytab;

import android.view.View;

/**
 * Slides the manage bar of a list page (select all / delete) in from the bottom when edit mode
 * starts; when it ends the bar is put back in place for the caller to hide. The list keeps its
 * own padding (each page sets it).
 */
public class BottomBarAnimator {

    private static final long DURATION = 200;

    public static void animate(View bottomBar, View list, boolean show) {
        bottomBar.animate().cancel();
        if (show) {
            bottomBar.setVisibility(View.VISIBLE);
            // Starts one bar height below its place, over the list's bottom edge, and moves up.
            bottomBar.setTranslationY(bottomBar.getHeight());
            bottomBar.animate().translationY(0).setDuration(DURATION).start();
        } else {
            bottomBar.setTranslationY(0);
        }
    }
}
