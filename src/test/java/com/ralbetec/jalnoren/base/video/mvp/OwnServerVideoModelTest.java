package com.ralbetec.jalnoren.base.video.mvp;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoUrlBean;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.init.task.InitNetWorkAnchorTask;
import com.ralbetec.jalnoren.network.BaseResponse;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A video's play address, asked as the play policy asks it, is the media file the local server serves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
// a sandbox of its own: the network client is a singleton, which other tests fill with canned answers
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OwnServerVideoModelTest {

    @Test
    @SuppressWarnings("unchecked")
    public void thePlayUrlIsTheServedMediaFile() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            BBModuleManager.init(RuntimeEnvironment.getApplication());
            new InitNetWorkAnchorTask().run();

            // (albumId, videoId, retryCount, netState, level, playLen, lang, defaultLang, ...) as PlayModePolicy passes them
            BaseResponse<VideoUrlBean> response = (BaseResponse<VideoUrlBean>) new OwnServerVideoModel()
                    .getVideoPlayUrl(2, 201, 0, 1, 0, "00:00:01", "en", "en", "", "0", "0").blockingFirst();
            assertEquals("https://cdn.example/files/media/clip-green.mp4", response.data.getPlayUrl());

            HttpURLConnection media = (HttpURLConnection) new URL(response.data.getPlayUrl()).openConnection();
            media.setRequestProperty("Range", "bytes=4-7");
            try (InputStream in = media.getInputStream()) {
                assertEquals(206, media.getResponseCode());
                assertEquals("ftyp", new String(in.readAllBytes(), StandardCharsets.US_ASCII));
            }
        }
    }
}
