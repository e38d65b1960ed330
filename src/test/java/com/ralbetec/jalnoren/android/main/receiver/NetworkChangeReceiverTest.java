package com.ralbetec.jalnoren.android.main.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.audio.MusicService;
import com.ralbetec.jalnoren.android.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;
import java.util.List;

/** The network receiver: mobile data pauses the playing audio, and Wi-Fi coming back resumes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkChangeReceiverTest {

    private Application app;
    private NetworkChangeReceiver receiver;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        MusicService.sPlaying = true;
        receiver = new NetworkChangeReceiver();
    }

    @After
    public void tearDown() {
        MusicService.sPlaying = false;
    }

    /** Connects the networks of the given types (and no others), then tells the receiver. */
    private void deliver(int... types) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        for (int type : types) {
            shadowOf(cm).addNetwork(ShadowNetwork.newInstance(20 - type), ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        }
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private String lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).getAction();
    }

    @Test
    public void mobileDataPausesAndWifiResumesPlayback() {
        deliver(ConnectivityManager.TYPE_MOBILE);
        assertEquals("2", MainActivity.networkState);
        assertEquals("com.ralbetec.jalnoren.android.audio.pause", lastBroadcast());

        deliver(ConnectivityManager.TYPE_WIFI);
        assertEquals("1", MainActivity.networkState);
        assertEquals("com.ralbetec.jalnoren.android.audio.play", lastBroadcast());
        assertTrue(shadowOf(app).getBroadcastIntents().size() == 2);
    }

    @Test
    public void wifiBesideMobileDataKeepsPlaying() {
        MainActivity.networkState = null;
        deliver(ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE);

        assertEquals("1", MainActivity.networkState);
        assertEquals(null, lastBroadcast());
    }
}
