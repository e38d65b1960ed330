/*
 * Ends the dialog activity after its exit animation, whichever comes first: the animation's end or
 * a 150 ms timer started when it begins. The shared hasDismissed flag, also read and set by
 * TimerConsumer, makes sure finish(false) runs only once.
 */
package com.ralbetec.jalnoren.core.service;

import android.view.animation.Animation;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

class DismissAnimationListener implements Animation.AnimationListener {
    final BaseDialogActivity activity;
    /**
     * Handle to the fallback timer, disposed once the animation ends normally.
     */
    Disposable timerDisposable;
    /**
     * Set by whichever path finishes the activity first.
     */
    boolean hasDismissed;

    DismissAnimationListener(final BaseDialogActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAnimationStart(Animation animation) {
        //这里在动画开始播放后 150ms 开始计时，过后动作没结束直接结束掉
        timerDisposable =
                Observable.
                        timer(150L, TimeUnit.MILLISECONDS).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        doOnNext(new TimerConsumer(this)).
                        subscribe();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (timerDisposable != null) {
            // Cancels the pending fallback so it does not fire after the activity is finished.
            timerDisposable.dispose();
        }
        if (hasDismissed) {
            return;
        }
        hasDismissed = true;
        activity.finish(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
