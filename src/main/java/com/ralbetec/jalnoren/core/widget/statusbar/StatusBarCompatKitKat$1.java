/*
 * Fades a scrim view in or out as an AppBarLayout collapses, using the collapsing toolbar's scrim
 * trigger height and scrim animation duration. Both fields must be set before the listener
 * receives offset changes.
 */
package com.ralbetec.jalnoren.core.widget.statusbar;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

class StatusBarCompatKitKat$1 implements AppBarLayout.OnOffsetChangedListener {
    CollapsingToolbarLayout collapsingToolbar;
    View scrimView;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset goes from 0 down to negative values as the bar collapses; with height 300
        // and trigger 120, an offset of -181 passes 180 and shows the scrim.
        if (Math.abs(verticalOffset) > appBarLayout.getHeight() - collapsingToolbar.getScrimVisibleHeightTrigger()) {
            // A fade starts only from fully hidden or fully shown, so one already running is not
            // restarted on every offset event.
            if (scrimView.getAlpha() == 0) {
                scrimView.animate().cancel();
                scrimView.animate()
                        .alpha(1)
                        .setDuration(collapsingToolbar.getScrimAnimationDuration())
                        .start();
            }
        } else {
            if (scrimView.getAlpha() == 1) {
                scrimView.animate().cancel();
                scrimView.animate()
                        .alpha(0)
                        .setDuration(collapsingToolbar.getScrimAnimationDuration())
                        .start();

            }
        }
    }
}
