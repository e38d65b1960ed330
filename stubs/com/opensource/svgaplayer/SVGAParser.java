// Stand-in for the SVGA player's SVGAParser (com.opensource.svgaplayer). The player library is
// not served. This stand-in reads an SVGA file in its zip form (1.x) from an asset, a stream or a
// URL (file or http(s): read on a thread of its own through the app's connection, and kept in
// SVGACache once that is set up). The movie.spec entry's size, fps and frame count make the movie;
// no frame is decoded. A source that can't be read (missing, not a zip, no movie.spec, bad JSON)
// reports onError. Both answers come on the main thread, as the player's do.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.opensource.svgaplayer.utils.log.SVGALogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
    }

    private static final SVGAParser SHARE_PARSER = new SVGAParser(null);

    private Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static SVGAParser shareParser() {
        return SHARE_PARSER;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        decodeFromAssets(name, callback, null);
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        if (context == null) {
            fail("assets/" + name, callback);
            return;
        }
        try {
            decodeFromInputStream(context.getAssets().open(name), "assets/" + name, callback, true);
        } catch (IOException e) {
            fail("assets/" + name, callback);
        }
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        decodeFromURL(url, callback, null);
    }

    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        File cacheFile = SVGACache.INSTANCE.buildSvgaFile(SVGACache.INSTANCE.buildCacheKey(url.toString()));
        new Thread(() -> {
            boolean cached = cacheFile != null && cacheFile.exists();
            try (InputStream in = cached ? new FileInputStream(cacheFile) : url.openStream()) {
                byte[] bytes = in.readAllBytes();
                SVGAVideoEntity movie = parse(bytes);
                if (cacheFile != null && !cached) {
                    cacheFile.getParentFile().mkdirs();
                    Files.write(cacheFile.toPath(), bytes);
                }
                complete(movie, callback);
            } catch (IOException | JSONException e) {
                fail(url + " (" + e + ")", callback);
            }
        }, "SVGAParser").start();
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream) {
        try {
            complete(parse(inputStream.readAllBytes()), callback);
        } catch (IOException | JSONException e) {
            fail(cacheKey + " (" + e + ")", callback);
        } finally {
            if (closeInputStream) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The movie of an SVGA zip: its movie.spec entry's viewBox, fps and frames. */
    private static SVGAVideoEntity parse(byte[] bytes) throws IOException, JSONException {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (entry.getName().equals("movie.spec")) {
                    JSONObject movie = new JSONObject(new String(zip.readAllBytes(), StandardCharsets.UTF_8))
                            .getJSONObject("movie");
                    JSONObject viewBox = movie.getJSONObject("viewBox");
                    return new SVGAVideoEntity(viewBox.getDouble("width"), viewBox.getDouble("height"),
                            movie.getInt("fps"), movie.getInt("frames"));
                }
            }
        }
        throw new IOException("no movie.spec");
    }

    private static void complete(SVGAVideoEntity movie, ParseCompletion callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(movie));
        }
    }

    private static void fail(String source, ParseCompletion callback) {
        if (SVGALogger.INSTANCE.isLogEnabled()) {
            Log.e("SVGAParser", "can't read an SVGA movie: " + source);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onError);
        }
    }
}
