/*
 * Posts heads-up notifications on a single high-importance channel. Each notification gets its own
 * id, so a new one never replaces an earlier one.
 */
package xiang.ai.chen.ww.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import xiang.ai.chen.R;

public class NotificationUtil {
    /**
     * Channel id shared by the channel created on O and later and by every builder.
     */
    private static final String CHANNEL = "msg";
    private static int id;

    /** A notification with the title; a tap opens the intent, or the app when it names no screen. */
    public static void showFullScreen(Context context, String title, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created before every notify, because on O and later a notification
            // posted to a missing channel is not shown.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "消息", NotificationManager.IMPORTANCE_HIGH));
        }
        if (intent.getComponent() == null) {
            // Replacing the caller's intent drops its extras in favour of the app's launcher
            // intent.
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        // Incremented first, so ids start at 1. The same number is the PendingIntent request code,
        // which keeps each notification's intent distinct so FLAG_UPDATE_CURRENT never rewrites an
        // earlier one.
        id++;
        PendingIntent pending = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build());
    }
}
