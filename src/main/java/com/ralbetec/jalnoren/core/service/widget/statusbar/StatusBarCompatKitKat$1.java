/*
 * Fades a scrim view in when the app bar collapses past the collapsing toolbar's scrim trigger
 * height, and out when it expands back. The toolbarLayout and scrimView fields must both be
 * assigned before the listener is registered, since onOffsetChanged dereferences them without
 * checks.
 */
package com.ralbetec.jalnoren.core.service.widget.statusbar;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

class StatusBarCompatKitKat$1 implements AppBarLayout.OnOffsetChangedListener {
    CollapsingToolbarLayout toolbarLayout;
    View scrimView;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Example: an app bar 600 px high with a trigger of 200 fades in once |offset| exceeds
        // 400. The alpha checks start a fade only from a fully transparent or fully opaque state.
        if (Math.abs(offset) > appBarLayout.getHeight() - this.toolbarLayout.getScrimVisibleHeightTrigger()) {
            if (this.scrimView.getAlpha() == 0.0F) {
                this.scrimView.animate().cancel();
                this.scrimView.animate().alpha(1.0F).setDuration((long)this.toolbarLayout.getScrimAnimationDuration()).start();
            }
        } else if (this.scrimView.getAlpha() == 1.0F) {
            this.scrimView.animate().cancel();
            this.scrimView.animate().alpha(0.0F).setDuration((long)this.toolbarLayout.getScrimAnimationDuration()).start();
        }

    }
}
