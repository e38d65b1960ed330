/*
 * Pulses a view by replaying one scale animation from an RxJava interval on the main thread, and
 * stops the pulse when the observed lifecycle reaches ON_DESTROY.
 */
package com.ralbetec.jalnoren.base.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class AnimatorManager implements LifecycleObserver {

    private ObjectAnimator animator;
    private Disposable disposable;

    /** Stops with the owner: the lifecycle's ON_DESTROY reaches onDestroy. */
    public AnimatorManager(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    /** The view swells and settles back now and every two seconds after, until onDestroy. */
    public void startAnimation(View view) {
        // Each run takes 600 ms, scaling both axes from 1 to 1.1 and back, so it ends before the
        // next tick two seconds later.
        animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f)).setDuration(600);
        disposable = Observable.interval(0, 2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // Ticks that arrive after onDestroy has nulled the animator are skipped.
                    if (animator != null) {
                        animator.start();
                    }
                });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (disposable != null) {
            // Disposing stops further ticks, so start is no longer called.
            disposable.dispose();
        }
        animator = null;
    }

}
