package com.ralbetec.jalnoren.android.appdetail.widgets;

import android.view.View;

/**
 * The inner scrolling part under a HeaderScrollView's header.
 */
public final class ScrollableContainer {

    private ScrollableContainer() {
    }

    /** A page whose view scrolls under the header. */
    public interface ScrollableView {
        View getScrollView();
    }

    /** True when the page's view is scrolled to its top (or there is none). */
    static boolean isTop(ScrollableView page) {
        View view = page == null ? null : page.getScrollView();
        return view == null || !view.canScrollVertically(-1);
    }
}
