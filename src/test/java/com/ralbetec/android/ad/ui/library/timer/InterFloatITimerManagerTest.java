package com.ralbetec.android.ad.ui.library.timer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralbetec.android.ad.ui.library.interfaces.ITimerCallbackInterface;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The floating placement's countdowns: the first-show delay keeps what is left of it across a
 * stop, and the show and refresh countdowns stay off while the page is not in front.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterFloatITimerManagerTest {

    private final List<String> events = new ArrayList<>();
    private BPlacementConfig config;

    private final ITimerCallbackInterface callback = new ITimerCallbackInterface() {
        @Override
        public void onFirstDelayTimeOut(int adPlaceType) {
            events.add("first " + adPlaceType);
        }

        @Override
        public void onShowIntervalTimeOut(int adPlaceType) {
            events.add("interval " + adPlaceType);
        }

        @Override
        public void onRefreshDelayTimeOut(int adPlaceType) {
            events.add("refresh " + adPlaceType);
        }

        @Override
        public void onShowTimeOut(int adPlaceType) {
            events.add("shown " + adPlaceType);
        }
    };

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        SpUtil.getInstance("SP_AD_INFO").clear();
        config = new BPlacementConfig(new AdPlacement());
        config.mvFloatFirstTime = 6000;
        config.mvFloatShowTime = 3000;
        config.refreshInterval = 10000;
    }

    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void firstDelayResumesWithWhatWasLeft() {
        InterFloatITimerManager timer = new InterFloatITimerManager(config, callback);
        timer.startTimer();
        pass(2500);
        timer.stopTimer();
        pass(10000);
        assertEquals(0, events.size());

        InterFloatITimerManager again = new InterFloatITimerManager(config, callback);
        again.startTimer();
        pass(2500);
        assertEquals(0, events.size());
        pass(2000);
        assertEquals("[first 64]", events.toString());

        events.clear();
        new InterFloatITimerManager(config, callback).startTimer();
        assertEquals("[first 64]", events.toString());
    }

    @Test
    public void showAndRefreshWaitForThePageInFront() {
        InterFloatITimerManager timer = new InterFloatITimerManager(config, callback);
        timer.runTimerStatusForLifeCycle(false);
        timer.runShowTimer();
        timer.runRefreshTimer();
        pass(20000);
        assertEquals(0, events.size());

        timer.runTimerStatusForLifeCycle(true);
        timer.startTimer();
        pass(11000);
        assertEquals("[refresh 64]", events.toString());
    }

    @Test
    public void refreshStoppedInItsLastSecondWaitsAFullIntervalAgain() {
        InterFloatITimerManager timer = new InterFloatITimerManager(config, callback);
        timer.runRefreshTimer();
        pass(9500);
        timer.stopTimer();

        timer.startTimer();
        pass(5000);
        assertEquals(0, events.size());
        pass(5100);
        assertEquals("[refresh 64]", events.toString());
    }
}
