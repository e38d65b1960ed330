/*
 * Keeps one animator per tab position and cancels them all on ON_DESTROY once registered as a
 * lifecycle observer.
 */
package com.ralbetec.jalnoren.android.main.util;

import anim.TabAnimUtils;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * 动画管理
 */
public class TabAnimManeger implements LifecycleObserver {
    private SparseArray<Animator> animators = new SparseArray<>();

    /**
     * The first call for a position builds and stores the animator from this view and callback;
     * later calls restart the stored one, ignoring the new view and callback.
     */
    public void startAnimation(int position, View view, TabAnimUtils.AnimCallback callback) {
        if (animators.get(position) == null) {
            Animator animator = TabAnimUtils.INSTANCE.startAnim(view, callback);
            animators.put(position, animator);
        }else {
            animators.get(position).start();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        for (int i = 0; i < animators.size(); i++) {
            int key = animators.keyAt(i);
            Animator animator = animators.get(key);
            if (animator != null) {
                // Listeners are removed before cancel so no listener callback runs during
                // teardown.
                animator.removeAllListeners();
                animator.cancel();
            }
        }
        animators.clear();
    }
}
