package com.ralbetec.jalnoren.android.main.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.AppStartRun;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.mytab.download.DownloadParentActivity;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.normal.NormalTableScreenController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivityManager;

import java.time.Duration;
import java.util.List;

/**
 * The tab guide of the day's first start on a 4 GB device: from the launcher each tab plays its
 * selected movie in turn and the guide ends on the first tab; then the tabs take touch, the download
 * button opens the centre, and back home the pop-up queued behind the guide (the server's table
 * screen) shows. A sandbox of its own: the device's RAM is read once per sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.android.main.tab.mvi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainTabGuideTest {

    @Test
    public void guidePlaysTheFourTabsThenTabsDownloadAndQueuedPopupAnswer() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            // the device's memory (the shadow keeps it for every ActivityManager), told before the app reads it
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            memory.totalMem = 4L << 30;
            new ShadowActivityManager().setMemoryInfo(memory);
            List<ActivityController<Activity>> pages = AppStartRun.startPages(AppStartRun.launcher());
            ActivityController<Activity> home = pages.get(pages.size() - 1);
            TabLayout tabs = home.get().findViewById(R.id.top_toolbar).findViewById(R.id.main_tab_layout);
            // the guide starts once the first tab's content shows
            for (int i = 0; i < 100 && !(icon(tabs, 3).getDrawable() instanceof SVGADrawable); i++) {
                step(1);
            }
            // each movie plays for its length (a second): the guide ends after the last tab's
            for (int i = 0; i < 100 && ((SVGAImageView) icon(tabs, 3)).isAnimating(); i++) {
                step(1);
            }
            step(2);

            // each tab holds the movie it played; the guide ended on the first tab
            for (int i = 0; i < 4; i++) {
                assertTrue(icon(tabs, i).getDrawable() instanceof SVGADrawable);
                // and shows its picture
                Bitmap shown = Bitmap.createBitmap(icon(tabs, i).getWidth(), icon(tabs, i).getHeight(), Bitmap.Config.ARGB_8888);
                icon(tabs, i).draw(new Canvas(shown));
                assertTrue(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) != 0);
            }
            assertEquals(0, tabs.getSelectedTabPosition());
            assertEquals(View.VISIBLE, tabs.getTabAt(0).getCustomView().findViewById(R.id.ll_tab_title).getVisibility());

            // a touch on the second tab reaches it (no guide over the window): it switches, the others show their icons
            Thread.sleep(250);
            touch(home.get(), (View) tabs.getTabAt(1).getCustomView().getParent());
            step(3);
            assertEquals(1, tabs.getSelectedTabPosition());
            assertTrue(icon(tabs, 1).getDrawable() instanceof SVGADrawable);
            assertTrue(icon(tabs, 0).getDrawable() != null && !(icon(tabs, 0).getDrawable() instanceof SVGADrawable));

            // back to the first tab, then the download button opens the download centre
            Thread.sleep(250);
            ((View) tabs.getTabAt(0).getCustomView().getParent()).performClick();
            step(3);
            Thread.sleep(500);
            home.get().findViewById(R.id.iv_download).performClick();
            Intent centre = null;
            for (int i = 0; i < 50 && centre == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                centre = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull(centre);
            assertEquals(DownloadParentActivity.class.getName(), centre.getComponent().getClassName());

            // back home from the centre: the pop-up queued behind the guide shows
            home.pause().stop();
            home.restart().start().resume();
            DialogFragment popup = null;
            for (int i = 0; i < 100 && (popup == null || popup.getDialog() == null); i++) {
                step(1);
                popup = (DialogFragment) ((FragmentActivity) home.get()).getSupportFragmentManager()
                        .findFragmentByTag(NormalTableScreenController.dialogTag);
            }
            assertTrue(popup != null && popup.getDialog() != null && popup.getDialog().isShowing());
        }
    }

    private static ImageView icon(TabLayout tabs, int index) {
        return tabs.getTabAt(index).getCustomView().findViewById(R.id.main_tab_icon);
    }

    /** A finger's tap on the view, given to the window as the screen would. */
    private static void touch(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Steps the main looper for n × 200 ms, giving the background threads real time meanwhile. */
    private static void step(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
