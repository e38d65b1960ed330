/*
 * Chooses one interrupt policy from a list and counts its priority value down as milliseconds on a
 * one-second timer. When the count reaches zero, it writes the elapsed time into every policy's
 * priority and tells the callback which policy fired. The timer is subscribed on the io scheduler,
 * but its ticks are handled on the Android main thread, so the counters are changed only there.
 * start and release must be paired: release stops the timer and stores the elapsed time only in
 * exclusive policies. A separate single policy set by addPolicy is kept outside the list and is
 * used only by resetOnConnect.
 */
package com.ralbetec.android.video.control;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.video.interfaces.IInterruptCallback;
import com.ralbetec.android.video.interfaces.ILogicControl;
import com.ralbetec.android.video.interfaces.InterruptPolicy;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LogicControlImpl implements ILogicControl {
    private static final String TAG = LogicControlImpl.class.getSimpleName();
    private final List<InterruptPolicy> policies = new ArrayList<>();
    private Disposable timerDisposable;
    private IInterruptCallback interruptCallback;
    private InterruptPolicy selectedPolicy;
    private int remainTime;
    private InterruptPolicy interruptPolicy;
    private int elapsedTime;

    private static String getTag() {
        return TAG;
    }

    /**
     * Picks the lowest priority, but returns at once on the first negative value after the first
     * item. For priorities [5000, 3000, -2], it keeps 5000, then 3000, then breaks on -2. If the
     * first item is -1, priority still equals the sentinel, so the second item replaces it. With
     * an empty list, selectedPolicy becomes null and remainTime becomes -1.
     */
    private void selectPolicy() {
        InterruptPolicy policy = null;
        int priority = -1;
        for (InterruptPolicy item : policies) {
            if (priority == -1) {
                priority = item.getPriority();
                policy = item;
            } else {
                int minPriority = item.getPriority();
                if (minPriority < 0) {
                    policy = item;
                    priority = minPriority;
                    break;
                }
                if (minPriority < priority) {
                    priority = minPriority;
                    policy = item;
                }
            }
        }
        remainTime = priority;
        selectedPolicy = policy;
    }

    @Override
    public boolean isInterrupted() {
        // This call may start the countdown timer as a side effect.
        InterruptPolicy policy = start();
        boolean result = true;
        // The result is false only when a policy exists with priority at or below zero. With no
        // policies at all it returns true, and enter is skipped because there is no policy.
        if (policy != null && policy.getPriority() <= 0) {
            result = false;
        }
        if (result && policy != null) {
            policy.enter();
        }
        return result;
    }

    @Override
    public void setInterruptCallback(IInterruptCallback callback) {
        interruptCallback = callback;
    }

    @Override
    public void addPolicies(InterruptPolicy... policies) {
        if (policies != null) {
            Collections.addAll(this.policies, policies);
        }
    }

    @Override
    public void release() {
        if (selectedPolicy != null) {
            for (InterruptPolicy policy : policies) {
                // Only exclusive policies keep the time counted so far before the counters are
                // reset; other policies keep their previous priority.
                if (policy.isExclusive()) {
                    policy.setPriority(elapsedTime);
                }
            }
            selectedPolicy = null;
            elapsedTime = 0;
            remainTime = 0;
        }
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    @Override
    public void addPolicy(InterruptPolicy policy) {
        interruptPolicy = policy;
    }

    @Override
    public void resetOnConnect() {
        // Interrupts when there are no listed policies, or when a countdown still has time left.
        if (interruptPolicy != null && (policies.isEmpty() || remainTime > 0)) {
            interruptPolicy.interrupt();
        }
    }

    @Override
    public InterruptPolicy start() {
        // A countdown with time left is reused, so repeated calls neither restart the timer nor
        // reselect a policy.
        if (selectedPolicy != null && remainTime > 0) {
            return selectedPolicy;
        }
        selectPolicy();
        if (selectedPolicy == null) {
            return null;
        }
        // The timer starts even when the chosen priority is zero or negative. For example, with
        // priority 0, the first tick brings remainTime to -1000 and the policy fires after one
        // second.
        Observable.interval(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onNext(Long value) {
                // With priority 3000, the third tick brings remainTime to 0. Every policy then
                // gets priority 3000, the timer is disposed, and the callback fires.
                elapsedTime += 1000;
                remainTime -= 1000;
                L.log(getTag(), "remainTime: ", remainTime);
                if (remainTime <= 0) {
                    for (InterruptPolicy policy : policies) {
                        policy.setPriority(elapsedTime);
                    }
                    if (timerDisposable != null) {
                        timerDisposable.dispose();
                    }
                    elapsedTime = 0;
                    // selectedPolicy stays set, but remainTime is now at or below zero, so the
                    // next start selects a policy again.
                    interruptCallback.interrupt(selectedPolicy);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // An earlier timer that is still running is disposed, so only one interval ever
                // drives the counters.
                if (timerDisposable != null && !timerDisposable.isDisposed()) {
                    timerDisposable.dispose();
                }
                timerDisposable = d;
            }
        });
        return selectedPolicy;
    }
}
