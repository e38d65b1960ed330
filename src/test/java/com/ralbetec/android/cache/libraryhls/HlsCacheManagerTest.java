package com.ralbetec.android.cache.libraryhls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.ralbetec.android.cache.base.CacheConfigImpl;
import com.ralbetec.android.cache.base.interfaces.CacheControl;
import com.ralbetec.android.cache.base.server.CacheListener;
import com.ralbetec.android.cache.base.server.LocalOrigin;
import com.ralbetec.android.cache.base.utils.StorageUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The HLS cache: the play url becomes a proxy playlist whose segments go through the cache, and
 * once every segment is cached a local playlist of the cached files is reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HlsCacheManagerTest {

    private static final String PLAYLIST = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:5\n"
            + "#EXTINF:4.0,\nseg0.ts\n#EXTINF:5.5,\n/v/seg1.ts\n#EXT-X-ENDLIST\n";

    private LocalOrigin origin;
    private CacheControl hlsCache;
    private final Events events = new Events();

    @Before
    public void setUp() throws Exception {
        origin = new LocalOrigin();
        Context context = RuntimeEnvironment.getApplication();
        CacheConfigImpl.getInstance().addCacheDirectory(StorageUtils.getVideoCacheDir(context));
        hlsCache = new CacheHelperHLS().createCacheControl(context);
    }

    @After
    public void tearDown() {
        hlsCache.onDestroy();
        origin.close();
    }

    @Test
    public void segmentsPlayThroughTheProxyUntilALocalPlaylistIsComplete() throws Exception {
        byte[] seg0 = LocalOrigin.bytes(30_000, 1);
        byte[] seg1 = LocalOrigin.bytes(40_000, 2);
        origin.put("/v/seg0.ts", seg0);
        origin.put("/v/seg1.ts", seg1);
        String playUrl = origin.put("/v/index.m3u8", PLAYLIST.getBytes(StandardCharsets.UTF_8));

        hlsCache.registerCacheListener(events, "", playUrl, true);
        LocalOrigin.waitFor(() -> events.playUrl != null);

        assertTrue(events.playUrl, events.playUrl.endsWith("proxy.m3u8"));
        List<String> segmentUrls = new ArrayList<>();
        for (String line : read(events.playUrl).split("\n")) {
            if (!line.startsWith("#")) {
                segmentUrls.add(line);
            }
        }
        assertEquals(2, segmentUrls.size());
        for (String segmentUrl : segmentUrls) {
            assertTrue(segmentUrl, segmentUrl.startsWith("http://127.0.0.1:"));
        }

        // the player reads the segments through the proxy
        assertArrayEquals(seg0, LocalOrigin.get(segmentUrls.get(0), 0).body);
        assertArrayEquals(seg1, LocalOrigin.get(segmentUrls.get(1), 0).body);
        LocalOrigin.waitFor(() -> events.completePath != null);

        File local = new File(events.completePath);
        assertEquals("local.m3u8", local.getName());
        String[] lines = read(events.completePath).split("\n");
        assertEquals("#EXTINF:4.0,", lines[4]);
        assertArrayEquals(seg0, Files.readAllBytes(new File(local.getParentFile(), lines[5]).toPath()));
        assertEquals("#EXTINF:5.5,", lines[6]);
        assertArrayEquals(seg1, Files.readAllBytes(new File(local.getParentFile(), lines[7]).toPath()));
        assertEquals(Integer.valueOf(100), events.percents.get(events.percents.size() - 1));
    }

    @Test
    public void aNestedPlaylistPlaysFromItsSourceAndAMissingOneFails() throws Exception {
        String nested = origin.put("/master.m3u8",
                "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nlow/index.m3u8\n".getBytes(StandardCharsets.UTF_8));

        hlsCache.registerCacheListener(events, "", nested, true);
        LocalOrigin.waitFor(() -> events.playUrl != null);
        assertEquals(nested, events.playUrl);

        Events missing = new Events();
        hlsCache.registerCacheListener(missing, "", origin.url("/gone.m3u8"), true);
        LocalOrigin.waitFor(() -> missing.failure != null);
        assertFalse(missing.failure.isEmpty());
        assertEquals(null, missing.playUrl);
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    private static final class Events implements CacheListener {
        final List<Integer> percents = new ArrayList<>();
        volatile String playUrl;
        volatile String completePath;
        volatile String failure;

        @Override
        public void onCacheAvailable(File cacheFile, String cacheName, String url, int percentsAvailable, boolean isCompleted) {
            percents.add(percentsAvailable);
        }

        @Override
        public void onCacheComplete(String dirPathRoot, String cachePath, long fileSize, boolean isCompleted) {
            completePath = cachePath;
        }

        @Override
        public void onFailure(String msg) {
            failure = msg;
        }

        @Override
        public void onReadyPlay(String playUrl, boolean isReady) {
            this.playUrl = playUrl;
        }
    }
}
