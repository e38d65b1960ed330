/*
 * Lifecycle observer that, when its owner reaches ON_DESTROY, releases the account's login
 * presenter for that owner and then unregisters itself so the owner no longer holds it.
 */
package com.ralbetec.android.business2.usercenter.account;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

class AccountImpl$4 implements LifecycleEventObserver {
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (Lifecycle.Event.ON_DESTROY == event) {
            // 当宿主销毁时，释放登录 Presenter
            accountImpl.releasePresenter(source);
            // 从宿主的生命周期中移除自己
            source.getLifecycle().removeObserver(this);
        }
    }

    private AccountImpl accountImpl;

    public AccountImpl$4(AccountImpl accountImpl) {
        this.accountImpl = accountImpl;
    }
}
