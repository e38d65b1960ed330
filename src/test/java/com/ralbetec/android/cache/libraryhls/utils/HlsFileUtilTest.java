package com.ralbetec.android.cache.libraryhls.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralbetec.android.cache.libraryhls.bean.M3U8Info;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The HLS cache writes a local playlist for the segments it has and resolves segment URLs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HlsFileUtilTest {

    @Test
    public void playlistListsOnlyDownloadedSegmentsUnderTheKey() throws Exception {
        M3U8Info info = new M3U8Info();
        info.getTsList().add(new M3U8Info.M3U8Ts("a.ts", "http://h/v/a.ts", "", 4f, "/cache/v/a.ts"));
        info.getTsList().add(new M3U8Info.M3U8Ts("b.ts", "http://h/v/b.ts", "", 5f, null));
        File dir = Files.createTempDirectory("hls").toFile();

        File playlist = HlsFileUtil.Companion.writePlaylist(dir, "index.m3u8", info, "key.bin");

        assertEquals("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-TARGETDURATION:10\n"
                        + "#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\"\n#EXTINF:4.0,\na.ts\n#EXT-X-ENDLIST",
                new String(Files.readAllBytes(playlist.toPath()), "UTF-8"));
        assertEquals(0.5f, info.getDownloadProgress(), 0f);
    }

    @Test
    public void segmentUrlsResolveAgainstThePlaylistUrl() {
        assertEquals("http://h/v/seg1.ts", HlsFileUtil.Companion.resolveUrl("http://h/v/index.m3u8", "seg1.ts"));
        assertEquals("http://h/seg1.ts", HlsFileUtil.Companion.resolveUrl("http://h/v/index.m3u8", "/seg1.ts"));
        assertEquals("", HlsFileUtil.Companion.resolveUrl(null, "seg1.ts"));
    }

    @Test
    public void segmentUrlResolvesAgainstAHostOnlyPlaylistUrl() {
        assertEquals("http://h/seg1.ts", HlsFileUtil.Companion.resolveUrl("http://h", "seg1.ts"));
    }
}
