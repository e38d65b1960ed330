/*
 * Groups two listener interfaces: AnimCallback for the animation lifecycle and per-step progress,
 * and a nested LoadCallback that differs from the top-level one by adding onSuccess.
 */
package com.ralbetec.android.bs1.uiwidgets.magiciv.callback;

public class MagicImageCallback {
    public interface AnimCallback {
        void onStart();

        void onComplete();

        void onRepeat();

        void onPause();

        void onCancel();

        void onStep(int frame, double percentage);
    }

    public interface LoadCallback{
        void onSuccess();

        void onFail(String msg);
    }
}
