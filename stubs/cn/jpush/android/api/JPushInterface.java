/*
 * Stand-in for the JPush SDK (not served to this project). It keeps the alias and tags it is
 * given and answers the callback with them; a local notification is posted through Android's
 * NotificationManager, and can be removed or cleared there.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.Set;

public class JPushInterface {
    private static final String CHANNEL_ID = "jpush_local";

    public static boolean debugMode;
    public static Context context;
    public static String alias;
    public static Set<String> tags;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    /**
     * The callback runs at once on the calling thread with code 0 and the alias as given, while
     * the JPush SDK reports the result later, once its server has answered.
     */
    public static void setAlias(Context appContext, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        callback.gotResult(0, newAlias, null);
    }

    public static void setTags(Context appContext, Set<String> newTags, TagAliasCallback callback) {
        tags = newTags;
        callback.gotResult(0, null, newTags);
    }

    public static void setAliasAndTags(Context appContext, String newAlias, Set<String> newTags, TagAliasCallback callback) {
        alias = newAlias;
        tags = newTags;
        callback.gotResult(0, newAlias, newTags);
    }

    /**
     * The notification is posted at once, and broadcastTime only sets the time it shows. The JPush
     * SDK holds a local notification until its broadcast time.
     */
    public static void addLocalNotification(Context appContext, JPushLocalNotification localNotification) {
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "JPush", NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(localNotification.getTitle())
                .setContentText(localNotification.getContent())
                .setWhen(localNotification.getBroadcastTime())
                .build();
        manager.notify((int) localNotification.getNotificationId(), notification);
    }

    public static void removeLocalNotification(Context appContext, long notificationId) {
        ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel((int) notificationId);
    }

    public static void clearLocalNotifications(Context appContext) {
        ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
