package com.ralbetec.android.antiaddiction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralbetec.android.antiaddiction.impl.AntiAddictionTimeManager;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.SpUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Game time limits: usage counts only while a game is in front, reaching the limit locks play
 * until a rest of the set length has passed, and a forced check starts the rest at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AntiAddictionTimeTest {

    private static final String LEFT_TIME = "ANTI_ADDICTION_LEFT_TIME_TYPE";
    private static final String FINISH_FLAG = "sp_persist_anti_addiction_time_finish";

    private final List<String> events = new ArrayList<>();
    private AntiAddictionTimeManager manager;
    private AntiAddictionCheckOperation operation;

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        manager = AntiAddictionTimeManager.getInstance();
        manager.resetCountDown();
        // A period check reset or stopAll in an earlier case switches both checks off; the
        // monitor's start and a passed check switch them on again.
        manager.enableUsageCheck();
        manager.enableSleep();
        // 3 s of play, then 2 s of rest.
        manager.setLimits(3, 2, "22:00", "8:00");
        manager.addCallback(new IAntiAddictionTimeManagerCallback() {
            @Override
            public void onUsageFinish(String checkType) {
                events.add("usageFinish:" + checkType);
            }

            @Override
            public void onSleepFinish(String checkType) {
                events.add("sleepFinish:" + checkType);
            }

            @Override
            public void onUsageCleared() {
                events.add("usageCleared");
            }
        });
        AntiAddictionTimeManagerHelper.setManager(manager);
        operation = AntiAddictionCheckOperation.getInstance();
    }

    @After
    public void tearDown() {
        manager.resetCountDown();
        AntiAddictionTimeManagerHelper.setManager(null);
        operation.setListener(null);
    }

    @Test
    public void pausedTimeDoesNotCountAndNoRestStartsBeforeTheLimit() {
        manager.startUsage();
        idle(1500);
        // Game goes to the background before the limit: usage stops, no rest starts.
        operation.onCheckPause();
        idle(10_000);
        assertEquals(Collections.emptyList(), events);

        operation.onCheckResume();
        idle(500);
        assertEquals(Collections.emptyList(), events);
        idle(600);
        assertEquals(Collections.singletonList("usageFinish:" + LEFT_TIME), events);
        assertTrue(SpUtil.getInstance().getBoolean(FINISH_FLAG, false));

        // Starting again while locked only repeats the notice.
        manager.startUsage();
        assertEquals(Arrays.asList("usageFinish:" + LEFT_TIME, "usageFinish:" + LEFT_TIME), events);
    }

    @Test
    public void restAfterTheLimitGivesAFreshAllowance() {
        manager.startUsage();
        idle(3100);
        assertEquals(Collections.singletonList("usageFinish:" + LEFT_TIME), events);

        operation.onCheckPause();
        idle(500);
        // A rest cut short resumes with only what is left of it.
        manager.pauseSleepTimer();
        idle(5000);
        operation.onCheckPause();
        idle(500);
        assertEquals(1, events.size());
        idle(600);

        assertEquals(Arrays.asList("usageFinish:" + LEFT_TIME, "sleepFinish:" + LEFT_TIME), events);
        assertEquals(3, manager.getRemainingTime());
        assertFalse(SpUtil.getInstance().getBoolean(FINISH_FLAG, true));
    }

    @Test
    public void timeUpStartsTheRestAtOnceAndTellsTheListenerFirst() {
        List<String> heard = new ArrayList<>();
        operation.setListener(new IAntiAddictionCheckOperationListener() {
            @Override
            public void onTimeUp(String checkType) {
                heard.add("timeUp:" + checkType + ":" + events.size());
            }

            @Override
            public void onCheckReset(String checkType) {
                heard.add("reset:" + checkType);
            }

            @Override
            public void onCheckPass() {
                heard.add("pass");
            }

            @Override
            public void onCheckResume() {
                heard.add("resume");
            }

            @Override
            public void onCheckPause() {
                heard.add("pause");
            }
        });

        operation.onTimeUp("ANTI_ADDICTION_NIGHT_SLEEP_TYPE");
        idle(2100);
        assertEquals(Collections.singletonList("timeUp:ANTI_ADDICTION_NIGHT_SLEEP_TYPE:0"), heard);
        assertEquals(Collections.singletonList("sleepFinish:" + LEFT_TIME), events);

        // A reset clears a running usage count: the full allowance is left afterwards.
        manager.startUsage();
        idle(1500);
        operation.onCheckReset("ANTI_ADDICTION_PERIOD_CHECK_TYPE");
        idle(5000);
        assertEquals(1, events.size());
        assertEquals(3, manager.getRemainingTime());
    }

    @Test
    public void stopAllKeepsUsageAndRestOffUntilTheChecksAreEnabledAgain() {
        manager.startUsage();
        idle(3100);
        operation.onCheckPause();
        idle(500);

        // The monitor stops while the rest runs: neither the rest nor a new usage count goes on.
        manager.stopAll();
        idle(10_000);
        operation.onCheckResume();
        idle(10_000);
        manager.startSleepTimer(true);
        idle(10_000);
        assertEquals(Collections.singletonList("usageFinish:" + LEFT_TIME), events);
        assertEquals(3, manager.getRemainingTime());
    }

    @Test
    public void withoutAManagerChecksGoToOneThatIgnoresThem() {
        AntiAddictionTimeManagerHelper.setManager(null);
        IAntiAddictionTimeManager fallback = AntiAddictionTimeManagerHelper.getManager();
        assertNotNull(fallback);

        operation.onCheckPass();
        operation.onTimeUp(LEFT_TIME);
        idle(10_000);

        assertSame(fallback, AntiAddictionTimeManagerHelper.getManager());
        assertEquals(0, fallback.getRemainingTime());
        assertEquals(Collections.emptyList(), events);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
