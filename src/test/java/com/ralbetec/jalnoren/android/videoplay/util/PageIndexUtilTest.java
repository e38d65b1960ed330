package com.ralbetec.jalnoren.android.videoplay.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The play list loads the page before the earliest one it holds, and none before page 0. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageIndexUtilTest {

    @Test
    public void previousPageFollowsTheEarliestLoadedPage() {
        PageIndexUtil pages = new PageIndexUtil(3, 10);
        assertEquals(2, pages.getPrePage());
        // Loading page 2 and then page 5 widens the range; the next earlier page is 1.
        pages.expandPageRange(2);
        pages.expandPageRange(5);
        assertEquals(2, pages.getPageStart());
        assertEquals(1, pages.getPrePage());
        pages.expandPageRange(0);
        assertEquals(-1, pages.getPrePage());
        // Entering the album again at page 4 starts a fresh range.
        pages.resetPage(4);
        assertEquals(3, pages.getPrePage());
    }

    @Test
    public void nextPageStopsAtThePageCount() {
        PageIndexUtil pages = new PageIndexUtil(0, 3);
        assertTrue(pages.hasNextPage());
        assertEquals(1, pages.getNextPage());
        pages.expandPageRange(2);
        assertFalse(pages.hasNextPage());
    }
}
