package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * Stand-in for Firebase Cloud Messaging's RemoteMessage: the message type that
 * FirebaseMessagingService.onMessageReceived receives. The app reads none of its members.
 */
public class RemoteMessage {

    public RemoteMessage(Bundle extras) {
    }
}
