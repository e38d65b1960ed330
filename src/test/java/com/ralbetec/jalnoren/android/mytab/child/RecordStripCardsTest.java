package com.ralbetec.jalnoren.android.mytab.child;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The mine tab's cache strip shows at most three cards, newest cache first, and skips caches whose file is gone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordStripCardsTest {

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void cacheStripShowsTheNewestThreeCachedVideos() throws IOException {
        for (int i = 1; i <= 4; i++) {
            saveCache(i, "Video " + i, i, true);
        }
        saveCache(9, "File gone", 9, false);

        List<MediaCardItem> cards = new TabPlayCacheFragment().loadItems();

        assertEquals(3, cards.size());
        assertEquals("Video 4", cards.get(0).getTitle());
        assertEquals("Video 3", cards.get(1).getTitle());
        assertEquals("Video 2", cards.get(2).getTitle());
        assertEquals(2, cards.get(0).getType());
    }

    private static void saveCache(int videoId, String name, long orderDate, boolean withFile) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "strip-" + videoId + ".mp4");
        if (withFile) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[512]);
            }
        }
        VideoCacheBean cache = new VideoCacheBean();
        cache.setVideoId(videoId);
        cache.setAlbumId(5);
        cache.setLanguage("zh");
        cache.setVideoName(name);
        cache.setVideoImg("cover-" + videoId);
        cache.setVideoDefinition("hd");
        cache.setVideoCachePath(file.getPath());
        cache.setVideoFileLength(512L);
        cache.setOrderDate(orderDate);
        cache.save();
    }
}
