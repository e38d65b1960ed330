package com.ralbetec.jalnoren.core.service.audio.basefragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;

import androidx.media.MediaBrowserServiceCompat;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.audio.MusicService;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.download.DownloadAudioListActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** An audio page built on the audio base connects to the music service and gets the session's controller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioPageConnectTest {

    private ServiceController<MusicService> service;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Intent bind = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE);
        service = Robolectric.buildService(MusicService.class, bind).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.get().onBind(bind));
    }

    @After
    public void tearDown() {
        service.destroy();
        RxJavaPlugins.reset();
    }

    @Test
    public void offlineAudioPageGetsTheSessionController() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadAudioListActivity.class)
                .putExtra("album_id", 9).putExtra("album_name", "Album nine");
        DownloadAudioListActivity activity = Robolectric.buildActivity(DownloadAudioListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        MediaControllerCompat controller = MediaControllerCompat.getMediaController(activity);
        assertNotNull(controller);
        assertEquals(service.get().getSessionToken(), controller.getSessionToken());
    }
}
