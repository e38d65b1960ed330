package com.ralbetec.android.account.base.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.ralbetec.jalnoren.network.BaseSimpleObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/** Requests a presenter starts are cancelled when its screen is destroyed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BasePresenterTest {

    private static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    private static final class Pending extends BaseSimpleObserver<Object> {
        int releases;
        Disposable disposable;

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            disposable = d;
        }

        @Override
        public void release() {
            releases++;
            super.release();
        }

        @Override
        public void onNext(Object o) {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    }

    private static final class Presenter extends BasePresenter {
        Presenter(LifecycleOwner owner) {
            super(owner);
        }

        void request(BaseSimpleObserver observer) {
            subscribeObserver(Observable.never(), observer);
        }
    }

    @Test
    public void destroyingTheOwnerCancelsPendingRequestsOnce() {
        Owner owner = new Owner();
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        Presenter presenter = new Presenter(owner);
        Pending first = new Pending();
        Pending second = new Pending();
        presenter.request(first);
        presenter.request(second);
        assertFalse(first.disposable.isDisposed());

        owner.registry.setCurrentState(Lifecycle.State.DESTROYED);
        assertEquals(1, first.releases);
        assertEquals(1, second.releases);
        assertEquals(true, first.disposable.isDisposed());
        assertEquals(0, owner.registry.getObserverCount());

        // Already released: nothing is left to cancel.
        presenter.releaseObservers();
        assertEquals(1, first.releases);
    }
}
