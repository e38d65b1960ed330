package com.ralbetec.jalnoren.android.mytab.downloadmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.audio.AudioBeanStore;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheBean;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheManager;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.mvp.AudioCacheProvider;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Playing cached audio: the queue is the playing album's cached audios in album order, and the player hears when it is ready. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioCacheProviderTest {

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        AudioBeanStore.getInstance().setCurrentAudio(null);
    }

    @Test
    public void queueHoldsThePlayingAlbumsCachedAudiosInAlbumOrder() {
        save(301, 7, 2, "Second song");
        save(302, 7, 1, "First song");
        save(401, 8, 1, "Other album");
        AudioDetailBean playing = new AudioDetailBean();
        playing.setAlbumId(7);
        AudioBeanStore.getInstance().setCurrentAudio(playing);

        AudioCacheProvider provider = new AudioCacheProvider();
        boolean[] ready = {false};
        provider.prepareAudio("cache-queue", 0, () -> ready[0] = true);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ready[0]);
        List<MediaMetadataCompat> queue = provider.getPlaylistMap().get("cache-queue");
        assertEquals(2, queue.size());
        assertEquals("First song", queue.get(0).getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        assertEquals("Second song", queue.get(1).getString(MediaMetadataCompat.METADATA_KEY_TITLE));
    }

    private static void save(int audioId, int albumId, int no, String name) {
        AudioCacheManager.getInstance().saveAudioCache(new AudioCacheBean()
                .setAudioId(audioId)
                .setAlbumId(albumId)
                .setAudioAlbumId(albumId)
                .setNo(no)
                .setAudioName(name)
                .setAudioPlayLen("60")
                .setLang("zh"));
    }
}
