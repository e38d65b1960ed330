package com.ralbetec.jalnoren.android.appdetail.widgets;

import android.content.Context;
import android.view.View;

/**
 * Shows the download entry's red dot while the download list has something unseen.
 */
public final class BadgeHelper {

    private BadgeHelper() {
    }

    public static void refresh(Context context, BadgeView badge) {
        if (badge != null) {
            badge.setVisibility(DownloadBadgeState.hasNew() ? View.VISIBLE : View.GONE);
        }
    }
}
