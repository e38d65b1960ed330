// Stand-in for the SVGA player's SVGAParser (com.opensource.svgaplayer). The player library is
// not served. This stand-in reads an SVGA file in its zip form (1.x) from an asset, a stream or a
// URL (file or http(s): read on a thread of its own with the JVM's own connection, url.openStream,
// not the app's, and kept in SVGACache once that is set up). The movie.spec entry's size, fps, frame
// count and the filled rect/ellipse shapes of its sprites' first frames make the movie (see
// SVGAVideoEntity); no image is decoded. A source that can't be read (missing, not a zip, no
// movie.spec, bad JSON) reports onError. Both answers come on the main thread, as the player's do.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.opensource.svgaplayer.utils.log.SVGALogger;

import org.json.JSONArray;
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
import java.util.ArrayList;
import java.util.List;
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

    /** The movie of an SVGA zip: its movie.spec entry's viewBox, fps, frames and sprite shapes. */
    private static SVGAVideoEntity parse(byte[] bytes) throws IOException, JSONException {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (entry.getName().equals("movie.spec")) {
                    JSONObject spec = new JSONObject(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
                    JSONObject movie = spec.getJSONObject("movie");
                    JSONObject viewBox = movie.getJSONObject("viewBox");
                    return new SVGAVideoEntity(viewBox.getDouble("width"), viewBox.getDouble("height"),
                            movie.getInt("fps"), movie.getInt("frames"), shapes(spec.optJSONArray("sprites")));
                }
            }
        }
        throw new IOException("no movie.spec");
    }

    /** The rect and ellipse shapes of each sprite's first frame, moved by its layout into the view box. */
    private static List<SVGAVideoEntity.Shape> shapes(JSONArray sprites) throws JSONException {
        List<SVGAVideoEntity.Shape> shapes = new ArrayList<>();
        for (int i = 0; sprites != null && i < sprites.length(); i++) {
            JSONObject frame = sprites.getJSONObject(i).getJSONArray("frames").optJSONObject(0);
            JSONArray frameShapes = frame == null ? null : frame.optJSONArray("shapes");
            for (int j = 0; frameShapes != null && j < frameShapes.length(); j++) {
                JSONObject shape = frameShapes.getJSONObject(j);
                String type = shape.getString("type");
                if (!type.equals("rect") && !type.equals("ellipse")) {
                    continue;
                }
                JSONObject layout = frame.getJSONObject("layout");
                JSONObject args = shape.getJSONObject("args");
                float x = (float) (layout.getDouble("x") + args.getDouble("x"));
                float y = (float) (layout.getDouble("y") + args.getDouble("y"));
                RectF bounds = type.equals("rect")
                        ? new RectF(x, y, x + (float) args.getDouble("width"), y + (float) args.getDouble("height"))
                        : new RectF(x - (float) args.getDouble("radiusX"), y - (float) args.getDouble("radiusY"),
                        x + (float) args.getDouble("radiusX"), y + (float) args.getDouble("radiusY"));
                JSONArray fill = shape.getJSONObject("styles").getJSONArray("fill");
                int color = Color.argb((float) fill.getDouble(3), (float) fill.getDouble(0),
                        (float) fill.getDouble(1), (float) fill.getDouble(2));
                shapes.add(new SVGAVideoEntity.Shape(bounds, (float) args.optDouble("cornerRadius", 0),
                        type.equals("ellipse"), color));
            }
        }
        return shapes;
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
