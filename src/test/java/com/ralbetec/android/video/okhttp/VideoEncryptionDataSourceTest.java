package com.ralbetec.android.video.okhttp;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A downloaded, encrypted video is played through the local proxy address, also after a seek. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoEncryptionDataSourceTest {

    @Test
    public void openAtAPositionReadsTheRestAndEnds() throws Exception {
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        byte[] plain = "frames-of-a-video".getBytes(StandardCharsets.UTF_8);
        File file = new File(Files.createTempDirectory("enc").toFile(), "v.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("jalnoren_video_encryption".getBytes(StandardCharsets.UTF_8));
            out.write(key);
            for (int i = 0; i < plain.length; i++) {
                out.write(plain[i] ^ key[i % key.length]);
            }
        }
        Uri uri = Uri.parse("http://127.0.0.1:8080/" + URLEncoder.encode("file://" + file.getPath(), "utf-8"));
        VideoEncryptionDataSource source = new VideoEncryptionDataSource();

        assertEquals(plain.length - 7, source.open(new DataSpec(uri, 7, C.LENGTH_UNSET)));
        byte[] buffer = new byte[64];
        int total = 0;
        int read;
        while ((read = source.read(buffer, total, 8)) != C.RESULT_END_OF_INPUT) {
            total += read;
        }
        assertEquals("of-a-video", new String(buffer, 0, total, StandardCharsets.UTF_8));
        source.close();
    }
}
