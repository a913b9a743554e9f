/*
 * Runs as a started, unbound foreground service: each start command builds a notification and
 * promotes the service to the foreground under id 110, and destruction cancels that id and leaves
 * the foreground. buildNotification stores the system notification manager in a field that
 * onDestroy later reuses, so a start must come before destruction. On Android 8.0 and later, the
 * channel the notification posts to is created first; older versions get priority, vibration and
 * lights set directly on the builder.
 */
package com.eltalix.maotai.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.eltalix.maotai.R;

public class AppService extends Service {
    public NotificationManager notificationManager;
    public String channelId = "com.starkrak.clip.notify";

    /**
     * The builder and the channel share channelId, so on 8.0 and later the notification is posted
     * to the channel created below.
     */
    public final @NonNull Notification buildNotification(Context context) {
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setDefaults(8);
        builder.setContentText("应用运行中");
        builder.setContentTitle("智慧茅台");
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setSmallIcon(R.mipmap.icon_logo);
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.item_app_service_layout);
        ///区别8.0 需要渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "后台运行频道"
                    , NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setBypassDnd(true);
            notificationChannel.canBypassDnd();
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationChannel.setDescription("应用运行中");
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setName("智慧茅台");
            notificationChannel.setShowBadge(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationChannel.enableVibration(true);
            // Runs on every start; creating a channel whose id already exists keeps the user's
            // settings for it.
            notificationManager.createNotificationChannel(notificationChannel);
        } else { ///8.0以下需要设置的
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setSmallIcon(R.mipmap.icon_logo);
            builder.setVibrate(new long[]{100, 250});
            builder.setLights(Color.YELLOW, 500, 5000);
        }

        Notification notification = builder.build();
        // Plain assignment replaces whatever flags build() set with auto-cancel alone.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        return notification;

    }

    @Override
    public void onDestroy() {
        // Uses the same id 110 passed to startForeground; notificationManager is only assigned in
        // buildNotification.
        notificationManager.cancel(110);
        stopForeground(true);
        super.onDestroy();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients cannot bind, so the service runs only through start calls.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called on every start command, so it reposts the notification under the same id rather
        // than adding a second one.
        startForeground(110, buildNotification(this));//id与NotificationManager.notify(id,notification);相同即可
        return super.onStartCommand(intent, flags, startId);
    }
}
