package com.ralbetec.android.game.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.game.muiltprocess.ProcessInfoManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The main process's play-time rule for the game pages: 30 minutes of play, then a 5-minute rest,
 * told to the page's process as 1224 (timing), 1221 (time is up) and 1223 (rest is over).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AntiAddictionTimeManagerTest {

    private final List<String> received = new ArrayList<>();
    private AntiAddictionTimeManager manager;

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        ProcessInfoManager processes = ProcessInfoManager.getDefault();
        processes.initCurProcessInfo("game0", "g1");
        processes.addMessengerInfo("game0", new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(msg.what + " " + msg.getData().getString("anti_addiction_type"));
            }
        }));
        manager = AntiAddictionTimeManager.getDefault();
        manager.resetCountDownTime();
        manager.setNeedNightSleepTimePeriodCheck(false);
    }

    @After
    public void tearDown() {
        manager.resetCountDownTime();
    }

    private void pass(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String last() {
        return received.isEmpty() ? "" : received.get(received.size() - 1);
    }

    @Test
    public void playEndsAfterTheLimitAndComesBackAfterTheRest() {
        manager.startTimeCheck();
        pass(1);
        assertEquals("1224 ANTI_ADDICTION_LEFT_TIME_TYPE", last());

        pass(1795);
        assertEquals("1224 ANTI_ADDICTION_LEFT_TIME_TYPE", last());
        pass(10);
        assertEquals("1221 ANTI_ADDICTION_LEFT_TIME_TYPE", last());

        // a page opened during the rest is stopped at once
        manager.startTimeCheck();
        pass(1);
        assertEquals("1221 ANTI_ADDICTION_LEFT_TIME_TYPE", last());

        manager.startSleepCountDownTimer(false);
        pass(290);
        assertEquals("1221 ANTI_ADDICTION_LEFT_TIME_TYPE", last());
        pass(15);
        assertEquals("1223 ANTI_ADDICTION_REST_TYPE", last());

        manager.startTimeCheck();
        pass(1);
        assertEquals("1224 ANTI_ADDICTION_LEFT_TIME_TYPE", last());
    }

    @Test
    public void aPauseKeepsThePlayTimeAlreadyUsed() {
        manager.startTimeCheck();
        pass(1000);
        manager.stopCountDownTimer();
        pass(3000);
        assertEquals("1224 ANTI_ADDICTION_LEFT_TIME_TYPE", last());

        manager.startTimeCheck();
        pass(700);
        assertEquals("1224 ANTI_ADDICTION_LEFT_TIME_TYPE", last());
        pass(200);
        assertEquals("1221 ANTI_ADDICTION_LEFT_TIME_TYPE", last());
    }

    @Test
    public void twoStartsInARowAreOneTimerThatAPauseStops() {
        manager.startTimeCheck();
        manager.startTimeCheck();
        pass(60);
        manager.stopCountDownTimer();
        pass(3000);
        assertEquals("1224 ANTI_ADDICTION_LEFT_TIME_TYPE", last());
    }

    @Test
    public void aRestIsNotStartedWhilePlayTimeIsLeft() {
        manager.startTimeCheck();
        pass(60);
        manager.startSleepCountDownTimer(false);
        pass(400);
        assertEquals("1224 ANTI_ADDICTION_LEFT_TIME_TYPE", last());
    }
}
