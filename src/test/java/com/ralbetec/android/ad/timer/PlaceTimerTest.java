package com.ralbetec.android.ad.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ralbetec.android.ad.bean.AdFillInterstitialBean;
import com.ralbetec.android.ad.bean.AdParamBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Place timers of the ad presenter: the splash gives up after its seconds unless the ad showed,
 * and an interstitial preloads, waits its first interval and then loads, and after a dismissal
 * waits the interval again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaceTimerTest {

    private final List<String> events = new ArrayList<>();

    private final TimerCallbackInterface callback = new TimerCallbackInterface() {
        @Override
        public void onShowTime(int time) {
            events.add("tick " + time);
        }

        @Override
        public void onTimeOut() {
            events.add("timeout");
        }

        @Override
        public void initAdManagerInterface(AdParamBean adParamBean) {
            events.add("load " + (adParamBean == null ? "-" : adParamBean.getPlaceId() + " " + adParamBean.isAutoClose()));
        }

        @Override
        public void preload(int preloadNum) {
            events.add("preload " + preloadNum);
        }

        @Override
        public void releaseAdManagerInterface(boolean needReport) {
            events.add("release");
        }
    };

    private static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void splashTimesOutAfterItsSecondsUnlessStopped() {
        SplashTimer timer = new SplashTimer(3, callback);
        timer.startTimer(null);
        assertEquals("load -", events.get(0));
        pass(4);
        assertEquals("timeout", events.get(events.size() - 1));
        assertEquals(1, timer.getPlace());

        events.clear();
        SplashTimer shown = new SplashTimer(3, callback);
        shown.startTimer(null);
        shown.stopTimer();
        pass(4);
        assertEquals(1, events.size());
    }

    @Test
    public void interstitialLoadsAfterItsIntervalsWithItsOwnBean() {
        AdFillInterstitialBean config = new AdFillInterstitialBean();
        config.setFirstIntervalTime(5);
        config.setIntervalTime(10);
        config.setIsAllowClose(0);
        InterstitialTimer timer = new InterstitialTimer(RuntimeEnvironment.getApplication(), 21, callback);
        timer.startTimer(config);
        assertEquals("[preload 21]", events.toString());

        pass(4);
        assertEquals(1, events.size());
        pass(2);
        assertEquals("load 21 true", events.get(1));

        timer.runIntervalTimer();
        pass(9);
        assertEquals(3, events.size());
        pass(2);
        assertTrue(events.get(3).startsWith("load 21"));
    }
}
