package com.ralbetec.jalnoren.ad.strategy.type.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A splash load ends once: by its result or by its countdown, whichever comes first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashLoadListenerTest {

    static class Recorder extends SplashLoadListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onTimeout(String strategyId) {
            events.add("timeout:" + strategyId);
        }

        @Override
        public void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> adNativeBeans) {
            events.add("load");
        }

        @Override
        public void onFail(AdError adError) {
            events.add("fail");
        }
    }

    @Test
    public void theCountdownEndsALoadThatHasNotAnswered() {
        Recorder listener = new Recorder();
        listener.setRequestId("r1");
        listener.startCountDown(3000);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertTrue(listener.events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("timeout:r1", listener.events.get(0));
        // The late result is no longer delivered.
        assertFalse(listener.finish());
    }

    @Test
    public void aResultBeforeTheCountdownStopsIt() {
        Recorder listener = new Recorder();
        listener.startCountDown(3000);

        assertTrue(listener.finish());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertTrue(listener.events.isEmpty());
        assertFalse(listener.finish());
    }
}
