package com.ralbetec.jalnoren.android.listen.scenesaudio;

import android.content.Context;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Parses the scene page's background animations (assets) once and shares them between its three
 * pages: start() parses them all and tells the callback when done, load/start/stop put a parsed
 * animation on a view.
 */
public class SvgaAnimHelper {

    private static final String[] SCENE_ANIMATIONS = {
            "audio_scenes_audio_bg_morning_top.svga", "audio_scenes_audio_bg_morning_bottom.svga",
            "audio_scenes_audio_bg_heart_top.svga", "audio_scenes_audio_bg_heart_bottom.svga",
            "audio_scenes_audio_bg_night_top.svga", "audio_scenes_audio_bg_night_bottom.svga"};

    public interface Callback {
        /** Every animation is parsed. */
        void onSuccess();

        /** At least one animation could not be parsed (the page shows without it). */
        void onFailure();
    }

    private final SVGAParser parser;
    private final Map<String, SVGAVideoEntity> animations = new HashMap<>();
    private Callback callback;
    private int pending;
    private boolean failed;

    public SvgaAnimHelper(Context context) {
        parser = new SVGAParser(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Parses every scene animation; the callback hears once, after the last one. */
    public void start() {
        pending = SCENE_ANIMATIONS.length;
        failed = false;
        for (String file : SCENE_ANIMATIONS) {
            parser.decodeFromAssets(file, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    animations.put(file, videoItem);
                    onParsed();
                }

                @Override
                public void onError() {
                    failed = true;
                    onParsed();
                }
            });
        }
    }

    private void onParsed() {
        if (--pending > 0 || callback == null) {
            return;
        }
        if (failed) {
            callback.onFailure();
        } else {
            callback.onSuccess();
        }
    }

    /** Shows the animation's first frame without playing it. */
    public void load(SVGAImageView view, String file) {
        SVGAVideoEntity animation = animations.get(file);
        if (animation != null) {
            view.setVideoItem(animation);
            view.stepToFrame(0, false);
        }
    }

    /** Plays the animation on the view (from where it stands). */
    public void start(SVGAImageView view, String file) {
        SVGAVideoEntity animation = animations.get(file);
        if (animation != null && !view.isAnimating()) {
            view.setVideoItem(animation);
            view.startAnimation();
        }
    }

    public void stop(SVGAImageView view) {
        view.pauseAnimation();
    }
}
