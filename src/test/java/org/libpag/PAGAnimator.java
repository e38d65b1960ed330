package org.libpag;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Stands in, on the test class path (ahead of the library's own class), for libpag's PAGAnimator,
 * whose state lives in libpag's native library, which does not load on the JVM: every PAGImageView
 * (so every MagicImageView once MivInit has registered its PAG view creator) makes one. A Robolectric
 * shadow can't take its place as ShadowMMKV does for MMKV: Robolectric can't instrument the
 * library's constructors, which keep values on the stack across their super() call. Only the members
 * that libpag's views call: its Java part as the library has it, its native calls on plain fields
 * (duration, progress, repeat count, sync, running); no frame is rendered on the host, so nothing
 * calls the listener back but a play with animations turned off.
 */
class PAGAnimator {

    interface Listener {
        void onAnimationStart(PAGAnimator animator);

        void onAnimationEnd(PAGAnimator animator);

        void onAnimationCancel(PAGAnimator animator);

        void onAnimationRepeat(PAGAnimator animator);

        void onAnimationUpdate(PAGAnimator animator);
    }

    private final WeakReference<Listener> listener;
    private final float durationScale;
    private boolean sync;
    private long duration;
    private int repeatCount = 1;
    private double progress;
    private boolean running;

    static PAGAnimator a(Context context, Listener listener) {
        return listener == null ? null : new PAGAnimator(context, listener);
    }

    private PAGAnimator(Context context, Listener listener) {
        this.listener = new WeakReference<>(listener);
        durationScale = context == null ? 1f
                : Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
    }

    /** play() */
    public void a() {
        if (durationScale == 0f) {
            Log.e("libpag", "PAGAnimator.play() The scale of animator duration is turned off!");
            Listener l = listener.get();
            if (l != null) {
                l.onAnimationUpdate(this);
                l.onAnimationEnd(this);
            }
            return;
        }
        running = true;
    }

    public void cancel() {
        running = false;
    }

    public void update() {
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int repeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public double progress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }
}
