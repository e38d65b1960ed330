/*
 * Base for the offline download pages. While its view exists, it keeps the fragment registered
 * with EventBus and with the user-data sync manager. It cancels any load still running when
 * visibility changes or the view is destroyed, and it records the item count on pause. Subclasses
 * supply getDataCount and keep their load subscription in loadDisposable so that cancelLoad can
 * dispose it.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.base.userdatasync.UserDataSyncManager;
import com.ralbetec.jalnoren.core.service.baseview.BaseVisibilityFragment;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseOfflineFragment extends BaseVisibilityFragment {
    @Override
    protected void onVisibilityChanged(boolean visible) {
        cancelLoad();
        super.onVisibilityChanged(visible);
    }

    protected abstract int getDataCount();

    /**
     * Item count captured in onPause through getDataCount.
     */
    protected int savedCount;
    protected Disposable loadDisposable;

    protected void cancelLoad(){
        // Disposes only a live subscription and leaves a null or already disposed one alone.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
    }

    private UserDataSyncManager.DataSyncListener dataSyncListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onDestroyView undoes this registration. The two must stay paired, because EventBus
        // refuses to register the same subscriber twice.
        EventBus.getDefault().register(this);

        dataSyncListener = new UserDataSyncManager.DataSyncListener() {
            @Override
            public void onSync() {
            }
        };
        UserDataSyncManager.getInstance().addListener(dataSyncListener);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        cancelLoad();
        EventBus.getDefault().unregister(this);

        UserDataSyncManager.getInstance().removeListener(dataSyncListener);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        savedCount = getDataCount();
    }
}
