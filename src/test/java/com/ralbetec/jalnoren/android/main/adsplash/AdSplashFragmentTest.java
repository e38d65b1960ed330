package com.ralbetec.jalnoren.android.main.adsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.jalnoren.android.main.AdSplashFragment;
import com.ralbetec.jalnoren.android.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The splash ad page leaves for the next screen when its ad is closed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSplashFragmentTest {

    @Test
    public void closingTheAdOpensTheMainPageWithTheLaunchExtrasAndEndsTheSplash() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().get();
        AdSplashFragment splash = new AdSplashFragment();
        Bundle launch = new Bundle();
        launch.putString("currentTab", "video");
        splash.setArguments(launch);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, splash).commitNow();

        splash.onAdDismiss(28, 0);

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("video", next.getStringExtra("currentTab"));
        assertTrue(host.isFinishing());
    }
}
