package com.ralbetec.jalnoren.android.mytab.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.modulebase.library.widget.SwitchView;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.AppStartRun;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil;
import com.ralbetec.jalnoren.android.mytab.MyTabSettingActivity;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.language.LanguageSelectAdapter;
import com.ralbetec.jalnoren.android.mytab.language.MyLanguageSelectActivity;
import com.ralbetec.jalnoren.base.framework.router.PageRouterFix;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.internal.DoNotInstrument;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.time.Duration;

/**
 * The parent centre as the parent check's success opens it (/mytab/setting): a switch keeps its
 * value after the page is reopened, clearing the cache shows a size of 0, the feedback row opens the
 * rating dialog, and a language from the language page is stored and the app restarts at
 * LaunchActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.android.mytab.settings")
public class ParentCentreSettingsTest {

    @Test
    public void switchCacheAndLanguage() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            File imageCache = new File(app.getCacheDir(), "image_manager_disk_cache");
            imageCache.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(imageCache, "image.0"))) {
                out.write(new byte[1024 * 1024]);
            }

            Activity page = openSettings();
            TextView cacheTitle = page.findViewById(R.id.my_tab_setting_tv_clear_cache_title);
            assertEquals("Clear cache (1.00 MB)", cacheTitle.getText().toString());
            tap(page.findViewById(R.id.my_tab_setting_tv_clear_cache));
            assertEquals("Clear cache (0 MB)", cacheTitle.getText().toString());

            boolean voice = SettingHelper.getInstance().isCanVoice();
            tap(page.findViewById(R.id.liv_voice).findViewById(R.id.sv));
            assertEquals(!voice, SettingHelper.getInstance().isCanVoice());
            tap(page.findViewById(R.id.iv_back));
            assertTrue(page.isFinishing());
            page = openSettings();
            assertEquals(!voice, ((SwitchView) page.findViewById(R.id.liv_voice).findViewById(R.id.sv)).isOpened());

            tap(page.findViewById(R.id.liv_feedback)); // CommentDialogTest sends a message from this dialog
            assertNotNull(((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("CommentDialog"));

            tap(page.findViewById(R.id.liv_language));
            Activity languages = Robolectric.buildActivity(MyLanguageSelectActivity.class,
                    started(MyLanguageSelectActivity.class.getName())).setup().get();
            idle(500);
            RecyclerView grid = languages.findViewById(R.id.my_tab_language_setting_recyclerview);
            LanguageSelectAdapter adapter = (LanguageSelectAdapter) grid.getAdapter();
            tap(grid.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()
                    + adapter.getData().indexOf("Japanese")).itemView);
            View change = languages.findViewById(R.id.my_tab_language_setting_tv_change);
            assertTrue(change.isShown());
            assertTrue(tapEndsProcess(change)); // relaunchApp exits after starting the launcher activity
            assertEquals("ja", AppLanguageUtil.INSTANCE.getSavedLanguage(app));
            assertEquals("ja", AppLanguageUtil.INSTANCE.getLanguageCode());
            Intent restart = started(AppStartRun.LAUNCH);
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }

    /** As SettingRouteCallback opens the page once the parent check is answered. */
    private static Activity openSettings() throws InterruptedException {
        PageRouterFix.INSTANCE.build("/mytab/setting").navigation();
        Activity page = Robolectric.buildActivity(MyTabSettingActivity.class,
                started(MyTabSettingActivity.class.getName())).setup().get();
        idle(500);
        return page;
    }

    /** Taps the view with System.exit refused; true when the tap asked to exit. */
    private static boolean tapEndsProcess(View view) throws InterruptedException {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new ExitRefused());
        try {
            tap(view);
            return false;
        } catch (SecurityException exit) {
            return true;
        } finally {
            System.setSecurityManager(previous);
        }
    }

    /** Allows everything but exit; left as it is by the sandbox, which would otherwise recurse into it. */
    @DoNotInstrument
    private static final class ExitRefused extends SecurityManager {
        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkPermission(Permission permission, Object context) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }

    /** The route is found on the router's own thread. */
    private static Intent started(String className) throws InterruptedException {
        for (int step = 0; step < 50; step++) {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            idle(200);
            Thread.sleep(50);
        }
        throw new AssertionError(className + " was not started");
    }

    /** Clicks are debounced on the wall clock. */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(300);
        view.performClick();
        idle(200);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
