package com.ralbetec.jalnoren.android.mytab.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.base.widget.viewpager.CommonViewPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The history tab of the home screen names its two pages (videos, games); its games tab opens the game history. */
@RunWith(RobolectricTestRunner.class)
// Own sandbox (the instrumented package sets it apart): the record stores' singletons stay out of other tests
@Config(application = Application.class, instrumentedPackages = "com.ralbetec.jalnoren.android.mytab.history")
public class HistoryTabsTest {

    @Test
    public void theGamesTabOpensTheGameHistory() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // MainTabCreator puts the history column's HistoryFragment on the home pager.
        HistoryFragment page = new HistoryFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup tabs = (ViewGroup) ((ViewGroup) page.requireView().findViewById(R.id.tab_layout)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("Videos", ((TextView) tabs.getChildAt(0).findViewById(R.id.tv_tab_title)).getText().toString());
        assertEquals("Games", ((TextView) tabs.getChildAt(1).findViewById(R.id.tv_tab_title)).getText().toString());
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = page.requireView().findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        Fragment game = ((CommonViewPagerAdapter) pager.getAdapter()).getItem(1);
        assertTrue(game instanceof HistoryGameFragment && game.isResumed());
    }
}
