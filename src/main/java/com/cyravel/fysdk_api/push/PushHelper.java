/*
 * Wraps the JPush SDK and AlarmManager to register the device for push and to schedule local
 * notifications. Every method takes the application context from the main activity stored in
 * GlobalVarHelper, so that activity must be stored before any call. Alias and tag calls report
 * back through one shared logging callback. Scheduled alarms fire at NotificationReceiver, which
 * calls sendLocalNotification to show the message. For daily alarms, the receiver also calls
 * addLocalNotification again.
 */
package com.cyravel.fysdk_api.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.android.data.JPushLocalNotification;

import com.cyravel.fysdk_api.receiver.NotificationReceiver;
import com.cyravel.fysdk_api.utils.GlobalVarHelper;
import com.cyravel.fysdk_api.utils.LogHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class PushHelper {

    /**
     * Shared by all alias and tag calls and only logs the result. Every tag is followed by ", ",
     * so tags {a, b} log as "[a, b, ]", in the set's iteration order.
     */
    private static TagAliasCallback tagAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String showTags;
            if (tags != null && tags.size() > 0) {
                showTags = "[";
                Iterator<String> iterator = tags.iterator();
                while (iterator.hasNext()) {
                    showTags += iterator.next() + ", ";
                }
                showTags += "]";
            } else {
                showTags = "[]";
            }

            String result = "设置标签和签名接口返回的信息为：状态码：" + code + "， 别名：" + alias + "， 标签：" + showTags;
            LogHelper.showLog(result);
        }
    };

    public static void initPushSDK(boolean isDebug) {
        JPushInterface.setDebugMode(isDebug);
        JPushInterface.init(GlobalVarHelper.getMainActivityObject().getApplicationContext());
    }

    public static void setAliasAndTags(String alias, Set<String> tags) {
        JPushInterface.setAliasAndTags(GlobalVarHelper.getMainActivityObject().getApplicationContext(), alias, tags, tagAliasCallback);
    }

    public static void setAlias(String alias) {
        JPushInterface.setAlias(GlobalVarHelper.getMainActivityObject().getApplicationContext(), alias, tagAliasCallback);
    }

    public static void setTags(Set<String> tags) {
        JPushInterface.setTags(GlobalVarHelper.getMainActivityObject().getApplicationContext(), tags, tagAliasCallback);
    }

    /**
     * Only type "0" and type "1" are handled; any other type does nothing. Type "0" treats date as
     * a delay in seconds from now. Type "1" treats date as a daily time of day in "HH:mm:ss".
     * identifier must parse as an int, or a NumberFormatException is thrown. It is used as the
     * PendingIntent request code, so a second call with the same identifier and type reuses the
     * same PendingIntent and replaces the earlier alarm.
     */
    public static void addLocalNotification(String type, String date, String title, String content, String identifier) {
        if ("0".equals(type)) {
            Intent intent = new Intent(GlobalVarHelper.getMainActivityObject().getApplicationContext(), NotificationReceiver.class);
            intent.setAction("android.intent.action.NOTIFICATION_ACTION_TYPE_ZERO");
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            PendingIntent sender = PendingIntent.getBroadcast(GlobalVarHelper.getMainActivityObject().getApplicationContext(), Integer.parseInt(identifier), intent, 0);
            AlarmManager am = (AlarmManager) GlobalVarHelper.getMainActivityObject().getApplicationContext().getSystemService(Context.ALARM_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // For example, date "60" gives an alarm at now + 60 × 1000 ms. Android M and later
                // uses an exact alarm that also fires in idle mode. KitKat to Lollipop uses
                // setExact, and older versions use plain set.
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis() + (Long.parseLong(date) * 1000)), sender);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                am.setExact(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis() + (Long.parseLong(date) * 1000)), sender);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                am.set(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis() + (Long.parseLong(date) * 1000)), sender);
            }
        } else if ("1".equals(type)) {
            // The entry is stored under its identifier, so NotificationReceiver can read date,
            // title and content back and reschedule it for the next day.
            HashMap<String, String> valueLocalNotificationInfo = new HashMap<>();
            valueLocalNotificationInfo.put("date", date);
            valueLocalNotificationInfo.put("title", title);
            valueLocalNotificationInfo.put("content", content);

            HashMap<String, Object> localNotificationInfo = new HashMap<>();
            localNotificationInfo.put(identifier, valueLocalNotificationInfo);
            GlobalVarHelper.setLocalNotificationInfo(localNotificationInfo);

            long systemTime = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd");
            String systemTimeString = sdf.format(new Date(systemTime));

            // Today's date is joined to the given time, so "20:30:00" becomes
            // "yyyy:MM:dd:20:30:00" for today and is parsed in the default time zone.
            String dateString = systemTimeString + ":" + date;
            long inputTimeMillis = 0;
            try {
                sdf = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");
                inputTimeMillis = sdf.parse(dateString).getTime();
            } catch (ParseException e) {
                // 时间格式不是HH:mm:ss时不设置闹钟
                e.printStackTrace();
                return;
            }
            // 时间差
            long timeIntervalMilliseconds;
            // When the time has already passed today, the alarm is moved to tomorrow. For example,
            // at 21:00 with a target of 20:30, the interval is 86,400,000 − 1,800,000 = 84,600,000
            // ms, which is 20:30 the next day.
            if (inputTimeMillis >= systemTime) {
                timeIntervalMilliseconds = inputTimeMillis - systemTime;
            } else {
                timeIntervalMilliseconds = AlarmManager.INTERVAL_DAY - (systemTime - inputTimeMillis);
            }

            // 单周期通知
            Intent intent = new Intent(GlobalVarHelper.getMainActivityObject().getApplicationContext(), NotificationReceiver.class);
            intent.setAction("android.intent.action.NOTIFICATION_ACTION_TYPE_ONE");
            intent.putExtra("title", title);
            intent.putExtra("content", content);

            PendingIntent sender = PendingIntent.getBroadcast(GlobalVarHelper.getMainActivityObject().getApplicationContext(), Integer.parseInt(identifier), intent, 0);
            AlarmManager am = (AlarmManager) GlobalVarHelper.getMainActivityObject().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            // From KitKat on, the alarm fires once and the receiver schedules the next day. Before
            // KitKat, setRepeating repeats it every day by itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, systemTime + timeIntervalMilliseconds, sender);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                am.setExact(AlarmManager.RTC_WAKEUP, systemTime + timeIntervalMilliseconds, sender);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                am.setRepeating(AlarmManager.RTC_WAKEUP, systemTime + timeIntervalMilliseconds, AlarmManager.INTERVAL_DAY, sender);
            }
        }
    }

    /**
     * Shows a JPush local notification at once, because the broadcast time is set to now.
     */
    public static void sendLocalNotification(long notificationId, String title, String content) {
        JPushLocalNotification ln = new JPushLocalNotification();
        ln.setNotificationId(notificationId);
        ln.setTitle(title);
        ln.setContent(content);
        ln.setBroadcastTime(System.currentTimeMillis());
        JPushInterface.addLocalNotification(GlobalVarHelper.getMainActivityObject().getApplicationContext(), ln);
    }

    public static void removeLocalNotification(long notificationId) {
        JPushInterface.removeLocalNotification(GlobalVarHelper.getMainActivityObject().getApplicationContext(), notificationId);
    }

    public static void clearLocalNotifications() {
        JPushInterface.clearLocalNotifications(GlobalVarHelper.getMainActivityObject().getApplicationContext());
    }
}
