package com.ralbetec.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ralbetec.android.video.exo.ExoModeControl;
import com.ralbetec.android.video.exo.ExoVideoCoreControl;
import com.ralbetec.android.video.manager.wrapper.VideoPlayerWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The player facade: network changes fire the network policy, modes switch only to registered cores. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayerWrapperTest {

    private Application app;
    private VideoPlayerWrapper wrapper;
    private int connectChanges;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        wrapper = VideoPlayerWrapper.create(app, new ExoVideoCoreControl(app), new ExoModeControl(), new RecordingPlayCallback());
        wrapper.setOnConnectStateChangedListener(() -> connectChanges++);
    }

    @After
    public void tearDown() {
        wrapper.release();
    }

    private void networkChanges() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void networkChangeFiresTheNetworkPolicyUntilReleased() {
        PolicyStub network = new PolicyStub(0, false);
        wrapper.addInterruptPolicy(network);

        networkChanges();
        assertEquals(1, network.interrupts);
        assertEquals(1, connectChanges);

        wrapper.release();
        networkChanges();
        assertEquals(1, network.interrupts);
        assertEquals(1, connectChanges);
    }

    @Test
    public void switchingToAnUnregisteredModeIsRefused() {
        assertTrue(wrapper.isDefaultMode());
        assertFalse(wrapper.changeMode(2));
        assertEquals(1, wrapper.getCurrentMode());
        // Asking for the current mode reports whether its player exists.
        assertFalse(wrapper.changeMode(1));
    }
}
