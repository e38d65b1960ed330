package com.ralbetec.android.business1.playmodepolicy.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IBasePolicyInterrupt;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IPlayInterruptActionForTimer;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IVideoPolicyInterruptInterface;
import com.ralbetec.android.business1.playmodepolicy.utils.PlayInterruptActionForTimerUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The player's interrupt policies: daily watch-time limit, night and day sleep windows, network.
 * Their settings come from the parent's time settings through PlayInterruptActionForTimerUtil.
 */
@RunWith(RobolectricTestRunner.class)
// Instrumented so that the policies' System.currentTimeMillis follows the test clock.
@Config(application = Application.class, instrumentedPackages = "com.ralbetec.android.business1.playmodepolicy.policy")
public class PlayPolicyTest {
    private static final int MINUTE = 60 * 1000;

    private final Settings settings = new Settings();
    private final VideoListener video = new VideoListener();

    @Before
    public void setUp() throws Exception {
        testDay++;
        Application app = RuntimeEnvironment.getApplication();
        // ARouter's start reads the app's version name, which the test manifest leaves out.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1";
        ARouter.init(app);
        Field provider = PlayInterruptActionForTimerUtil.class.getDeclaredField("provider");
        provider.setAccessible(true);
        provider.set(PlayInterruptActionForTimerUtil.getInstance(), settings);
    }

    @Test
    public void watchTimeLeftIsTheLimitLessWhatWasWatched() {
        settings.watchTime = 30 * MINUTE;
        settings.currentWatchTime = 20 * MINUTE;
        VideoWatchTimePolicy policy = new VideoWatchTimePolicy(video);

        assertEquals(10 * MINUTE, policy.getPriority());
        // Five more minutes of play are added to the counter while within the limit...
        policy.setPriority(5 * MINUTE);
        assertEquals(25 * MINUTE, settings.currentWatchTime);
        // ...but play past the limit is not written, so the counter stops at what was allowed.
        policy.setPriority(10 * MINUTE);
        assertEquals(25 * MINUTE, settings.currentWatchTime);

        assertTrue(policy.isExclusive());
        policy.enter();
        policy.interrupt();
        assertEquals(List.of(-1, 0), video.codes);
    }

    @Test
    public void noWatchTimeLimitNeverRunsOut() {
        settings.watchTime = 0;
        settings.currentWatchTime = 50 * MINUTE;

        assertEquals(Integer.MAX_VALUE, new VideoWatchTimePolicy(video).getPriority());
    }

    @Test
    public void watchTimeIsNotCutInTheTenMinutesAfterSleepStarts() {
        setClock(21, 4);
        settings.canSleepNight = true;
        settings.nightSleepTime = "21:00";
        settings.watchTime = 30 * MINUTE;
        VideoWatchTimePolicy policy = new VideoWatchTimePolicy(video);

        assertFalse(policy.isCanInterrupt());
        // The allowance now ends 11 minutes after the sleep start: 7 minutes from 21:04.
        assertEquals(7 * MINUTE, settings.watchTime - settings.currentWatchTime);

        setClock(21, 30);
        assertTrue(policy.isCanInterrupt());
    }

    @Test
    public void watchTimeIsNotCutInTheTenMinutesAfterDaySleepWhenNightSleepIsLater() {
        setClock(13, 4);
        settings.canSleepNight = true;
        settings.nightSleepTime = "21:00";
        settings.canSleepDay = true;
        settings.daySleepTime = "13:00";
        settings.watchTime = 30 * MINUTE;
        VideoWatchTimePolicy policy = new VideoWatchTimePolicy(video);

        assertFalse(policy.isCanInterrupt());
        assertEquals(7 * MINUTE, settings.watchTime - settings.currentWatchTime);
    }

    @Test
    public void nightSleepCountsDownToBedtimeAndIsNegativeInsideTheWindow() {
        settings.canSleepNight = true;
        settings.nightSleepTime = "21:00";
        settings.nightRiseTime = "07:00";
        NightSleepTimePolicy policy = new NightSleepTimePolicy(video);

        setClock(20, 0);
        assertEquals(60 * MINUTE, policy.getPriority());
        setClock(22, 0);
        assertTrue(policy.getPriority() < 0);

        // A parent's one-time unlock, or night sleep switched off, lifts the window.
        settings.nightSingleUnlock = true;
        assertEquals(Integer.MAX_VALUE, policy.getPriority());
        settings.nightSingleUnlock = false;
        settings.canSleepNight = false;
        assertEquals(Integer.MAX_VALUE, policy.getPriority());
    }

    @Test
    public void daySleepCountsDownToTodaysOrTomorrowsNap() {
        settings.canSleepDay = true;
        settings.daySleepTime = "13:00";
        settings.dayRiseTime = "15:00";
        DaySleepTimePolicy policy = new DaySleepTimePolicy(video);

        setClock(12, 0);
        assertEquals(60 * MINUTE, policy.getPriority());
        setClock(14, 0);
        assertTrue(policy.getPriority() < 0);
        setClock(16, 0);
        assertEquals(21 * 60 * MINUTE, policy.getPriority());
    }

    @Test
    public void networkPolicyClearsOnlyVideoPlayersAndInterruptsWithCode3() {
        List<Integer> plain = new ArrayList<>();
        NetworkPolicy forAudio = new NetworkPolicy(plain::add);
        forAudio.enter();
        forAudio.interrupt();
        assertEquals(List.of(3), plain);

        NetworkPolicy forVideo = new NetworkPolicy(video);
        forVideo.enter();
        forVideo.interrupt();
        assertEquals(List.of(-1, 3), video.codes);
        assertEquals(0, forVideo.getPriority());
        assertFalse(forVideo.isExclusive());
    }

    /** Moves the clock to hh:mm local time on this test's own day (the test clock only moves forward). */
    private static void setClock(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2030, Calendar.MARCH, 5, hour, minute, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, testDay);
        SystemClock.setCurrentTimeMillis(calendar.getTimeInMillis());
    }

    private static int testDay = 0;

    private static class VideoListener implements IVideoPolicyInterruptInterface {
        final List<Integer> codes = new ArrayList<>();

        @Override
        public void policyInterrupt(int finalPlayMode) {
            codes.add(finalPlayMode);
        }

        @Override
        public boolean isVideoStarted() {
            return true;
        }

        @Override
        public boolean isVideoMediaPlaying() {
            return true;
        }
    }

    private static class Settings implements IPlayInterruptActionForTimer {
        int watchTime;
        int currentWatchTime;
        boolean canSleepDay;
        boolean canSleepNight;
        boolean daySingleUnlock;
        boolean nightSingleUnlock;
        String daySleepTime = "";
        String dayRiseTime = "";
        String nightSleepTime = "";
        String nightRiseTime = "";

        @Override
        public void init(Context context) {
        }

        @Override
        public int getCurrentWatchTime() {
            return currentWatchTime;
        }

        @Override
        public void updateCurrentWatchTime(int currentWatchTime) {
            this.currentWatchTime = currentWatchTime;
        }

        @Override
        public int getWatchTime() {
            return watchTime;
        }

        @Override
        public boolean isCanSleepDay() {
            return canSleepDay;
        }

        @Override
        public boolean isCanSleepNight() {
            return canSleepNight;
        }

        @Override
        public boolean isCanSleepDayOnSingleUnLock() {
            return daySingleUnlock;
        }

        @Override
        public boolean isCanSleepNightOnSingleUnLock() {
            return nightSingleUnlock;
        }

        @Override
        public void setCanSleepDayOnSingleUnLock(boolean value) {
            daySingleUnlock = value;
        }

        @Override
        public void setCanSleepNightOnSingleUnLock(boolean value) {
            nightSingleUnlock = value;
        }

        @Override
        public String getSleepDaySleepTime() {
            return daySleepTime;
        }

        @Override
        public String getSleepNightSleepTime() {
            return nightSleepTime;
        }

        @Override
        public String getSleepDayRiseTime() {
            return dayRiseTime;
        }

        @Override
        public String getSleepNightRiseTime() {
            return nightRiseTime;
        }

        @Override
        public boolean openReducedSleepTime() {
            return false;
        }
    }
}
