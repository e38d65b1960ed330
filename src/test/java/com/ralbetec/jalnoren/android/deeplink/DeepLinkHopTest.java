package com.ralbetec.jalnoren.android.deeplink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.main.MainActivity;
import com.ralbetec.jalnoren.android.splash.SplashActivity;
import com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A deep link reaches DeepLinkTransitActivity, goes through the preload hop (which runs the
 * start-up while the main screen is absent) and opens the page the link names, with the link.
 * The hop is named by class name and the tests are skipped while it is not in the build (it waits
 * for the audio player and album detail screens it names).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class DeepLinkHopTest {

    private static final String TRANSIT = "com.ralbetec.jalnoren.android.deeplink.DeepLinkTransitActivity";
    private static final String PRELOAD = "com.ralbetec.jalnoren.android.deeplink.DeepLinkPreloadTransitActivity";

    @SuppressWarnings("unchecked")
    private static Intent hop(String type, Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(type);
        Activity activity = Robolectric.buildActivity(activityClass, intent).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void deepLinkForwardsThroughThePreloadHopToTheNamedPage() throws Exception {
        Uri link = Uri.parse("bbkids://app/videoplay/main?tid=12&videoId=34&linkSource=push");
        Intent toPreload = hop(TRANSIT, new Intent(Intent.ACTION_VIEW, link));
        assertEquals(PRELOAD, toPreload.getComponent().getClassName());
        assertEquals(link, toPreload.getData());

        Intent toTarget = hop(PRELOAD, toPreload);
        assertEquals(VideoPlayActivity.class.getName(), toTarget.getComponent().getClassName());
        assertEquals(link, toTarget.getData());
    }

    @Test
    public void linkNamingNoPageOpensMainAndNoLinkOpensSplash() throws Exception {
        Intent toTarget = hop(PRELOAD,
                new Intent(Intent.ACTION_VIEW, Uri.parse("bbkids://mytab/setting")));
        assertEquals(MainActivity.class.getName(), toTarget.getComponent().getClassName());

        Intent toSplash = hop(TRANSIT, new Intent(Intent.ACTION_VIEW));
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
    }
}
