/*
 * Receives Firebase Cloud Messaging callbacks. Each override first lets the base service do its
 * own handling, then writes a debug log under the tag "pdw". No message content is read or acted
 * on.
 */
package com.ralbetec.jalnoren.android.firebase.message;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import com.ralbetec.android.base.util.L;

/**
 * @className: FCMService
 * @description: FCM推送服务
 */
public class FCMService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        L.d("pdw", "onMessageReceived");
    }

    /**
     * This is called with a new registration token; the token is only logged, not stored or sent
     * anywhere here.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        L.d("pdw", "onNewToken:%s" + token);
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        L.d("pdw", "onDeletedMessages");
    }

    @Override
    public void onMessageSent(@NonNull String s) {
        super.onMessageSent(s);
        L.d("pdw", "onMessageSent:%s" + s);
    }

    @Override
    public void onSendError(@NonNull String s, @NonNull Exception e) {
        super.onSendError(s, e);
        L.d("pdw", "onSendError:%s" + s);
    }
}
