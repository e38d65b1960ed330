/*
 * Bound service whose binder belongs to a Messenger wrapping ServerMessengerHandler. Each Message
 * a client sends through that binder is delivered to this one handler.
 */
package com.ralbetec.android.gameengine.library.process.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

import androidx.annotation.Nullable;

public class MessengerService extends Service {
    private ServerMessengerHandler handler = new ServerMessengerHandler();

    private Messenger messenger = new Messenger(handler);

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
