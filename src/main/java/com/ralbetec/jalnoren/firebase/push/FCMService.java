/*
 * Receives Firebase messages and token refreshes. Each message becomes a notification whose tap
 * reopens the app carrying the url and title data fields. Each new token is handed to FCMManager
 * for upload.
 */
package com.ralbetec.jalnoren.firebase.push;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralbetec.android.util.NotificationUtils;

import java.util.Map;

public class FCMService extends FirebaseMessagingService {

    /**
     * Posts the message as a notification whose tap starts the launcher screen with the message's
     * url and title, where PushMessageDispatcher picks them up.
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Map<String, String> data = remoteMessage.getData();
        // The data fields ride on the launch intent so the opened screen can route the push.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.putExtra("url", data.get("url"));
        intent.putExtra("title", data.get("title"));
        // FLAG_IMMUTABLE is added above Android 6 (M). Request code 0 with FLAG_UPDATE_CURRENT
        // means a later push updates the extras of the same pending intent instead of creating
        // another.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
        // Title and text come from the title and content fields, and auto-cancel removes the
        // notification once it is tapped.
        NotificationUtils.notify(null, 699, builder -> {
            builder.setSmallIcon(R.mipmap.push_notification_ic)
                    .setContentTitle(data.get("title"))
                    .setContentText(data.get("content"))
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent);
            return null;
        });
    }

    @Override
    public void onNewToken(@NonNull String token) {
        FCMManager.getInstance().uploadToken(token);
    }

}
