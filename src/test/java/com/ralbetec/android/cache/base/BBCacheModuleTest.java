package com.ralbetec.android.cache.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.ralbetec.android.cache.base.server.CacheListener;
import com.ralbetec.android.cache.base.server.HttpProxyCacheServer;
import com.ralbetec.android.cache.base.server.LocalOrigin;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The cache module hands each call to the control of the format asked for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BBCacheModuleTest {

    @Test
    public void callsGoToTheControlOfTheRequestedFormatOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BBCacheModule module = new BBCacheModule(context, false)
                .addCacheDirectory(Files.createTempDirectory("video_cache").toFile());
        HttpProxyCacheServer mp4 = (HttpProxyCacheServer) new CacheHelperMP4().createCacheControl(context);
        module.addCacheControl(mp4, mp4);
        List<String> ready = new CopyOnWriteArrayList<>();
        CacheListener listener = new CacheListener() {
            @Override
            public void onCacheAvailable(File cacheFile, String cacheName, String url, int percentsAvailable, boolean isCompleted) {
            }

            @Override
            public void onCacheComplete(String dirPathRoot, String cachePath, long fileSize, boolean isCompleted) {
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onReadyPlay(String playUrl, boolean isReady) {
                ready.add(playUrl);
            }
        };

        // no HLS control was added
        assertNull(module.getBuilder(true));
        module.registerCacheListener(listener, "", "http://h/a.m3u8", true);

        assertSame(mp4.getBuilder(false), module.getBuilder());
        module.registerCacheListener(listener, "", "http://h/b.mp4", false);
        LocalOrigin.waitFor(() -> !ready.isEmpty());
        assertEquals(1, ready.size());
        assertTrue(ready.get(0), ready.get(0).startsWith("http://127.0.0.1:"));

        File cached = mp4.getCacheFile("", "http://h/b.mp4");
        assertTrue(cached.getParentFile().isDirectory() || cached.getParentFile().mkdirs());
        assertTrue(cached.createNewFile());
        module.deleteCacheFile("", "http://h/b.mp4");
        assertTrue(!cached.exists());
        module.release();
    }
}
