/*
 * Runs a bound service that hands clients the binder of a Messenger backed by its own handler,
 * and, while the service is alive, listens for entries removed from the ProcessInfoManager cache.
 * Each removal clears the entry's program id and posts the key back through that same messenger,
 * so eviction notices reach the handler along with client messages. The listener is set in
 * onCreate and cleared in onDestroy.
 */
package com.ralbetec.android.game.muiltprocess.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.ralbetec.android.game.muiltprocess.ProcessInfoManager;
import com.ralbetec.android.game.muiltprocess.bean.AppProcessInfo;
import com.ralbetec.android.game.muiltprocess.interfaces.IRemoveCacheListener;

import com.ralbetec.android.base.util.L;

/**
 * 创建描述： Messenger进程通信
 */
public class MessengerService extends Service {
    private static final String TAG = "自研--MessengerService";
    private MessengerHandler messengerHandler = new MessengerHandler();
    /**
     * Wraps the handler created above; onBind returns its binder and the removal listener sends
     * through it, so both paths end in the same handler.
     */
    private Messenger messenger = new Messenger(messengerHandler);


    @Override
    public void onCreate() {
        super.onCreate();
        ProcessInfoManager.getDefault().setRemoveCacheListener(new IRemoveCacheListener<String, AppProcessInfo>() {
            @Override
            public void removeCache(String key, AppProcessInfo value) {
                L.d("process-server", "清理堆栈数据：" + key);
                if (value != null) {
                    // A null value is skipped, but the key is still forwarded below.
                    value.setProgramId("");
                }
                try {
                    if (messenger != null) {
                        Message msg = Message.obtain();
                        // Code 1214 with the removed key as obj is the message the handler gets
                        // for each cache removal.
                        msg.what = 1214;
                        msg.obj = key;
                        messenger.send(msg);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    L.d("process-server", "清理堆栈数据失败");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the listener so removals after the service is destroyed no longer reach this
        // instance or its messenger.
        ProcessInfoManager.getDefault().setRemoveCacheListener(null);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

}
