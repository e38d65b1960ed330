package com.ralbetec.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;
import com.ralbetec.android.video.control.LogicControlImpl;
import com.ralbetec.android.video.exo.ExoModeControl;
import com.ralbetec.android.video.exo.ExoPlayControl;
import com.ralbetec.android.video.exo.ExoVideoCoreControl;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Rules of the Exo core that need no decoder: state handling, failure reports and the audio/video switch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoCoreControlTest {

    private final RecordingPlayCallback callback = new RecordingPlayCallback();
    private ExoVideoCoreControl core;

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> new TestScheduler());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        core = new ExoVideoCoreControl(RuntimeEnvironment.getApplication());
        core.init(new ExoModeControl(), callback);
    }

    @After
    public void tearDown() {
        core.releasePlayer();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void bufferingChecksForSlowNetworkAndPlayingStartsTheWatchTimeCountdown() {
        LogicControlImpl logic = new LogicControlImpl();
        PolicyStub watchTime = new PolicyStub(60000, true);
        logic.addPolicies(watchTime);
        core.setLogicControl(logic);

        core.onPlayStateChanged(true, 2);
        assertNull(core.getCurrentInterruptPolicy());
        core.onPlayStateChanged(true, 3);
        assertSame(watchTime, core.getCurrentInterruptPolicy());
        assertEquals(Arrays.asList("slow true", "state true 2", "slow false", "state true 3"), callback.events);
    }

    @Test
    public void playerErrorsAreCountedPerSourceWithTheirErrorCodes() {
        ExoPlayControl video = (ExoPlayControl) core.getVideoPlayControl();

        video.onPlayerError(ExoPlaybackException.createForSource(new IOException("gone"),
                PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED));
        video.onPlayerError(ExoPlaybackException.createForUnexpected(new RuntimeException("bad"),
                PlaybackException.ERROR_CODE_UNSPECIFIED));
        assertEquals(Arrays.asList("failed 1", "failed 2"), failures());
        assertEquals(2001, callback.failures.get(0).getErrorCode());
        assertTrue(callback.failures.get(0).getMessage().startsWith("MP4"));
        assertEquals(2009, callback.failures.get(1).getErrorCode());

        // A new source starts counting again; without a player its preparation fails at once.
        core.playPrepare("https://cdn.example/v.mp4", 0);
        assertEquals(Arrays.asList("failed 1", "failed 2", "failed 1"), failures());
    }

    private List<String> failures() {
        List<String> failed = new ArrayList<>();
        for (String event : callback.events) {
            if (event.startsWith("failed")) {
                failed.add(event);
            }
        }
        return failed;
    }

    @Test
    public void audioModeBuildsItsOwnPlayerAndSwitchingBackStopsIt() {
        assertTrue(core.isVideoMode());
        assertFalse(core.getAudioPlayControl().isInitialized());

        core.change2AudioMode();
        assertTrue(core.isAudioMode());
        assertSame(core.getAudioPlayControl(), core.getCurrentPlayControl());
        assertTrue(core.isInitialized());
        assertEquals(1, core.getPlaybackState());

        core.change2VideoMode();
        assertTrue(core.isVideoMode());
        assertSame(core.getVideoPlayControl(), core.getCurrentPlayControl());
        assertTrue(core.getAudioPlayControl().isIdle());
    }
}
