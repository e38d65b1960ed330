package com.ralbetec.jalnoren.base.parentcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.AppStartRun;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.mytab.MyTabSettingActivity;
import com.ralbetec.jalnoren.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The home toolbar's settings button asks the parent check (in the default language, English); a
 * wrong answer keeps the gate, the answer to the question it shows opens the settings page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.base.parentcheck")
public class SettingsParentCheckTest {

    @Test
    public void settingsButtonAsksTheParentCheckAndItsAnswerOpensSettings() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            FragmentActivity main = (FragmentActivity) AppStartRun.startHome(AppStartRun.launcher());
            tap(main.findViewById(R.id.iv_settings));
            idle(500);
            View gate = ((ParentCheckDialogFragment) main.getSupportFragmentManager()
                    .findFragmentByTag("ParentCheckDialogFragment")).requireView();
            assertEquals("Parents only", ((TextView) gate.findViewById(R.id.tv_title)).getText().toString());

            tap(key(gate, (answer(gate).charAt(0) - '0' + 1) % 10));
            assertTrue(gate.findViewById(R.id.ivErrorSymbol).isShown());
            idle(500);
            assertTrue(ParentChecker.Companion.isShowing(main));
            assertNull(startedSettings());

            for (char digit : answer(gate).toCharArray()) {
                tap(key(gate, digit - '0'));
                idle(100);
            }
            Intent settings = null;
            for (int step = 0; step < 100 && settings == null; step++) { // the route is found on the router's own thread
                idle(200);
                Thread.sleep(50);
                settings = startedSettings();
            }
            assertNotNull(settings);
            Activity page = Robolectric.buildActivity(MyTabSettingActivity.class, settings).setup().get();
            idle(500);
            assertTrue(((TextView) page.findViewById(R.id.my_tab_setting_tv_clear_cache_title)).getText().toString()
                    .startsWith("Clear cache ("));
        }
    }

    /** The answer to the question the gate shows, e.g. "15-10=" gives "5". */
    public static String answer(View gate) {
        String question = ((TextView) gate.findViewById(R.id.tv_question)).getText().toString().replace("=", "");
        String[] operands = question.split("[+-]");
        int a = Integer.parseInt(operands[0]);
        int b = Integer.parseInt(operands[1]);
        return String.valueOf(question.contains("+") ? a + b : a - b);
    }

    /** The number pad lists 1 to 9, then 0. */
    public static View key(View gate, int digit) {
        RecyclerView pad = gate.findViewById(R.id.rv_numbers);
        return pad.findViewHolderForAdapterPosition(digit == 0 ? 9 : digit - 1).itemView;
    }

    private static Intent startedSettings() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && MyTabSettingActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** Clicks are debounced on the wall clock. */
    static void tap(View view) throws InterruptedException {
        Thread.sleep(500);
        view.performClick();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
