package com.ralbetec.jalnoren.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.tabs.TabLayout;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.AppStartRun;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.normal.NormalTableScreenController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The home screen as the start shows it: once the first tab's content shows, the start's chain of
 * pop-ups runs (it ends with the config pop-ups of the server's tableScreenConfig) and leaves the
 * first tab selected with its label shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.android.main.dialogtask")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeStartTest {

    @Test
    public void firstTabIsSelectedWithItsLabelAfterTheStartsPopups() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            ActivityController<Activity> home = startHome();
            step(5);
            save(home.get().getWindow().getDecorView(), "home");
            TabLayout tabs = home.get().findViewById(R.id.top_toolbar).findViewById(R.id.main_tab_layout);
            assertEquals(0, tabs.getSelectedTabPosition());
            assertEquals(View.VISIBLE, tabs.getTabAt(0).getCustomView().findViewById(R.id.ll_tab_title).getVisibility());
            DialogFragment popup = (DialogFragment) ((MainActivity) home.get()).getSupportFragmentManager()
                    .findFragmentByTag(NormalTableScreenController.dialogTag);
            assertTrue(popup != null && popup.getDialog().isShowing());
            save(popup.getDialog().getWindow().getDecorView(), "popup");
        }
    }

    /**
     * The launcher start, stepped through Splash until MainActivity shows; each step also gives
     * the start's background threads real time, as a loaded machine may need it.
     */
    static ActivityController<Activity> startHome() throws Exception {
        List<ActivityController<Activity>> pages = AppStartRun.startPages(AppStartRun.launcher());
        ActivityController<Activity> home = pages.get(pages.size() - 1);
        assertTrue(home.get() instanceof MainActivity);
        return home;
    }

    /** Steps the main looper for the given seconds, letting the background threads answer. */
    static void step(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** Draws a window as the start run does, to target/home-screens/NAME.png. */
    static void save(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/home-screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
