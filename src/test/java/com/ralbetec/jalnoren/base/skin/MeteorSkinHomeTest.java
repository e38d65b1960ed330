package com.ralbetec.jalnoren.base.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.AppStartRun;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.base.widget.meteor.MeteorFallingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivityManager;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A served skin whose config lets meteors fall and that brings no meteor pictures of its own: the
 * start downloads it while the splash plays, the home takes it as ready and its meteors fall from
 * the bundled pictures while the tabs switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.base.skin")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MeteorSkinHomeTest {

    private static final String SKIN = """
            {"category": "v2LandscapeSkinConfig", "items": [{"configID": 701, "configVerID": 1,
              "data": {"fileUrl": "https://cdn.example/files/skin/meteor.zip", "fileListNumber": 1,
                "isDropped": true, "droppedFrequency": "4", "droppedAngle": 150, "offsetAngle": 20}}]}
            """;

    @Test
    public void aReadySkinsMeteorsFallFromTheBundledPicturesWhileTheTabsSwitch() throws Exception {
        try (LocalServer server = LocalServer.start(skinData(SKIN).toFile())) {
            Activity home = startHome();
            TabLayout tabs = home.findViewById(R.id.top_toolbar).findViewById(R.id.main_tab_layout);

            for (int tab : new int[]{1, 2, 0}) {
                Thread.sleep(250);
                ((View) tabs.getTabAt(tab).getCustomView().getParent()).performClick();
                step(10);
                assertEquals(tab, tabs.getSelectedTabPosition());
            }
            MeteorFallingView meteors = shownMeteors(home.getWindow().getDecorView());
            assertNotNull(meteors);
            assertEquals(2, meteors.getBitmaps().size());
            for (Bitmap bitmap : meteors.getBitmaps()) {
                assertNotNull(bitmap);
            }
            // one falls every quarter second: some are in sight
            boolean drawn = painted(meteors);
            for (int i = 0; i < 10 && !drawn; i++) {
                step(1);
                drawn = painted(meteors);
            }
            assertTrue(drawn);
        }
    }

    @Test
    @Config(instrumentedPackages = "com.ralbetec.jalnoren.core.service.globalconfig.v2Landscapeskinconfig") // the start: a sandbox of its own
    public void meteorsKeepFallingWhenTheSkinSetsNoFrequency() throws Exception {
        try (LocalServer server = LocalServer.start(skinData(SKIN.replace("\"droppedFrequency\": \"4\", ", "")).toFile())) {
            View home = startHome().getWindow().getDecorView();
            // the first falls once the tab's content shows
            boolean drawn = meteorsPainted(home);
            for (int i = 0; i < 100 && !drawn; i++) {
                step(1);
                drawn = meteorsPainted(home);
            }
            assertTrue(drawn);
            // it lasts 2 s: past that only a later one is in sight
            Thread.sleep(2_200);
            drawn = meteorsPainted(home);
            for (int i = 0; i < 200 && !drawn; i++) {
                Thread.sleep(25);
                drawn = meteorsPainted(home);
            }
            assertTrue(drawn);
        }
    }

    /** The served data with that skin config and the skin's package: one picture (the grass), no meteors. */
    private static Path skinData(String skin) throws Exception {
        Path data = LocalServer.copyOfData();
        Files.writeString(data.resolve("config/items/v2LandscapeSkinConfig.json"), skin);
        Files.createDirectories(data.resolve("files/skin"));
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(data.resolve("files/skin/meteor.zip")))) {
            zip.putNextEntry(new ZipEntry("onlineImg/grassLand.png"));
            Bitmap grass = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            grass.eraseColor(0xFF66BB6A);
            grass.compress(Bitmap.CompressFormat.PNG, 100, (OutputStream) zip);
        }
        return data;
    }

    /** Starts to the home screen with the skin ready: its package downloads while the splash plays. */
    private static Activity startHome() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        new ShadowActivityManager().setMemoryInfo(memory);
        // a 20 s clip gives the download 2 s of real time
        AppStartRun.playableSplashClip(20_000);
        Activity home = AppStartRun.startHome(AppStartRun.launcher());
        assertTrue(AppSkinApi.INSTANCE.getSkinReady());
        return home;
    }

    private static MeteorFallingView shownMeteors(View view) {
        if (view instanceof MeteorFallingView && view.isShown()) {
            return (MeteorFallingView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MeteorFallingView found = shownMeteors(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether any shown meteor view under that view has a meteor in sight. */
    private static boolean meteorsPainted(View view) {
        if (view instanceof MeteorFallingView) {
            return view.isShown() && painted(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (meteorsPainted(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean painted(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Steps the main looper for n × 200 ms, giving the background threads real time meanwhile. */
    private static void step(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
