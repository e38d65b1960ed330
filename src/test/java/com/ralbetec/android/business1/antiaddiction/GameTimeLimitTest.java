package com.ralbetec.android.business1.antiaddiction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ralbetec.android.antiaddiction.AntiAddictionTimeManagerHelper;
import com.ralbetec.android.business1.liteapp.base.BbLiteApp;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;
import com.ralbetec.android.gameengine.library.BBGameEngine;
import com.ralbetec.android.gameengine.library.activity.ParentCheckZeroActivity;
import com.ralbetec.android.gameengine.library.process.ipc.MessengerService;
import com.ralbetec.android.packmanager.BBPackManager;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.mytab.timesetting.LiteAppTimeSettingHandler;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckDialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The parents' game time limit counts while a game is in front ("no limit" never rests); when it
 * runs out the game page opens its check page with the parent check, and closing the check ends
 * the game.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.android.business1.antiaddiction")
public class GameTimeLimitTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aLimitThatRunsOutStopsTheGameWithTheParentCheck() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            // The game process binds the engine's messenger service; Robolectric binds only what it is given.
            Intent bind = new Intent("com.ralbetec.android.package.messenger").setPackage(app.getPackageName())
                    .addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, MessengerService.class),
                    Robolectric.buildService(MessengerService.class, bind).create().get().onBind(bind));

            new LiteAppTimeSettingHandler().setLimitMinutes(0); // no limit
            assertFalse(BbLiteApp.Assists.getAntiAddiction().isInRestTime());
            new LiteAppTimeSettingHandler().setLimitMinutes(1);
            assertEquals(60, AntiAddictionTimeManagerHelper.getManager().getRemainingTime());

            // A built-in game needs only its id and ident to count as installed.
            BBPackManager.getInstance().updateGameInfo(new GameInfoBean("101", "game101", "", "", "en", "", "",
                    "Game 101", "", "", "", "", false, false, "", true));
            BBGameEngine.getInstance().openGame("101");
            Intent start = shadowOf(app).getNextStartedActivity();
            ActivityController<Activity> game = Robolectric.buildActivity(
                    (Class<Activity>) Class.forName(start.getComponent().getClassName()), start).setup();
            shadowOf(game.get()).getNextStartedActivityForResult(); // the game's own start
            idle(58_000);
            assertNull(shadowOf(game.get()).peekNextStartedActivityForResult());
            idle(5_000);

            IntentForResult check = shadowOf(game.get()).getNextStartedActivityForResult();
            assertEquals("ANTI_ADDICTION_LEFT_TIME_TYPE", check.intent.getStringExtra("antiAddictionType"));
            game.pause();
            ParentCheckZeroActivity page = Robolectric.buildActivity(ParentCheckZeroActivity.class, check.intent).setup().get();
            idle(500);
            ParentCheckDialogFragment dialog = (ParentCheckDialogFragment) page.getSupportFragmentManager()
                    .findFragmentByTag("ParentCheckDialogFragment");
            View root = dialog.getDialog().getWindow().getDecorView();
            save(root);

            Thread.sleep(500); // clicks are debounced on the wall clock
            root.findViewById(R.id.iv_back).performClick();
            idle(500);
            assertTrue(page.isFinishing());
            shadowOf(game.get()).receiveResult(check.intent, shadowOf(page).getResultCode(), null);
            assertTrue(game.get().isFinishing());
        }
    }

    private static void save(View root) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/game-screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "time-limit-check.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
