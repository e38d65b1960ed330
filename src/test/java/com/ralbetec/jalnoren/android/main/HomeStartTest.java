package com.ralbetec.jalnoren.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.tabs.TabLayout;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.AppStartRun;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.launch.LaunchActivity;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.normal.NormalTableScreenController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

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
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> startHome() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), LaunchActivity.class))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<? extends Activity> current = Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
        for (int step = 0; step < 300 && !(current.get() instanceof MainActivity); step++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            AppStartRun.agreePrivacy(current.get());
            Intent next = shadowOf(current.get()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
                AppStartRun.createSurfaces(current.get().getWindow().getDecorView());
            }
        }
        assertTrue(current.get() instanceof MainActivity);
        return (ActivityController<Activity>) current;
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
