package com.ralbetec.jalnoren.android.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.splash.SplashActivity;
import com.ralbetec.jalnoren.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * A first start shows the privacy prompt over the launch page with the privacy page in it: disagreeing
 * leaves the app, the next start asks again, and agreeing goes on to the splash.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.android.launch")
public class PrivacyPromptTest {

    @Test
    public void firstStartAsksUntilThePrivacyPromptIsAgreed() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            FragmentActivity launch = launch();
            View prompt = prompt(launch);
            assertEquals("Privacy Notice", ((TextView) prompt.findViewById(R.id.privacy_dlg_tv_title)).getText().toString());
            assertEquals("file:///android_asset/privacy.html",
                    shadowOf((WebView) prompt.findViewById(R.id.privacy_dlg_webview)).getLastLoadedUrl());
            assertEquals("Disagree", ((TextView) prompt.findViewById(R.id.privacy_dlg_tv_cancel)).getText().toString());
            prompt.findViewById(R.id.privacy_dlg_tv_cancel).performClick();
            idle(500);
            assertTrue(launch.isFinishing());
            assertNull(shadowOf(launch).getNextStartedActivity());

            launch = launch();
            ((TextView) prompt(launch).findViewById(R.id.privacy_dlg_tv_ok)).performClick();
            idle(500);
            assertEquals(SplashActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static FragmentActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), LaunchActivity.class));
        FragmentActivity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        idle(1000); // the prompt's buttons ignore taps within half a second of the clock's start
        return launch;
    }

    private static View prompt(Activity launch) {
        DialogFragment prompt = (DialogFragment) ((FragmentActivity) launch).getSupportFragmentManager()
                .findFragmentByTag("PrivacyDialogFragment");
        assertTrue(prompt.getDialog().isShowing());
        return prompt.requireView();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
