package com.ralbetec.jalnoren.firebase.push;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FCMService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }

    /**
     * Called when FCM issues a new or rotated token. It goes through the same empty check as a
     * fetched token.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        FCMManager.getInstance().uploadToken(token);
    }

}
