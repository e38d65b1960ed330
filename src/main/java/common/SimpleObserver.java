package common;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for signals whose value does not matter (timers): subclasses hear the subscription and
 * each emission; errors and completion are ignored.
 */
public abstract class SimpleObserver implements Observer<Object> {

    protected void onSubscribed(Disposable disposable) {
    }

    protected abstract void onNext();

    @Override
    public final void onSubscribe(Disposable d) {
        onSubscribed(d);
    }

    @Override
    public final void onNext(Object o) {
        onNext();
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
