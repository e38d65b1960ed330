package com.ralbetec.android.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** Ad callbacks and buttons drop a repeat of the same id inside the interval. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DisableQuickClickTest {

    @Test
    public void repeatOfTheSameIdInsideTheIntervalIsRejected() {
        DisableQuickClick guard = new DisableQuickClick();
        assertTrue(guard.check(7, 500L));
        assertFalse(guard.check(7, 500L));
        assertTrue(guard.check(8, 500L));
        assertFalse(guard.check(8, 500L));
        ShadowSystemClock.advanceBy(Duration.ofMillis(501));
        assertTrue(guard.check(8, 500L));
    }
}
