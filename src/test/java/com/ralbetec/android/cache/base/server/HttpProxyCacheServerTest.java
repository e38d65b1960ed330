package com.ralbetec.android.cache.base.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.ralbetec.android.cache.base.CacheConfigImpl;
import com.ralbetec.android.cache.base.CacheHelperMP4;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The MP4 cache: a local proxy that fills the cache while it serves, within its size limit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpProxyCacheServerTest {

    private LocalOrigin origin;
    private File cacheRoot;
    private HttpProxyCacheServer server;
    private final Events events = new Events();

    @Before
    public void setUp() throws Exception {
        origin = new LocalOrigin();
        cacheRoot = Files.createTempDirectory("video_cache").toFile();
        CacheConfigImpl.getInstance().addCacheDirectory(cacheRoot);
        server = (HttpProxyCacheServer) new CacheHelperMP4().createCacheControl(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.onDestroy();
        origin.close();
    }

    @Test
    public void firstPlayGoesThroughTheProxyAndLaterPlaysUseTheCachedFile() throws Exception {
        byte[] video = LocalOrigin.bytes(200_000, 1);
        String url = origin.put("/v/a.mp4", video);
        server.registerCacheListener(events, "", url, false);
        String proxyUrl = server.getProxyUrl("", url);
        assertTrue(proxyUrl, proxyUrl.startsWith("http://127.0.0.1:"));

        LocalOrigin.Response response = LocalOrigin.get(proxyUrl, 0);
        assertEquals(200, response.code);
        assertArrayEquals(video, response.body);
        LocalOrigin.waitFor(() -> events.completePath != null);

        File cacheFile = server.getCacheFile("", url);
        assertEquals(cacheFile.getAbsolutePath(), events.completePath);
        assertArrayEquals(video, Files.readAllBytes(cacheFile.toPath()));
        assertEquals(Arrays.asList(proxyUrl), events.readyUrls);
        assertEquals(Integer.valueOf(100), events.percents.get(events.percents.size() - 1));
        assertEquals(Uri.fromFile(cacheFile).toString(), server.getProxyUrl("", url));

        // a player seeking in a cached source gets the rest of the file from the cache
        LocalOrigin.Response partial = LocalOrigin.get(proxyUrl, 150_000);
        assertEquals(206, partial.code);
        assertArrayEquals(Arrays.copyOfRange(video, 150_000, video.length), partial.body);
        assertEquals(1, origin.hits("/v/a.mp4"));
    }

    @Test
    public void aSourceErrorIsReportedAndLeavesNoCacheFile() throws Exception {
        String url = origin.url("/v/missing.mp4");
        server.registerCacheListener(events, "", url, false);

        LocalOrigin.Response response = LocalOrigin.get(server.getProxyUrl("", url), 0);

        assertEquals(502, response.code);
        LocalOrigin.waitFor(() -> events.failure != null);
        assertEquals(0, listFiles(cacheRoot).size());
    }

    @Test
    public void theSizeLimitRemovesTheLeastRecentlyUsedFilesButNotThePlayingStream() throws Exception {
        server.getBuilder(false).maxCacheSize(250_000);
        String first = origin.put("/v/first.mp4", LocalOrigin.bytes(100_000, 2));
        String second = origin.put("/v/second.mp4", LocalOrigin.bytes(100_000, 3));
        String third = origin.put("/v/third.mp4", LocalOrigin.bytes(100_000, 4));
        File playing = new File(cacheRoot, "stream/seg.ts");
        assertTrue(playing.getParentFile().mkdirs());
        Files.write(playing.toPath(), LocalOrigin.bytes(100_000, 5));
        playing.setLastModified(1_000);
        server.setM3u8Cache(new com.ralbetec.android.cache.base.file.M3u8Cache("stream"));

        cache(first);
        cache(second);
        server.getCacheFile("", first).setLastModified(2_000);
        server.touchFileSafely(server.getCacheFile("", second));
        cache(third);

        LocalOrigin.waitFor(() -> !server.getCacheFile("", first).exists());
        assertTrue(server.getCacheFile("", second).exists());
        assertTrue(server.getCacheFile("", third).exists());
        assertTrue(playing.exists());
    }

    private void cache(String url) throws Exception {
        LocalOrigin.get(server.getProxyUrl("", url), 0);
        LocalOrigin.waitFor(() -> server.getCacheFile("", url).exists());
    }

    private static List<File> listFiles(File dir) {
        List<File> files = new CopyOnWriteArrayList<>();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    files.addAll(listFiles(child));
                } else {
                    files.add(child);
                }
            }
        }
        return files;
    }

    private static final class Events implements CacheListener {
        final List<String> readyUrls = new CopyOnWriteArrayList<>();
        final List<Integer> percents = new CopyOnWriteArrayList<>();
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
            readyUrls.add(playUrl);
        }
    }
}
