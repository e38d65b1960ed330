package com.ralbetec.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ralbetec.android.video.control.LogicControlImpl;
import com.ralbetec.android.video.interfaces.InterruptPolicy;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Watch-time policies: the one with the least time left counts down and interrupts playback. */
public class InterruptCountdownTest {

    private final TestScheduler clock = new TestScheduler();
    private final List<InterruptPolicy> interrupted = new ArrayList<>();
    private LogicControlImpl logic;

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        logic = new LogicControlImpl();
        logic.setInterruptCallback(interrupted::add);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void policyWithLeastTimeLeftInterruptsWhenItRunsOut() {
        PolicyStub daytime = new PolicyStub(5000, true);
        PolicyStub watchTime = new PolicyStub(3000, true);
        PolicyStub night = new PolicyStub(8000, false);
        logic.addPolicies(daytime, watchTime, night);

        assertSame(watchTime, logic.start());
        // A second start while the countdown runs keeps the same policy and timer.
        assertSame(watchTime, logic.start());
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        assertEquals(0, interrupted.size());

        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals(1, interrupted.size());
        assertSame(watchTime, interrupted.get(0));
        // Every policy is told how long was watched.
        assertEquals(3000, daytime.priority);
        assertEquals(3000, night.priority);
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        assertEquals(1, interrupted.size());
    }

    @Test
    public void pausingReportsWatchedTimeToExclusivePoliciesAndStopsTheCountdown() {
        PolicyStub watchTime = new PolicyStub(5000, true);
        PolicyStub network = new PolicyStub(9000, false);
        logic.addPolicies(watchTime, network);
        logic.start();
        clock.advanceTimeBy(2, TimeUnit.SECONDS);

        logic.release();

        assertEquals(2000, watchTime.priority);
        assertEquals(9000, network.priority);
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        assertEquals(0, interrupted.size());
    }

    @Test
    public void withoutPoliciesNothingCountsDown() {
        assertNull(logic.start());
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        assertEquals(0, interrupted.size());
    }
}
