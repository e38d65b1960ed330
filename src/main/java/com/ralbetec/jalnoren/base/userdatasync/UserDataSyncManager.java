package com.ralbetec.jalnoren.base.userdatasync;

import com.ralbetec.jalnoren.account.event.LoginStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells pages that show the user's own data (offline lists, purchases) that this data changed with
 * the account: each login-state change is passed on to the listeners as onSync.
 * UserDataSyncProvider calls init() at process start.
 */
public class UserDataSyncManager {

    public interface DataSyncListener {
        void onSync();
    }

    private static final UserDataSyncManager INSTANCE = new UserDataSyncManager();

    private final List<DataSyncListener> listeners = new CopyOnWriteArrayList<>();

    public static UserDataSyncManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void addListener(DataSyncListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DataSyncListener listener) {
        listeners.remove(listener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChanged(LoginStateEvent event) {
        for (DataSyncListener listener : listeners) {
            listener.onSync();
        }
    }
}
