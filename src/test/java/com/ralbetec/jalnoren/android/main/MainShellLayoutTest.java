package com.ralbetec.jalnoren.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.AppStartRun;
import com.ralbetec.jalnoren.android.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The home screen as the start shows it on the local server: the toolbar's buttons and the four
 * tabs lie inside the window, the title of a tapped tab shows, and the first tab's list is the
 * content of its refresh layout. Drawn as the start run draws (native graphics), which also gives
 * this class a Robolectric sandbox apart from the other start tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainShellLayoutTest {

    @Test
    public void homeShowsToolbarTabsAndTheFirstTabsList() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            Activity current = AppStartRun.startHome(AppStartRun.launcher());
            assertTrue(current instanceof MainActivity);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

            View toolbar = current.findViewById(R.id.top_toolbar);
            for (int id : new int[] {R.id.iv_logo, R.id.iv_download, R.id.iv_settings}) {
                assertInsideWindow(toolbar.findViewById(id));
            }
            TabLayout tabs = toolbar.findViewById(R.id.main_tab_layout);
            assertEquals(4, tabs.getTabCount());
            for (int i = 0; i < 4; i++) {
                TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.main_tab_title);
                assertFalse(title.getText().toString().isEmpty());
                assertInsideWindow(tabs.getTabAt(i).getCustomView());
            }

            Thread.sleep(250);
            ((View) tabs.getTabAt(1).getCustomView().getParent()).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(1, ((ViewPager) current.findViewById(R.id.main_viewPager)).getCurrentItem());
            assertInsideWindow(tabs.getTabAt(1).getCustomView().findViewById(R.id.main_tab_title));

            ViewGroup firstPage = (ViewGroup) ((ViewGroup) current.findViewById(R.id.main_viewPager)).getChildAt(0);
            View list = firstPage.findViewById(R.id.common_pe_recyclerView);
            assertSame(firstPage.findViewById(R.id.refreshLayout), list.getParent());
        }
    }

    private static void assertInsideWindow(View view) {
        Rect shown = new Rect();
        assertTrue(view.isShown() && view.getGlobalVisibleRect(shown));
        assertEquals(view.getWidth(), shown.width());
        assertEquals(view.getHeight(), shown.height());
        assertTrue(shown.width() > 0 && shown.height() > 0);
    }
}
