package com.ralbetec.jalnoren.android.mytab.downloadmanager.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.media.MediaBrowserServiceCompat;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.audio.MusicService;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.download.DownloadAudioListActivity;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.download.DownloadAudioListFragment;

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

/** A downloaded album without audio downloads: the list stays empty and there is nothing to manage. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadedAudioListPageTest {

    private ServiceController<MusicService> service;

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The page's audio base binds the music service.
        Intent bind = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE);
        service = Robolectric.buildService(MusicService.class, bind).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class), service.get().onBind(bind));
    }

    @After
    public void tearDown() {
        service.destroy();
        RxJavaPlugins.reset();
    }

    @Test
    public void albumWithoutDownloadsListsNothingToManage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadAudioListActivity.class)
                .putExtra("album_id", 9).putExtra("album_name", "Album nine");
        DownloadAudioListActivity activity = Robolectric.buildActivity(DownloadAudioListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadAudioListFragment page = (DownloadAudioListFragment) activity.getSupportFragmentManager().getFragments().get(0);

        assertEquals(0, page.getAudioCount());
        assertEquals(View.GONE, activity.getToolbarRightView().getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.my_tab_download_ll_action).getVisibility());
    }
}
