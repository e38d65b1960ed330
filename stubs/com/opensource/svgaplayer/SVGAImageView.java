// Stand-in for the SVGA player's SVGAImageView (com.opensource.svgaplayer). The player library (a
// renderer) is not served: this view keeps the player's settings and state and steps no frames.
// As the player's view, it loads the asset that a layout's app:source names on inflation, takes
// app:loopCount as its loops and, unless app:autoPlay is false, starts it once loaded. A started
// movie plays for its length, frames ÷ fps seconds a loop timed on the main looper (so Robolectric's
// clock drives it), loops times (0 or less: until stopped), calling onRepeat between loops and
// onFinished at its end; stopping or pausing it before then ends it without onFinished (onPause for
// a pause). A movie without frames or fps ends at once. The still its drawable draws stays shown
// after a stop, a pause or the end: clearsAfterStop, clearsAfterDetached and stopAnimation's clear
// blank nothing here; clear() takes the movie off.
package com.opensource.svgaplayer;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    public enum FillMode {
        Backward,
        Forward
    }

    private int loops = 0;
    private boolean clearsAfterStop = true;
    private boolean clearsAfterDetached = false;
    private FillMode fillMode = FillMode.Forward;
    private SVGACallback callback;
    private boolean animating = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable loopEnd = this::onLoopEnd;
    private long loopMillis;
    private int loopsLeft;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttrs(attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttrs(attrs);
    }

    /** Decodes the layout's source asset, if any, sets its movie and starts it when autoPlay says so. */
    private void loadAttrs(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SVGAImageView);
        String source = array.getString(R.styleable.SVGAImageView_source);
        boolean autoPlay = array.getBoolean(R.styleable.SVGAImageView_autoPlay, true);
        loops = array.getInt(R.styleable.SVGAImageView_loopCount, 0);
        array.recycle();
        if (source == null) {
            return;
        }
        new SVGAParser(getContext()).decodeFromAssets(source, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                setVideoItem(videoItem);
                if (autoPlay) {
                    startAnimation();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public boolean getClearsAfterDetached() {
        return clearsAfterDetached;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    public FillMode getFillMode() {
        return fillMode;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    /** Plays the movie set on this view; without one it does nothing. */
    public void startAnimation() {
        play(0);
    }

    /** Plays from the frame: the first loop lasts the frames left, each further loop the whole movie. */
    private void play(int frame) {
        if (!(getDrawable() instanceof SVGADrawable)) {
            return;
        }
        stopAnimation(false);
        SVGAVideoEntity movie = ((SVGADrawable) getDrawable()).getVideoItem();
        int fps = movie.getFPS();
        loopMillis = fps > 0 ? movie.getFrames() * 1000L / fps : 0;
        loopsLeft = loops;
        animating = true;
        handler.postDelayed(loopEnd, fps > 0 ? Math.max(0, movie.getFrames() - frame) * 1000L / fps : 0);
    }

    private void onLoopEnd() {
        if (loopMillis > 0 && (loopsLeft <= 0 || --loopsLeft > 0)) {
            handler.postDelayed(loopEnd, loopMillis);
            if (callback != null) {
                callback.onRepeat();
            }
            return;
        }
        stopAnimation();
        if (callback != null) {
            callback.onFinished();
        }
    }

    /** Stops the movie at the frame (a pause) and, with andPlay, plays on from there. */
    public void stepToFrame(int frame, boolean andPlay) {
        pauseAnimation();
        if (andPlay) {
            play(frame);
        }
    }

    public void stepToPercentage(double percentage, boolean andPlay) {
        int frames = getDrawable() instanceof SVGADrawable ? ((SVGADrawable) getDrawable()).getVideoItem().getFrames() : 0;
        stepToFrame(Math.max(0, Math.min(frames - 1, (int) (frames * percentage))), andPlay);
    }

    public void pauseAnimation() {
        stopAnimation(false);
        if (callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    /** Stops playing, without onFinished; the drawn still stays shown, whatever clear says. */
    public void stopAnimation(boolean clear) {
        handler.removeCallbacks(loopEnd);
        animating = false;
    }

    /** Stops playing and takes the movie off the view. */
    public void clear() {
        stopAnimation(true);
        setImageDrawable(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterDetached);
    }
}
