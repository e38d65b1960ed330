package com.ralbetec.jalnoren.base.utils;

import android.animation.ObjectAnimator;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.disposables.Disposable;

public class AnimatorManager implements LifecycleObserver {

    private ObjectAnimator animator;
    private Disposable disposable;

    /**
     * Disposes the subscription if present and drops the animator reference.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        animator = null;
    }

}
