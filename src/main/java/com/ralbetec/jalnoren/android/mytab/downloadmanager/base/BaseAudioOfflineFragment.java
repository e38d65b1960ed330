package com.ralbetec.jalnoren.android.mytab.downloadmanager.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.base.userdatasync.UserDataSyncManager;
import com.ralbetec.jalnoren.core.service.audio.basefragment.BaseAudioVisibilityFragment;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for offline audio pages. It owns one disposable and pairs each registration made in
 * onCreateView with a removal in onDestroyView.
 */
public abstract class BaseAudioOfflineFragment extends BaseAudioVisibilityFragment {
    protected int savedPlayState;
    protected Disposable disposable;
    private UserDataSyncManager.DataSyncListener listener;

    @Override
    protected void onVisibilityChanged(boolean hidden) {
        // Any pending subscription is disposed on every visibility change, before the parent
        // handles it.
        disposeSubscription();
        super.onVisibilityChanged(hidden);
    }

    protected void disposeSubscription() {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with EventBus.getDefault().unregister(this) in onDestroyView.
        EventBus.getDefault().register(this);
        // Kept in a field so the same instance can be removed in onDestroyView.
        listener = new UserDataSyncManager.DataSyncListener() {
            @Override
            public void onSync() {
            }
        };
        UserDataSyncManager.getInstance().addListener(listener);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected abstract int getPlayState();

    @Override
    public void onDestroyView() {
        disposeSubscription();
        EventBus.getDefault().unregister(this);
        UserDataSyncManager.getInstance().removeListener(listener);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captured after the parent's onPause on every pause, for subclasses to read later.
        savedPlayState = getPlayState();
    }
}
