package com.ralbetec.jalnoren.android.mytab.downloadmanager.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.media.MediaBrowserServiceCompat;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.audio.MusicService;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheBean;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheManager;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.cache.CacheAudioListActivity;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.cache.CacheAudioListFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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

/** A cached album's audio list: it lists the album's cached audios, and deleting one in manage mode drops its record and file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CachedAudioListPageTest {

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
    public void albumAudiosAreListedAndOneIsDeleted() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cached-301.mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        save(301, 7, 1, "First song", file.getPath());
        save(302, 7, 2, "Second song", null);
        save(401, 8, 1, "Other album", null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CacheAudioListActivity.class)
                .putExtra("album_id", 7).putExtra("album_name", "Album seven");
        CacheAudioListActivity activity = Robolectric.buildActivity(CacheAudioListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CacheAudioListFragment page = (CacheAudioListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, page.getAudioCount());

        TextView manage = (TextView) activity.getToolbarRightView();
        assertEquals(View.VISIBLE, manage.getVisibility());
        manage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.getView().findViewById(R.id.my_tab_download_rv_video_action);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        page.getView().findViewById(R.id.my_tab_download_tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, page.getAudioCount());
        assertNull(AudioCacheManager.getInstance().getCache(301));
        assertFalse(file.exists());
        assertNotNull(AudioCacheManager.getInstance().getCache(302));
    }

    private static void save(int audioId, int albumId, int no, String name, String path) {
        AudioCacheManager.getInstance().saveAudioCache(new AudioCacheBean()
                .setAudioId(audioId)
                .setAlbumId(albumId)
                .setAudioAlbumId(albumId)
                .setNo(no)
                .setAudioName(name)
                .setAudioPlayLen("60")
                .setLang("zh")
                .setAudioCachePath(path));
    }
}
