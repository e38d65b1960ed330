package com.ralbetec.jalnoren.android.deeplink;

import android.net.Uri;

import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailActivity;
import com.ralbetec.jalnoren.android.listen.audio.PlayAudioActivity;
import com.ralbetec.jalnoren.android.main.MainActivity;
import com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity;

/**
 * Finds the screen a deep link names. The link names it by the screen's route path, either as its
 * path (scheme://host/videoplay/main?...) or as host and path (scheme://videoplay/main?...): video
 * play, audio play and album detail open directly; any other link, or none, opens the main screen.
 */
public class DeepLinkResolver {

    public Class<?> getTargetClass(Uri uri) {
        if (uri == null) {
            return MainActivity.class;
        }
        Class<?> target = byRoutePath(uri.getPath());
        if (target == null && uri.getHost() != null) {
            target = byRoutePath("/" + uri.getHost() + (uri.getPath() == null ? "" : uri.getPath()));
        }
        return target != null ? target : MainActivity.class;
    }

    private static Class<?> byRoutePath(String path) {
        if (path == null) {
            return null;
        }
        switch (path) {
            case "/videoplay/main":
                return VideoPlayActivity.class;
            case "/audioplay/main":
                return PlayAudioActivity.class;
            case "/audio/albumdetail":
                return AlbumDetailActivity.class;
            default:
                return null;
        }
    }
}
