package com.ralbetec.android.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * 通知工具，通知发在默认渠道上。
 */
public final class NotificationUtils {

    private static final String CHANNEL_ID = "default_channel";

    private NotificationUtils() {
    }

    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled();
    }

    /**
     * 由 consumer 填写通知内容后发出。
     */
    @SuppressWarnings("MissingPermission")
    public static void notify(String tag, int id, Utils.Func1<Void, NotificationCompat.Builder> consumer) {
        NotificationManager nm = (NotificationManager) Utils.getApp().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm != null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    Utils.getApp().getPackageName(), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(Utils.getApp(), CHANNEL_ID);
        if (consumer != null) {
            consumer.call(builder);
        }
        NotificationManagerCompat.from(Utils.getApp()).notify(tag, id, builder.build());
    }
}
