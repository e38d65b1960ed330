package com.ralbetec.jalnoren.android.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import countdown.TimerEvent;

/** The music service's listening time: counted while its timer runs, and a used-up time starts the count again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicServiceTest {

    private final List<TimerEvent> countdowns = new ArrayList<>();
    private ServiceController<MusicService> controller;
    private MusicService service;

    @Subscribe
    public void onEvent(TimerEvent event) {
        countdowns.add(event);
    }

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        SettingHelper.getInstance().setWatchTime(60_000);
        SettingHelper.getInstance().setWatchTimer(0);
        controller = Robolectric.buildService(MusicService.class).create();
        service = controller.get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        controller.destroy();
    }

    @Test
    public void listeningTimeIsCountedAndTheRestIsPosted() {
        service.startCountTimer();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        service.stopCountTimer();

        assertEquals(3_000, SettingHelper.getInstance().getWatchTimer());
        assertTrue(countdowns.size() >= 3);
        assertEquals(57_000, countdowns.get(countdowns.size() - 1).time);
    }

    @Test
    public void usedUpWatchTimeStartsTheCountAgain() {
        SettingHelper.getInstance().setWatchTimer(59_000);
        service.startCountTimer();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals(0, SettingHelper.getInstance().getWatchTimer());
    }

    @Test
    public void changeTimeCommandPostsTheNewTimeLeft() throws Exception {
        SettingHelper.getInstance().setWatchTimer(3_000);
        SettingHelper.getInstance().setWatchTime(30_000);

        Field field = MusicService.class.getDeclaredField("playbackController");
        field.setAccessible(true);
        ((PlaybackController) field.get(service)).getMediaSessionCallback().onCommand("change_time", null, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(1, countdowns.size());
        assertEquals(27_000, countdowns.get(0).time);
    }
}
